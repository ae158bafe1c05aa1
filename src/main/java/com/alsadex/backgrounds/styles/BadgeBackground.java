/*
 * Theme for the badge module, titled "badge". The constructor looks up the design with module id 0
 * and type 1, and the home button of the "visit" module. When no such design exists, it keeps the
 * shared DesignTheme instance as a fallback. Every colour, drawable and top-bar query then goes to
 * that fallback when design is null, and to the inherited DesignTheme logic otherwise. getInstance
 * builds one instance lazily with double-checked locking, and resetInstance drops it so the next
 * call reloads from the database.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.dao.HomeButtonDao;

public class BadgeBackground extends DesignTheme {
    private static BadgeBackground instance;

    @Override
    public String getTitleText() {
        return "badge";
    }

    /**
     * Set only when design was null in the constructor. The delegating methods below therefore
     * depend on design staying null for the fallback branch to have an object to call.
     */
    private DesignTheme fallback;

    /**
     * Fills the inherited eventId, context, design and homeButton fields directly from the current
     * application and its DAO session.
     */
    protected BadgeBackground() {
        eventId = Application.getInstance().getCurrentEventId();
        context = Application.getInstance();
        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao designDao = daoSession.getDesignDao();
        HomeButtonDao homeButtonDao = daoSession.getHomeButtonDao();

        design = designDao
                .queryBuilder()
                .where(DesignDao.Properties.Mod_id.eq(0),
                        DesignDao.Properties.Type.eq(1))
                .unique();
        homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.Module.eq("visit")).unique();

        // no module-specific design: fall back to the default theme
        if (design == null) {
            fallback = DesignTheme.getInstance();
        }
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static BadgeBackground getInstance() {
        if (isNull(instance)) {
            synchronized (BadgeBackground.class) {
                if (isNull(instance)) {
                    instance = new BadgeBackground();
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
        // With no design, the whole drawable comes from the fallback object, so its own hooks
        // decide between gradient and solid colour.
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

    /**
     * After this, the next getInstance call runs the constructor again and picks up the current
     * event's design.
     */
    public static void resetInstance() {
        instance = null;
    }
}
