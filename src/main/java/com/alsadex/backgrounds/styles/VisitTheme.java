/*
 * Theme for the visit screen. Its design is the row with Mod_id 7 and Type 1, which replaces the
 * Mod_id 0, Type 1 row the DesignTheme constructor loaded, and its title comes from the home
 * button with module "visit". When that row is missing, the overrides forward to the shared
 * DesignTheme, whose general row may still exist. Unlike the search and networking themes, this
 * one also forwards getHeaderBackgroundColor, so getHeaderColor and getActionBarColor follow the
 * default theme's header as well.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.dao.HomeButtonDao;

public class VisitTheme extends DesignTheme {

    private static VisitTheme sharedInstance = null;

    private DesignTheme defaultTheme;

    protected VisitTheme() {
        this.eventId = Application.getInstance().getCurrentEventId();
        this.context = Application.getInstance();

        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao dao = daoSession.getDesignDao();
        HomeButtonDao homeButtonDao = daoSession.getHomeButtonDao();

        // unique() gives null when no row has Mod_id 7 and Type 1; only then is defaultTheme
        // assigned.
        design = dao.queryBuilder().where(DesignDao.Properties.Mod_id.eq(7),
                DesignDao.Properties.Type.eq(1)).unique();
        homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.Module.eq("visit")).unique();

        if (design == null) {
            defaultTheme = DesignTheme.getInstance();
        }
    }

    public static VisitTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (VisitTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new VisitTheme();
                }
            }
        }
        return sharedInstance;
    }

    //methods need defaultTheme !!

    @Override
    public boolean hasTopBar() {
        // If getBackgroundType or applyBackground later runs loadState on a null design, design
        // becomes the Mod_id 0, Type 1 row. These overrides then take the super branch with that
        // row, not a Mod_id 7 one.
        return this.design != null ? super.hasTopBar() : this.defaultTheme.hasTopBar();
    }

    @Override
    protected boolean hasGradient() {
        return this.design != null ? super.hasGradient() : this.defaultTheme.hasGradient();
    }

    @Override
    protected int[] getGradientColors() {
        return this.design != null ? super.getGradientColors() : this.defaultTheme.getGradientColors();
    }

    @Override
    protected int getSolidColor() {
        return this.design != null ? super.getSolidColor() : this.defaultTheme.getSolidColor();
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return this.design != null ? super.getBackgroundDrawable() : this.defaultTheme.getBackgroundDrawable();
    }

    @Override
    public int getBlendedColor() {
        return this.design != null ? super.getBlendedColor() : this.defaultTheme.getBlendedColor();
    }

    @Override
    public int getHeaderBackgroundColor() {
        // Example: a header field of "FF0000,0000FF" gives blue here and in getActionBarColor.
        // With no visit row, this returns the default theme's value, which is the
        // actionbar_background color when that theme has no row either.
        return this.design != null ? super.getHeaderBackgroundColor() : this.defaultTheme.getHeaderBackgroundColor();
    }

    @Override
    public int getTextColor() {
        return this.design != null ? super.getTextColor() : this.defaultTheme.getTextColor();
    }

    @Override
    public int getContentTextColor() {
        return this.design != null ? super.getContentTextColor() : this.defaultTheme.getContentTextColor();
    }

    @Override
    public int getEvenColor() {
        return this.design != null ? super.getEvenColor() : this.defaultTheme.getEvenColor();
    }

    @Override
    public int getOddColor() {
        return this.design != null ? super.getOddColor() : this.defaultTheme.getOddColor();
    }

    @Override
    public int getChColor() {
        return this.design != null ? super.getChColor() : this.defaultTheme.getChColor();
    }

    @Override
    public int getSelectedColor() {
        return this.design != null ? super.getSelectedColor() : this.defaultTheme.getSelectedColor();
    }

    @Override
    public int getActionBarColor() {
        return this.design != null ? super.getActionBarColor() : this.defaultTheme.getActionBarColor();
    }

    @Override
    public int getActionBarTextColor() {
        return this.design != null ? super.getActionBarTextColor() : this.defaultTheme.getActionBarTextColor();
    }

    @Override
    public Drawable createEvenStateDrawable() {
        // Forwarding fills the shared DesignTheme's cached even colors, not this instance's
        // fields.
        return this.design != null ? super.createEvenStateDrawable() : this.defaultTheme.createEvenStateDrawable();
    }

    @Override
    public Drawable createOddStateDrawable() {
        return this.design != null ? super.createOddStateDrawable() : this.defaultTheme.createOddStateDrawable();
    }

    @Override
    public Drawable createChStateDrawable() {
        return this.design != null ? super.createChStateDrawable() : this.defaultTheme.createChStateDrawable();
    }

    // Singleton
    // ------------------------------------------------------------

    public static void resetSharedInstance() {
        // The next getSharedInstance rebuilds the theme, repeating both queries and choosing
        // defaultTheme anew.
        sharedInstance = null;
    }
}
