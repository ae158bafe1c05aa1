/*
 * Shared header theme whose design is the row with Mod_id 0 of any Type, replacing the Mod_id 0,
 * Type 1 row that the DesignTheme constructor loaded first. When no such row exists, the solid
 * color and background drawable come from the shared DesignTheme. The hex getters expose the raw
 * header strings.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;

public class HeaderTheme extends DesignTheme {

    private static HeaderTheme sharedInstance = null;

    private DesignTheme defaultTheme;

    protected HeaderTheme() {
        this.eventId = Application.getInstance().getCurrentEventId();
        this.context = Application.getInstance();

        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao designDao = daoSession.getDesignDao();

        // unique() gives null when nothing matches, and only then is defaultTheme assigned.
        design = designDao.queryBuilder().where(DesignDao.Properties.Mod_id.eq(0L)).unique();
        if (design == null) {
            defaultTheme = DesignTheme.getInstance();
        }
    }

    public static HeaderTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (HeaderTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new HeaderTheme();
                }
            }
        }
        return sharedInstance;
    }

    @Override
    public int getBlendedColor() {
        return super.getBlendedColor();
    }

    @Override
    protected int getSolidColor() {
        return this.design != null ? super.getSolidColor() : this.defaultTheme.getSolidColor();
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return this.design != null ? super.getBackgroundDrawable() : this.defaultTheme.getBackgroundDrawable();
    }

    public String getHeaderBackgroundHex() {
        // Raw field, without "#" and possibly holding two colors, as in "FF0000,0000FF".
        return design.getHbgColor();
    }

    public String getHeaderTextHex() {
        return design.getHtxtColor();
    }

}
