/*
 * Theme for one map module named by id. Its title is the stored name of that map module, and its
 * icon comes from the home button with that module id. When design is null at construction,
 * getSolidColor uses the shared DesignTheme instance stored in the inherited fallback field.
 */
package com.alsadex.backgrounds.styles;

import com.alsadex.Application;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.models.HomeButton;
import com.alsadex.models.MapModule;

public class MapModuleBackground extends ThemeBackground {
    private String moduleId;

    public MapModuleBackground(String moduleId) {
        this.moduleId = moduleId;
        // no design: fall back to the default theme
        if (design == null) {
            fallback = DesignTheme.getInstance();
        }
    }

    /**
     * Any query exception, or no matching button, gives an empty icon.
     */
    @Override
    public String getIcon() {
        HomeButtonDao homeButtonDao = Application.getInstance().getDaoSession().getHomeButtonDao();
        String icon = "";
        try {
            HomeButton homeButton = homeButtonDao.queryBuilder().where(HomeButtonDao.Properties.ModuleId.eq(moduleId)).unique();
            icon = homeButton == null ? "" : homeButton.getIcon();
        } catch (Exception e) {
            icon = "";
        }
        return icon;
    }

    @Override
    public String getTitleText() {
        // Returns null when no map module has this id.
        MapModule mapModule = Application.getInstance().getDaoSession().getMapModuleDao().load(moduleId);
        return mapModule == null ? null : mapModule.getName() ;
    }

    @Override
    public int getSolidColor() {
        return design == null ? fallback.getSolidColor() : super.getSolidColor();
    }
}
