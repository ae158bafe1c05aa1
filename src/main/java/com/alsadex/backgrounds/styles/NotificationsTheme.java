/*
 * Not shared: each instance is tied to the event id passed to its constructor, and only the title
 * differs from DesignTheme.
 */
package com.alsadex.backgrounds.styles;

import android.text.TextUtils;

import com.alsadex.Application;
import logging.util.Logger;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.HomeTopButtonDao;
import com.alsadex.data.ModuleKeys;
import com.alsadex.models.HomeTopButton;
import com.alsadex.syt.R;

public class NotificationsTheme extends DesignTheme {

    private long moduleEventId;

    public NotificationsTheme(long moduleEventId){
        this.moduleEventId = moduleEventId;
    }

    @Override
    public String getTitle() {
        String title;
        try {
            // Looks up the HomeTopButton for the module key in that event's DAO session. Any
            // exception is logged and treated as no title.
            DaoSession daoSession = Application.getInstance().getDaoSession(moduleEventId);

            HomeTopButton homeTopButton = daoSession.getHomeTopButtonDao().queryBuilder().where(HomeTopButtonDao.Properties.Module.eq(ModuleKeys.getModuleKey())).unique();
            title = homeTopButton == null ? null : homeTopButton.getTitle();
        } catch (Exception e) {
            Logger.error("Error while getting Notifications module title, setting it to the default value");
            title = null;
        }

        // TextUtils.isEmpty covers both null and "", so either case falls back to the
        // notifications string. getTitleText still goes to BaseBackground's getTitle.
        if(TextUtils.isEmpty(title)) {
            title = Application.getInstance().getString(R.string.notifications);
        }

        return title;
    }
}
