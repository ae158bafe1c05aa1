/*
 * Styles screens from the AuthDesignProfile row of the current event, and uses the shared
 * DesignTheme when that event has none. The implicit DesignTheme constructor runs loadState first,
 * so design is already loaded before the profile query here. defaultTheme is set only when the
 * profile is missing, and the overrides read it only in that case. hasGradient is false here, so
 * DesignTheme's drawable and blended color come out as the solid profile header color.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alsadex.Application;
import com.alsadex.dao.AuthDesignProfileDao;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.AuthDesignProfile;

public class AuthProfileTheme extends DesignTheme {

    private static AuthProfileTheme sharedInstance = null;

    private AuthDesignProfile authProfile;

    private DesignTheme defaultTheme;

    protected AuthProfileTheme() {
        this.eventId = Application.getInstance().getCurrentEventId();
        this.context = Application.getInstance();

        DaoSession daoSession = Application.getInstance().getDaoSession();
        AuthDesignProfileDao dao = daoSession.getAuthDesignProfileDao();

        // unique() yields null when the current event has no profile row.
        authProfile = dao.queryBuilder().where(AuthDesignProfileDao.Properties.EventId.eq(Application.getInstance().getCurrentEventId())).unique();

        if (authProfile == null) {
            defaultTheme = DesignTheme.getInstance();
        }
    }

    public static AuthProfileTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (AuthProfileTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new AuthProfileTheme();
                }
            }
        }
        return sharedInstance;
    }

    //methods need defaultTheme !!

    @Override
    public boolean hasTopBar() {
        // True either way, since DesignTheme.hasTopBar returns true.
        return this.authProfile != null ? super.hasTopBar() : true;
    }

    @Override
    protected boolean hasGradient() {
        return false;
    }

    @Override
    protected int[] getGradientColors() {
        return this.authProfile != null ? super.getGradientColors() : this.defaultTheme.getGradientColors();
    }

    @Override
    protected int getSolidColor() {
        // The profile's header hex gets a "#" prefix, so "1A2B3C" parses as "#1A2B3C". Because
        // hasGradient is false, DesignTheme's getBackgroundDrawable and getBlendedColor both end
        // here whenever a profile exists.
        return authProfile != null ? Color.parseColor("#" + authProfile.getBackgroundHeader()) : Color.BLACK;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return this.authProfile != null ? super.getBackgroundDrawable() : this.defaultTheme.getBackgroundDrawable();
    }

    /** The profile's own background, null when the event has no profile design. */
    public Drawable getDesignBackground() {
        // Differs from getBackgroundDrawable, which hands back the default theme's drawable
        // instead of null.
        return this.authProfile != null ? getBackgroundDrawable() : null;
    }

    @Override
    public int getBlendedColor() {
        return this.authProfile != null ? super.getBlendedColor() : this.defaultTheme.getBlendedColor();
    }

    @Override
    public int getTextColor() {
        // Even with a profile this is the design row's header text color, not a profile field.
        return this.authProfile != null ? super.getTextColor() : this.defaultTheme.getTextColor();
    }
}
