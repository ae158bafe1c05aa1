/*
 * Drives one login page of a connection pager. bindViews wires the e-mail and password fields, the
 * submit button titled from the arguments, and the lost-password link. submit() disables the
 * button, sets signingIn and calls ProfileAuthHelper.signIn with this fragment as callback.
 * Results arrive through the callback methods or the two onEventMainThread handlers. signingIn
 * gates both paths, so only the page that started the sign-in opens the profile or shows the
 * server message, and only once.
 */
package com.alsadex.modules.profile.ui;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alsadex.auth.ProfileAuthHelper;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.common.events.auth.LoginSuccessEvent;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.services.SignInUpService;
import com.alsadex.syt.R;

/**
 * The login page of the connection pager: e-mail and password signed in through
 * ProfileAuthHelper with the page's connector; success opens the profile, a refusal shows the
 * server's message. The lost-password link opens that screen.
 */
public class ProfileLoginFragment extends GEBasicFragment implements ProfileAuthHelper.ProfileAuthCallback {

    protected EditText emailEdit;
    protected EditText passwordEdit;
    protected TextView errorText;
    protected Button submitButton;
    protected TextView lostPasswordText;
    /** Set while this page's sign-in runs, so that only this page of the pager answers its result. */
    protected boolean signingIn;

    /**
     * loginName is stored beside the common arguments and later passed to signIn unchanged.
     */
    public static ProfileLoginFragment newInstance(int page, String title, boolean prelaunch, long eventId, String loginName) {
        ProfileLoginFragment fragment = new ProfileLoginFragment();
        fragment.setArguments(createArguments(page, title, prelaunch, eventId));
        fragment.getArguments().putString("loginName", loginName);
        return fragment;
    }

    /**
     * Builds the keys this page reads back: page, title for the button, isPrelaunch for the
     * lost-password intent, and key_event_id for the event.
     */
    static Bundle createArguments(int page, String title, boolean prelaunch, long eventId) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("title", title);
        args.putBoolean("isPrelaunch", prelaunch);
        args.putLong("key_event_id", eventId);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_login_page;
    }

    @Override
    protected AuthParams createModel() {
        return EventDataManager.getInstance(getPageEventId());
    }

    @Override
    protected DesignTheme createTheme() {
        return AuthProfileTheme.getSharedInstance();
    }

    protected long getPageEventId() {
        // Arguments must be set, as newInstance does. Without the key, getLong returns 0.
        return getArguments().getLong("key_event_id");
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emailEdit = (EditText) view.findViewById(R.id.profile_login_email);
        passwordEdit = (EditText) view.findViewById(R.id.profile_login_password);
        errorText = (TextView) view.findViewById(R.id.profile_login_error);
        submitButton = (Button) view.findViewById(R.id.profile_login_button);
        lostPasswordText = (TextView) view.findViewById(R.id.profile_login_lost_password);
        submitButton.setText(getArguments().getString("title"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        lostPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GEMainActivity.class);
                // Reopens GEMainActivity with the lost-password action and carries the prelaunch
                // flag along.
                intent.setAction(GEMainActivity.fKEY_DISPATCH_LOST_PASSWORD);
                intent.putExtra("isPrelaunch", getArguments().getBoolean("isPrelaunch"));
                startActivity(intent);
            }
        });
    }

    protected void submit() {
        // The e-mail is trimmed, but the password is used exactly as typed. If either is empty,
        // the tap is ignored without a message.
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }
        hideKeyboard();
        errorText.setVisibility(View.GONE);
        // The button stays disabled until a result handler re-enables it; opening the profile
        // leaves it disabled.
        submitButton.setEnabled(false);
        signingIn = true;
        long eventId = getPageEventId();
        ProfileAuthHelper.signIn(getActivity(), AuthParams.create(eventId, eventId), this, email, password,
                getArguments().getString("loginName"), null);
    }

    protected void openProfile() {
        // Both LoginSuccessEvent and onSuccess lead here. Clearing signingIn makes the second
        // arrival a no-op, and isAdded avoids calling a detached fragment's activity.
        if (signingIn && isAdded()) {
            signingIn = false;
            ((GEMainActivity) getActivity()).launchProfileFragment("profile", true, false);
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        openProfile();
    }

    public void onEventMainThread(SignInUpService.SignInUpResultEvent event) {
        // Answers only this page's own attempt: it re-enables the button and shows the server's
        // message.
        if (signingIn) {
            signingIn = false;
            submitButton.setEnabled(true);
            errorText.setText(event.message);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Account account) {
        openProfile();
    }

    @Override
    public void onError() {
        // onError and onCancelled only re-enable the button. signingIn stays set, so a later
        // result event is still answered by this page.
        submitButton.setEnabled(true);
    }

    @Override
    public void onCancelled() {
        submitButton.setEnabled(true);
    }
}
