/*
 * Shows the signed-in user's name and description on the simple profile page under an edit title.
 * They are read once, when the views are bound. The model is the event's EventDataManager, which
 * also supplies the user.
 */
package com.alsadex.modules.profile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.syt.R;

/** The signed-in user's profile for editing: its name and description from the event's database. */
public class ProfileEditFragment extends GEBasicFragment {

    public static ProfileEditFragment newInstance(Bundle args) {
        ProfileEditFragment fragment = new ProfileEditFragment();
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

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        ((TextView) view.findViewById(R.id.profile_page_title)).setText(R.string.edit);
        LnsEntity user = EventDataManager.getInstance(getEventId()).getUser();
        // Without a user, the text view keeps its layout content.
        if (user != null) {
            // Adds the second name after a space only when it is set, so "Ann" and null give
            // "Ann". The description, when set, follows on a new line.
            String name = TextUtils.isEmpty(user.getName2()) ? user.getName() : user.getName() + " " + user.getName2();
            ((TextView) view.findViewById(R.id.profile_page_text)).setText(
                    TextUtils.isEmpty(user.getDescription()) ? name : name + "\n" + user.getDescription());
        }
    }
}
