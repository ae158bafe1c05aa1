/*
 * Abstract base for the app's module screens: it lazily creates a theme and a model, wraps
 * top-level layouts with a top bar, adverts and a GDPR panel, and ties the fragment lifecycle to
 * shared services. Loading goes through startLoadTask, which runs doBackgroundWork off the UI
 * thread and passes the result to onLoadResult, holding it back while a fragment transition
 * animation is still running. onResume registers on EventBus, adds a layout listener, restarts an
 * interrupted load and refreshes adverts; onPause removes the listener, cancels registered tasks,
 * releases adverts and unregisters. Root modules, tagged "home" or "startup", also check for
 * updates, refresh the profile, enforce GDPR acceptance and dispatch pending NFC data. Subclasses
 * steer behaviour through overridable hooks for layout, title, top-bar item visibility and bottom
 * navigation.
 */
package com.alsadex.modules.basic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.messagebar.widget.MessageBar;
import com.alsadex.Application;
import com.alsadex.auth.AuthClient;
import com.alsadex.dispatch.AdvertCampaignHandler;
import com.alsadex.dispatch.NfcDispatcher;
import com.alsadex.loaders.NotificationsUnreadLoader;
import com.alsadex.loaders.UnreadCount;
import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.common.graphics.BackgroundDrawable;
import com.alsadex.common.graphics.InterpolatorHolder;
import com.alsadex.common.tasks.BaseAsyncTask;
import com.alsadex.common.events.loading.LoadingEvent;
import com.alsadex.common.events.update.EventUpdatedEvent;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.update.SyncEvent;
import com.alsadex.common.events.update.UpdateProgressEvent;
import com.alsadex.common.events.session.SessionEvent;
import com.alsadex.common.events.notification.EventNotification;
import com.alsadex.common.ui.progress.ProgressDialogBuilder;
import com.alsadex.common.ui.dialogs.ExceptionDialog;
import com.alsadex.common.ui.views.homebar.HomeBar;
import com.alsadex.common.ui.views.imageviews.AdvertImageView;
import com.alsadex.common.ui.views.topbar.TopBarItemView;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AttendeeDirectoryModuleKey;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.exceptions.ExpiredTokenException;
import com.alsadex.exceptions.InvalidTokenException;
import de.greenrobot.event.EventBus;
import com.alsadex.mappers.json.profile.ProfileMapper;
import com.alsadex.models.AdvertCampaign;
import com.alsadex.models.Redirect;
import com.alsadex.models.TopBar;
import com.alsadex.models.TopBarItem;
import com.alsadex.modules.attendeedirectory.AttendeeSettings;
import com.alsadex.modules.gdpr.GDPRFragment;
import com.alsadex.modules.home.HomeFragment;
import com.alsadex.modules.home.designs.bottomnavigation.CollapserClickListener;
import com.alsadex.modules.profile.ProfileFragment;
import com.alsadex.services.CheckUpdateService;
import com.alsadex.syt.R;
import com.alsadex.utils.BackPressHelper;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.RedirectUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import logging.core.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * T is the model type and V the design theme, each built once by the abstract factories. The
 * interfaces let the fragment defer load results until its transition animation ends, receive the
 * top bar's SearchView, react to GDPR acceptance and bottom-navigation toggles, and act as a
 * Picasso Target that sets the window background.
 */
public abstract class GEBasicFragment<T extends AuthParams, V extends DesignTheme> extends Fragment implements Animation.AnimationListener, TopBarItemView.SearchViewListener, GDPRFragment.AgreementListener, CollapserClickListener, Target {

    public abstract int getLayoutId();

    /**
     * Returns null when the host activity has no bottom navigation, so callers pass null to
     * onNavigationChanged in that case. Otherwise it builds a type-4 redirect for this module,
     * using an empty module id when no model exists.
     */
    public Redirect buildRedirect() {
        Redirect redirect = null;
        if (hasBottomNav()) {
            String moduleId = getModel() != null ? getModel().getModuleId() : "";
            redirect = new Redirect();
            redirect.setType(4);
            redirect.setModuleId(moduleId);
        }
        return redirect;
    }

    protected abstract V createTheme();

    protected abstract T createModel();

    protected SearchView searchView;

    protected Bundle savedState;
    protected TopBarView topBarView;
    protected TopBar topBar;
    protected boolean useTopBar;
    /**
     * Set in buildTopBarItems from the alpha of a parsed colour background; it stays false for URL
     * backgrounds and transparent top bars.
     */
    protected boolean lightTopBar = false;
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreate, so the host cast
     * and every later use depend on the host being a GEBasicFragmentActivity.
     */
    protected GEBasicFragmentActivity activity;

    /**
     * Read from the launching intent in onCreate; onResume skips NFC dispatch when hasNfc is true.
     */
    protected boolean hasNfc;
    protected boolean hasQrCode;
    protected String nfcQrAction;

    protected AdvertImageView topAdvert;
    protected AdvertImageView bottomAdvert;
    protected ViewGroup rootView;
    protected HomeBar homeBar;
    protected LinearLayout contentContainer;
    protected ActivityHolder hostActivity;
    protected View fragmentView;
    /**
     * Child fragment found by id in bindViews; it stays null for layouts without the GDPR panel,
     * and every GDPR step checks for that.
     */
    protected GDPRFragment gdprFragment;

    private AdvertHelper topAdvertHelper;
    private AdvertHelper bottomAdvertHelper;

    /**
     * Created on the first registerTask call; cancelAllTasks cancels every entry and then empties
     * the list.
     */
    private CopyOnWriteArrayList<Object> pendingTasks;
    /**
     * Kept so onResume can restart a load that onPause cancelled before it completed.
     */
    private GEBasicFragment<T, V>.BackgroundTask loadTask;
    private GEBasicFragment<T, V>.GlobalLayoutListener layoutListener;
    private boolean paused;
    /**
     * Holds a load result that arrived while an animation was running; onAnimationEnd hands it to
     * onLoadResult when hasPendingResult is set.
     */
    private Object pendingResult;
    /**
     * True whenever no transition animation is running; BackgroundTask checks it to decide between
     * delivering a result now or deferring it.
     */
    private boolean animationDone;
    private boolean hasPendingResult;
    private T model;
    private V theme;

    /**
     * The two decelerate interpolators shape the scale and fade halves of createZoomFadeAnimation;
     * a higher factor slows the end of the motion more.
     */
    static final Interpolator strongDecelerate = new DecelerateInterpolator(2.5f);
    static final Interpolator mildDecelerate = new DecelerateInterpolator(1.5f);
    static final Interpolator strongAccelerate = new AccelerateInterpolator(2.5f);
    static final Interpolator mildAccelerate = new AccelerateInterpolator(1.5f);

    /**
     * Shared by performLogout and the update-progress handler, which can both create and show it.
     */
    public ProgressDialog progressDialog;

    /**
     * The latest profile refresh; handleBackPressed cancels it and posts a refresh-ended event.
     */
    protected AsyncTask<Void, Void, Boolean> profileTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity is usable here because onAttach has already run. The NFC and QR flags come
        // from the starting intent and default to false when the extras are missing.
        this.hasNfc = this.getActivity().getIntent().getBooleanExtra("key_nfc", false);
        this.hasQrCode = this.getActivity().getIntent().getBooleanExtra("key_qrcode", false);
        this.nfcQrAction = this.getActivity().getIntent().getStringExtra("key_nfcqrcode_action");
        this.paused = false;
        // Starts as true so a load that finishes before any transition animation has begun is
        // delivered at once.
        this.animationDone = true;
        this.hostActivity = this.activity;

