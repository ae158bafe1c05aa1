/*
 * Gets the current event's font path from a DesignConfig built from that event's database rows and
 * turns it into a Typeface. Each result is cached per path in a static map shared by every caller,
 * and the method is synchronized so only one thread touches that map at a time.
 */
package com.alsadex.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.alsadex.Application;
import com.alsadex.dao.AuthDesignProfileDao;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.DesignDao;
import com.alsadex.ui.DesignConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The current event's font (see DesignConfig), loaded once per asset path.
 */
public class TypefaceUtils {

    /**
     * Keyed by asset path. A null value records a font that failed to load, so it is not tried
     * again.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /** Null when the event has no font or its asset does not load. */
    public static synchronized Typeface getTypeface(Context context) {
        long eventId = Application.getInstance().getCurrentEventId();
        DaoSession daoSession = Application.getInstance().getDaoSession(eventId);
        // The config is rebuilt from three queries on every call: the main design row (Mod_id 0,
        // Type 1), the menu template and the event's auth design profile. Only the typeface is
        // cached.
        DesignConfig config = new DesignConfig(
                daoSession.getDesignDao().queryBuilder()
                        .where(DesignDao.Properties.Mod_id.eq(0), DesignDao.Properties.Type.eq(1)).unique(),
                daoSession.getMenuTemplateDao().queryBuilder().unique(),
                daoSession.getAuthDesignProfileDao().queryBuilder()
                        .where(AuthDesignProfileDao.Properties.EventId.eq(eventId)).unique());
        String path = config.getFontPath();
        if (path == null) {
            return null;
        }
        // This checks containsKey rather than get for null, so a remembered failure stays cached.
        if (!typefaces.containsKey(path)) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                typeface = null;
            }
            typefaces.put(path, typeface);
        }
        return typefaces.get(path);
    }
}
