/*
 * Theme for one LNS module, identified by the id passed in. It keeps no loaded data: each getter
 * loads the LnsModule again through the DAO session and reads its name, design records or
 * settings. It returns null or false when the module or settings are missing. The list-colour
 * methods forward to inherited DesignTheme colours, and the two style methods build small holder
 * objects for list templates.
 */
package com.alsadex.backgrounds.styles;

import com.alsadex.Application;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.models.DesignListCat;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.DesignSheetLns;
import com.alsadex.models.HomeButton;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSettings;
import com.alsadex.utils.BooleanUtils;

public class LnsBackground extends DesignTheme {
    private String moduleId;

    public LnsBackground(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Looks the home button up by module id only. Any exception from the query, like a missing
     * row, yields an empty string.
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

    /**
     * Nothing is cached in this class, so each getter below makes its own load call with moduleId
     * as the key.
     */
    public LnsModule getModule() {
        return Application.getInstance().getDaoSession().getLnsModuleDao().load(moduleId);
    }

    private LnsSettings getSettings() {
        LnsModule m = getModule();
        LnsSettings s = m == null ? null : m.getLnsSettings();
        return s;
    }

    @Override
    public String getTitleText() {
        LnsModule m = getModule();
        return m == null ? null : m.getName();
    }

    public DesignListLns getDesignListLns() {
        LnsModule m = getModule();
        return m == null ? null : m.getDesignListLns();
    }

    public DesignListCat getDesignListCat() {
        LnsModule m = getModule();
        return m == null ? null : m.getDesignListCat();
    }

    /**
     * A design sheet set on the entity itself wins; otherwise the module's sheet is used. The
     * entity must not be null, because its getter is called first.
     */
    public DesignSheetLns getDesignSheet(LnsEntity entity) {

        DesignSheetLns designSheetLns = null;

        if (entity.getDesignSheetLns() != null) {
            designSheetLns = entity.getDesignSheetLns();
        } else {
            LnsModule m = getModule();
            designSheetLns = m == null ? null : m.getDesignSheetLns();
        }

        return designSheetLns;
    }

    /**
     * An entity without its own sheet, in a module whose sheet has tpl 2, gives 2. With no sheet
     * on either the entity or the module, the result is 0.
     */
    public Integer getTemplateId(LnsEntity entity) {
        return getDesignSheet(entity) != null ? getDesignSheet(entity).getTpl() : Integer.valueOf(0);
    }

    public String getIconPlaceholder() {
        LnsSettings s = getSettings();
        return s == null ? null : s.getIconPlaceholder();
    }

    public String getHeaderPlaceholder() {
        LnsSettings s = getSettings();
        return s == null ? null : s.getHeaderPlaceholder();
    }

    public String getCatBgPlaceholder() {
        LnsSettings s = getSettings();
        return s == null ? null : s.getCatBgPlaceholder();
    }

    /**
     * No module or no settings gives false; otherwise the stored flag goes through
     * BooleanUtils.isTrue.
     */
    public boolean isGroupsOnTop() {
        LnsSettings s = getSettings();
        return s == null ? false : BooleanUtils.isTrue(s.getDisplayGroupsOnTopOfListLns());
    }

    /** Day tabs above a date-sorted list. */
    public boolean isDateGroupsEnabled() {
        // Reads the same setting as isGroupsOnTop, so the two always agree.
        return isGroupsOnTop();
    }

    // List colours, under the names the LNS adapters and details screens read.

    public int getListTextColor() {
        return getContentTextColor();
    }

    public int getListHighlightColor() {
        return getChColor();
    }

    public int getGroupBackgroundColor() {
        return getHeaderBackgroundColor();
    }

    public int getGroupTextColor() {
        return getTextColor();
    }

    public int getListGroupBackgroundColor() {
        return getHeaderBackgroundColor();
    }

    public int getListGroupTextColor() {
        return getTextColor();
    }

    public int getActionsColor() {
        return getHeaderColor();
    }

    /**
     * The list templates: the event data names none (no design holds a list template), so the
     * lists take their default template.
     */
    public ListStyle getLnsListStyle() {
        return null;
    }

    /** A module whose category list has a design shows it with template 0, which reads its colours. */
    public CategoryListStyle getLnsCategoryListStyle() {
        // Without a category list design, the caller gets null rather than a style object.
        if (getDesignListCat() == null) {
            return null;
        }
        // The outer class may set the nested class's private field directly. The array holds a
        // single entry, template 0.
        CategoryListStyle style = new CategoryListStyle();
        style.tpls = new Integer[]{0};
        return style;
    }

    public static class ListStyle {
        private Integer tpl;

        public Integer getTpl() {
            return tpl;
        }
    }

    /**
     * Holder for category list template ids, filled by getLnsCategoryListStyle.
     */
    public static class CategoryListStyle {
        private Integer[] tpls;

        public Integer[] getTpls() {
            return tpls;
        }
    }
}
