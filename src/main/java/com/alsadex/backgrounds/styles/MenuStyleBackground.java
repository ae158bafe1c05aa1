/*
 * Menu theme that reads the single stored menu template and the type-0 design. From them it builds
 * the menu's background, text colours, line count, template type, and blur and opacity ranges.
 * Each value comes from the template when it holds one, and otherwise from the design, a stored
 * preference or a fixed default. It has no title and no top bar. One instance is built lazily, and
 * resetInstance makes the next getInstance call reload both records.
 */
package com.alsadex.backgrounds.styles;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.common.ImageUtils;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.design.ThemeHelper;
import com.alsadex.models.MenuTemplate;
import com.alsadex.utils.DeviceUtils;

public class MenuStyleBackground extends DesignTheme {
    private static MenuStyleBackground instance;

    //Context and icon helper
    private Context appContext;
    private ThemeHelper iconHelper;

    protected MenuStyleBackground() {
        loadState();
    }

    public static MenuStyleBackground getInstance() {
        if (isNull(instance)) {
            synchronized (MenuStyleBackground.class) {
                if (isNull(instance)) {
                    instance = new MenuStyleBackground();
                }
            }
        }
        return instance;
    }

    private MenuTemplate menuTemplate;

    /**
     * Called from the constructor; it also builds a ThemeHelper for the icons of the current
     * event.
     */
    @Override
    public void loadState() {
        eventId = Application.getInstance().getCurrentEventId();
        appContext = Application.getInstance();
        iconHelper = new ThemeHelper(appContext,ThemeHelper.ImageKind.Icon, Application.getInstance().getCurrentEventId());
        DaoSession daoSession = Application.getInstance().getDaoSession();
        menuTemplate = daoSession.getMenuTemplateDao().queryBuilder().unique();
        design = daoSession.getDesignDao().queryBuilder().where(DesignDao.Properties.Type.eq(0)).unique();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean hasTopBar() {
        return false;
    }

    @Override
    public int getBackgroundType() {
        // Image before colour: a set bgImage gives 2 even when bgColor is also set.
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
        // The template keeps the colour without a hash, so "00AA00" is parsed as "#00AA00".
        if (menuTemplate != null && !TextUtils.isEmpty(menuTemplate.getBgColor()))
            return Color.parseColor("#" + menuTemplate.getBgColor());
        return super.getSolidBackgroundColor();
    }

    /**
     * Uses the template text colour first, then the design's ctxt colour. If neither is set, the
     * result is 0, which is fully transparent black.
     */
    public int getTextColor2() {
        int textColor = 0;

        if (menuTemplate != null && !TextUtils.isEmpty(menuTemplate.getTextColor())) {
            String font = "#" + menuTemplate.getTextColor();
            textColor = Color.parseColor(font);
        } else if (design != null && design.getCtxtColor() != null)
            textColor = Color.parseColor("#" + design.getCtxtColor());

        return textColor;
    }

    /**
     * Same order as getTextColor2, but it ends with Color.BLACK instead of 0 when nothing is set.
     */
    public int getContrastColor() {
        if (menuTemplate != null && !TextUtils.isEmpty(menuTemplate.getTextColor())) {
            return getTextColor2();
        }

        if (design != null && design.getCtxtColor() != null) {
            // Six or fewer characters parse as written, for example "336699". An eight-character
            // value such as "CC336699" loses its first two characters and parses as "#336699".
            if (design.getCtxtColor().length() <= 6) {
                return Color.parseColor("#" + design.getCtxtColor());
            } else {
                // longer values carry a two-character prefix that is dropped
                return Color.parseColor("#" + design.getCtxtColor().substring(2));
            }
        }

        return Color.BLACK;
    }

    public int getTextColorOrDefault() {
        return getContrastColor();
    }

    /**
     * Returns the number of menu lines depending on the screen orientation,
     * dimension and density.
     *
     * @return the number of lines
     */
    public int getMenuLines() {
        // Landscape always shows one line, before the template or the stored value is consulted.
        if (DeviceUtils.getOrientation() == DeviceUtils.Orientation.Landscape) {
            return 1;
        }


        if (menuTemplate != null) {
            return menuTemplate.getLinesCount();
        }

        // With no template, the count comes from a per-event preference, for example key
        // "evt_42_menu_lines" for event 42, with 1 as the default.
        int maxLines = Application.getInstance().getPreferences().getInt("evt_" + Application.getInstance().getCurrentEventId() + "_menu_lines", 1);

        //Small screen override
        if (DeviceUtils.getScreenDensityDpi().equals("120") &&
                DeviceUtils.getScreenWidth() <= 240 && DeviceUtils.getScreenHeight() <= 432) {
            maxLines = 1;
        }


        //Landscape override
        if (DeviceUtils.getOrientation() == DeviceUtils.Orientation.Landscape) {
            maxLines = 1;
        }

        return maxLines;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Defaults to "modern" when no template is stored; otherwise it returns the template's value
     * as it is.
     */
    public String getTemplateType() {
        if (menuTemplate == null) {
            return "modern";
        } else {
            return menuTemplate.getTemplateType();
        }
    }

    /**
     * Without a template, blur ranges from 0.0 to 1.0 and opacity from 0.2 to 0.35. With a
     * template, its OrDefault getters supply both ranges.
     */
    public float getBlurMin() {
        if (menuTemplate == null) {
            return 0.0f;
        } else {
            return menuTemplate.getBlurMinOrDefault();
        }
    }

    public float getBlurMax() {
        if (menuTemplate == null) {
            return 1.0f;
        } else {
            return menuTemplate.getBlurMaxOrDefault();
        }
    }

    public float getOpacityMin() {
        if (menuTemplate == null) {
            return 0.2f;
        } else {
            return menuTemplate.getOpacityMinOrDefault();
        }
    }

    public float getOpacityMax() {
        if (menuTemplate == null) {
            return 0.35f;
        } else {
            return menuTemplate.getOpacityMaxOrDefault();
        }
    }
}
