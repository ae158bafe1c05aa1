/*
 * Shows the screen where a user enters a confirmation code for an existing login. onCreateView
 * reads the login and password from the arguments, takes labels from the first stored
 * AuthStructure, wires the button and styles the header. Pressing the button opens a progress
 * dialog, sends the code through SignInUpService and starts a sign-in with the same credentials
 * through ProfileAuthHelper, with this fragment as the callback. A successful sign-in, reported
 * through onSuccess or a LoginSuccessEvent, dismisses the dialog and opens the profile. A
 * SignInUpResultEvent shows its message and dismisses the dialog, so both result paths expect
 * submitConfirmationCode to have created the dialog first.
 */
package com.alsadex.modules.profile.ui;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.auth.ProfileAuthHelper;
import com.alsadex.common.events.auth.LoginSuccessEvent;
import com.alsadex.common.ui.progress.ProgressDialogBuilder;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.AuthStructure;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.services.SignInUpService;
import com.alsadex.syt.R;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;

import java.util.List;

public class ProfileConfirmationFragment extends GEBasicFragment implements ProfileAuthHelper.ProfileAuthCallback {

    private TextView titleText;
    private TextView descriptionText;
    private EditText confirmationCodeEdit;
    private Button confirmButton;
    private View headerView;
    private View avatarCircle;
    private ImageView avatarView;
    /**
     * Created in submitConfirmationCode and dismissed by openProfile and showSignInError, so those
     * methods assume a submit has already happened.
     */
    private ProgressDialog progressDialog2;
    /**
     * Read from the arguments in onCreateView, falling back to an empty string, and passed
     * unchanged to both the code submission and the sign-in.
     */
    private String login;
    private String password;

    /**
     * First stored record, or null when the table is empty; the title, description and button
     * label are only set when it is present.
     */
    private AuthStructure authStructure;

    /**
     * The model is the EventDataManager for this fragment's event id, and the theme is the shared
     * AuthProfileTheme.
     */
    @Override
    protected AuthParams createModel() {
        return getEventDataManager();
    }

    @Override
    protected DesignTheme createTheme() {
        return getAuthProfileTheme();
    }

    protected EventDataManager getEventDataManager() {
        return EventDataManager.getInstance(getEventId());
    }

    protected AuthProfileTheme getAuthProfileTheme() {
        return AuthProfileTheme.getSharedInstance();

    }

    @Override
    public int getLayoutId() {

        return R.layout.profile_confirmation_fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
    }

    @Override
    public void onSuccess(Account account) {
        openProfile();
    }

    @Override
    public void onError() {
        Toast.makeText(getActivity(), "ERROR", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        Toast.makeText(getActivity(), "CANCELLED", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly, and bindViews only delegates to the base class, so
        // every view lookup for this screen happens in this method.
        View view = inflater.inflate(R.layout.profile_confirmation_fragment, container, false);

        //set header shaped views
        topBar = ((AuthProfileTheme) getTheme()).getTopBar();
        // True when the theme supplies a top bar. It decides below whether the TopBarView is
        // hidden, and in onResume whether the action bar is styled instead.
        useTopBar = topBar != null;
        headerView = view.findViewById(R.id.ll_profile_header);
        avatarCircle = view.findViewById(R.id.circle_profile_avatar);
        avatarView = (ImageView) view.findViewById(R.id.avatarPicture);

        //get login info
        login = getArguments().getString("login", "");
        password = getArguments().getString("password", "");

        //get authdata
        List<AuthStructure> authStructures = Application.getInstance().getDaoSession().getAuthStructureDao().loadAll();
        // Only the first record is used. With an empty list authStructure stays null and the
        // layout's own texts remain.
        if (!ListUtils.isEmpty(authStructures)) {
            authStructure = authStructures.get(0);
        }

        //set views
        confirmationCodeEdit = (EditText) view.findViewById(R.id.profile_confirmation_code_edittext);
        confirmButton = (Button) view.findViewById(R.id.profile_confirmation_code_button);

        titleText = (TextView) view.findViewById(R.id.profile_confirmation_title);
        descriptionText = (TextView) view.findViewById(R.id.profile_confirmation_description);

        //set labels
        if (authStructure != null) {
            titleText.setText(authStructure.getTitle());
            descriptionText.setText(authStructure.getModerationDesc());
            confirmButton.setText(authStructure.getModerationButton());
        }


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirmationCode();
            }
        });

        // With no themed top bar the TopBarView is removed from layout, and the action bar set up
        // in applyActionBar takes its place.
        topBarView = (TopBarView) view.findViewById(R.id.topBarView);
        if (!useTopBar) {
            topBarView.setVisibility(View.GONE);
        }

