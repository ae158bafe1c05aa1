/*
 * Theme for search screens. It reads the design row with the same Mod_id 0, Type 1 query loadState
 * uses, and the home button whose module is "search", which titles use when present. If no design
 * row exists, each override below forwards to the shared DesignTheme in defaultTheme, which is
 * assigned only in that case. Once built, the shared instance is never replaced by code in this
 * class.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.dao.HomeButtonDao;

public class SearchTheme extends DesignTheme {

    private static SearchTheme sharedInstance = null;

    private DesignTheme defaultTheme;

    protected SearchTheme() {
        this.eventId = Application.getInstance().getCurrentEventId();
        this.context = Application.getInstance();

        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao designDao = daoSession.getDesignDao();
        HomeButtonDao homeButtonDao = daoSession.getHomeButtonDao();

        design = designDao.queryBuilder().where(DesignDao.Properties.Mod_id.eq(0),
                DesignDao.Properties.Type.eq(1)).unique();
        // Null when no home button has the module "search"; titles then come from BaseBackground.
        homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.Module.eq("search")).unique();

        if (design == null) {
            defaultTheme = DesignTheme.getInstance();
        }
    }

    public static SearchTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (SearchTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new SearchTheme();
                }
            }
        }
        return sharedInstance;
    }

    //methods need defaultTheme !!

    @Override
    public boolean hasTopBar() {
        // Each override checks design at call time. If getBackgroundType or applyBackground later
        // fills a null design through loadState, results switch to this theme's own row.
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
        // The super branch calls this class's overridden hasGradient, getGradientColors and
        // getSolidColor, which also take their design branch.
        return this.design != null ? super.getBackgroundDrawable() : this.defaultTheme.getBackgroundDrawable();
    }

    @Override
    public int getBlendedColor() {
        return this.design != null ? super.getBlendedColor() : this.defaultTheme.getBlendedColor();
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
        // With a null design this uses the default theme's header color, while inherited
        // getHeaderColor reaches DesignTheme's getHeaderBackgroundColor, which is not forwarded
        // here.
        return this.design != null ? super.getActionBarColor() : this.defaultTheme.getActionBarColor();
    }

    @Override
    public int getActionBarTextColor() {
        return this.design != null ? super.getActionBarTextColor() : this.defaultTheme.getActionBarTextColor();
    }

    @Override
    public Drawable createEvenStateDrawable() {
        // Forwarding stores the selected and even colors in the shared DesignTheme's cache fields,
        // not in this instance's.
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

}
