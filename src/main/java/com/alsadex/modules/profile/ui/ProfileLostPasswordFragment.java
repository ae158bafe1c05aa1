/*
 * Shows a fixed lost-password page on the shared simple profile layout, with its title and body
 * set from string resources. The screen's data comes from the event's EventDataManager and its
 * look from the shared auth/profile theme, both resolved through the base fragment's factory
 * methods.
 */
package com.alsadex.modules.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.syt.R;

/** The lost-password screen, opened from the login page (also before the event, in prelaunch). */
public class ProfileLostPasswordFragment extends GEBasicFragment {

    /**
     * The prelaunch flag is kept in the arguments bundle rather than a field, so it survives the
     * system recreating the fragment.
     */
    public static ProfileLostPasswordFragment newInstance(boolean isPrelaunch) {
        ProfileLostPasswordFragment fragment = new ProfileLostPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrelaunch", isPrelaunch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_simple_page;
    }

    @Override
    protected AuthParams createModel() {
        return EventDataManager.getInstance(getEventId());
    }

    @Override
    protected DesignTheme createTheme() {
        return AuthProfileTheme.getSharedInstance();
    }

    /**
     * Only the title and the body text are filled; any other part of the shared layout is left as
     * the base class binds it.
     */
    @Override
    protected void bindViews(View view) {
        // The base class binds the view first, so the two texts set below are applied after its
        // own binding.
        super.bindViews(view);
        ((TextView) view.findViewById(R.id.profile_page_title)).setText(R.string.profile_lost_password);
        ((TextView) view.findViewById(R.id.profile_page_text)).setText(R.string.profile_lost_password_text);
    }
}
