package com.alsadex.modules.profile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.services.SignInUpService;
import com.alsadex.syt.R;

/**
 * The sign-up page of the connection pager: the attendee's e-mail and password are signed in like
 * the login page's; an account that the server refuses until it is confirmed goes on to the
 * confirmation-code screen with that login and password.
 */
public class ProfileRegisterFragment extends ProfileLoginFragment {

    public static ProfileRegisterFragment newInstance(int page, String label, boolean prelaunch, long eventId) {
        ProfileRegisterFragment fragment = new ProfileRegisterFragment();
        fragment.setArguments(createArguments(page, label, prelaunch, eventId));
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        lostPasswordText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(getArguments().getString("title"))) {
            submitButton.setText(R.string.profile_register);
        }
    }

    @Override
    public void onEventMainThread(SignInUpService.SignInUpResultEvent event) {
        if (!getString(R.string.email_not_confirmed).equals(event.message)) {
            // Any other refusal is shown on this page, as on the login page.
            super.onEventMainThread(event);
        } else if (signingIn) {
            signingIn = false;
            submitButton.setEnabled(true);
            Bundle args = new Bundle();
            args.putString("login", emailEdit.getText().toString().trim());
            args.putString("password", passwordEdit.getText().toString());
            ProfileConfirmationFragment fragment = new ProfileConfirmationFragment();
            fragment.setArguments(args);
            ((GEMainActivity) getActivity()).addFragment(fragment, "profile_confirmation");
        }
    }
}
