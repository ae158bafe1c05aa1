/*
 * Menu theme that prefers the single stored menu template over the general design. loadState reads
 * the template and the design whose type is 0. The background type, image URL and solid colour
 * then come from the template when it holds a value, and otherwise from DesignTheme. One instance
 * is built lazily and reused.
 */
package com.alsadex.backgrounds;

import android.graphics.Color;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.common.ImageUtils;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.models.MenuTemplate;

public class MenuBackground extends DesignTheme {
    private static MenuBackground instance;

    protected MenuBackground() {
        loadState();
    }

    public static MenuBackground getInstance() {
        if (isNull(instance)) {
            synchronized (MenuBackground.class) {
                if (isNull(instance)) {
                    instance = new MenuBackground();
                }
            }
        }
        return instance;
    }

    private MenuTemplate menuTemplate;

    /**
     * Runs from the constructor, so the fields are filled before getInstance hands out the object.
     */
    @Override
    public void loadState() {
        eventId = Application.getInstance().getCurrentEventId();
        context = Application.getInstance();
        DaoSession daoSession = Application.getInstance().getDaoSession();
        menuTemplate = daoSession.getMenuTemplateDao().queryBuilder().unique();
        design = daoSession.getDesignDao().queryBuilder().where(DesignDao.Properties.Type.eq(0)).unique();
    }

    @Override
    public int getBackgroundType() {
        // An image wins over a colour. A template with both bgImage and bgColor set gives 2, and
        // one with only bgColor gives 0.
        if (menuTemplate != null) {
            if (!TextUtils.isEmpty(menuTemplate.getBgImage()))
                return 2;
            if (!TextUtils.isEmpty(menuTemplate.getBgColor()))
                return 0;
        }
        return super.getBackgroundType();
    }

    @Override
    public String getBackgroundImageUrl() {
        if (menuTemplate != null && !TextUtils.isEmpty(menuTemplate.getBgImage()))
            return ImageUtils.getImageUrl(menuTemplate.getBgImage());
        return super.getBackgroundImageUrl();
    }

    @Override
    protected int getSolidBackgroundColor() {
        // The stored colour has no leading hash, so "FF0000" becomes "#FF0000". Color.parseColor
        // throws IllegalArgumentException on text it cannot parse.
        if (menuTemplate != null && !TextUtils.isEmpty(menuTemplate.getBgColor()))
            return Color.parseColor("#" + menuTemplate.getBgColor());
        return super.getSolidBackgroundColor();
    }
}
