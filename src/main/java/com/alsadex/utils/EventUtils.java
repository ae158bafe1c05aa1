/*
 * Answers per-event questions from the cached InfoEvent and the Application, and installs the
 * design font into React Native. The language falls back from the app setting to the event's own
 * setting and then to English. applyDesignFont reads the main event's design records, builds a
 * DesignConfig from them and registers its font as the default React typeface.
 */
package com.alsadex.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.react.views.text.ReactFontManager;
import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.InfoEventManager;
import com.alsadex.models.AuthDesignProfile;
import com.alsadex.models.Design;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.MenuTemplate;
import com.alsadex.ui.DesignConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class EventUtils {

    private static InfoEvent getInfoEvent(long eventId) {
        return InfoEventManager.getInstance().getInfoEvent(eventId);
    }

    public static boolean isEventV6(long eventId) {
        InfoEvent infoEvent = getInfoEvent(eventId);
        // A missing event gives false; otherwise the stored flag decides, through
        // BooleanUtils.isTrue.
        return infoEvent != null && BooleanUtils.isTrue(infoEvent.getIsEventV6());
    }

    public static String getEventLanguage(long eventId) {
        String language = Application.getInstance().getLanguage(eventId);
        // Only these four codes are ever returned. With an empty app language the event is not
        // consulted and the result is "en". Example: app "it" with event "de" gives "de"; app "it"
        // with event "pt" gives "en".
        List<String> languages = Arrays.asList("en", "fr", "de", "es");
        if (!TextUtils.isEmpty(language)) {
            if (languages.contains(language)) {
                return language;
            } else {
                InfoEvent infoEvent = getInfoEvent(eventId);
                language = infoEvent != null ? infoEvent.getPlang() : null;
                if (languages.contains(language)) {
                    return language;
                }
            }
        }
        return "en";
    }

    public static String getEnvironment(){
        // Tests the fixed base address against three hosts in order. With the literal as written,
        // the first test fails and the second matches, so the result is "prod".
        return "https://gapi.events.example/v1.2".contains("https://dapi.events.example") ? "dev" : "https://gapi.events.example/v1.2".contains("https://gapi.events.example") ? "prod" : "https://gapi.events.example/v1.2".contains("https://api.eventsuite.example") ? "heidelberg" : "";
    }

    public static String applyDesignFont(long currentEventId) {
        // The emptiness check uses the current event's session, but the design, menu template and
        // auth profile below are read from the main event's session.
        if (!ListUtils.isEmpty(Application.getInstance().getDaoSession(currentEventId).getDesignDao().loadAll())) {
            try {
                DaoSession documentsDaoSession = Application.getInstance().getDaoSession(Application.getInstance().getMainEventId());

                Design design = documentsDaoSession.getDesignDao().queryBuilder().unique();

                MenuTemplate menuTemplate = documentsDaoSession.getMenuTemplateDao().queryBuilder().unique();

                AuthDesignProfile authDesignProfile = documentsDaoSession.getAuthDesignProfileDao().queryBuilder().unique();

                DesignConfig designConfig = new DesignConfig(design, menuTemplate, authDesignProfile);
                if (designConfig.getFontPath() != null) {
                    AssetManager am = Application.getInstance().getResources().getAssets();
                    // Opening and closing the asset tests that it exists. A missing font throws
                    // IOException here, the error is printed, and no typeface is set.
                    InputStream open = am.open(designConfig.getFontPath());
                    open.close();

                    Typeface t = Typeface.createFromAsset(Application.getInstance().getAssets(), designConfig.getFontPath());
                    ReactFontManager.getInstance().setTypeface("defaultFont", t.getStyle(), t);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }
}
