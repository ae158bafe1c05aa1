package com.alsadex.ui;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.models.AuthDesignProfile;
import com.alsadex.models.Design;
import com.alsadex.models.MenuTemplate;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;

/**
 * The event's design rows (any may be null) resolved for the home buttons: the font asset and the
 * colors of the lock shown on a locked button, in the sign-in colors (the auth profile's header,
 * else the design's header) with the app's colors as fallback.
 */
public class DesignConfig {

    private final Design design;
    private final AuthDesignProfile authDesignProfile;

    public DesignConfig(Design design, MenuTemplate menuTemplate, AuthDesignProfile authDesignProfile) {
        this.design = design;
        this.authDesignProfile = authDesignProfile;
    }

    /** The asset path of the app's font, null when it has none. */
    public String getFontPath() {
        String path = Application.getInstance().getString(R.string.ge_font_header);
        return TextUtils.isEmpty(path) ? null : path;
    }

    public int getLockedBackgroundColor() {
        int color = Application.getInstance().getResources().getColor(R.color.ge_profile_locked_button_background_color_reference);
        if (design != null && design.getHbgColor() != null) {
            // The first color of a gradient.
            color = ColorUtils.parseColorKeepAlpha(design.getHbgColor().split(",")[0], color);
        }
        if (authDesignProfile != null) {
            color = ColorUtils.parseColorKeepAlpha(authDesignProfile.getBackgroundHeader(), color);
        }
        return color;
    }

    public int getLockedIconColor() {
        int color = Application.getInstance().getResources().getColor(R.color.ge_profile_locked_icon_color_reference);
        return design == null ? color : ColorUtils.parseColorKeepAlpha(design.getHtxtColor(), color);
    }
}
