/*
 * Shows the profile screen for the current event. When a user is stored, it shows a header with
 * avatar, name and description, a grid of profile menu entries and an optional status grid. When
 * no user is stored, it shows a sign-in prompt built from the first stored AuthNotLogged row.
 * onCreateView looks up the views and styles the header, then onViewCreated repeats the signed-in
 * or guest choice, fills the views from EventDataManager and starts refreshProfileFromServer. That
 * background task feeds the server's profile answer to ProfileMapper, redraws through
 * updateProfileViews and posts a ProfileRefreshEvent. Profile and user update events restart the
 * refresh, and menu taps send intents to GEMainActivity chosen by the menu item type.
 */
package com.alsadex.modules.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.alsadex.Application;
import com.alsadex.auth.AuthClient;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.user.ProfileUpdatedEvent;
import com.alsadex.common.events.user.UserUpdatedEvent;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.images.ImageTransformation;
import com.alsadex.common.ui.views.imageviews.ArrowImageView;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.MyVisitModuleKey;
import com.alsadex.exceptions.ExpiredTokenException;
import com.alsadex.exceptions.InvalidTokenException;
import de.greenrobot.event.EventBus;
import com.alsadex.mappers.json.profile.ProfileMapper;
import com.alsadex.models.AuthLoginConnectors;
import com.alsadex.models.AuthNotLogged;
import com.alsadex.models.HomeButton;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.preference.GEPreferencesActivity;
import com.alsadex.modules.profile.adapters.ProfileMenuAdapter;
import com.alsadex.modules.profile.adapters.StatusMenuAdapter;
import com.alsadex.modules.profile.ui.AvatarTransformation;
import com.alsadex.modules.profile.ui.ProfileConnectionFragment;
import com.alsadex.modules.profile.ui.ProfilePhotoHomeFragment;
import com.alsadex.loaders.UnreadCount;
import com.alsadex.services.UpdateProfilePictureService;
import com.alsadex.syt.R;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.ListUtils;
import com.squareup.picasso.Picasso;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class ProfileFragment extends GEBasicFragment implements AdapterView.OnItemClickListener {

    /**
     * The stored user for this event, or null when nobody is signed in. It is read again from
     * EventDataManager in onCreateView, onViewCreated and updateProfileViews, so it follows the
     * latest stored data rather than a copy taken once.
     */
    private LnsEntity userEntity;
    private LinearLayout profileContainer;
    private GridView profileMenuGrid;
    private GridView statusMenuGrid;
    private ProfileMenuAdapter profileMenuAdapter;

    private FrameLayout headerLayout;
    private View avatarCircle;
    private ImageView avatarPicture;
    private ImageView avatarEditButton;
    private ArrowImageView blurredBackground;
    protected TextView titleText;
    protected TextView descriptionText;
    protected TextView lockedText;
    /**
     * Taken from the "locked_content" argument. When it is true and a not-logged row exists, the
     * locked text and lock icon are shown. When the fragment has no arguments, it keeps its
     * default of false.
     */
    public boolean lockedContent;
    private RelativeLayout lockedIconContainer;
    private View lockedCircleBackground;
    private ImageView lockedIcon;

    private Button signInButton;
    /**
     * First row of the AuthNotLogged table. It supplies the guest title, description, locked text
     * and button label, and stays null when the table is empty, so every use of it checks for null
     * first.
     */
    private AuthNotLogged authNotLogged;
    /**
     * First entry of the event's login connectors. Its getTp value chooses the button label and
     * styling, and the click listener passes it on to startConnection.
     */
    private AuthLoginConnectors loginConnector;

    /**
     * The most recent refresh task. Each call to refreshProfileFromServer replaces it, so
     * handleBackPressed can only cancel the latest one.
     */
    private AsyncTask<Void, Void, Boolean> refreshProfileTask;

    /**
     * Design background taken from the AuthProfileTheme in onViewCreated. The flag below records
     * only whether that call returned a drawable.
     */
    private Drawable designBackground;
    private boolean hasDesignBackground;

    /**
     * Uses the caller's bundle as is. A bundle without a "locked_content" key makes the locked
     * state read as false.
     */
    public static ProfileFragment newInstanceWithArguments(Bundle args) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setArguments(args);
        return profileFragment;
    }

    /**
     * Stores the flag under "locked_content", the key that both onCreateView and onViewCreated
     * read back.
     */
    public static ProfileFragment newInstanceWithLockedContent(boolean lockedContent) {
        ProfileFragment profileFragment = new ProfileFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("locked_content", lockedContent);
        profileFragment.setArguments(bundle);

        return profileFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_home_layout;
    }

    /**
     * Returns the shared AuthProfileTheme. createTheme returns this value, and onViewCreated casts
     * getCurrentDesignTheme back to AuthProfileTheme, so the theme must stay of that type.
     */
    protected AuthProfileTheme releaseAdverts() {
        return AuthProfileTheme.getSharedInstance();
    }

    @Override
    protected DesignTheme createTheme() {
        return releaseAdverts();
    }

    /**
     * Returns the EventDataManager for this fragment's event id, which createModel hands out as
     * the AuthParams model.
     */
    public EventDataManager crossfadeView() {
        return EventDataManager.getInstance(getEventId());
    }

    @Override
    public AuthParams createModel() {
        return crossfadeView();
    }

    public DesignTheme getCurrentDesignTheme() {
        return getTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Flags the menu as having unread items when messages plus notifications is above zero. For
     * example, 2 messages and 0 notifications give 2, which sets the flag to true; 0 and 0 clear
     * it. Nothing happens before onViewCreated has created the adapter.
     */
    @Override
    public void onNotificationsLoaded(Loader loader, UnreadCount count) {

        if (profileMenuAdapter != null) {
            profileMenuAdapter.setHasUnread((count.getMessagesCount() + count.getNotificationsCount()) > 0);
            profileMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout id that getLayoutId reports.
        View view = inflater.inflate(R.layout.profile_home_layout, container, false);

        userEntity = EventDataManager.getInstance(getEventId()).getUser();

        List<AuthNotLogged> authList;
        // Reads the not-logged texts from the shared DAO session. If the read throws, the method
        // returns no view at all, before any view is looked up.
        try {
            authList = Application.getInstance().getDaoSession().getAuthNotLoggedDao().loadAll();
        } catch (Exception e) {
            return null;
        }

        if (!ListUtils.isEmpty(authList)) {
            authNotLogged = authList.get(0);
        }

        profileMenuGrid = (GridView) view.findViewById(R.id.gridview_profile_menu);
        statusMenuGrid = (GridView) view.findViewById(R.id.gridview_status_menu);

        headerLayout = (FrameLayout) view.findViewById(R.id.ll_profile_header);
        avatarCircle = view.findViewById(R.id.circle_profile_avatar);
        avatarPicture = (ImageView) view.findViewById(R.id.avatarPicture);
        avatarEditButton = (ImageView) view.findViewById(R.id.avatarActionEditRemove);
        blurredBackground = (ArrowImageView) view.findViewById(R.id.avatarBlurredBackground);

        lockedIconContainer = (RelativeLayout) view.findViewById(R.id.locked_content_icon);
        lockedCircleBackground = view.findViewById(R.id.locked_circle_background);
        lockedIcon = (ImageView) view.findViewById(R.id.imageview_locked);
        lockedText = (TextView) view.findViewById(R.id.profile_locked);

        titleText = (TextView) view.findViewById(R.id.profile_title);
        descriptionText = (TextView) view.findViewById(R.id.profile_description);

        signInButton = (Button) view.findViewById(R.id.profile_button_signin);

        topBarView = (TopBarView) view.findViewById(R.id.topBarView);

        // getArguments is null when no bundle was set, and the exception that follows is
        // swallowed, so lockedContent keeps its current value.
        try {
            lockedContent = getArguments().getBoolean("locked_content", false);
        } catch (Exception e) {
        }

        // A stored user hides the sign-in button and shows the edit badge only when the event
        // allows avatar editing. With no user, the guest title and description come from
        // authNotLogged; with neither, the layout's own texts stay.
        if (userEntity != null) {
            signInButton.setVisibility(View.GONE);

            if (EventDataManager.getInstance(getEventId()).isAvatarEditable()) {
                avatarEditButton.setVisibility(View.VISIBLE);
            }

        } else if (authNotLogged != null) {
            signInButton.setVisibility(View.VISIBLE);
            titleText.setText(authNotLogged.getTitle());
            descriptionText.setText(authNotLogged.getDescription());
        }

        // Locked mode needs authNotLogged, because the locked message comes from it. The tints
        // recolour the circle behind the lock and the lock icon with the profile colours before
        // they are shown.
        if (lockedContent && authNotLogged != null) {

            {
                lockedCircleBackground.setBackground(DrawableUtils.tint(lockedCircleBackground.getBackground(), getResources().getColor(R.color.ge_profile_locked_button_background_color_reference)));
                lockedIcon.setImageDrawable(DrawableUtils.tint(lockedIcon.getDrawable(), getResources().getColor(R.color.ge_profile_locked_icon_color_reference)));
            }

            lockedText.setVisibility(View.VISIBLE);
            lockedText.setText(authNotLogged.getLocked());

            lockedIconContainer.setVisibility(View.VISIBLE);

            // A signed-in user on locked content sees the locked message instead of their
            // description.
            if (userEntity != null) {
                descriptionText.setVisibility(View.GONE);
            }
        }

        // This must run after the views are found and userEntity is read, because the header
        // colour and avatar tint depend on whether a user exists. Setting up the button also
        // relies on authNotLogged being loaded above.
        applyHeaderStyle();

        setupSignInButton();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the saved state for the base class. The theme's design background is read here
        // because the theme is in place once the view exists.
        savedState = savedInstanceState;
        designBackground = ((AuthProfileTheme) getCurrentDesignTheme()).getDesignBackground();
        hasDesignBackground = designBackground != null;

        // Runs the same user, not-logged row and argument reads as onCreateView again. This picks
        // up any change stored between the two callbacks, and a failing read stops setup before
        // the listeners are attached.
        userEntity = EventDataManager.getInstance(getEventId()).getUser();

        List<AuthNotLogged> authList;
        try {
            authList = Application.getInstance().getDaoSession().getAuthNotLoggedDao().loadAll();
        } catch (Exception e) {
            return;
        }

        if (!ListUtils.isEmpty(authList)) {
            authNotLogged = authList.get(0);
        }

        try {
            lockedContent = getArguments().getBoolean("locked_content", false);
        } catch (Exception e) {
        }

        if (userEntity != null) {
            signInButton.setVisibility(View.GONE);

            if (EventDataManager.getInstance(getEventId()).isAvatarEditable()) {
                avatarEditButton.setVisibility(View.VISIBLE);
            }

        } else if (authNotLogged != null) {
            signInButton.setVisibility(View.VISIBLE);
            titleText.setText(authNotLogged.getTitle());
            descriptionText.setText(authNotLogged.getDescription());
        }

        // Same locked handling as in onCreateView, without the tinting step.
        if (lockedContent && authNotLogged != null) {
            lockedText.setVisibility(View.VISIBLE);
            lockedText.setText(authNotLogged.getLocked());

            lockedIconContainer.setVisibility(View.VISIBLE);

            if (userEntity != null) {
                descriptionText.setVisibility(View.GONE);
            }
        }

        applyHeaderStyle();

        setupSignInButton();

        // Draws the views from stored data first, so the screen is filled before the server
        // refresh finishes and redraws it.
        updateProfileViews();

        refreshProfileFromServer();

        // The status grid appears only for a signed-in user when the event has a status menu.
        if (userEntity != null && EventDataManager.getInstance(getEventId()).hasStatusMenu()) {
            statusMenuGrid.setVisibility(View.VISIBLE);
            statusMenuGrid.setAdapter(new StatusMenuAdapter(getActivity()));
        }

        // Creates the adapter that onItemClick and onNotificationsLoaded use; this fragment
        // handles the grid's clicks.
        profileMenuAdapter = new ProfileMenuAdapter(getActivity());
        profileMenuGrid.setAdapter(profileMenuAdapter);
        profileMenuAdapter.notifyDataSetChanged();
        profileMenuGrid.setOnItemClickListener(this);

        // Tapping the avatar or the edit badge opens the photo options only while the event
        // reports both a connection and avatar editing. Otherwise the tap does nothing.
        avatarPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EventDataManager.getInstance(getEventId()).isConnected() && EventDataManager.getInstance(getEventId()).isAvatarEditable()) {
                    showPhotoOptions();
                }
            }
        });

        avatarEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EventDataManager.getInstance(getEventId()).isConnected() && EventDataManager.getInstance(getEventId()).isAvatarEditable()) {
                    showPhotoOptions();
                }
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // Looks the views up again when the base class binds them, and also finds the outer
        // profile container, which only this method sets.
        profileContainer = (LinearLayout) view.findViewById(R.id.profile_container);
        profileMenuGrid = (GridView) view.findViewById(R.id.gridview_profile_menu);
        statusMenuGrid = (GridView) view.findViewById(R.id.gridview_status_menu);

        headerLayout = (FrameLayout) view.findViewById(R.id.ll_profile_header);
        avatarPicture = (ImageView) view.findViewById(R.id.avatarPicture);
        avatarEditButton = (ImageView) view.findViewById(R.id.avatarActionEditRemove);
        blurredBackground = (ArrowImageView) view.findViewById(R.id.avatarBlurredBackground);

        lockedIconContainer = (RelativeLayout) view.findViewById(R.id.locked_content_icon);
        lockedText = (TextView) view.findViewById(R.id.profile_locked);

        titleText = (TextView) view.findViewById(R.id.profile_title);
        descriptionText = (TextView) view.findViewById(R.id.profile_description);

        signInButton = (Button) view.findViewById(R.id.profile_button_signin);
    }

    /**
     * These overrides report no status bar height, no background ownership and no root instance.
     * They also give fixed visibilities for the base class's type one and type five elements.
     */
    @Override
    protected int getStatusBarHeight() {
        return 0;
    }

    @Override
    protected boolean isBackgroundOwner() {
        return false;
    }

    @Override
    protected boolean isRootInstance() {
        return false;
    }

    @Override
    protected int getTypeOneVisibility() {
        return View.INVISIBLE;
    }

    @Override
    protected int getTypeFiveVisibility() {
        return View.GONE;
    }

    @Override
    protected void applyActionBar() {
        super.applyActionBar();

        // The profile status bar colour uses APIs from Lollipop onward, so older devices skip it
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyProfileStatusBar();
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // A transparent action bar lets the coloured header show behind it.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // MULTIPLY keeps the icon's alpha and scales its colour channels by the header text
        // colour. A white icon therefore takes that colour exactly.
        Drawable drawable = getHomeIcon();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color
                        .ge_profile_text_header_color_reference),
                PorterDuff.Mode.MULTIPLY));

        actionBar.setHomeAsUpIndicator(drawable);
    }

    @Override
    protected boolean isTransparentTopBar() {
        return true;
    }

    /**
     * Ignores the top padding the base class offers, so the content starts under the transparent
     * top bar.
     */
    @Override
    protected void setContentPadding(int topPx) {
    }

    @Override
    protected int computeBottomPadding(View bottomNavigation, boolean hasBottomNavigation) {
        return 0;
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public void applyStatusBarColor() {
        applyProfileStatusBar();
    }

    private void showPhotoOptions() {

        // A user with no icon has nothing to delete, so the editor opens straight away. Otherwise
        // a dialog offers two choices, and their list positions 0 and 1 are the cases in
        // onPhotoOptionSelected. When no user is stored, the dialog is shown.
        if (EventDataManager.getInstance(getEventId()).getUser() != null && TextUtils.isEmpty(EventDataManager.getInstance(getEventId()).getUser().getIcon())) {
            openPhotoEditor();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setNegativeButton(R.string.cancel, null);

            List<CharSequence> options = new ArrayList<>();
            options.add(getResources().getString(R.string.pick_take_photo));
            options.add(getResources().getString(R.string.delete));

            builder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPhotoOptionSelected(which);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void onPhotoOptionSelected(int which) {

        // Position 0 opens the editor. Position 1 starts the picture service with null image
        // arguments and the string "true", then refreshes the top bar. Any other position is
        // ignored.
        switch (which) {
            case 0:
                openPhotoEditor();
                break;
            case 1:
                UpdateProfilePictureService.startUpdate(getActivity(), getEventId(), null, null, "true");
                refreshTopBar();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds and runs a new AsyncTask and replaces refreshProfileTask. doInBackground
     * returns true only after a non-empty body has been parsed without error, yet onPostExecute
     * redraws and posts the done event whatever the result.
     */
    private void refreshProfileFromServer() {
        refreshProfileTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    // Without a stored auth token for the event there is no profile to ask for, so
                    // the task returns false without calling the server.
                    if (TextUtils.isEmpty(Application.getInstance().getAuthToken(getEventId()))) {
                        return false;
                    }

                    Response response = AuthClient.getInstance().getProfile(getEventId());

                    if (response != null && response.getBody().length() > 0) {
                        // The mapper gets the body length, the shared DAO session and the event
                        // id, so the parsed structure and user go into the database that
                        // EventDataManager reads from.
                        ProfileMapper profileMapper = new ProfileMapper(response.getBody().length(), Application.getInstance().getDaoSession(), getEventId(), true);
                        JsonParser jsonParser = null;
                        try {
                            // The response holds a "structure" part and a "user" part, each handed to the mapper
                            jsonParser = new ObjectMapper().getFactory().createParser(response.getBody().in());
                            // The loop ends at the first END_OBJECT it meets, so the mapper has to
                            // read each value through to its own end, and other keyed values are
                            // skipped whole. The loop also ends at the end of input.
                            JsonToken token;
                            while ((token = jsonParser.nextValue()) != JsonToken.END_OBJECT && token != null) {

                                // The opening brace of the body comes back with no field name, so
                                // it is skipped here rather than handed to the mapper.
                                String name = jsonParser.getCurrentName();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }

                                if (name.equals("structure")) {
                                    profileMapper.parseStructure(jsonParser, null);
                                } else if (name.equals("user")) {
                                    profileMapper.parseUser(jsonParser, null);
                                } else {
                                    jsonParser.skipChildren();
                                }
                            }

                        } catch (Exception e) {
                            Logger.error("Error while parsing GetProfile response", e);
                            return false;
                        } finally {
                            if (jsonParser != null) {
                                try {
                                    jsonParser.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        return true;
                    }
                } catch (ExpiredTokenException e) {
                } catch (InvalidTokenException e) {
                    Logger.info("Database is deleted !");
                } catch (Exception e) {
                    Logger.warn("Refresh profile task has ben cancelled", e);
                    EventBus.getDefault().post(new ProfileRefreshEvent(getEventId(), false, null, true));
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                onRefreshDone(result);
            }

            // The views are touched only while the fragment is attached, because the task can
            // finish after the screen has been left. The event below is posted in both cases.
            protected void onRefreshDone(Boolean result) {

                if (isAdded()) {

                    updateProfileViews();
                }

                EventBus.getDefault().post(new ProfileRefreshEvent(getEventId(), true, null, true));
            }
        };

        refreshProfileTask.execute();
    }

    private void updateProfileViews() {

        // 80dp converted to pixels is the square size the avatar image is resized to.
        int iconSize = DimensionUtils.dpToPx(80);

        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();

        // Without layout params the header is not laid out yet, and nothing is redrawn.
        if (headerLayoutParams != null) {

            userEntity = EventDataManager.getInstance(getEventId()).getUser();

            if (userEntity != null) {
                // Builds the display name from the two name fields. For example, "Ana" and "Lee"
                // give "Ana Lee", "Ana" with an empty second name gives "Ana", and an empty first
                // name with "Lee" gives " Lee".
                String strFirstName = TextUtils.isEmpty(userEntity.getName()) ? "" : userEntity.getName();
                String strLastName = TextUtils.isEmpty(userEntity.getName2()) ? "" : " " + userEntity.getName2();
                String username = strFirstName.concat(strLastName);

                // A fresh adapter makes the grid rebuild its items for the current user state.
                profileMenuAdapter = new ProfileMenuAdapter(getActivity());
                profileMenuGrid.setAdapter(profileMenuAdapter);
                profileMenuAdapter.notifyDataSetChanged();

                titleText.setText(username);
                descriptionText.setText(userEntity.getDescription());

                if (EventDataManager.getInstance(getEventId()).hasStatusMenu()) {
                    statusMenuGrid.setVisibility(View.VISIBLE);
                    statusMenuGrid.setAdapter(new StatusMenuAdapter(getActivity()));
                }

                // Requires an attached activity, because the image loads use its application
                // context. A user with an icon gets the loaded picture; a user without one falls
                // to the guest avatar below.
                if (getActivity() != null && !TextUtils.isEmpty(userEntity.getIcon())) {

                    signInButton.setVisibility(View.GONE);
                    if (EventDataManager.getInstance(getEventId()).isAvatarEditable()) {
                        avatarEditButton.setVisibility(View.VISIBLE);
                    }

                    headerLayout.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_content_reference));

                    ImageLoader.load(getActivity().getApplicationContext(), userEntity.getIcon())
                            .transform(new AvatarTransformation(0))
                            .centerCrop()
                            .resize(iconSize, iconSize)
                            .into(avatarPicture);

                    // The blurred copy is sized from the rendered width and height, which exist
                    // only after layout. The listener removes itself on its first call, so it runs
                    // once, using the older method name before Jelly Bean.
                    headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            // Child 1 of the header is the info block. Its bottom padding is set
                            // to 30dp in both branches.
                            View infos = headerLayout.getChildAt(1);

                            infos.setPadding(infos.getPaddingLeft(), infos.getPaddingTop(),
                                    infos.getPaddingRight(), DimensionUtils.dpToPx(30));

                            blurredBackground.setVisibility(View.VISIBLE);

                            // The blurred background fills the root view's width and its own
                            // measured height. High priority asks Picasso to load it ahead of
                            // normal requests.
                            ImageLoader.load(getActivity().getApplicationContext(), userEntity.getIcon())
                                    .transform(new ImageTransformation())
                                    .resize(rootView.getWidth(), blurredBackground.getHeight())
                                    .priority(Picasso.Priority.HIGH)
                                    .centerCrop()
                                    .into(blurredBackground);

                        }
                    });

                } else if (getActivity() != null) {

                    // Users without an icon get the guest avatar drawable, shaped by the same
                    // transformation as a real picture.
                    ImageLoader.with(getActivity().getApplicationContext())
                            .load(R.drawable.ic_avatar_guest_holo_dark)
                            .transform(new AvatarTransformation(0))
                            .centerCrop()
                            .resize(iconSize, iconSize)
                            .into(avatarPicture);

                    View infos = headerLayout.getChildAt(1);

                    infos.setPadding(infos.getPaddingLeft(), infos.getPaddingTop(),
                            infos.getPaddingRight(), DimensionUtils.dpToPx(30));

                    // A 1x1 bitmap filled with the header colour, which the view stretches into a
                    // solid background in place of a blurred photo.
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(getResources().getColor(R.color.ge_profile_background_header_color_reference));
                    blurredBackground.setImageBitmap(bitmap);
                    blurredBackground.setVisibility(View.VISIBLE);

                    headerLayout.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_content_reference));
                }
            }
        }
    }

    private void setupSignInButton() {
        // Two passes set up the button. With no connectors and a not-logged row, it gets that
        // row's label and opens the native connection. With connectors, the first one sets the
        // label and target, replacing any earlier listener.
        List<AuthLoginConnectors> connectorsList = EventDataManager.getInstance(getEventId()).getLoginConnectors();
        if (ListUtils.isEmpty(connectorsList) && authNotLogged != null) {
            signInButton.setText(authNotLogged.getButton());
            signInButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startConnection(v, "native");
                }
            });
        }

        if (connectorsList.size() >= 1) {
            loginConnector = connectorsList.get(0);

            if (loginConnector != null) {

                String authenticationIdentifier = "";
                // The label depends on the connectors. A single "native" connector uses the
                // not-logged button text, or the generic connect text when there is no row. A
                // single "gmail" connector uses the Google sign-in text, and any other single type
                // or two or more connectors use the connect text.
                if (connectorsList.size() == 1) {
                    switch (connectorsList.get(0).getTp()) {
                        case "native":
                            authenticationIdentifier = authNotLogged != null ? authNotLogged.getButton() : getString(R.string.connect);
                            break;

                        case "gmail":
                            authenticationIdentifier = getString(R.string.sign_in_google);
                            break;

                        default:
                            authenticationIdentifier = getString(R.string.connect);
                            break;

                    }
                } else {
                    authenticationIdentifier = getString(R.string.connect);
                }

                signInButton.setText(authenticationIdentifier);
                signInButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener reads loginConnector when clicked, so it uses whatever
                        // connector is stored then.
                        startConnection(v, loginConnector.getTp());
                    }
                });


                // A "gmail" first connector gets the Google icon on the left and a white button
                // with dark grey text. These override the colours applyHeaderStyle set whenever
                // that style ran first.
                if (loginConnector.getTp().equals("gmail")) {
                    signInButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(),
                            R.drawable.social_google), null, null, null);

                    signInButton.setBackgroundColor(Color.WHITE);
                    signInButton.setTextColor(Color.DKGRAY);
                }
            }
        }
    }

    private void applyHeaderStyle() {

        // Guests get the header colour and signed-in users the content colour. updateProfileViews
        // later sets the content colour again once a user is drawn.
        if (userEntity == null) {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_header_color_reference));
        } else {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_content_reference));
        }

        // Both gradient colours are 0, which is fully transparent, so only the 2dp oval stroke in
        // the header text colour shows around the avatar.
        GradientDrawable bgShape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setStroke(DimensionUtils.dpToPx(2), getResources().getColor(R.color.ge_profile_text_header_color_reference));
        avatarCircle.setBackground(bgShape);

        // Only the placeholder avatar is tinted, so a loaded photo keeps its own colours.
        if (userEntity == null || TextUtils.isEmpty(userEntity.getIcon())) {
            avatarPicture.setColorFilter(getResources().getColor(R.color.ge_profile_text_header_color_reference));
        }

        lockedText.setTextColor(getResources().getColor(R.color.ge_profile_text_header_color_reference));

        ImageLoader.with(getActivity().getApplicationContext())
                .load(R.drawable.ic_action_edit_holo_dark)
                .transform(new AvatarTransformation(2,
                        false, String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.ge_profile_icon_button_content_reference)))))
                .centerCrop()
                .resize(DimensionUtils.dpToPx(25), DimensionUtils.dpToPx(25))
                .into(avatarEditButton);

        titleText.setTextColor(getResources().getColor(R.color.ge_profile_text_header_color_reference));
        descriptionText.setTextColor(getResources().getColor(R.color.ge_profile_text_header_color_reference));


        signInButton.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_button_header_reference));
        signInButton.setTextColor(getResources().getColor(R.color.ge_profile_text_button_header_reference));

        profileMenuGrid.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_content_reference));
    }

    /**
     * Hides the keyboard, then adds a connection fragment for the given connector type through the
     * host activity. The host must be a GEMainActivity, or the cast fails.
     */
    private void startConnection(View v, String typeConnection) {
        hideKeyboard();

        ProfileConnectionFragment fragment = ProfileConnectionFragment.newInstance(false, typeConnection);
        GEMainActivity activity = (GEMainActivity) getActivity();
        activity.addFragment(fragment, "profile_connection");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 9001 are read as a Google sign-in result. Other codes go
        // to the base class alone.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            handleGoogleSignIn(result);
        }
    }

    private void handleGoogleSignIn(GoogleSignInResult result) {

        // On success the account's display name, ID token and email are shown as toasts. The email
        // is then used to request an OAuth2 token with the profile scope. getToken blocks, so it
        // runs in doInBackground, and its errors are dropped.
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();

            String oAuthToken = account.getIdToken();
            String email = account.getEmail();

            Toast.makeText(getActivity(), "displayName = " + account.getDisplayName() + oAuthToken, Toast.LENGTH_LONG).show();
            Toast.makeText(getActivity(), "Email = " + email, Toast.LENGTH_LONG).show();

            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        GoogleAuthUtil.getToken(getActivity().getApplicationContext(),
                                email, "oauth2:https://www.googleapis.com/auth/userinfo.profile");
                    } catch (UserRecoverableAuthException e) {

                    } catch (Exception e) {

                    }

                    return null;
                }
            }.execute();
        } else {
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        }
    }

    private void openPhotoEditor() {
        // The editor opens only for a stored user. It is added through the host GEMainActivity
        // under the tag "profile_profilePictureEdit".
        if (userEntity != null) {
            ProfilePhotoHomeFragment fragment = new ProfilePhotoHomeFragment();
            GEMainActivity activity = (GEMainActivity) getActivity();
            activity.addFragment(fragment, "profile_profilePictureEdit");
        }
    }

    @Override
    public boolean handleBackPressed() {
        super.handleBackPressed();

        // Cancels the latest refresh and posts a ProfileRefreshEvent with its second flag false,
        // so listeners are told the refresh ended. Returning false leaves the back press to the
        // next handler.
        try {
            if (refreshProfileTask != null) {
                refreshProfileTask.cancel(true);
                EventBus.getDefault().post(new ProfileRefreshEvent(getEventId(), false, null, true));
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * EventBus calls both onEvent handlers when a profile or user update is posted. Each starts a
     * new refresh from the server.
     */
    public void onEvent(ProfileUpdatedEvent notification) {
        refreshProfileFromServer();
    }

    /**
     * Called on the main thread for each posted UnreadCount, and rebuilds the menu adapter so the
     * grid redraws its items.
     */
    public void onEventMainThread(UnreadCount count) {

        profileMenuAdapter = new ProfileMenuAdapter(getActivity());
        profileMenuGrid.setAdapter(profileMenuAdapter);
        profileMenuAdapter.notifyDataSetChanged();
    }

    public void onEvent(UserUpdatedEvent event) {
        refreshProfileFromServer();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        handleMenuItem(position);
    }

    private void handleMenuItem(int position) {

        // The user and the menu type come from the application's current event id and the tapped
        // adapter item. The switch below compares that type against fixed strings; unknown types
        // do nothing.
        LnsEntity lnsEntity = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getUser();

        String type = profileMenuAdapter.getMenuItem(position).getType();

        switch (type) {
            // "profil" and "badge" open GEMainActivity with their own dispatch action and
            // arguments built from the user, and do so only when a user is stored. Failures are
            // logged, not thrown.
            case "profil":

                if (lnsEntity != null) {
                    try {
                        Intent profileIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        profileIntent.setAction("key_dispatch_profile");
                        profileIntent.putExtras(LnsDetailsArgs.createProfileArgs(lnsEntity));
                        startActivity(profileIntent);
                    } catch (Exception e) {
                        Logger.error("Something was wrong when trying to display the profile", e);
                    }
                }

                break;

            case "badge":

                if (lnsEntity != null) {
                    try {
                        Intent profileIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        profileIntent.setAction("key_dispatch_profile_badge");
                        profileIntent.putExtras(LnsDetailsArgs.createBadgeArgs(lnsEntity, EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getBadge()));

                        startActivity(profileIntent);
                    } catch (Exception e) {
                        Logger.error("Something was wrong when trying to display the badge profile user through ProfileMenu", e);
                    }
                }

                break;

            case "messages":
                ((GEMainActivity) getActivity()).performNotifCenterClick();
                break;

            case "myvisit":
                try {
                    // "myvisit" reads the event's DAO session and does nothing when the visit
                    // table is empty. If the myVisit home button's display is "lock", a dialog
                    // explains the lock instead of opening the module.
                    DaoSession daoSesion = Application.getInstance().getDaoSession(getEventId());

                    HomeButton homeButton = daoSesion.getHomeButtonDao().queryBuilder().where(HomeButtonDao.Properties.Module.eq("myVisit")).unique();

                    if (!ListUtils.isEmpty(daoSesion.getVisitDao().loadAll())) {

                        if (homeButton != null && !TextUtils.isEmpty(homeButton.getDisplay()) && homeButton.getDisplay().equals("lock")) {

                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
                            } else {
                                builder = new AlertDialog.Builder(getActivity());
                            }

                            // Guests are offered a sign-in button next to cancel. Signed-in users
                            // see the insufficient-rights message with cancel only.
                            if (lnsEntity == null) {
                                builder.setMessage(getString(R.string.locked_module_not_connected))
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                openSignIn();
                                            }
                                        }).create();
                            } else {
                                builder.setMessage(getString(R.string.locked_module_insufficient_rights))
                                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                            }

                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            openMyVisit();
                        }
                    }

                } catch (Exception e) {
                    Logger.error("Something was wrong when trying to launch myVisit through ProfileMenu", e);
                }
                break;

            case "settings":
                // Applies the event's language before opening preferences, with a request code
                // from resources that the host activity receives.
                GEMainActivity.setLocaleLang(Application.getInstance().getLanguage(Application.getInstance().getCurrentEventId()));
                Intent intent = new Intent(getActivity(), GEPreferencesActivity.class);
                getActivity().startActivityForResult(intent, getResources().getInteger(R.integer.requestcode_preferences));
                break;

            default:
                break;
        }
    }

    private void openSignIn() {
        // Starts GEMainActivity with the connection dispatch action and "isPrelaunch" set to
        // false. FLAG_ACTIVITY_NEW_TASK is added to the intent.
        Intent signInIntent = new Intent(getActivity(), GEMainActivity.class);

        signInIntent.putExtra("isPrelaunch", false);
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        signInIntent.setAction("key_dispatch_profile_connection");

        startActivity(signInIntent);
    }

    private void openMyVisit() {
        // Passes the MyVisit module from MyVisitModuleKey with the dispatch action, so
        // GEMainActivity opens that module.
        Intent myVisitIntent = new Intent(getActivity(), GEMainActivity.class);
        myVisitIntent.setAction("key_dispatch_myvisit");

        myVisitIntent.putExtra("key_dispatch_module", MyVisitModuleKey.getModule());

        startActivity(myVisitIntent);
    }

    @Override
    public void reinstallBottomNavigation() {
        super.reinstallBottomNavigation();

        // After the base class reinstalls the bottom navigation, this hides it whenever it exists,
        // so the profile screen shows without it.
        if (hasBottomNav()) {
            activity.setBottomNavigationVisibility(false);
        }
    }
}
