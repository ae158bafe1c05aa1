/*
 * Theme tied to the design with module id 19 and type 1, and to the home button of module "confi".
 * When that design is missing, the constructor keeps the shared DesignTheme instance, and each
 * overridden colour, drawable and top-bar method forwards to it. Otherwise each method uses the
 * inherited DesignTheme behaviour. getInstance creates one instance lazily, and this class has no
 * reset method, so that instance keeps the design it first loaded.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.dao.HomeButtonDao;

public class ConfigBackground extends DesignTheme {
    private static ConfigBackground instance;

    /**
     * Non-null only when the design query found nothing; the methods below read it only in that
     * case.
     */
    private DesignTheme fallback;

    /**
     * The fallback is chosen right after the design query. The home button is loaded afterwards
     * whether or not a design was found.
     */
    protected ConfigBackground() {
        eventId = Application.getInstance().getCurrentEventId();
        context = Application.getInstance();
        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao designDao = daoSession.getDesignDao();
        HomeButtonDao homeButtonDao = daoSession.getHomeButtonDao();

        design = designDao
                .queryBuilder()
                .where(DesignDao.Properties.Mod_id.eq(19),
                        DesignDao.Properties.Type.eq(1))
                .unique();
        // no module-specific design: fall back to the default theme
        if (design == null) {
            fallback = DesignTheme.getInstance();
        }
        homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.Module.eq("confi")).unique();
    }

    /**
     * Double-checked locking: the outer check avoids the lock once built, and the inner check
     * keeps two racing threads from each constructing an instance.
     */
    public static ConfigBackground getInstance() {
        if (isNull(instance)) {
            synchronized (ConfigBackground.class) {
                if (isNull(instance)) {
                    instance = new ConfigBackground();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean hasTopBar() {
        return design == null ? fallback.hasTopBar() : super.hasTopBar();
    }

    @Override
    protected boolean hasGradient() {
        return design == null ? fallback.hasGradient() : super.hasGradient();
    }

    @Override
    protected int[] getGradientColors() {
        return design == null ? fallback.getGradientColors() : super.getGradientColors();
    }

    @Override
    protected int getSolidColor() {
        return design == null ? fallback.getSolidColor() : super.getSolidColor();
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Without a design, the fallback builds the whole drawable, so its own gradient and
        // solid-colour hooks decide the result instead of this class's overrides.
        return design == null ? fallback.getBackgroundDrawable() : super.getBackgroundDrawable();
    }

    @Override
    public int getBlendedColor() {
        return design == null ? fallback.getBlendedColor() : super.getBlendedColor();
    }

    @Override
    public int getTextColor() {
        return design == null ? fallback.getTextColor() : super.getTextColor();
    }

    @Override
    public int getContentTextColor() {
        return design == null ? fallback.getContentTextColor() : super.getContentTextColor();
    }

    @Override
    public int getEvenColor() {
        return design == null ? fallback.getEvenColor() : super.getEvenColor();
    }

    @Override
    public int getOddColor() {
        return design == null ? fallback.getOddColor() : super.getOddColor();
    }

    @Override
    public int getChColor() {
        return design == null ? fallback.getChColor() : super.getChColor();
    }

    @Override
    public int getSelectedColor() {
        return design == null ? fallback.getSelectedColor() : super.getSelectedColor();
    }

    @Override
    public int getActionBarColor() {
        return design == null ? fallback.getActionBarColor() : super.getActionBarColor();
    }

    @Override
    public int getActionBarTextColor() {
        return design == null ? fallback.getActionBarTextColor() : super.getActionBarTextColor();
    }

    @Override
    public Drawable createEvenStateDrawable() {
        return design == null ? fallback.createEvenStateDrawable() : super.createEvenStateDrawable();
    }

    @Override
    public Drawable createOddStateDrawable() {
        return design == null ? fallback.createOddStateDrawable() : super.createOddStateDrawable();
    }

    @Override
    public Drawable createChStateDrawable() {
        return design == null ? fallback.createChStateDrawable() : super.createChStateDrawable();
    }
}