        super.onCreate(savedInstanceState);
        // Subclasses opt into retaining the instance across configuration changes through
        // shouldRetainInstance, which returns false here.
        setRetainInstance(shouldRetainInstance());
        // onInit runs after super.onCreate and before onCreateView, so subclasses can prepare
        // state the view building needs.
        onInit();
    }

    /**
     * Writes the scroll position into the arguments bundle so restoreScrollState can put it back
     * when the view is built again. Nothing is written when getScrollableView returns null, which
     * is the default.
     */
    public void saveListState() {
        Bundle bundle = getSafeArguments();
        AdapterView scrollableView = getScrollableView();
        if (scrollableView != null) {
            bundle.putInt("state_position", scrollableView.getFirstVisiblePosition());
            if (scrollableView instanceof ListView) {
                // For a ListView the pixel offset of the first visible child is stored too; for
                // example first position 12 with child top -40 is restored by
                // setSelectionFromTop(12, -40), keeping the partly scrolled row in place.
                View c = scrollableView.getChildAt(0);
                if (c != null) {
                    int topPosition = c.getTop();
                    bundle.putInt("state_position_from_top", topPosition);
                }
            }
        }
    }

    /**
     * With no arguments set, a new Bundle is returned that is not attached to the fragment;
     * restoreScrollState reads getArguments directly and so finds nothing in that case.
     */
    public Bundle getSafeArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        return bundle;
    }

    /**
     * Lets a subclass set the position and top offset that restoreScrollState will apply, using
     * the same keys as saveListState.
     */
    protected void putScrollState(int position, int fromTop) {
        Bundle bundle = getSafeArguments();
        bundle.putInt("state_position", position);
        bundle.putInt("state_position_from_top", fromTop);
    }

    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        // Only a fragment with no parent fragment builds the wrapper layout and reads the theme's
        // top bar; child fragments inflate their own layout bare.
        boolean isTopLevel = isTopLevel();
        if (isTopLevel) {
            this.topBar = getTheme().getTopBar();
            // useTopBar decides later whether onStart draws the custom top bar or configures the
            // support ActionBar.
            this.useTopBar = this.topBar != null;
        }

        // Root modules do the app-wide start work: a throttled update check, a profile refresh
        // when an auth token exists for this event, and the attendee-settings prompt.
        if (this.isRootModule()) {
            checkForUpdates();

            if (!TextUtils.isEmpty(Application.getInstance().getAuthToken(this.getEventId()))) {
                refreshProfile();
            }

            AttendeeSettings attendeeSettings = Application.getInstance().getAttendeeSettings();
            EventDataManager eventDataManager = EventDataManager.getInstance(getEventId());
            // The prompt appears when the event has an attendee directory and settings are either
            // missing or not marked completed.
            if (eventDataManager.hasAttendeeDirectory() && (attendeeSettings == null || !attendeeSettings.isCompleted())) {
                Application.getInstance().promptAttendeeSettings(getActivity());
            }
        }

        if (isTopLevel) {
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_layout, container, false);
            assert v != null;
            // Top padding equals the action-bar height only when the theme wants a top bar but the
            // custom top bar is unused, leaving room for the ActionBar; otherwise it is 0.
            v.setPadding(v.getPaddingLeft(), (getTheme().hasTopBar() && !useTopBar) ? getStatusBarHeight() : 0, v.getPaddingRight(), v.getPaddingBottom());
            this.contentContainer = (LinearLayout) v.findViewById(R.id.fragment_container);
            View content = inflater.inflate(getLayoutId(), this.contentContainer, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
            // Height 0 with weight 1 makes the module layout fill whatever vertical space the
            // other children of the container leave.
            params.height = 0;
            params.weight = 1;
            // Index 2 places the module content after the first two children of the container, so
            // those stay above it.
            this.contentContainer.addView(content, 2);
            this.fragmentView = v;
        } else {
            this.fragmentView = inflater.inflate(getLayoutId(), container, false);
        }
        // Views are bound before adverts load because loadAdverts relies on the advert views that
        // bindViews finds.
        bindViews(this.fragmentView);
        loadAdverts();
        // Clears any result held from an earlier view, so a new load is the only one that can be
        // deferred.
        this.hasPendingResult = false;
        if (shouldLoadOnCreate()) startLoadTask();

        // call to handle collapse
        ((GEBasicFragmentActivity) getActivity()).setBottomNavigationCollapserClickListener(this);
        // Reserves bottom space for the navigation bar and its collapser without animation, both
        // on the content container and on the GDPR panel when present.
        applyBottomPadding(this.contentContainer, this.isBottomNavShown(), false);
        if (this.gdprFragment != null) {
            applyBottomPadding(this.gdprFragment.getRootView(), this.isBottomNavShown(), false);
        }

        return this.fragmentView;
    }

    /**
     * Fragments are identified by the tag they were added with; a null tag counts as neither home
     * nor startup.
     */
    public boolean isHomeModule() {
        return getTag() != null && this.getTag().equals("home");
    }

    public boolean isStartupModule() {
        return getTag() != null && this.getTag().equals("startup");
    }

    public boolean isRootModule() {
        return this.isStartupModule() || this.isHomeModule();
    }

    protected void setContentPadding(int paddingTop) {
        if (this.contentContainer != null) {
            this.contentContainer.setPadding(this.contentContainer.getPaddingLeft(),
            paddingTop, this.contentContainer.getPaddingRight(),
            this.contentContainer.getPaddingBottom());
        }
    }

    /**
     * Falls back to the activity itself when the support ActionBar has no themed context.
     */
    protected Context getThemedContext() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Context context = activity.getSupportActionBar().getThemedContext();
        return context != null ? context : activity;
    }

    @Override
    public void onAttach(Activity activity) {
        // rootView is the window's decor view, so background, padding and layout listeners set on
        // it affect the whole window.
        this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        this.activity = (GEBasicFragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Starts CheckUpdateService only when enough time has passed since the last recorded check for
     * this event. The period is in seconds and compared in milliseconds: with 120 s, a check
     * recorded 100 000 ms ago is skipped and one from 130 000 ms ago triggers a new start.
     */
    public void checkForUpdates() {
        Application application = (Application) Application.getInstance().getApplicationContext();

        long lastCheck = application.getLastUpdateCheck(this.getEventId());
        long now = System.currentTimeMillis();
        int checkPeriod = "https://api.example/v1.2".contains("https://devapi.example") ? 30 : 120;
        if ((now - lastCheck) >= checkPeriod * 1000) {
            CheckUpdateService.start(getActivity(), getEventId());
        }
    }

    public void refreshProfile() {
        // Runs on an AsyncTask and returns true only when the whole profile response parsed. A
        // missing token returns false straight away without calling the server.
        this.profileTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = false;
                try {
                    if (TextUtils.isEmpty(Application.getInstance().getAuthToken(GEBasicFragment.this.getEventId()))) {
                        return false;
                    }
                    Response r = AuthClient.getInstance().getProfile(getEventId());
                    // An empty or missing body leaves success false without parsing; the body
                    // length is also passed to ProfileMapper as its size argument.
                    if (r != null && r.getBody().length() > 0) {
                        ProfileMapper mapper = new ProfileMapper(r.getBody().length(), Application.getInstance().getDatabase(), getEventId(), true);
                        JsonParser jp = null;
                        try {
                            jp = new ObjectMapper().getFactory().createParser(r.getBody().in());
                            // Only top-level "structure" and "user" values go to the mapper; other
                            // keyed values are skipped whole. The loop stops at the first
                            // END_OBJECT it sees or at end of input, so each mapper call must
                            // leave the parser past the value it consumed.
                            JsonToken token;
                            while((token = jp.nextValue()) != JsonToken.END_OBJECT && token != null) {
                                String key = jp.getCurrentName();
                                if (!TextUtils.isEmpty(key)) {
                                    if (key.equals("structure")) {
                                        mapper.mapStructure(jp, null, false);
                                    } else if (key.equals("user")) {
                                        mapper.mapUser(jp, null,  null, false);
                                    } else {
                                        jp.skipChildren();
                                    }
                                }
                            }
                            // Reached only when the loop ends without a parse error; any exception
                            // in parsing sets success back to false and the parser is closed in
                            // the finally block.
                            success = true;
                        } catch (Exception e) {
                        Logger.error("Error while parsing GetProfile response in HomeFragment", e);
                        success = false;
                    } finally {
                        if (jp != null) {
                            try {
                                jp.close();
                            } catch (IOException e) {
                                // ignored
                            }
                        }
                    }
                }
                } catch (ExpiredTokenException e) {
                    // ignored
                } catch (InvalidTokenException ite) {
                    // An invalid token is logged at debug level and the task returns false; an
                    // expired token is ignored silently.
                    Logger.debug("Database is deleted !");
                } catch (Exception ce) {
                    // Any other failure, cancellation included, posts a refresh event flagged as
                    // failed.
                    Logger.warn("Refresh profile task has ben cancelled", ce);
                    EventBus.getDefault().post(new ProfileRefreshEvent(GEBasicFragment.this.getEventId(), false, null, true));
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The profile-updated flag is set only on success while the fragment is still
                // added; the completion event is posted in every case where onPostExecute runs.
                // AsyncTask skips onPostExecute for a cancelled task.
                if (result && GEBasicFragment.this.isAdded()) {
                    Application.getInstance().setProfileUpdated(true);
                }
                EventBus.getDefault().post(new ProfileRefreshEvent(getEventId(), true, null, true));
            }
        };
        this.profileTask.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the top-level fragment configures bars; it uses the custom top bar when one exists,
        // else the support ActionBar if the activity has one.
        if(this.isTopLevel()) {
            if (this.useTopBar) {
                applyTopBar(this.savedState);
                // Content is pushed down by the top bar height so the custom bar does not cover
                // it.
                setContentPadding((int) getResources().getDimension(R.dimen.top_bar_height));
            } else if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                applyActionBar();
            }

            // handle bottom navigation
            if (this.hasBottomNav()) {
                // Subclasses that return false from isNavigationEnabled hide the bottom navigation
                // while they are on screen.
                if (this.isNavigationEnabled()) {
                    this.activity.setBottomNavigationVisibility(true);
                    // handleCollapser is called when the fragment does not want a collapsed start
                    // yet the bar is shown, or when the bar is hidden but the user did not
                    // collapse it; the user-collapse flag is then cleared. With the default
                    // shouldCollapseOnStart true, only the second case applies.
                    if (((!this.shouldCollapseOnStart() && this.isBottomNavShown()) || (!this.activity.mCollapsedByUser && !this.isBottomNavShown()))) {
                        this.activity.handleCollapser();
                        this.activity.mCollapsedByUser = false;
                    }
                }
                else
                    this.activity.setBottomNavigationVisibility(false);
            }
        }
    }

    @Override
    public void onBottomNavToggle(boolean shown) {
        // Called when the user toggles the bottom bar, so the padding change is animated here,
        // unlike the instant change in onCreateView.
        applyBottomPadding(this.contentContainer, shown, true);
        if (this.gdprFragment != null) {
            applyBottomPadding(this.gdprFragment.getRootView(), shown, true);
        }
    }

    /**
     * Has no effect without bottom navigation or for child fragments, so nested fragments do not
     * add padding a second time.
     */
    protected void applyBottomPadding(final View view, boolean bottomNavShown, boolean animate) {
        if (this.hasBottomNav()) {
            int paddingBottom = this.computeBottomPadding(view, bottomNavShown);
            if (this.isTopLevel()) {
                // animate only if asked to
                if (animate) {
                    // Animates from the current bottom padding to the target over 1000 ms; each
                    // frame reads the animated int back through its string form and applies it.
                    ValueAnimator anim = ValueAnimator.ofInt(view.getPaddingBottom(), paddingBottom);
                    anim.setDuration(1000);
                    anim.setInterpolator(InterpolatorHolder.DEFAULT);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Integer.parseInt(animation.getAnimatedValue().toString()));
                        }
                    });
                    anim.start();
                } else {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
                }
            }
        }
    }

    /**
     * Padding is the collapser height alone when the bar is hidden and the bar height plus the
     * collapser when it is shown; with a 56 px bar and a 16 px collapser that gives 72 px shown
     * and 16 px hidden.
     */
    protected int computeBottomPadding(View view, boolean bottomNavShown) {
        return bottomNavShown ?
                this.getBottomNavHeight() + this.getCollapserHeight() :
                this.getCollapserHeight();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needed so the home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Walks up getParentFragment until there is no parent and returns the top-most fragment, or
     * this fragment when it has no parent.
     */
    public Fragment getRootFragment() {
        Fragment computedFragment = this;
        Fragment previousFragment = this;
        while ((computedFragment = computedFragment.getParentFragment()) != null) {
            previousFragment = computedFragment;
        }
        return previousFragment;
    }

    @Override
    public void onPause() {
        // Each step here undoes one in onResume: the layout listener, the event-bus registration
        // and the running tasks, so a paused fragment gets no layout or bus callbacks.
        this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        // Cancelling also stops the load task; its completed flag stays false, which onResume uses
        // to restart it.
        cancelAllTasks();
        releaseAdverts();
        EventBus.getDefault().unregister(this);
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Message bars are cleared and the list position saved when the fragment leaves the
        // screen, so restoreScrollState can restore it later.
        MessageBar.clearAll();
        this.saveListState();
    }

    /**
     * GDPR comes first: when consent is needed, the panel is shown and the method returns without
     * updating the event. Otherwise the panel is hidden and a due event update runs on a new
     * thread, which then records the update time.
     */
    public void syncEventState() {
        if (this.gdprFragment != null) {
            // Consent is needed when a GDPR text loads and no version was ever accepted (accepted
            // below 0), or when the accepted version is older than the current one; for example
            // accepted 2 with current 3 shows the panel.
            if ((gdprFragment.loadGdpr(this.getEventId()) != null && Application.getInstance().getAcceptedGdprVersion(getEventId()) < 0)
                    || (Application.getInstance().getAcceptedGdprVersion(getEventId()) < this.gdprFragment.getVersionFor(this.getEventId()))) {
                showGdprFragment();
                return;
            } else {
                this.gdprFragment.hide();
            }
        }

        if (Application.getInstance().shouldUpdateEvent(this.getEventId())) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs off the UI thread; the last-update time is recorded only after
                    // updateEvent returns.
                    Application.getInstance().updateEvent(GEBasicFragment.this.getEventId());
                    Application.getInstance().setLastEventUpdate(GEBasicFragment.this.getEventId(), System.currentTimeMillis());
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        // The background is applied and a layout listener added only at top level; the listener
        // re-applies the background when the window size changes.
        if (this.isTopLevel()) {
            updateBackground();
            this.layoutListener = new GlobalLayoutListener();
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }

        if (this.hasBottomNav()) {
            // Tells the activity which module is shown so its bottom navigation can reflect it.
            this.activity.onNavigationChanged(this.buildRedirect());
        }

        // Only root modules dispatch NFC data carried by the launching intent, after GDPR and
        // event state are synced.
        if (this.isRootModule()) {
            syncEventState();
            // NFC
            String nfcData = this.getActivity().getIntent().getStringExtra("key_nfc_data");
            NfcDispatcher.NfcDataType nfcDataType = (NfcDispatcher.NfcDataType) this.getActivity().getIntent().getSerializableExtra("key_nfc_type");

            // A start that a tag's fallback made (key_nfc) has had the tag dispatched already.
            if (!hasNfc && !TextUtils.isEmpty(nfcData) && nfcDataType != null) {
                // consume the NFC data so it is dispatched only once
                this.getActivity().getIntent().putExtra("key_nfc_data", "");

                // Dispatch happens after the extra is cleared, so a later onResume with the same
                // intent finds empty data and skips it.
                NfcDispatcher dispatcher = new NfcDispatcher(getActivity());
                dispatcher.dispatch(nfcData, nfcDataType);
            }
        }

        if (this.getActivity() instanceof GEMainActivity) {
            ((GEMainActivity) this.getActivity()).isChangingModule();
        }

        this.paused = false;

        // greenrobot EventBus rejects registering the same subscriber twice, so this must stay
        // paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        super.onResume();

        // safeguard on loadTask
        if (this.loadTask != null && this.loadTask.isCancelled() && !this.loadTask.completed) {
            // Restarts a load that onPause cancelled before it finished; a load that did finish is
            // not repeated.
            startLoadTask();
        }
        // Adverts are refreshed only for top-level root instances, as refreshAdverts checks.
        refreshAdverts();

        if (this.useTopBar
                || this instanceof HomeFragment
                || this instanceof ProfileFragment) {
            // initLoader reuses an existing loader for this id and forceLoad reloads it, so each
            // resume fetches a fresh unread count for the notification mark.
            getLoaderManager().initLoader(R.id.loader_notifications_unread, null, this.notificationsCallbacks).forceLoad();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isTopLevel()) {
            // Pads the whole window by the action-bar height when the theme has a top bar, else by
            // 0.
            this.rootView.setPadding(this.rootView.getPaddingLeft(), getTheme().hasTopBar() ? getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material) : 0, this.rootView.getPaddingRight(), this.rootView.getPaddingBottom());
        }
    }

    /**
     * A background owner lets the theme draw the window background; other top-level fragments get
     * the plain background colour. Child fragments change nothing.
     */
    public void updateBackground() {
        if (this.isTopLevel()) {
            if (this.isBackgroundOwner()) {
                getTheme().applyBackground(this.rootView, getActivity(), this);
            } else {
                this.rootView.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the loader started in onResume is destroyed here.
        getLoaderManager().destroyLoader(R.id.loader_notifications_unread);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int animationType) {
        // Reset first so that, when no animation is returned, results are not held back waiting
        // for an animation end that never comes.
        this.animationDone = true;

        // A platform animation, when present, is used as is, with this fragment as listener so
        // pending results are delivered when it ends.
        Animation anim = super.onCreateAnimation(transit, enter, animationType);
        if(anim != null) {
            anim.setAnimationListener(this);
            return anim;
        }

        if(transit == 0) {
            return null;
        }

        // Maps the transit to a custom type: open gives 1 on enter and 2 on exit, close gives 3
        // and 4. Fade gives 5 and 6, which no case below handles, so the method returns null for
        // them.
        animationType = mapTransitAnimation(transit, enter);

        if(animationType < 0) {
            return null;
        }

        anim = null;

        switch (animationType) {
            case 1:
                // Opening enter zooms from 1.125 down to 1.0 while fading in; opening exit shrinks
                // to 0.975 while fading out. Closing enter grows from 0.975 to 1.0 and fades in,
                // and closing exit grows to 1.075 and fades out.
                anim = createZoomFadeAnimation(this.getActivity(), 1.125f, 1.0f, 0.0f, 1.0f);
                break;
            case 2:
                anim = createZoomFadeAnimation(this.getActivity(), 1.0f, 0.975f, 1.0f, 0.0f);
                break;
            case 3:
                anim = createZoomFadeAnimation(this.getActivity(), 0.975f, 1.0f, 0.0f, 1.0f);
                break;
            case 4:
                anim = createZoomFadeAnimation(this.getActivity(), 1.0f, 1.075f, 1.0f, 0.0f);
                break;
            default:
                break;
        }

        if(anim != null) {
            anim.setAnimationListener(this);
        }

        return anim;
    }

    /**
     * Scale and fade run together for 220 ms each; a pivot type of 1 is
     * Animation.RELATIVE_TO_SELF, so 0.5 scales around the view's centre. The AnimationSet is
     * built with false, so each child keeps its own interpolator.
     */
    static Animation createZoomFadeAnimation(Context ctx, float scaleOrigin, float scaleDest, float alphaOrigin, float alphaDest) {
        AnimationSet zfa = new AnimationSet(false);
        ScaleAnimation sa = new ScaleAnimation(scaleOrigin, scaleDest, scaleOrigin, scaleDest, 1, 0.5f, 1, 0.5f);
        sa.setInterpolator(strongDecelerate);
        sa.setDuration(220);
        zfa.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(alphaOrigin, alphaDest);
        aa.setInterpolator(mildDecelerate);
        aa.setDuration(220);
        zfa.addAnimation(aa);
        return zfa;
    }

    /**
     * Read from the root fragment's activity intent, so nested fragments share their host's event
     * id; the current event id is used when that extra is missing or no activity is attached.
     */
    public long getEventId() {
        return this.getRootFragment().getActivity() != null ?
                this.getRootFragment().getActivity().getIntent().getLongExtra("key_event_id", Application.getInstance().getCurrentEventId()) :
                Application.getInstance().getCurrentEventId();
    }

    /**
     * Returns -1 for any transit not listed, which makes onCreateAnimation return null.
     */
    public static int mapTransitAnimation(int transit, boolean enter) {
        int animationType = -1;
        switch(transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                animationType = enter ? 1 : 2;
                break;
            case FragmentTransaction.TRANSIT_FRAGMENT_FADE:
                animationType = enter ? 5 : 6;
                break;
            case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                animationType = enter ? 3 : 4;
                break;
        }
        return animationType;
    }

    /**
     * Each lookup may return null when a layout lacks that view; later code checks these fields
     * before use.
     */
    protected void bindViews(View view) {
        this.topBarView = (TopBarView) view.findViewById(R.id.topBarView);
        this.homeBar = (HomeBar) view.findViewById(R.id.homeBar);
        this.bottomAdvert = (AdvertImageView) view.findViewById(R.id.imageView_adv_bottom);
        this.topAdvert = (AdvertImageView) view.findViewById(R.id.imageView_adv_top);
        // The GDPR panel is a child fragment, so it is found through the child fragment manager
        // rather than the view tree.
        this.gdprFragment = (GDPRFragment) this.getChildFragmentManager().findFragmentById(R.id.gdpr_fragment);
    }

    protected void loadAdverts() {
        if (this.homeBar != null) {
            // The home bar is hidden in every case by this base class.
            this.homeBar.setVisibility(View.GONE);
        }

        if (this.bottomAdvert != null) {
            if (this.bottomAdvertHelper == null) {
                this.bottomAdvertHelper = new AdvertHelper();
            }
            // Helpers are created once and rebound to the current model and view each time the
            // view is built; "TOP" and "BOT" tell them which slot they serve.
            this.bottomAdvertHelper.bind(this, getModel(), this.bottomAdvert, "BOT");
        }
        if (this.topAdvert != null) {
            if (this.topAdvertHelper == null) {
                this.topAdvertHelper = new AdvertHelper();
            }
            this.topAdvertHelper.bind(this, getModel(), this.topAdvert, "TOP");
        }
    }

    /**
     * Subclasses return false to defer loading, then call startLoadTask themselves.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * Rebuilds the custom top bar, for example after data behind its items changes; it does
     * nothing when the custom top bar is unused.
     */
    public void refreshTopBar() {
        if (this.useTopBar) {
            applyTopBar(this.savedState);
        }
    }

    /**
     * Re-installs the bottom navigation and then reports the current module again, so the fresh
     * navigation shows the right selection.
     */
    public void reinstallBottomNavigation() {
        this.activity.installBottomNavigation();
        this.activity.onNavigationChanged(this.buildRedirect());
    }

    protected void applyTopBar(Bundle savedState) {
        if (topBarView != null) {
            buildTopBarItems(savedState);
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The support ActionBar is hidden because the custom top bar replaces it.
            actionBar.hide();
        }

        // Status bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyStatusBarColor();
        }
    }

    /**
     * Clears and refills the top bar: first the background, then one item view per non-null
     * TopBarItem, with visibility chosen by its type.
     */
    protected void buildTopBarItems(Bundle savedState) {
        if (topBarView != null) {
            topBarView.clearItems();

            // Transparent top bars skip the background so what lies behind shows through.
            if (!this.isTransparentTopBar()) {
                final String bg = this.topBar.getBg();
                if (!TextUtils.isEmpty(bg)) {
                    if(URLUtil.isValidUrl(bg)) {
                        // A URL background is downloaded and decoded on a new thread; the drawable
                        // is applied through post because views may only be touched on the UI
                        // thread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    try {
                                        URL url = new URL(bg);
                                        InputStream in = url.openConnection().getInputStream();
                                        Bitmap mIcon;
                                        try {
                                            mIcon = BitmapFactory.decodeStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        // If decoding fails the bitmap is null and the drawable is
                                        // empty.
                                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mIcon);
                                        // views may only be touched on the UI thread
                                        topBarView.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                topBarView.setBackgroundDrawable(bitmapDrawable);
                                            }
                                        });
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }else {
                        // Non-URL values are parsed as a colour, falling back to 0 when parsing
                        // fails. lightTopBar is true only when alpha exceeds 127.5: alpha 128
                        // gives true, 127 gives false.
                        int color = ColorUtils.parseColorKeepAlpha(bg, 0);
                        topBarView.setBackgroundColor(color);
                        this.lightTopBar = Color.alpha(color) > 255 / 2f;
                    }
                }
            }

            if (!ListUtils.isEmpty(this.topBar.getTopBarItemList())) {
                for (TopBarItem item : this.topBar.getTopBarItemList()) {
                    if (item != null) {
                        TopBarItemView topBarItemView = new TopBarItemView(getActivity());
                        // Item taps are routed to the host activity as redirect listener, so the
                        // host must be a GEBasicFragmentActivity.
                        topBarItemView.setRedirectListener((GEBasicFragmentActivity) getActivity());
                        // Items with no type, or a type not listed below, stay visible.
                        int visibility = View.VISIBLE;
                        if (!TextUtils.isEmpty(item.getBg())) {
                            topBarItemView.setBackground(item.getBg());
                        }
                        if (!TextUtils.isEmpty(item.getBgSel())) {
                            topBarItemView.setSelectedBackground(item.getBgSel());
                        }
                        if (!TextUtils.isEmpty(item.getIcon())) {
                            topBarItemView.setIcon(item.getIcon());
                        }
                        if (!TextUtils.isEmpty(item.getSelIcon())) {
                            topBarItemView.setSelectedIcon(item.getSelIcon());
                        }
                        if (item.getRedirect() != null) {
                            topBarItemView.setRedirect(item.getRedirect());
                        }
                        if (item.getTp() != null) {
                            topBarItemView.setType(item.getTp());
                            switch (item.getTp()) {
                                // Types 1, 2 and 9 are search items: they share
                                // getTypeOneVisibility and register this fragment to receive the
                                // SearchView through onSearchViewReady.
                                case 1:
                                    visibility = getTypeOneVisibility();
                                    topBarItemView.setSearchListener(this, this.getItemTag());
                                    break;
                                case 2:
                                    visibility = getTypeOneVisibility();
                                    topBarItemView.setSearchListener(this, this.getItemTag());
                                    break;
                                case 3:
                                    visibility = getTypeThreeVisibility();
                                    break;
                                case 4:
                                    visibility = getTypeFourVisibility();
                                    break;
                                case 5:
                                    visibility = getTypeFiveVisibility();
                                    break;
                                case 6:
                                    // For the event whose id is 6721, a type-6 item is hidden on
                                    // root modules; otherwise the subclass hook decides.
                                    visibility = Application.getInstance().getCurrentEventId() == 6721L && isRootModule() ? View.GONE : getTypeSixVisibility();
                                    break;
                                case 7:
                                    // Type 7 is always hidden on the home module. On the startup
                                    // module it is hidden when the item has no redirect or its
                                    // redirect matches the startup redirect; elsewhere the hook
                                    // decides.
                                    visibility = this.isHomeModule() || (this.isStartupModule() && (item.getRedirect() == null || RedirectUtils.getStartupRedirect(getEventId()).isSameRedirect(item.getRedirect()))) ? View.GONE : getTypeSevenVisibility();
                                    break;
                                case 8:
                                    visibility = getTypeEightVisibility();
                                    break;
                                case 9:
                                    visibility = getTypeOneVisibility();
                                    topBarItemView.setSearchListener(this, this.getItemTag());
                                    break;
                                case 10:
                                    visibility = getTypeTenVisibility();
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(item.getFg())) {
                            topBarItemView.setForeground(item.getFg());
                        }
                        // Transparency and visibility are applied before setupContent, so the item
                        // builds its content from the final settings.
                        topBarItemView.setTransparentBackground(isTransparentTopBar());
                        topBarItemView.setVisibility(visibility);
                        topBarItemView.setupContent();
                        topBarView.addItem(topBarItemView, item);
                    }
                }
            }
        }
    }

    protected boolean isTransparentTopBar() {
        return false;
    }

    /**
     * Passed to search items along with this fragment as listener; null unless a subclass
     * overrides it.
     */
    protected String getItemTag(){ return null; }

    @Override
    public void onSearchViewReady(SearchView searchView) {
        this.searchView = searchView;

        if (this.savedState != null && !TextUtils.isEmpty(this.savedState.getString("bundle_current_search", null))) {
            this.searchView.setQuery(this.savedState.getString("bundle_current_search", null), false);
        }

        SearchManager searchManager = (SearchManager) this.getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Links the view to the searchable configuration of the host activity's component, so
        // submitted queries go to that activity.
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.activity.getComponentName()));
    }

    /**
     * Default visibilities per top-bar item type: 1, 5, 6, 7 and 8 are visible, while 3, 4 and 10
     * are gone. Subclasses override a hook to show or hide that item type on their screen.
     */
    protected int getTypeSixVisibility() {
        return View.VISIBLE;
    }

    protected int getTypeSevenVisibility() {
        return View.VISIBLE;
    }

    protected int getTypeEightVisibility() {
        return View.VISIBLE;
    }

    protected int getTypeThreeVisibility() {
        return View.GONE;
    }

    protected int getTypeFourVisibility() {
        return View.GONE;
    }

    protected int getTypeOneVisibility() {
        return View.VISIBLE;
    }

    protected int getTypeFiveVisibility(){
        return View.VISIBLE;
    }

    protected int getTypeTenVisibility() { return View.GONE; }

    /**
     * Without a top bar in the theme the ActionBar is hidden; otherwise it is filled from the
     * theme's title, colours and home icon.
     */
    protected void applyActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null && this.getTheme() != null) {
            if (!this.getTheme().hasTopBar()) {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.hide();
            } else {
                actionBar.setElevation(getToolbarElevation());
                setNavigationModeStandard(actionBar);

                actionBar.setTitle(getTitleText());
                actionBar.setHomeButtonEnabled(this.isHomeButtonEnabled());
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(getHomeIcon());
                actionBar.setBackgroundDrawable(getTheme().getActionBarBackground());
                actionBar.setSubtitle(null);
                actionBar.setSplitBackgroundDrawable(new ColorDrawable(getTheme().getHeaderBackgroundColor()));
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getTheme().getHeaderBackgroundColor()));
                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                ((AppCompatActivity) getActivity()).setSupportProgressBarVisibility(false);
                Drawable upArrow = getHomeIcon();
                int textColor = getTheme().getTextColor();
                // MULTIPLY tints the up arrow with the theme's text colour so it matches the
                // title.
                upArrow.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.MULTIPLY));
                actionBar.setHomeAsUpIndicator(upArrow);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.show();
            }
            // Status bar colouring runs after the ActionBar is configured, for both the hidden and
            // shown cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) applyStatusBarColor();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyStatusBarColor() {
        int statusBarColor;
        // With the custom top bar, its background string is parsed as the colour, falling back to
        // the theme's blended colour when parsing fails; otherwise the blended colour is used
        // directly.
        if(this.useTopBar) {
            String tbColor = this.topBar.getBg();
            statusBarColor = ColorUtils.parseColorKeepAlpha(tbColor, this.getTheme().getInstance().getBlendedColor());
        } else {
            statusBarColor = this.getTheme().getInstance().getBlendedColor();
        }

        Window window = this.getActivity().getWindow();
        // Clearing the translucent flag and adding the system-bar-background flag are both needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A colour counts as light when its luminance exceeds 0.90.
        final boolean TOP_BAR_COLOR_IS_LIGHT = ColorUtils.luminance(statusBarColor) > .90d;

        // From Marshmallow, a light bar gets the light-status-bar flag for dark icons; otherwise
        // the flags are reset to 0. Before that the flag does not exist, so a light colour is
        // darkened by scaling its RGB by 0.9 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(TOP_BAR_COLOR_IS_LIGHT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(0);
            }
        } else if(TOP_BAR_COLOR_IS_LIGHT) {
            statusBarColor = ColorUtils.scaleRgb(statusBarColor, 0.9f);
        }

        window.setStatusBarColor(statusBarColor);
    }

    /**
     * Uses the fixed profile header colour and the same light test as applyStatusBarColor, but
     * without darkening the colour on older versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyProfileStatusBar() {
        int statusBarColor = this.getActivity().getResources().getColor(R.color.ge_profile_background_header_color_reference);

        Window window = this.getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        final boolean TOP_BAR_COLOR_IS_LIGHT = ColorUtils.luminance(statusBarColor) > .90d;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(TOP_BAR_COLOR_IS_LIGHT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(0);
            }
        }

        window.setStatusBarColor(statusBarColor);
    }

    protected int getToolbarElevation() {
        return getResources().getDimensionPixelSize(R.dimen.toolbar_elevation);
    }

    /**
     * Returns null for an empty title. When a header font path is configured, the typeface span is
     * applied first and the theme's text colour is then applied on top; without one, only the
     * colour is applied.
     */
    protected CharSequence formatTitle(String title) {
        CharSequence prettyTitle = null;
        if(!TextUtils.isEmpty(title)) {
            String fontPath = getString(R.string.ge_font_header);
            if (!TextUtils.isEmpty(fontPath)) {
                prettyTitle = CalligraphyUtils.applyTypefaceSpan(title, TypefaceUtils.load(getResources().getAssets(), fontPath));
                prettyTitle = ColorUtils.colorText(prettyTitle, this.getTheme().getTextColor());
            } else {
                prettyTitle = ColorUtils.colorText(title, this.getTheme().getTextColor());
            }
        }
        return prettyTitle;
    }

    protected CharSequence getTitleText() {
        return this.formatTitle(this.getHeaderTitle());
    }

    protected boolean isHomeButtonEnabled() {
        return true;
    }

    protected String getHeaderTitle() {
        return this.getTheme().getTitle();
    }

    protected Drawable getHomeIcon() {
        return ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_action_home_holo_dark);
    }

    protected void setNavigationModeStandard(ActionBar actionBar) {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    /**
     * Reads what saveListState or putScrollState stored; missing keys default to 0, so the list
     * goes to the first row. Only ListView uses the offset from top.
     */
    public void restoreScrollState(AdapterView list) {
        if (list != null) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                int position = bundle.getInt("state_position", 0);
                if (list instanceof ListView) {
                    int top = bundle.getInt("state_position_from_top", 0);
                    ((ListView) list).setSelectionFromTop(position, top);
                } else {
                    list.setSelection(position);
                }
            }
        }
    }

    /**
     * Returns the action-bar height, which onCreateView uses as top padding.
     */
    protected int getStatusBarHeight() {
        return this.getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material);
    }

    protected int getBackgroundColor() {
        return this.getResources().getColor(com.facebook.react.R.color.background_material_light);
    }

    /**
     * Default of null turns off list-state saving; subclasses return their list to enable it.
     */
    protected AdapterView getScrollableView() {
        return null;
    }

    /**
     * The root-instance and background-owner hooks default to isTopLevel; subclasses can narrow
     * advert refreshing or background ownership separately.
     */
    protected boolean isRootInstance() {
        return this.isTopLevel();
    }

    protected boolean isBackgroundOwner() {
        return this.isTopLevel();
    }

    protected boolean isTopLevel() {
        return getParentFragment() == null;
    }

    /**
     * Cancels a running profile refresh and posts a failed refresh event before the shared
     * back-press handling decides the result.
     */
    public boolean handleBackPressed() {
        if (this.profileTask != null) {
            this.profileTask.cancel(true);
            EventBus.getDefault().post(new ProfileRefreshEvent(GEBasicFragment.this.getEventId(), false, null, true));
        }
        return BackPressHelper.onBackPressed(this);
    }

    public SearchView getSearchView() {
        return this.searchView;
    }

    public boolean isNavigationEnabled() {
        return true;
    }

    /**
     * These queries go to the host activity, so they need onAttach to have run.
     */
    public boolean hasBottomNav() {
        return this.activity.hasBottomNavigation();
    }

    public boolean isBottomNavShown() {
        return this.activity.isBottomNavigationShown();
    }

    /**
     * Read in onStart; returning false lets a shown bottom bar trigger the collapser when the
     * fragment starts.
     */
    public boolean shouldCollapseOnStart() {
        return true;
    }

    public int getCollapserHeight() {
        return (int) this.activity.getResources().getDimension(R.dimen.bottom_navigation_collapser_height);
    }

    public int getBottomNavHeight() {
        return (int) this.activity.getResources().getDimension(R.dimen.bottom_navigation_height);
    }

    /**
     * Only the home item is handled here and returns true; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                if (getActivity() instanceof GEMainActivity) {
                    // In the main activity, home restarts it with a dispatch-home action and
                    // replace flag for this event; CLEAR_TOP with SINGLE_TOP reuses an existing
                    // instance instead of stacking a new one. Other hosts are simply finished.
                    final Intent intent = new Intent(getActivity(), GEMainActivity.class);
                    intent.setAction("key_dispatch_home");
                    intent.putExtra("key_dispatch_and_replace", true);
                    intent.putExtra("key_event_id", getEventId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().finish();
                    startActivity(intent);
                } else {
                    getRootFragment().getActivity().finish();
                }
                break;
            default:
                success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    /**
     * The task is registered before it starts, so cancelAllTasks in onPause can cancel it at any
     * point.
     */
    protected void startLoadTask() {
        this.loadTask = new BackgroundTask();
        registerTask(this.loadTask);
        this.loadTask.start();

    }

    /**
     * Runs on the background thread; the default loads the model and returns null, and the return
     * value is passed to onLoadResult.
     */
    protected Object doBackgroundWork() {
        if (this.getModel() != null) {
            this.getModel().load();
        }
        return null;
    }

    /**
     * Called on the UI thread before the background work begins.
     */
    protected void onBeforeLoad() {
    }

    /**
     * Receives the load result on the UI thread, either straight away or after the transition
     * animation ends.
     */
    protected void onLoadResult(Object result) {
    }

    /**
     * Animates alpha from its current value up to 1 over the short system animation time; a view
     * that is already opaque shows no change. Errors are logged, not thrown.
     */
    private void crossfadeView() {
        if (this.fragmentView != null) {
            try {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.fragmentView, "alpha", 1.f);
                animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                animator.start();
            } catch (Exception e) {
                Logger.logException(e, "Error while crossfading");
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Marks an animation as running, so a load finishing now is held until onAnimationEnd.
        this.animationDone = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Delivers a held result together with the crossfade as soon as the animation ends.
        this.animationDone = true;
        if (this.hasPendingResult) {
            this.hasPendingResult = false; // delivered once: the exit animation finds none
            onLoadResult(this.pendingResult);
            crossfadeView();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        this.animationDone = false;
    }

    public boolean isAnimationFinished() {
        return this.animationDone;
    }

    /**
     * Threads get an interrupt and AsyncTasks get cancel(true), which may interrupt their thread.
     * The CopyOnWriteArrayList iterator walks a snapshot, and the list is cleared afterwards, so a
     * cancelled task is not cancelled twice.
     */
    public void cancelAllTasks() {
        if (pendingTasks != null) {
            synchronized (this) {
                Iterator<Object> current = this.pendingTasks.iterator();

                while (current.hasNext()) {
                    Object task = current.next();
                    if (task != null) {
                        if (task instanceof Thread) {
                            ((Thread) task).interrupt();
                        } else if (task instanceof AsyncTask) {
                            ((AsyncTask) task).cancel(true);
                        }
                    }
                }
                pendingTasks.clear();
            }

        }
    }


    /**
     * Connects the load hooks: onBeforeLoad before, doBackgroundWork on the worker thread, and
     * onLoadResult after, with delivery deferred while an animation runs.
     */
    protected class BackgroundTask extends BaseAsyncTask<Void, Void, Object> {

        /**
         * Set only in onPostExecute, which AsyncTask skips for cancelled tasks; onResume uses a
         * cancelled, not completed task as the sign to reload.
         */
        private boolean completed;

        @Override
        protected void onPreExecute() {
            onBeforeLoad();
        }

        @Override
        protected Object doInBackground(Void... params) {
            return doBackgroundWork();
        }

        @Override
        protected void onPostExecute(Object result) {
            completed = true;
            // While an animation runs the result is stored for onAnimationEnd; otherwise any
            // stored result is dropped and this one is delivered with a crossfade.
            if (!isAnimationFinished()) {
                pendingResult = result;
                hasPendingResult = true;
            } else {
                pendingResult = null;
                onLoadResult(result);
                crossfadeView();
            }
        }

    }

    /**
     * Tasks are tracked only so cancelAllTasks can stop them; the list is created on first use.
     */
    public void registerTask(AsyncTask task) {
        if (pendingTasks == null) {
            pendingTasks = new CopyOnWriteArrayList<>();
        }
        pendingTasks.add(task);
    }

    /**
     * Created on first call and then reused for this fragment instance, so subclasses must be able
     * to build the theme whenever it is first asked for, including during onCreateView.
     */
    public final V getTheme() {
        if (this.theme == null) {
            this.theme = createTheme();
        }
        return this.theme;
    }

    /**
     * Created on first call and reused; buildRedirect, loadAdverts and doBackgroundWork all share
     * this one instance.
     */
    public final T getModel() {
        if (this.model == null) {
            this.model = createModel();
        }
        return this.model;
    }

    /**
     * Hook run at the end of onCreate; empty by default.
     */
    protected void onInit() {
    }

    /**
     * Registered on the decor view in onResume and removed in onPause. It re-applies the
     * background only when the window has a non-zero size that differs from the last one, for
     * example a rotation from 1080×1920 to 1920×1080; repeated layouts at the same size do
     * nothing.
     */
    class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int lastHeight = 0;
        private int lastWidth = 0;

        @Override
        public void onGlobalLayout() {
            int newHeight = rootView.getHeight();
            int newWidth = rootView.getWidth();

            if (newHeight != 0 && newWidth != 0
            && (newHeight != lastHeight || newWidth != lastWidth)) {
                lastHeight = newHeight;
                lastWidth = newWidth;
                updateBackground();
            }
        }
    }

    /**
     * Shared by both unread-count loader ids; onCreateLoader ignores the id and always builds a
     * NotificationsUnreadLoader for this fragment's event.
     */
    private LoaderManager.LoaderCallbacks<UnreadCount> notificationsCallbacks =
            new LoaderManager.LoaderCallbacks() {

                @Override
                public void onLoadFinished(Loader loader, Object args) {
                    // The raw callback type passes an Object, which is cast to UnreadCount before
                    // forwarding.
                    this.notifyLoaded(loader, (UnreadCount) args);
                }

                @Override
                public void onLoaderReset(Loader loader) {
                }

                @Override
                public Loader onCreateLoader(int id, Bundle args) {
                    return new NotificationsUnreadLoader(GEBasicFragment.this.getActivity(), getEventId());
                }

                public void notifyLoaded(Loader<UnreadCount> loader, UnreadCount unread) {
                    Logger.debug("NotificationsUnreadLoader loadFinished");
                    onNotificationsLoaded(loader, unread);
                }
            };

    /**
     * The mark is shown only with the custom top bar, a bound top bar view and type-5 items
     * visible.
     */
    public void onNotificationsLoaded(Loader<UnreadCount> loader, UnreadCount unread) {
        if (this.useTopBar && this.topBarView != null && this.getTypeFiveVisibility() == View.VISIBLE) {
            this.topBarView.setNotificationMark(unread.getUnread());
        }
    }

    /**
     * Hands the campaign to a handler bound to this activity and event.
     */
    public void showAdvertCampaign(AdvertCampaign advertCampaign) {
        AdvertCampaignHandler advertCampaignHandler = new AdvertCampaignHandler(getActivity(), getEventId());
        advertCampaignHandler.handle(advertCampaign);
    }

    /**
     * Only a top-level root instance refreshes adverts, so nested fragments do not refresh the
     * host's slots.
     */
    public void refreshAdverts() {
        if (this.isTopLevel() && this.isRootInstance()) {
            if (this.topAdvertHelper != null) {
                this.topAdvertHelper.refresh();
            }
            if (this.bottomAdvertHelper != null) {
                this.bottomAdvertHelper.refresh();
            }
        }
    }

    /**
     * Called from onPause; the helpers are kept and reused by the next loadAdverts.
     */
    private void releaseAdverts() {
        if (this.topAdvertHelper != null) {
            this.topAdvertHelper.release();
        }
        if (this.bottomAdvertHelper != null) {
            this.bottomAdvertHelper.release();
        }
    }

    /**
     * Picasso may call this after the fragment has left its activity, so the background is set
     * only while attached.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (getActivity() != null && !isDetached()) {
            setWindowBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void onBitmapFailed(Drawable placeHolderDrawable) {

    }

    /**
     * Picasso passes the drawable to show before loading; it is shown as the window background
     * under the same attachment check.
     */
    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        if (getActivity() != null && !isDetached()) {
            setWindowBackground(errorDrawable);
        }
    }

    /**
     * An existing background is wrapped in a BackgroundDrawable, unless it already is one, and
     * crossfaded to the new drawable over the medium animation time. With no current background
     * the new drawable is set directly.
     */
    private void setWindowBackground(Drawable destDrawable) {
        ViewGroup v = this.rootView;
        Drawable currentDrawable = v.getBackground();
        Drawable drawable;
        if(currentDrawable != null) {
            if (!(currentDrawable instanceof BackgroundDrawable))
                currentDrawable = new BackgroundDrawable(currentDrawable);
            // wrap the current background so the change can be animated
            drawable = currentDrawable;
        } else {
            drawable = destDrawable;
        }
        v.setBackgroundDrawable(drawable);
        if (drawable instanceof BackgroundDrawable) {
            BackgroundDrawable cd = (BackgroundDrawable) drawable;
            cd.crossfadeTo(destDrawable, getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    /**
     * Posted to the main looper so it can be called from any thread; getActivity is read when the
     * runnable runs.
     */
    public void showToast(final String message) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(
                        getActivity(),
                        message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The bar belongs to the root fragment's activity and sits below an action-bar-high top
     * margin, spanning the full width.
     */
    public MessageBar showSnackbar(CharSequence text, MessageBar.Duration duration) {
        MessageBar messageBar = MessageBar.make(this.getRootFragment().getActivity(), text, duration);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = this.getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material);
        messageBar.setLayoutParams(params);
        return messageBar;
    }

    /**
     * Shown through a posted runnable on the main thread; exceptions from show, such as a fragment
     * transaction after state was saved, are swallowed.
     */
    public void showErrorDialog(final String dialogTitle,
                                final String message) {
        final FragmentManager fm = this.getActivity().getSupportFragmentManager();
        final ExceptionDialog dialog = ExceptionDialog.newInstance(dialogTitle, message);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    dialog.show(fm, "exception_dialog");
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    /**
     * Uses the fragment view's window token, so it does nothing before the view exists.
     */
    protected void hideKeyboard() {
        if (this.fragmentView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.fragmentView.getWindowToken(), 0);
        }
    }

    /**
     * The view passed should be the one that receives input.
     */
    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void lockOrientation() {
        this.activity.lockOrientation();
    }

    public void unlockOrientation() {
        this.activity.unlockOrientation();
    }

    /**
     * Orientation is locked before the permission request.
     */
    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        this.lockOrientation();
        this.requestPermissions(permissions, requestCode);
    }

    /**
     * Always shows the progress dialog while logging out.
     */
    public void handleSessionExpired(Context context, boolean sessionExpired) {
        this.performLogout(context, sessionExpired, true);
    }

    /**
     * Clears the local session data and resets the navigation.
     */
    public void performLogout(Context context, boolean sessionExpired, boolean showProgressDialog) {
        // The dialog cannot be cancelled by the user; it is stored in progressDialog.
        if (showProgressDialog) {
            this.progressDialog = new ProgressDialogBuilder(context).build();
            this.progressDialog.setMessage(this.getResources().getString(R.string.session_expired));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        // Clears the module keys and event access for the current event id from Application, which
        // may differ from this fragment's getEventId. The loading events bracket the access
        // clearing with STARTED and ENDED.
        MyAgendaV4ModuleKey.getInstance().clear();
        new AttendeeDirectoryModuleKey().clear();
        EventBus.getDefault().post(new SessionEvent(Application.getInstance().getCurrentEventId(), true));
        EventBus.getDefault().post(new LoadingEvent(Application.getInstance().getCurrentEventId(), LoadingEvent.LoadingState.STARTED));
        EventAccessChecker.getInstance().clearEvent(Application.getInstance().getCurrentEventId());
        EventBus.getDefault().post(new LoadingEvent(Application.getInstance().getCurrentEventId(), LoadingEvent.LoadingState.ENDED));

        // The main activity resets its fragment stack; any other host is finished.
        if(this.getActivity() instanceof GEMainActivity) {
            ((GEMainActivity) this.getRootFragment().getActivity()).resetFragmentsStack();
        } else {
            this.getRootFragment().getActivity().finish();
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread; events for other
     * event ids are ignored.
     */
    public void onEventMainThread(EventUpdatedEvent event) {
        if (event.getEventId() == getEventId()) {
            this.syncEventState();
        }
    }

    public void onEventMainThread(UpdateProgressEvent event) {
        String urlApiGds = "https://api.example/v1.2";
        if (urlApiGds.contains("partnerapp")) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialogBuilder(this.getContext()).build();
            }
            // When the update finishes, the dialog is dismissed after 500 ms and, outside the home
            // module, the stack is reset or the root activity finished. Until then the dialog
            // shows the progress message and cannot be cancelled.
            if (event.finished) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GEBasicFragment.this.progressDialog.dismiss();
                        if (!(GEBasicFragment.this instanceof HomeFragment)) {
                            if (getActivity() instanceof GEMainActivity) {
                                ((GEMainActivity) GEBasicFragment.this.getRootFragment().getActivity()).resetFragmentsStack();
                            } else if (getRootFragment().getActivity() != null) {
                                GEBasicFragment.this.getRootFragment().getActivity().finish();
                            }
                        }
                    }
                }, 500);

            } else {
                this.progressDialog.setCancelable(false);
                this.progressDialog.setTitle(this.getResources().getString(R.string.update_in_progress));
                this.progressDialog.setMessage(event.message);
                this.progressDialog.show();
            }
        }
    }

    /**
     * A successful sync for this event refreshes adverts, subject to the root-instance check in
     * refreshAdverts.
     */
    public void onEventMainThread(SyncEvent event) {
        if (event.getEventId() == getEventId()) {
            if (event.isSuccess()) {
               this.refreshAdverts();
            }
        }
    }

    /**
     * Uses a second loader id for notification events and forces a reload so the unread mark
     * updates.
     */
    public void onEventMainThread(EventNotification event) {
        if (event.eventId == getEventId()) {
            getLoaderManager().initLoader(R.id.loader_notifications_unread2, null, notificationsCallbacks).forceLoad();
        }
    }

    /**
     * Saves the search query and visibility before the superclass saves state; onSearchViewReady
     * restores the query from savedState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.searchView != null) {
            outState.putString("bundle_current_search", String.valueOf(this.searchView.getQuery()));
            outState.putBoolean("bundle_search_bar_visible", this.searchView.getVisibility() == View.VISIBLE);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-runs the sync after consent; with the accepted version now current, the panel is hidden
     * and any due event update runs.
     */
    @Override
    public void onAccepted() {
        this.syncEventState();
    }

    /**
     * Runs on the UI thread because syncEventState can be reached from event callbacks. The
     * listener is set first, so acceptance calls back onAccepted.
     */
    private void showGdprFragment() {
        this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (gdprFragment != null) {
                    gdprFragment.setListener(GEBasicFragment.this);
                    gdprFragment.bindGdpr(getActivity(), getEventId(), GDPRFragment.Source.HOME);
                    gdprFragment.showIfAvailable(GEBasicFragment.this.getEventId());
                }
            }
        });
    }
}