        //style avatar
        styleHeader();

        return view;
    }

    /**
     * Adapt header view to theme
     */
    private void styleHeader() {
        // The header gets the header background color. The avatar circle is an oval with a fully
        // transparent fill (both gradient colors are 0 in ARGB) and a 2dp stroke in the header
        // text color. The avatar image is tinted with that same color.
        headerView
                .setBackgroundColor(getResources().getColor(R.color.ge_profile_background_header_color_reference));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0, 0});
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(DimensionUtils.dpToPx(2),
                getResources().getColor(R.color.ge_profile_text_header_color_reference));
        avatarCircle.setBackground(drawable);
        avatarView.setColorFilter(getResources().getColor(R.color.ge_profile_text_header_color_reference));

        // Confirmation button
        confirmButton
                .setBackgroundColor(getResources().getColor(R.color.ge_profile_background_button_header_reference));
        confirmButton.setTextColor(getResources().getColor(R.color.ge_profile_text_button_header_reference));
    }


    /**
     * Only a non-empty code is submitted. For example, an empty field shows a toast and creates no
     * dialog.
     */
    private void submitConfirmationCode() {

        //if fields are filled
        if (!TextUtils.isEmpty(confirmationCodeEdit.getText())) {

            progressDialog2 = new ProgressDialogBuilder(getActivity()).create();
            progressDialog2.setMessage(getString(R.string.updating));
            // The dialog is cancelable, so the user can back out of the wait with back.
            progressDialog2.setCancelable(true);
            progressDialog2.show();

            //send the confirmation code
            SignInUpService.sendConfirmationCode(getActivity(), getEventId(), login, password, confirmationCodeEdit.getText().toString());

            // Runs right after the code is sent, using the same login and password with the
            // "native" type and AuthParams built from the event id in both positions. The outcome
            // returns through onSuccess, onError, onCancelled or the event handlers below.
            ProfileAuthHelper.signInWithAccount(
                    ProfileConfirmationFragment.this, getActivity(), AuthParams.create(getEventId(), getEventId()),
                    ProfileConfirmationFragment.this,
                    login, password,
                    "native", null);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Confirmation code field needs to be filled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog, then asks the host to launch the profile fragment, so the host
     * activity has to be a GEMainActivity.
     */
    private void openProfile() {
        progressDialog2.dismiss();
        ((GEMainActivity) getActivity()).launchProfileFragment("profile", true, false);
    }

   /**
    * The body touches views, so it runs on the UI thread whatever thread delivers the event. It
    * re-enables the button, then opens the profile.
    */
   public void onEvent(final LoginSuccessEvent event) {

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                setConfirmEnabled(true);
                openProfile();

            }
        });
    }

    /**
     * Every SignInUpResultEvent is handled as a failure: its message is shown and the screen is
     * reset for another try.
     */
    public void onEvent(final SignInUpService.SignInUpResultEvent event) {

        showSignInError(event);
    }

    /**
     * Both clickable and enabled are set together, so the button's look and its touch handling
     * stay in step.
     */
    private void setConfirmEnabled(boolean value) {
        confirmButton.setClickable(value);
        confirmButton.setEnabled(value);
    }

    private void showSignInError(final SignInUpService.SignInUpResultEvent event) {
        // The toast, the button change and the dialog dismissal all touch the UI, so they run on
        // the UI thread whatever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), event.message, Toast.LENGTH_SHORT).show();
                setConfirmEnabled(true);
                progressDialog2.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is only styled when no themed top bar is in use.
        if (!useTopBar) {
            applyActionBar();
        }
    }

    @Override
    protected void applyActionBar() {
        super.applyActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyProfileStatusBar();
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        Drawable homeIcon = getHomeIcon();
        homeIcon.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.ge_profile_text_header_color_reference),
                PorterDuff.Mode.MULTIPLY));
        actionBar.setHomeAsUpIndicator(homeIcon);

    }

    /**
     * The remaining overrides set the frame for the base class: a transparent top bar, a root
     * instance that does not own the background, no status bar height, navigation disabled, and
     * the profile status bar color.
     */
    @Override
    protected boolean isTransparentTopBar() {
        return true;
    }

    @Override
    public void applyStatusBarColor() {
        applyProfileStatusBar();
    }

    @Override
    protected int getTypeOneVisibility() {
        return View.INVISIBLE;
    }

    @Override
    protected boolean isRootInstance() {
        return true;
    }

    @Override
    protected boolean isBackgroundOwner() {
        return false;
    }

    @Override
    protected int getStatusBarHeight() {
        return 0;
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }
}
