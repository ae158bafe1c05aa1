/*
 * Theme for the "maphdmobil" module, tied to the design with module id 3 and type 1. The
 * constructor fills the inherited fields from the application's current event and DAO session.
 * When the design is missing, getSolidColor and getTextColor answer from the shared DesignTheme
 * instance kept in defaultTheme. A single instance is built lazily, and resetInstance clears it so
 * it can be rebuilt.
 */
package com.alsadex.backgrounds.styles;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.dao.HomeButtonDao;

public class MapHdBackground extends ThemeBackground {
    private static MapHdBackground instance;

    /**
     * Set only when design is null, which is exactly when the two overrides read it.
     */
    private DesignTheme defaultTheme;

    /**
     * Public, unlike the constructors of the other singletons here, so callers can also build
     * separate copies outside getInstance.
     */
    public MapHdBackground() {
        eventId = Application.getInstance().getCurrentEventId();
        context = Application.getInstance();
        DaoSession daoSession = Application.getInstance().getDaoSession();
        DesignDao designDao = daoSession.getDesignDao();
        HomeButtonDao homeButtonDao = daoSession.getHomeButtonDao();

        design = designDao
                .queryBuilder()
                .where(DesignDao.Properties.Mod_id.eq(3),
                        DesignDao.Properties.Type.eq(1))
                .unique();
        homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.Module.eq("maphdmobil")).unique();

        // no module-specific design: fall back to the default theme
        if (design == null) {
            defaultTheme = DesignTheme.getInstance();
        }
    }

    public static MapHdBackground getInstance() {
        if (isNull(instance)) {
            synchronized (MapHdBackground.class) {
                if (isNull(instance)) {
                    instance = new MapHdBackground();
                }
            }
        }
        return instance;
    }

    @Override
    public int getSolidColor() {
        return design == null ? defaultTheme.getSolidColor() : super.getSolidColor();
    }

    @Override
    public int getTextColor() {
        return design == null ? defaultTheme.getTextColor() : super.getTextColor();
    }

    public static void resetInstance() {
        instance = null;
    }
}
