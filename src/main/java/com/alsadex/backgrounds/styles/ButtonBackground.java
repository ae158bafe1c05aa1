/*
 * Theme for a single home button. The constructor finds the button whose module matches
 * EventsLauncherDispatcher.getModuleName() and whose module id equals the given id, then stores it
 * in the inherited homeButton field. A new object is made for each id.
 */
package com.alsadex.backgrounds.styles;

import com.alsadex.Application;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.data.EventsLauncherDispatcher;

public class ButtonBackground extends DesignTheme {

    private String moduleId;

    public ButtonBackground(String id) {
        moduleId = id;
        homeButton = Application.getInstance().getDaoSession().getHomeButtonDao().queryBuilder()
                .where(HomeButtonDao.Properties.Module.eq(EventsLauncherDispatcher.getModuleName()),
                        HomeButtonDao.Properties.ModuleId.eq(moduleId)).unique();
    }
}
