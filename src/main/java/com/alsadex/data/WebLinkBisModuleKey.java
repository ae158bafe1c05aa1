package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.models.HomeButton;

import java.util.List;

/**
 * The second web link module: a web link module whose id is the one its home button names.
 */
public class WebLinkBisModuleKey extends WebLinkModuleKey {

    public WebLinkBisModuleKey(long eventId) {
        super(eventId, findModuleId(eventId));
    }

    public static String getKey() {
        return "weblinkbis";
    }

    private static String findModuleId(long eventId) {
        List<HomeButton> buttons = Application.getInstance().getDaoSession(eventId).getHomeButtonDao().queryBuilder()
                .where(HomeButtonDao.Properties.Module.eq(getKey())).limit(1).list();
        return buttons.isEmpty() ? null : buttons.get(0).getModuleId();
    }
}
