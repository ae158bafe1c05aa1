/*
 * Hosts the main screen of one event: it builds a root fragment, then turns each incoming intent's
 * action and extras into a screen through tryDispatch and tryDispatchModule, pushing fragments
 * into one container whose back-stack entry names equal the fragment tags. Dispatch is deferred:
 * internalOnCreate and onNewIntent set mShouldCallTryDispatch, and onPostResume runs tryDispatch
 * once for it. Screens needing a runtime permission wait in the static mFragmentToDispatch until
 * onRequestPermissionsResult sees a grant. EventBus handlers drive progress bars, sync and map
 * screens, while map callbacks keep a start, destination and route steps that a background
 * RouteComputation fills through onDijkstraEnd.
 */
package com.alsadex.modules.basic;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import com.crashreporting.core.CrashReportingKit;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.modules.core.PermissionListener;
import com.alsadex.Application;
import com.alsadex.auth.GEAuthentDialog;
import com.alsadex.common.events.activity.ActivityDestroyedEvent;
import com.alsadex.common.events.colorplan.ColorPlanChangedEvent;
import com.alsadex.common.events.fragment.FragmentAddEvent;
import com.alsadex.common.events.fragment.FragmentDispatchEvent;
import com.alsadex.common.events.notification.NotificationReceivedEvent;
import com.alsadex.common.events.pending.PendingEvent;
import com.alsadex.common.events.update.EventUpdatedEvent;
import com.alsadex.common.events.sync.NetworkErrorEvent;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.init.ProgressShownEvent;
import com.alsadex.common.events.sync.SyncRequestEvent;
import com.alsadex.common.events.sync.UpdateDialogEvent;
import com.alsadex.common.location.listeners.PositionListener;
import com.alsadex.common.maps.MapHDEvents;
import com.alsadex.common.tasks.BaseAsyncTask;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.common.ui.dialogs.LoadingDialog;
import com.alsadex.common.ui.progress.ProgressDialogBuilder;
import com.alsadex.common.ui.views.homebar.HomeBar;
import com.alsadex.dao.InfoEventDao;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.data.AppConfig;
import com.alsadex.data.CreditsModuleKey;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.data.AttendeeDirectoryModuleKey;
import com.alsadex.data.ComponentPageModuleKey;
import com.alsadex.data.DispatchModule;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.data.managers.LeadsModuleKey;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MapHDMModuleKey;
import com.alsadex.data.MediaModuleKey;
import com.alsadex.data.ModuleKeys;
import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.data.MyVisitModuleKey;
import com.alsadex.data.managers.NetworkingModuleKey;
import com.alsadex.data.PhotoboothModuleKey;
import com.alsadex.data.PlanManager;
import com.alsadex.data.managers.VoteManager;
import com.alsadex.data.WebLinkBisModuleKey;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.dispatch.dispatchers.AttendeeDispatcher;
import com.alsadex.dispatch.dispatchers.ElementDispatcher;
import com.alsadex.dispatch.dispatchers.ElementDispatcherFactory;
import com.alsadex.dispatch.dispatchers.LnsDispatcher;
import com.alsadex.dispatch.dispatchers.MapHDDispatcher;
import com.alsadex.dispatch.dispatchers.MapLocationDispatcher;
import com.alsadex.dispatch.dispatchers.MyAgendaRdvDispatcher;
import com.alsadex.entities.PathFindingStep;
import com.alsadex.entities.ResultMessage;
import com.alsadex.entities.Vote;
import com.alsadex.exceptions.GoomeoException;
import com.alsadex.guri.EntityLink;
import com.alsadex.guri.GUriHandler;
import de.greenrobot.event.EventBus;
import com.alsadex.models.BeaconTrigger;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.ExternalEvent;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LeadsQRCode;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MapHDMobilModule;
import com.alsadex.models.Plan;
import com.alsadex.models.PushNotification;
import com.alsadex.models.Redirect;
import com.alsadex.modules.ErrorDialogs;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.analytics.screens.AnalyticsTracker;
import com.alsadex.modules.attendeedirectory.AttendeeDirectoryFactory;
import com.alsadex.modules.componentpage.ComponentPageFragment;
import com.alsadex.modules.confi.ConfiFragment;
import com.alsadex.modules.credits.CreditsFragment;
import com.alsadex.modules.eventslauncher.EventsListFragment;
import com.alsadex.modules.genericweblink.GenericWebLinkFragment;
import com.alsadex.modules.home.HomeFragment;
import com.alsadex.modules.leads.LeadsFragmentFactory;
import com.alsadex.modules.leads.LeadsListSortClickListener;
import com.alsadex.modules.lns.details.BaseLnsDetailsFragment;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.lns.details.LnsDetailsFragment;
import com.alsadex.modules.lns.details.events.LnsDetailsMapEvents;
import com.alsadex.modules.lns.details.profiles.ProfileViewBadgeFragment;
import com.alsadex.modules.lns.details.profiles.ProfileViewDetailsFragment;
import com.alsadex.modules.lns.list.ListCallback;
import com.alsadex.modules.lns.list.LnsListFragment;
import com.alsadex.modules.map.gl.MapGLSurfaceView;
import com.alsadex.modules.map.list.MapModuleFragment;
import com.alsadex.modules.map.pathfinding.RouteComputation;
import com.alsadex.modules.map.viewer.MapViewerFragment;
import com.alsadex.modules.maphdm.viewer.MapHDMViewerFragment;
import com.alsadex.modules.media.MediaModuleFragment;
import com.alsadex.modules.more.MoreFragment;
import com.alsadex.modules.myagendav4.MyAgendaFragmentFactory;
import com.alsadex.modules.myvisit.MyVisitFragmentFactory;
import com.alsadex.modules.myvisit.report.MyVisitReport;
import com.alsadex.modules.networking.encounters.details.EncounterDetailsFragment;
import com.alsadex.modules.notif.NotificationCenterFactory;
import com.alsadex.modules.notif.NotificationCenterFragment;
import com.alsadex.modules.photobooth.PhotoboothFragment;
import com.alsadex.modules.preference.GEPreferencesActivity;
import com.alsadex.modules.profile.ProfileFragment;
import com.alsadex.modules.profile.ProfileFragmentFactory;
import com.alsadex.modules.profile.ui.ProfileConnectionFragment;
import com.alsadex.modules.profile.ui.ProfileEditFragment;
import com.alsadex.modules.profile.ui.ProfileLostPasswordFragment;
import com.alsadex.modules.profile.ui.ProfilePhotoHomeFragment;
import com.alsadex.modules.qrcode.QrCodeActivity;
import com.alsadex.modules.reactnative.GEReactActivity;
import com.alsadex.modules.search.SearchFragment;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.modules.weblink.WebLinkLauncher;
import com.alsadex.modules.weblink.WebLinkModuleFragment;
import com.alsadex.modules.weblinkbis.WebLinkBisModuleFragment;
import com.alsadex.services.DownloaderService;
import com.alsadex.services.MultipleInitUpdateIntentService;
import com.alsadex.services.RefreshNotificationsService;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.FragmentTransactionUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.NetworkUtils;
import com.alsadex.utils.RedirectUtils;
import com.planetintus.MyPISServicesManager.Bo.PISIBeaconExt;
import com.planetintus.MyPISServicesManager.Bo.PISNotificationExt;
import com.planetintus.MyPISServicesManager.Bo.PISPositionExt;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceDataUpdateListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceLocationListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServiceNotificationListener;
import com.planetintus.MyPISServicesManager.Interfaces.PISServicesListener;
import com.planetintus.MyPISServicesManager.MyPISLocatorServicesManager;

import io.fabric.sdk.android.Fabric;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Besides hosting screens, the activity is the callback for several collaborators: GUri handlers
 * call the dispatchX methods below, RouteComputation reports to onDijkstraEnd, the map viewer asks
 * it for route endpoints and POI state, and the PIS locator services report positions, data
 * updates and notifications. Members used here but not declared, such as mSmoothProgressBar,
 * mProgressDialog, mIdFirstFragment, getResourceFragment and resetFragmentsStack, come from
 * GEBasicFragmentActivity.
 */
public class GEMainActivity extends GEBasicFragmentActivity implements GUriHandler.Callback, RouteComputation.DijkstraListener, MapViewerFragment.MapViewerListener, PISServiceDataUpdateListener, PISServiceLocationListener, PISServiceNotificationListener, PISServicesListener {

    /**
     * Tags of the root-level fragments; getLastFragment falls back to HOME_TAG and then
     * STARTUP_TAG when the back stack holds at most one entry, and onBackPressed treats a
     * STARTUP_TAG top as root level.
     */
    public static final String HOME_TAG = "home";
    public static final String STARTUP_TAG = "startup";

    /**
     * KEY_USE_START_GEO_ID goes into map HD viewer arguments; KEY_CLEAR_STACK is read by
     * tryDispatch with a default of true; KEY_EXTRA_DATA carries a bundle handed to
     * tryDispatchModule as its extras.
     */
    public static final String KEY_USE_START_GEO_ID = "key_use_start_geoid";
    public static final String KEY_CLEAR_STACK = "key_clear_stack";
    public static final String KEY_EXTRA_DATA = "key_extra_data";

    /**
     * These keys serve both as intent actions and as extra keys. tryDispatch compares most actions
     * with equals, but the module, V6 startup and update actions with startsWith, so an action
     * that merely begins with "key_dispatch_module" takes the module branch. fKEY_DISPATCH_MODULE
     * also names the extra holding the module key.
     */
    public static final String fKEY_DISPATCH_MODULE = "key_dispatch_module";
    public static final String fKEY_DISPATCH_MODULE_ID = "key_dispatch_module_id";
    public static final String fKEY_DISPATCH_TARGET = "key_dispatch_target";
    public static final String fKEY_DISPATCH_SUBMODULE = "key_dispatch_submodule";
    public static final String fKEY_DISPATCH_GENERIC_WEBLINK = "key_dispatch_generic_weblink";
    public static final String fKEY_DISPATCH_LEADS = "key_dispatch_leads";
    public static final String fKEY_DISPATCH_HOME = "key_dispatch_home";
    public static final String fKEY_DISPATCH_TIMELINE = "key_dispatch_timeline";
    public static final String fKEY_DISPATCH_V6_STARTUP = "key_dispatch_v6_startup";
    public static final String fACTION_UPDATE = "key_action_update";
    public static final String fACTION_VOTE = "key_action_vote";
    public static final String fKEY_VOTE = "key_vote";
    public static final String fKEY_DISPATCH_PUSH = "key_dispatch_push";
    public static final String fKEY_DISPATCH_LIVE = "key_dispatch_live";

    public static final String fKEY_DISPATCH_LOST_PASSWORD = "key_dispatch_lost_password";
    public static final String fKEY_DISPATCH_PHOTOBOOTH = "key_dispatch_photobooth";
    public static final String fKEY_DISPATCH_MEDIA = "key_dispatch_media";
    public static final String fKEY_DISPATCH_MYVISIT = "key_dispatch_myvisit";
    public static final String fKEY_DISPATCH_LNS = "key_dispatch_lns";
    public static final String fKEY_DISPATCH_PROFILE_HOME = "key_dispatch_profile_home";
    public static final String fKEY_DISPATCH_PROFILE_CONNECTION = "key_dispatch_profile_connection";
    public static final String fKEY_DISPATCH_PROFILE_PHOTO_HOME = "key_dispatch_profile_photo_home";
    public static final String fKEY_DISPATCH_PROFILE = "key_dispatch_profile";
    public static final String fKEY_DISPATCH_PROFILE_EDIT = "key_dispatch_profile_edit";
    public static final String fKEY_DISPATCH_PROFILE_BADGE = "key_dispatch_profile_badge";
    public static final String fKEY_DISPATCH_PROFILE_MESSAGES = "key_dispatch_profile_messages";
    public static final String fKEY_DISPATCH_PROFILE_LOCKED = "key_dispatch_profile_locked";
    public static final String fKEY_DISPATCH_AND_REPLACE = "key_dispatch_and_replace";
    public static final String fKEY_DISPATCH_ENCOUNTER = "key_dispatch_encounter";
    public static final String fKEY_DISPATCH_MAP = "key_dispatch_map";
    public static final String fKEY_DISPATCH_MAPHD = "key_dispatch_maphd";
    public static final String fKEY_DISPATCH_WEBVIEW = "key_dispatch_webview";
    public static final String fKEY_DISPATCH_MYAGENDA = "key_dispatch_myagenda";
    public static final String fKEY_DISPATCH_MYAGENDA_V4 = "key_dispatch_myagenda_v4";
    public static final String fKEY_DISPATCH_BADGE = "key_dispatch_badge";


    /**
     * Boolean extra read by getFragment to build the root for the pre-launch flow; a missing extra
     * or missing extras bundle counts as false.
     */
    public static final String fKEY_IS_PRELAUNCH = "isPrelaunch";

    /**
     * mIsActivityResumed gates the dispatchX callbacks so GUri handlers do nothing while paused;
     * mIsChangingModule is raised by changeModule and replaceFragment and cleared by the first
     * isChangingModule read; mShouldCallTryDispatch marks that the current intent still has to be
     * dispatched.
     */
    protected boolean mIsActivityResumed;
    protected boolean mIsChangingModule;
    protected boolean mShouldCallTryDispatch;

    /**
     * Static so it outlives this instance while QrCodeActivity is on top: set just before the
     * scanner starts, then checked in onPostResume to pop a MoreFragment left on top.
     */
    private static boolean mIsQCodeActivityLaunch;

    /**
     * Created in each onResume so it measures the content view as it is then, and removed in
     * onPause so no paused instance keeps reacting to layout passes.
     */
    private LayoutChangeListener mRefreshBackgroundLayoutListener;



    /**
     * Shared across instances and created lazily by addPISListeners, which only registers
     * listeners and starts services when it is still null.
     */
    public static MyPISLocatorServicesManager myPISLocatorServicesManager;

    /**
     * Order matters: the current event id is stored before the access check, so the application
     * holds this event even when the user is sent to the splash screen instead.
     */
    @Override
    protected void internalOnCreate(Bundle savedInstanceState) {
        super.internalOnCreate(savedInstanceState);

        // Crash reporting is set up before setCrashlyticsInformations is called.
        Fabric.with(new Fabric.Builder(this)
                .kits(new CrashReportingKit())
                .debuggable(true)
                .build());


        setCrashlyticsInformations();

        new com.alsadex.libs.gpversionchecker.a_2.a_3(this)
                .a(com.alsadex.libs.gpversionchecker.a.a_2.ONE_PER_DAY)
                .a();

        // The Facebook SDK is initialised with the application context before activateApp logs
        // events against it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);

        Application.getInstance().setCurrentEvent(getEventID());
        // Without access to the event the activity hands over to SplashActivity, copying the
        // action and any extras so the splash can replay the same request, and finishes without
        // touching dispatch flags or services.
        if (EventAccessChecker.getInstance().hasAccess(getEventID()) == false) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setAction(getIntent().getAction());
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        } else {
            // mShouldCallTryDispatch starts true so the launch intent is dispatched on the first
            // onPostResume.
            mIsActivityResumed = true;
            mIsChangingModule = false;
            mShouldCallTryDispatch = true;
            // Records a screen view with the analytics tracker.
            AnalyticsTracker.getInstance(this).trackScreen("1", "Accueil");

            // Starts the downloader and a notification refresh for this event each time the
            // activity is created with access.
            notifyDownloadService();
            RefreshNotificationsService.refresh(this, getEventID(), false);

            // After recreation the fragment manager restores an open network error dialog by its
            // tag; ErrorDialogs.update refreshes the restored instance instead of a second one
            // being shown.
            if (savedInstanceState != null) {
                CustomDialog dialog = (CustomDialog) getSupportFragmentManager().findFragmentByTag("error_network_dialog");
                if (dialog != null)
                    ErrorDialogs.update(dialog);
            }
            // Fills the per-event language map for this event and its external events; see
            // setmLangsMap.
            setmLangsMap(getEventID());
        }
    }

    /**
     * Builds a push notification and shows it as a system notification whose tap reopens this
     * activity with dispatch extras. The random pushCode is used both as the PendingIntent request
     * code and as the notification id, so two notifications neither replace each other nor share
     * one PendingIntent, since Android matches PendingIntents by request code and intent but not
     * extras.
     */
    @SuppressWarnings("deprecation")
    private void notificationAction(Context context) {
        long eventId = Application.getInstance().getCurrentEventId();
        Date date = new Date(System.currentTimeMillis());
        // nextInt(Integer.MAX_VALUE) yields 0 to Integer.MAX_VALUE - 1, so the code is never
        // negative.
        int pushCode = new Random().nextInt(Integer.MAX_VALUE);

        String title = "title";
        String module = "module";
        String target = "idTarget";
        String submodule = "ssmodule";

        PushNotification pushNotification = new PushNotification();
        pushNotification.setStatus(0);
        pushNotification.setId("id");
        pushNotification.setTarget(target);
        pushNotification.setModule(module);
        pushNotification.setMessage("hey msg !");
        pushNotification.setSubmodule(submodule);
        pushNotification.setDate(date);
        pushNotification.setTitle(title);

        // A notification without a target but with a submodule uses the submodule as its target.
        if (TextUtils.isEmpty(pushNotification.getTarget()) && !TextUtils.isEmpty(pushNotification.getSubmodule()))
            pushNotification.setTarget(pushNotification.getSubmodule());

        pushNotification.setPushCode(pushCode);

        Logger.debug("Push Received: %s", pushNotification.toString());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();
        String trueTitle;
        // An empty title falls back to the application name, so the notification header is never
        // blank.
        if (TextUtils.isEmpty(title))
            trueTitle = context.getString(R.string.application_name);
        else
            trueTitle = title;

        Intent turnIntent = new Intent(context, GEMainActivity.class);
        // The home module maps to the home action, which tryDispatch answers by resetting the
        // stack; any other module takes the module branch and its element and module dispatch.
        if (AppConfig.getHomeModuleId().equals(pushNotification.getModule()))
            turnIntent.setAction(GEMainActivity.fKEY_DISPATCH_HOME);
        else
            turnIntent.setAction(GEMainActivity.fKEY_DISPATCH_MODULE);
        turnIntent.putExtra(GEMainActivity.fKEY_DISPATCH_PUSH, true);
        turnIntent.putExtra("key_event_id", eventId);
        turnIntent.putExtra("key_first", false);
        // An empty module falls back to the notifications key, so tapping still opens the
        // notification center.
        turnIntent.putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, TextUtils.isEmpty(module) ? ModuleKeys.getNotificationsKey() : module);
        turnIntent.putExtra(GEMainActivity.fKEY_DISPATCH_TARGET, target);
        turnIntent.putExtra(GEMainActivity.fKEY_DISPATCH_SUBMODULE, submodule);
        turnIntent.putExtra("key_notitication", pushNotification);
        // CLEAR_TOP with SINGLE_TOP lets a running instance at the top take the intent in
        // onNewIntent rather than stacking a new activity; NEW_TASK is needed when the context is
        // not an activity.
        turnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent paramPendingIntent = PendingIntent.getActivity(context, pushCode, turnIntent, 0);

        String message = pushNotification.getMessage();
        // API levels above 21 get the silhouette small icon; lower levels reuse the application
        // icon.
        int ressourceId = Build.VERSION.SDK_INT > 21 ? R.drawable.notif_silhouette : R.drawable.icon;
        Notification notif = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setAutoCancel(true).setTicker(trueTitle).setWhen(when).setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.icon)).getBitmap()).setSmallIcon(ressourceId).setContentTitle(trueTitle)
                .setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentIntent(paramPendingIntent).build();

        // The notification is stored for the notification center only when it has an id; the
        // EventBus post and the system notification follow in either case.
        if (!TextUtils.isEmpty(pushNotification.getId())) {
            ModuleKeys moduleKeys = new ModuleKeys(eventId);
            moduleKeys.saveNotification(pushNotification);
        }
        NotificationReceivedEvent event = new NotificationReceivedEvent(eventId);
        EventBus.getDefault().post(event);

        manager.notify(pushNotification.getPushCode(), notif);
    }

    /**
     * Starts DownloaderService for the current event; called on creation and again from onUpdate
     * after a sync.
     */
    protected void notifyDownloadService() {
        Intent intent = new Intent(this, DownloaderService.class);
        intent.putExtra("key_event_id", getEventID());
        startService(intent);
    }

    public boolean isActivityResumed() {
        return mIsActivityResumed;
    }

    @Override
    protected void onResume() {
        // The layout listener is attached before super.onResume and mIsActivityResumed is raised
        // first, so fragments resumed by the superclass already see the activity as resumed.
        mRefreshBackgroundLayoutListener = new LayoutChangeListener();
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(mRefreshBackgroundLayoutListener);
        mSmoothProgressBar.setVisibility(View.GONE);
        mIsActivityResumed = true;
        super.onResume();

        // A sticky PendingEvent posted while no subscriber was listening is taken off the sticky
        // store and posted again as a normal event, so subscribers registered by now receive it
        // once and later resumes do not replay it.
        PendingEvent event = EventBus.getDefault().getStickyEvent(PendingEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(PendingEvent.class);
            EventBus.getDefault().post(event);
        }

        // Logged-out users are asked for storage permission on every resume until it is granted;
        // checkPermissionToSyncMyVisit does nothing once both storage permissions are held.
        if (!Application.getInstance().isLoggedIn()) {
            checkPermissionToSyncMyVisit();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Dispatch runs here rather than in onCreate or onNewIntent because fragments have been
        // resumed by now, which is when fragment transactions can be committed. Clearing the flag
        // first keeps a later resume from dispatching the same intent twice.
        if (mShouldCallTryDispatch) {
            mShouldCallTryDispatch = false;

            tryDispatch(getIntent());
        }
        // After a scan started from performQRCodeClick returns, a MoreFragment left on top is
        // popped with a back press, and the flag is cleared so this happens once per scan.
        if (BooleanUtils.isTrue(mIsQCodeActivityLaunch) && getLastFragment() instanceof MoreFragment) {
            mIsQCodeActivityLaunch = false;
            this.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        // Clears the resumed flag before the superclass pause so dispatchX callbacks arriving
        // during pause are refused.
        mIsActivityResumed = false;
        findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(mRefreshBackgroundLayoutListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so subscribers learn of the destruction while the activity
        // still exists.
        EventBus.getDefault().post(new ActivityDestroyedEvent());
        super.onDestroy();
    }

    @Override
    protected boolean addFirstFragmentToBackStack() {
        // The root fragment gets its own back-stack entry, so a count of one means only the root
        // is shown; getLastFragment, onBackPressed and LayoutChangeListener rely on this when they
        // test for more than one entry.
        return true;
    }

    /**
     * Chooses the root fragment. Without event access, or when a pre-launch start is asked for an
     * event without a pre-launch, a blank Fragment is used. Otherwise a home redirect of type 4
     * may build the root from the redirect, and every other case, including a redirect that yields
     * no fragment, uses HomeFragment.
     */
    @Override
    protected Fragment getFragment() {
        mFragmentToDispatch = null; // a new main screen's root is built for it, never an earlier screen's
        // On vient de la page de pré lancement
        try {
            // getExtras returns null for an intent without extras; the resulting
            // NullPointerException is caught and the flag stays false.
            mIsPrelaunch = getIntent().getExtras().getBoolean(fKEY_IS_PRELAUNCH, false);
        } catch (Exception e) {
            mIsPrelaunch = false;
        }

        Fragment fragment;
        if (!EventAccessChecker.getInstance().hasAccess(getEventID()) || (mIsPrelaunch && !EventDataManager.getInstance(getEventID()).hasPrelaunch())) {
            fragment = new Fragment();
        } else {
            Redirect redirect = RedirectUtils.getHomeRedirect(getEventID());
            if (redirect != null) {
                // Type 4 is the module-redirect type handled in onRedirectViewClicked; other
                // redirect types cannot supply a root fragment here.
                if (redirect.getType().intValue() == 4) {
                    mFragmentToDispatch = RedirectUtils.createFragment(this, getEventID(), redirect, mIsPrelaunch);
                }
                if (mFragmentToDispatch == null) {
                    // The event id comes from the "key_event_id" extra, defaulting to the
                    // application's current event when the extra is missing.
                    mFragmentToDispatch = HomeFragment.newInstance(getIntent().getLongExtra("key_event_id", Application.getInstance().getCurrentEventId()), mIsPrelaunch);
                }
            } else {
                mFragmentToDispatch = HomeFragment.newInstance(getIntent().getLongExtra("key_event_id", Application.getInstance().getCurrentEventId()), mIsPrelaunch);
            }
            // The chosen root is also recorded in mFragmentToDispatch, the same static slot the
            // permission flows use.
            fragment = mFragmentToDispatch;
        }

        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        // mFragmentTag is private and not assigned in this class, so the root is tagged HOME_TAG
        // while it stays null.
        return mFragmentTag == null ? HOME_TAG : mFragmentTag;
    }

    private String mFragmentTag;

    /**
     * Pushes a fragment: the tag names both the back-stack entry and the fragment, which is how
     * getLastFragment and LayoutChangeListener find the top fragment from the entry name.
     */
    public void addFragment(Fragment fragment, String tag) {
        addFragment(fragment, tag, null);
    }

    public void addFragment(Fragment fragment, String tag, FragmentTransactionUtils.TransactionConfigurator<FragmentTransaction> transactionConfigurator) {
        closeKeyboard();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.addToBackStack(tag);

        // The configurator runs before replace, so transitions or animations it sets apply to this
        // replacement.
        if (transactionConfigurator != null)
            transactionConfigurator.configure(ft);

        ft.replace(getResourceFragment(), fragment, tag);
        ft.commit();
    }

    /**
     * Any fragment already holding the tag is removed in its own commit before the new one is
     * pushed, so two fragments never share the tag. Both commits are queued, and the removal runs
     * first.
     */
    public void addFilteredFragment(Fragment fragment, String tag) {
        closeKeyboard();

        Fragment fragmentFilter = getSupportFragmentManager().findFragmentByTag(tag);

        if(fragmentFilter != null)
        {
            FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction().remove(fragmentFilter);
            ft2.commit();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.addToBackStack(tag);

        ft.replace(getResourceFragment(), fragment, tag);
        ft.commit();
    }

    /**
     * Pops the top entry and pushes the new fragment with a fade, keeping the stack depth; the pop
     * is queued ahead of the commit. The commit id is kept in mIdFirstFragment.
     */
    public void setHomeFragment(Fragment fragment, String tag) {
        closeKeyboard();
        getSupportFragmentManager().popBackStack();
        mIdFirstFragment = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(tag).replace(getResourceFragment(), fragment, tag).commit();
    }

    /**
     * Swaps the top screen for the new one (pop, then push), so Back skips the replaced screen; it
     * also raises the module-change flag read by isChangingModule.
     */
    public void replaceFragment(final Fragment fragment, String tag) {
        closeKeyboard();
        mIsChangingModule = true;
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).addToBackStack(tag).replace(getResourceFragment(), fragment, tag).commit();
    }

    /**
     * Pushes like addFragment, but with a close transition and no configurator hook.
     */
    public void addFragmentToFirstLevel(Fragment fragment, String tag) {
        closeKeyboard();
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).addToBackStack(tag).replace(getResourceFragment(), fragment, tag).commit();
    }

    /**
     * With more than one back-stack entry, the top fragment is found by the name of the last
     * entry, which matches its tag; otherwise the root is looked up as HOME_TAG, then STARTUP_TAG.
     * The result is null when no fragment carries that tag.
     */
    protected GEBasicFragment getLastFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = null;

        if (fragmentManager.getBackStackEntryCount() > 1)
            fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
        else {
            fragment = fragmentManager.findFragmentByTag(HOME_TAG);
            if (fragment == null)
                fragment = fragmentManager.findFragmentByTag(STARTUP_TAG);
        }

        return (GEBasicFragment) fragment;
    }

    /**
     * Opens a module screen; with clearStack the stack is reset to the root first, so Back from
     * the new module returns to the root rather than the previous screen.
     */
    public void changeModule(final Fragment fragment, String tag, boolean clearStack) {
        mIsChangingModule = true;
        if (clearStack)
            resetFragmentsStack();
        addFragment(fragment, tag);
    }

    /**
     * Reads and clears the flag, so only the first call after a module change returns true; a
     * second call returns false.
     */
    public boolean isChangingModule() {
        boolean tmp = mIsChangingModule;
        mIsChangingModule = false;
        return tmp;
    }

    public void removeLastFragment() {
        closeKeyboard();
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Above the root level, the top fragment gets the first chance to consume Back, and super pops
     * the stack only when it declines; a null top fragment leaves the press unhandled. At root
     * level or under a startup screen, a focused home search view takes the press, a last event id
     * of 0 finishes the activity, and any other id relaunches this activity on that event with its
     * language applied first.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        GEBasicFragment lastFragment = getLastFragment();

        if (fragmentManager.getBackStackEntryCount() > 1 && (lastFragment == null || !STARTUP_TAG.equals(lastFragment.getTag()))) {
            // Let the fragment handle the back press first
            if (lastFragment == null ? true : !lastFragment.handleBackPressed()) {
                if (lastFragment != null) {
                    super.onBackPressed();
                }
            }
        }else {
            final Application app = (Application) getApplicationContext();
            long lastEventId = app.getLastEventId();
            if(isSearchViewFocused(lastFragment))
                lastFragment.handleBackPressed();
            else if (lastEventId == 0) {
                finish();
            } else {
                // We came from an event so comeback to this event

                String lang = Application.getInstance().getLanguage(lastEventId);
                setLocaleLang(lang);

                finish();
                Intent intent = new Intent(this, GEMainActivity.class);
                intent.putExtra("key_event_id", lastEventId);
                startActivity(intent);
            }
        }
    }

    /**
     * Only a fragment tagged "home" that exposes a search view is checked; any other fragment
     * reports false.
     */
    public boolean isSearchViewFocused(Fragment fragment)
    {
        if(fragment != null)
            if (fragment.getTag().equals("home") && ((GEBasicFragment) fragment).getSearchView() != null)
                return ((GEBasicFragment) fragment).getSearchView().isFocused();

        return false;
    }

    /**
     * Copies the fragment list and strips every null (remove returns true while one is left), then
     * tests whether the second-to-last fragment is tagged "more". Example: [home, more, lns_det]
     * gives true; [home, lns_det] gives false.
     */
    private boolean isMoreSecondToLastFragment(FragmentManager fragmentManager) {
        List<Fragment> tmpList = new ArrayList<Fragment>(fragmentManager.getFragments());
        while (tmpList.remove(null))
            ;
        List<Fragment> list = tmpList;
        return !ListUtils.isEmpty(list) &&
                list.size() > 1 &&
                list.get(list.size() - 2) != null &&
                "more".equals(list.get(list.size() - 2).getTag());
    }

    /**
     * An intent for another event cannot reuse this instance, so it is restarted with a copy of
     * the intent and its event id. An intent without "key_event_id" counts as the same event
     * because the current id is the default. For the same event, the intent replaces getIntent and
     * is dispatched at the next onPostResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        long previousEventId = getEventID();
        if (intent.getLongExtra("key_event_id", previousEventId) != previousEventId) {
            // Force reloading of the activity with the good eventid
            Intent oldIntent = new Intent(intent);
            oldIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
            startActivity(oldIntent);
        } else {
            closeKeyboard();

            mShouldCallTryDispatch = true;
            setIntent(intent);
        }
    }

    /**
     * Called after a sync completes or for the update action: the top fragment rebuilds its bottom
     * navigation and top bar, and the downloader is restarted.
     */
    public void onUpdate() {

        getLastFragment().reinstallBottomNavigation();
        getLastFragment().refreshTopBar();
        notifyDownloadService();
    }

    /**
     * Dispatches the intent's action to the matching screen.
     *
     * @param intent
     */
    private boolean tryDispatch(Intent intent) {

        // The stored intent is replaced by a copy without data or action, so recreation or a later
        // resume cannot dispatch the same request again; the original intent is still read below.
        Intent newIntent = new Intent(intent);
        newIntent.setData(null);
        newIntent.setAction(null);

        setIntent(newIntent);

        // A notification passed in the intent is marked read before anything is dispatched.
        markNotificationAsRead(intent);

        String action = intent.getAction();
        if (action != null) {
            // A data URI is handed to the GUri handlers in addition to, not instead of, the action
            // branch below.
            if (intent.getData() != null) {
                handleGUri(intent.getData());
            }
            // Starts as a blank Fragment so branches that open no fragment still post a
            // FragmentDispatchEvent; only a null result from a factory skips the post.
            Fragment dispatchedFragment = new Fragment();
            // The home action only resets the stack to the root fragment.
            if (fKEY_DISPATCH_HOME.equals(action)) {
                resetFragmentsStack();
            } else if (action.startsWith(fKEY_DISPATCH_MODULE)) {
                // Element dispatch runs first and needs a module plus a target extra; module
                // dispatch runs only if it fails. When neither opens anything and the intent came
                // from a push, the notification center is shown so the tap still leads somewhere.
                if (!tryDispatchElement(intent.getExtras()) && !tryDispatchModule(intent.getStringExtra(fKEY_DISPATCH_MODULE), intent.getStringExtra(fKEY_DISPATCH_MODULE_ID), intent.getBundleExtra(KEY_EXTRA_DATA), intent.getBooleanExtra(KEY_CLEAR_STACK, true))) {
                    if (intent.getBooleanExtra(fKEY_DISPATCH_PUSH, false)) {
                        launchNotificationsCenter();
                    }
                }
            } else if (action.startsWith(fKEY_DISPATCH_V6_STARTUP)) {
                Redirect redirect = RedirectUtils.getStartupRedirect(getEventID());
                if (redirect != null) {
                    Fragment redirectFragment = RedirectUtils.createFragment(this, getEventID(), redirect, mIsPrelaunch);
                    addFragment(redirectFragment, STARTUP_TAG);
                }
            } else if (action.startsWith(fACTION_UPDATE)) {
                onUpdate();
            } else if (fACTION_VOTE.equals(action)) {
                showVoteDialog((Vote) intent.getSerializableExtra(fKEY_VOTE));
            } else if (fKEY_DISPATCH_LNS.equals(action)) {
                String moduleId = intent.getStringExtra("key_lns_module_id");
                String unik = intent.getStringExtra("key_entity_unik");

                if (!TextUtils.isEmpty(moduleId) && !TextUtils.isEmpty(unik)) {
                    LnsEntity entity = Application.getInstance().getDaoSession(getEventID()).getLnsEntityDao().queryBuilder().where(LnsEntityDao.Properties.IdModule.eq(moduleId), LnsEntityDao.Properties.Unik.eq(unik)).unique();
                    if (entity != null)
                        intent.putExtra("key_entity_id", entity.getId());
                }
                dispatchedFragment = LnsDetailsFragment.newInstance(intent.getExtras());
                addFragment(dispatchedFragment, "lns_det");
            } else if (fKEY_DISPATCH_PROFILE_HOME.equals(action)) {
                dispatchedFragment = ProfileFragment.newInstanceWithArguments(intent.getExtras());
                addFragmentToFirstLevel(dispatchedFragment, "profile_home");
            } else if (fKEY_DISPATCH_PROFILE_CONNECTION.equals(action)) {
                dispatchedFragment = ProfileConnectionFragment.newInstanceFromBundle(intent.getExtras());
                // The replace flag swaps the current top screen for the connection screen instead
                // of stacking on it.
                if (intent.getBooleanExtra(fKEY_DISPATCH_AND_REPLACE, false)) {
                    replaceFragment(dispatchedFragment, "profile_connection");
                } else {
                    addFragmentToFirstLevel(dispatchedFragment, "profile_connection");
                }
            } else if (fKEY_DISPATCH_PROFILE_PHOTO_HOME.equals(action)) {
                dispatchedFragment = new ProfilePhotoHomeFragment();
                addFragmentToFirstLevel(dispatchedFragment, "login");
            } else if (fKEY_DISPATCH_PROFILE.equals(action)) {
                dispatchedFragment = ProfileViewDetailsFragment.newInstance(intent.getExtras());
                addFragmentToFirstLevel(dispatchedFragment, "profile_details");
            } else if (fKEY_DISPATCH_PROFILE_EDIT.equals(action)) {
                dispatchedFragment = ProfileEditFragment.newInstance(intent.getExtras());
                addFragmentToFirstLevel(dispatchedFragment, "profile_details_edit");
            } else if (fKEY_DISPATCH_PROFILE_BADGE.equals(action)) {
                dispatchedFragment = ProfileViewBadgeFragment.newInstance(intent.getExtras());

                addFragmentToFirstLevel(dispatchedFragment, "profile_profile_badge");
            } else if (fKEY_DISPATCH_PROFILE_MESSAGES.equals(action)) {
                // The factory may return a notification center or another fragment; the center is
                // tagged with the notifications key, anything else with
                // "profile_profile_messages".
                dispatchedFragment = NotificationCenterFactory.createFromBundle(getEventID(), intent.getExtras());
                if (dispatchedFragment instanceof NotificationCenterFragment)
                    addFragmentToFirstLevel(dispatchedFragment, ModuleKeys.getNotificationsKey());
                else
                    addFragment(dispatchedFragment, "profile_profile_messages");
            } else if (fKEY_DISPATCH_PROFILE_LOCKED.equals(action)) {
                launchProfileFragment("profile", false, true);
            } else if (fKEY_DISPATCH_ENCOUNTER.equals(action)) {
                // The encounter screen opens only when QrCodeActivity reports it is not available.
                if (!QrCodeActivity.isAvailable()) {
                    dispatchedFragment = EncounterDetailsFragment.newInstance(intent.getExtras());
                    addFragmentToFirstLevel(dispatchedFragment, "encounter");
                }
            } else if (fKEY_DISPATCH_MAP.equals(action)) {
                dispatchedFragment = MapViewerFragment.fromArguments(intent.getExtras());
                addFragment(dispatchedFragment, "mapv");
            } else if (fKEY_DISPATCH_MAPHD.equals(action)) {
                // The map HD viewer is marked as coming from the QR code dispatcher and parked in
                // mFragmentToDispatch; checkPermissionToLaunchHDMMap adds it now if storage access
                // is held or after the grant.
                intent.putExtra("key_qrcode_dispatcher", true);
                mFragmentToDispatch = MapHDMViewerFragment.newInstance(intent.getExtras());
                checkPermissionToLaunchHDMMap();

            } else if (fKEY_DISPATCH_WEBVIEW.equals(action)) {
                dispatchedFragment = WebLinkModuleFragment.newInstance(intent.getExtras());
                GEBasicFragment basicFragment = getLastFragment();
                // When a web view is on top and both its current URL and the new URL contain the
                // fixed scan host substring, the old screen is popped first, so repeated scans
                // replace each other instead of stacking.
                if (basicFragment != null && basicFragment instanceof WebLinkModuleFragment) {
                    if (intent.getExtras() != null) {
                        String oldUrlAvailable = ((WebLinkModuleFragment) basicFragment).getCurrentUrl();
                        String newUrlAvailable = intent.getExtras().getString("args_url", null);
                        if ((oldUrlAvailable != null && oldUrlAvailable.contains("scan.eventapp.example")) &&
                            (newUrlAvailable != null && newUrlAvailable.contains("scan.eventapp.example"))) {
                            mIsQCodeActivityLaunch = false;
                            onBackPressed();
                        }
                    }
                }
                addFragment(dispatchedFragment, "weblink");
            } else if (fKEY_DISPATCH_LEADS.equals(action)) {
                String moduleId = intent.getStringExtra(fKEY_DISPATCH_MODULE_ID);
                // The leads module id comes from fKEY_DISPATCH_MODULE_ID, or from
                // "bundle_module_id" when that is empty; a null fragment from the factory is not
                // added.
                dispatchedFragment = LeadsFragmentFactory.create(GEMainActivity.this, getEventID(), TextUtils.isEmpty(moduleId) ? intent.getStringExtra("bundle_module_id") : moduleId);
                if (dispatchedFragment != null) {
                    addFragment(dispatchedFragment, "leads");
                }
            } else if (fKEY_DISPATCH_PHOTOBOOTH.equals(action)) {
                // The photobooth screen is parked in mFragmentToDispatch and shown only once
                // camera permission is held.
                mFragmentToDispatch = PhotoboothFragment.newInstance(intent.getStringExtra("ARGS_MODULE_ID"));
                checkPermissionToLaunchCameraPhotobooth();
            } else if (fKEY_DISPATCH_MYVISIT.equals(action)) {
                // These branches take the fragment tag from an extra stored under the action's own
                // key, so the caller chooses the tag.
                dispatchedFragment = MyVisitFragmentFactory.create(false);
                addFragment(dispatchedFragment, intent.getStringExtra(fKEY_DISPATCH_MODULE));
            } else if (fKEY_DISPATCH_MEDIA.equals(action)) {
                dispatchedFragment = MediaModuleFragment.newInstance(intent.getStringExtra("bundle_module_id"));
                addFragment(dispatchedFragment, intent.getStringExtra(fKEY_DISPATCH_MODULE));
            } else if (fKEY_DISPATCH_GENERIC_WEBLINK.equals(action)) {
                dispatchedFragment = GenericWebLinkFragment.newInstance(intent.getStringExtra("args_url"), intent.getStringExtra("args_title"));
                addFragment(dispatchedFragment, intent.getStringExtra(fKEY_DISPATCH_GENERIC_WEBLINK));
            } else if (fKEY_DISPATCH_LOST_PASSWORD.equals(action)) {
                boolean isPrelaunch = false;
                try {
                    // Any failure reading the flag is logged and the screen opens in its
                    // non-pre-launch form.
                    isPrelaunch = BooleanUtils.isTrue(intent.getBooleanExtra("isPrelaunch", false));
                } catch (Exception e) {
                    Logger.error("Could not retrieve isPrelaunch value", e);

                }
                dispatchedFragment = ProfileLostPasswordFragment.newInstance(isPrelaunch);
                addFragment(dispatchedFragment, intent.getStringExtra(fKEY_DISPATCH_LOST_PASSWORD));
            } else if (Intent.ACTION_SEARCH.equals(action)) {
                String query = intent.getStringExtra("query");
                // The search query "ib_reset" does not search: it sets every beacon trigger's
                // count and last trigger time to zero, saves each one, resets the beacon tracker
                // for this event and shows a toast.
                if ("ib_reset".equals(query)) {

                    List<BeaconTrigger> beaconTriggers = Application.getInstance().getDaoSession(getEventID()).getBeaconTriggerDao().loadAll();

                    for (BeaconTrigger beaconTrigger : beaconTriggers) {
                        beaconTrigger.setCurrentCount(0);
                        beaconTrigger.setLastTriggerTimestamp(0L);
                        beaconTrigger.update();
                    }

                    Application.getInstance().getBeaconTracker().resetBeaconState(getEventID());

                    Toast.makeText(this, "Reset done", Toast.LENGTH_SHORT).show();

                } else {
                    dispatchedFragment = SearchFragment.newInstance(intent.getExtras());
                    addFragmentToFirstLevel(dispatchedFragment, "search");
                }
            } else if (fKEY_DISPATCH_MYAGENDA_V4.equals(action)) {
                dispatchedFragment = MyAgendaFragmentFactory.createFromBundle(getEventID(), intent.getExtras());
                addFragment(dispatchedFragment, MyAgendaV4ModuleKey.getKey());
            } else if (fKEY_DISPATCH_TIMELINE.equals(action)) {
                // The timeline opens in GEReactActivity; an empty module id opens nothing.
                launchTimeline(intent.getStringExtra("ARGS_MODULE_ID"));
            }
            if (dispatchedFragment != null)
                EventBus.getDefault().post(new FragmentDispatchEvent(dispatchedFragment));
        }

        return false;
    }

    /**
     * Parses the URI for this event, and an invalid link or a link without a handler returns
     * false. The handler receives this activity as its GUriHandler.Callback, so it acts through
     * the dispatchX methods below.
     */
    private boolean handleGUri(Uri data) {
        EntityLink link = EntityLink.parse(getEventID(), data);

        if (!link.isValid()) {
            return false;
        }

        GUriHandler handler = link.getHandler();

        if (handler == null) {
            Logger.warn("Handler null for uri %s", data.toString());
            return false;
        }

        return handler.handle(this);
    }

    /**
     * Opens the profile screen through changeModule; isLocked selects the factory's locked form,
     * as used by the locked-profile action and redirect type 14.
     */
    public boolean launchProfileFragment(String tag, boolean clearStack, boolean isLocked) {
        changeModule(ProfileFragmentFactory.create(isLocked), tag, clearStack);
        return true;
    }

    public boolean tryDispatchModule(String module, String moduleId, Bundle extras, boolean clearStack) {
        // The module key doubles as the fragment tag.
        return tryDispatchModule(module, moduleId, extras, module, clearStack);
    }

    /**
     * Maps a module key to its screen and returns true for every recognised key, including keys
     * that open nothing here, such as "profile" or "more" without bottom navigation. An empty or
     * unknown key returns false, which lets tryDispatch fall back to the notification center for
     * pushes. A null tag becomes the module key.
     */
    public boolean tryDispatchModule(String module, String moduleId, Bundle extras, String tag, final boolean clearStack) {
        boolean dispatched = false;
        if (!TextUtils.isEmpty(module)) {
            if (tag == null)
                tag = module;

            // The module key is handed to GEAuthentDialog before any screen opens.
            if (!TextUtils.isEmpty(module)) {
                GEAuthentDialog.setModuleKey(module);
            } else {
                GEAuthentDialog.setModuleKey("");
            }

            // The More screen needs the bottom navigation to know the current item and its own
            // position; without it the request counts as handled but opens nothing.
            if (module.equals("more")) {
                if (getBottomNavigationView() != null) {
                    changeModule(MoreFragment.newInstance(getCurrentItem(), getBottomNavigationView().getMorePosition()), tag, clearStack);
                    dispatched = true;
                } else {
                    dispatched = true;
                }
            } else if (module.equals(EventDataManager.getProfileKey())) {
                changeModule(ProfileFragmentFactory.create(false), tag, clearStack);
                dispatched = true;
            } else if (module.equals(WebLinkModuleKey.getKey())) {
                // Web links are opened by WebLinkLauncher rather than through changeModule.
                WebLinkLauncher.launch(this, getEventID(), moduleId);
                dispatched = true;
            } else if (module.equals(WebLinkBisModuleKey.getKey())) {
                changeModule(new WebLinkBisModuleFragment(), tag, clearStack);
                dispatched = true;
            } else if (module.equals(MyVisitModuleKey.getKey())) {
                changeModule(MyVisitFragmentFactory.create(false), tag, clearStack);
                dispatched = true;
            } else if (module.equals(PhotoboothModuleKey.getKey())) {
                mFragmentToDispatch = PhotoboothFragment.newInstance(moduleId);
                checkPermissionToLaunchCameraPhotobooth();
                dispatched = true;
            } else if (module.equals(MediaModuleKey.getKey()) || module.equals("media-legacy")) {
                // A null module id is replaced by "default_module_id" before the media fragment is
                // built.
                changeModule(MediaModuleFragment.newInstance(moduleId == null ? "default_module_id" : moduleId), tag, clearStack);
                dispatched = true;
            } else if (module.equals(DispatchModule.getTimelineKey())) {
                launchTimeline(moduleId);
                dispatched = true;
            } else if (module.equals(PlanManager.getKey())) {
                PlanManager planManager = new PlanManager(getEventID(), moduleId);
                List<Plan> plans = planManager.getPlans();
                // A single plan opens directly; with several, the first of type "global" opens;
                // with no such plan, the map list opens instead. Example: plans [hall A, global,
                // hall B] open the global plan. An empty plan list opens nothing but still counts
                // as dispatched.
                if (!ListUtils.isEmpty(plans)) {
                    Plan plan = null;
                    if (plans.size() == 1) {
                        plan = plans.get(0);
                    } else {
                        for (Plan p : plans) {
                            if ("global".equals(p.getType())) {
                                plan = p;
                                break;
                            }
                        }
                    }
                    if (plan != null) {
                        // The viewer is tagged "mapv" unless it is opened as home, because
                        // getCurrentMapId and the route helpers find it by that tag.
                        changeModule(MapViewerFragment.newInstance(moduleId, plan.getId()), "home".equals(tag) ? HOME_TAG : "mapv", clearStack);
                    } else {
                        changeModule(MapModuleFragment.newInstance(moduleId), tag, clearStack);
                    }
                }
                dispatched = true;
            } else if (module.equals(MapHDMModuleKey.getKey())) {
                // The map HD viewer uses the starting geo id and waits in mFragmentToDispatch for
                // storage permission.
                Bundle args = new Bundle();
                args.putString(fKEY_DISPATCH_MODULE_ID, moduleId);
                args.putBoolean(KEY_USE_START_GEO_ID, true);
                mFragmentToDispatch = MapHDMViewerFragment.newInstance(args);
                checkPermissionToLaunchHDMMap();
                dispatched = true;
            } else if (module.equals("confi")) {
                performConfiClick(false, clearStack);
                dispatched = true;
            } else if (module.equals("search")) {
                // Opens the system search request, which returns to this activity as
                // ACTION_SEARCH.
                onSearchRequested();
                dispatched = true;
            } else if (module.equals("qrcode")) {
                checkPermissionToLaunchCameraQrCode();
                dispatched = true;
            } else if(module.equals("profile")) {
                dispatched = true;
            } else if(module.equals("preferences")) {
                // The stack is reset and the event language applied before the preferences screen
                // opens; its result code is handled in onActivityResult.
                resetFragmentsStack();
                String lang = Application.getInstance().getLanguage(getEventID());
                setLocaleLang(lang);
                Intent settingsIntent = new Intent(this, GEPreferencesActivity.class);
                startActivityForResult(settingsIntent, getResources().getInteger(R.integer.requestcode_preferences));
                dispatched = true;
            } else if (module.equals(LnsModuleData.getModuleTypeName())) {
                String categoryId = null;
                try {
                    // A null extras bundle throws here, the exception is caught and the list opens
                    // without a category.
                    categoryId = extras.getString("key_category_id", null);
                    Logger.debug("Category ID is : " + categoryId);
                } catch (Exception e) {
                    // Do nothing, categoryId is already null
                }
                performLnsClick(moduleId, categoryId, tag, clearStack);
                dispatched = true;
            } else if (module.equals(EventsLauncherDispatcher.getEventsListKey())) {
                changeModule(EventsListFragment.newInstance(moduleId), "home".equals(tag) ? HOME_TAG : "EventsListFragment", clearStack);
                dispatched = true;
            } else if (module.equals(EventsLauncherDispatcher.getSplashKey())) {
                // Here moduleId carries an event id, as set by redirectToModuleV4's events
                // launcher case. Its language is applied and the splash screen opens for that
                // event; an id that is not a number is printed and the request still counts as
                // handled.
                try {
                    String lang = Application.getInstance().getLanguage(Long.parseLong(moduleId));
                    setLocaleLang(lang);
                    Application.localeDirty = false;
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (extras != null)
                        intent.putExtras(extras);
                    intent.putExtra("key_event_id", Long.parseLong(moduleId));
                    startActivity(intent);
                    dispatched = true;
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    dispatched = true;
                }
            } else if (module.equals(HomeBar.NOTIFICATIONS_MODULE)) {
                changeModule(NotificationCenterFactory.create(getEventID()), tag, clearStack);
                dispatched = true;
            } else if (module.equals(CreditsModuleKey.getKey())) {
                changeModule(CreditsFragment.newInstance(), tag, clearStack);
                dispatched = true;
            } else if (module.equals(LeadsModuleKey.getKey())) {
                // Show a progress bar
                final String leadsModuleId = moduleId;
                final String leadsTag = tag;
                // Builds the leads fragment off the main thread while a progress dialog shows. Its
                // neutral button counts down over 30000 ms in 1000 ms ticks, for example showing
                // about 29, then 28, via the retry_in format, and stays grey and unclickable. At
                // the end it turns red, reads retry and becomes clickable, and the dialog becomes
                // cancelable. mProgressDialog is shared with the update dialog handler.
                new AsyncTask<Void, Void, Fragment>() {
                    private CountDownTimer timer;

                    @Override
                    protected Fragment doInBackground(Void... params) {
                        return buildFragment(params);
                    }

                    @Override
                    protected void onPostExecute(Fragment result) {
                        onFragmentReady(result);
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mProgressDialog = new ProgressDialogBuilder(GEMainActivity.this).build();
                        mProgressDialog.setMessage(getResources().getString(R.string.loading));
                        mProgressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.retry_in), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // This never get called because we make it not clickable
                            }
                        });
                        mProgressDialog.show();

                        timer = new CountDownTimer(30000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                Button bNeutral = mProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                                bNeutral.setText(String.format(getResources().getString(R.string.retry_in), seconds));
                                bNeutral.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                bNeutral.setTextColor(Color.LTGRAY);
                                bNeutral.setClickable(false);
                                mProgressDialog.show();
                            }

                            public void onFinish() {
                                mProgressDialog.setCancelable(true);

                                Button bNeutral = mProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                bNeutral.setTextColor(Color.RED);
                                bNeutral.setText(getResources().getString(R.string.retry));
                                bNeutral.setClickable(true);
                            }
                        }.start();

                    }

                    protected Fragment buildFragment(Void... params) {
                        return LeadsFragmentFactory.create(GEMainActivity.this, getEventID(), leadsModuleId);
                    }

                    // When the fragment is ready the countdown stops, a null fragment is skipped
                    // and the dialog is dismissed.
                    protected void onFragmentReady(Fragment fragment) {
                        timer.cancel();
                        if (fragment != null)
                            changeModule(fragment, leadsTag, clearStack);
                        mProgressDialog.dismiss();
                    }
                }.execute();

                dispatched = true;
            } else if (module.equals(MyAgendaV4ModuleKey.getKey())) {
                changeModule(MyAgendaFragmentFactory.create(getEventID()), tag, clearStack);
                dispatched = true;
            } else if (module.equals(AttendeeDirectoryModuleKey.getKey())) {
                changeModule(AttendeeDirectoryFactory.create(getEventID(), moduleId), tag, clearStack);
                dispatched = true;
            } else if (module.equals(ComponentPageModuleKey.getKey())) {
                changeModule(ComponentPageFragment.newInstance(moduleId), tag, clearStack);
                dispatched = true;
            }
        }

        return dispatched;
    }

    /**
     * Extracts the module key and target from the extras and lets a module-specific dispatcher
     * open that single element; the target may be any type. A missing module, an unsupported
     * module or a missing target returns false so module dispatch can run instead.
     */
    private boolean tryDispatchElement(Bundle extras) {
        boolean dispatched = false;
        String module = extras.getString(fKEY_DISPATCH_MODULE);
        if (!TextUtils.isEmpty(module)) {
            ElementDispatcher dispatcher = ElementDispatcherFactory.create(this, module, getEventID());

            if (dispatcher != null) {
                Object elem = extras.get(fKEY_DISPATCH_TARGET);
                if (elem != null)
                    dispatched = dispatcher.dispatch(elem);
            }
        }
        return dispatched;
    }

    /**
     * Records the click for analytics before opening the list screen with the given category.
     */
    public void performLnsClick(String moduleId, String categoryId, String tag, boolean clearStack) {
        LnsClickTracker.getInstance().trackClick(getEventID(), moduleId);
        changeModule(LnsListFragment.newInstance(moduleId, categoryId, false), tag, clearStack);
    }

    public void performNotifCenterClick() {
        launchNotificationsCenter();
    }

    public void performQRCodeClick() {
        // Builds the scanner intent after a 100 ms pause in the background and starts
        // QrCodeActivity from onPostExecute on the main thread. The static flag is raised before
        // the scanner starts, so onPostResume can pop the More screen when the user returns.
        new BaseAsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
            };

            @Override
            protected Void doInBackground(Void... params) {
                // Short delay before launching the scanner
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mIsQCodeActivityLaunch = true;
                qrCodeIntent = new Intent(GEMainActivity.this, QrCodeActivity.class);
                qrCodeIntent.putExtra("qrCodeType", LeadsQRCode.getQRCodeType());
                qrCodeIntent.putExtra("fromLeads", false);
                return null;
            }

            Intent qrCodeIntent;

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                startActivity(qrCodeIntent);
            };
        }.executeTask();
    }

    /**
     * The replaceFragment flag is handed to the confi fragment; the screen itself is always opened
     * with changeModule under the "confi" tag.
     */
    public void performConfiClick(boolean replaceFragment, boolean clearStack) {
        Fragment fragment = ConfiFragment.newInstance(replaceFragment);
        changeModule(fragment, "confi", clearStack);
    }

    /**
     * A PushNotification under "key_notitication" is marked read for the current event; intents
     * without it are ignored.
     */
    private void markNotificationAsRead(Intent intent) {
        if (intent.hasExtra("key_notitication")) {
            PushNotification notification = intent.getParcelableExtra("key_notitication");
            if (notification != null) {
                Logger.debug("Activity launched with a notification: %s", notification.toString());
                ModuleKeys moduleKeys = new ModuleKeys(getEventID());
                moduleKeys.markAsRead(notification);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the preferences request is handled here. Result code 1 restarts the splash screen
        // for this event and returns without calling super. Result code 2 returns to the last
        // event the way onBackPressed does, finishing when that id is 0. Other results go straight
        // to super.
        if (requestCode == getResources().getInteger(R.integer.requestcode_preferences)) {
            if (resultCode == 1) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("key_event_id", getEventID());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                finish();
                startActivity(intent);
                return;

            } else if (resultCode == 2) {
                final Application app = (Application) getApplicationContext();
                long lastEventId = app.getLastEventId();
                if (lastEventId == 0) {
                    finish();
                    return;
                }
                String lang = Application.getInstance().getLanguage(lastEventId);
                setLocaleLang(lang);
                finish();

                Intent intent = new Intent(this, GEMainActivity.class);
                intent.putExtra("key_event_id", lastEventId);
                startActivity(intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the notification center without clearing the stack, so Back returns to the screen it
     * was opened from.
     */
    private void launchNotificationsCenter() {
        new NotificationCenterFactory();
        changeModule(NotificationCenterFactory.create(getEventID()), ModuleKeys.getNotificationsKey(), false);
    }

    /**
     * A null vote is ignored. Both buttons clear the current intent's action so the vote dialog is
     * not shown again for the same intent; only the positive button sends the vote.
     */
    public void showVoteDialog(final Vote vote) {
        if (vote != null) {

            final CustomDialog dialog = CustomDialog.newInstance(vote.getName(), String.format(getString(R.string.vote_confirm), vote.getName()));
            dialog.setPositiveButton(getString(R.string.ok), new CustomDialog.DialogButtonListener() {
                @Override
                public void onButtonClick(Dialog dialog) {
                    dialog.dismiss();
                    getIntent().setAction(null);
                    sendVote(vote);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new CustomDialog.DialogButtonListener() {
                @Override
                public void onButtonClick(Dialog dialog) {
                    getIntent().setAction(null);
                    dialog.dismiss();
                }
            });

            dialog.show(getSupportFragmentManager(), "votedialog");

        }
    }

    private void sendVote(Vote vote) {
        new VoteTask().executeTask(vote);
    }

    /**
     * Sends a vote in the background behind a non-cancelable loading dialog. A vote failure is
     * turned into an error ResultMessage, so the result step receives either the server message or
     * that error.
     */
    class VoteTask extends BaseAsyncTask<Vote, Void, ResultMessage> {
        private LoadingDialog loadingDialog;

        @Override
        protected ResultMessage doInBackground(Vote... params) {
            return postVote(params);
        }

        @Override
        protected void onPostExecute(ResultMessage result) {
            showResult(result);

        }

        @Override
        protected void onPreExecute() {
            loadingDialog = LoadingDialog.create(null, getString(R.string.vote_sending), false);
            loadingDialog.setCancelable(false);
            loadingDialog.show(getSupportFragmentManager(), "loadingvotedialog");

        }

        protected ResultMessage postVote(Vote... params) {
            Vote vote = params[0];
            ResultMessage resultMessage;
            try {
                resultMessage = VoteManager.getInstance().vote(vote.getId());
            } catch (GoomeoException e) {
                resultMessage = new ResultMessage(e.getMessage(), ResultMessage.ResultType.TYPE_ERROR);
            }
            return resultMessage;
        }

        /**
         * A failed dismiss, for example after the dialog state was lost, is ignored so the result
         * is still shown; a null result shows a generic retry-later message.
         */
        protected void showResult(ResultMessage resultMessage) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }

            if (resultMessage != null) {
                resultMessage.show(getSupportFragmentManager());
            } else {
                showInfoMessage(getString(R.string.error_unknown_try_later));
            }
        }
    }

    /**
     * Stores each dispatched fragment, including the blank placeholder from tryDispatch, in
     * mFragmentToDispatch.
     */
    public void onEventMainThread(FragmentDispatchEvent event) {
        mFragmentToDispatch = event.fragment;
    }

    public void onEventMainThread(SyncRequestEvent event) {
        // Only requests for the current event count. The "prefs_sync" preference defaults to "2";
        // "2" syncs on any connection, "1" only on Wi-Fi, and any other value skips the update.
        if (event.eventId == Application.getInstance().getCurrentEventId()) {
            String prefSync = Application.getInstance().getPreferences().getString("prefs_sync", "2");
            if (prefSync.equals("2") || (prefSync.equals("1") && NetworkUtils.isOnWifi()))
                launchUpdate();
        }
    }

    public void onEventMainThread(NetworkErrorEvent event) {
        // An open network error dialog is refreshed rather than stacked with a second one.
        CustomDialog dialog = (CustomDialog) getSupportFragmentManager().findFragmentByTag("error_network_dialog");
        if (dialog == null) {
            ErrorDialogs.create(event.title, event.message).show(getSupportFragmentManager(), "error_network_dialog");
        } else {
            ErrorDialogs.update(dialog);
        }

    }

    public void onEventMainThread(FragmentAddEvent event) {
        // Map HD viewers go through the storage permission gate; any other fragment is pushed with
        // the event's tag. onRedirectViewClicked uses this event for external web views.
        if (event.fragment instanceof MapHDMViewerFragment) {
            mFragmentToDispatch = event.fragment;
            //Check Permission for Android >= 6.0
            checkPermissionToLaunchHDMMap();
        } else {
            addFragment(event.fragment, event.tag);
        }

    }

    /**
     * Progress events carry an event id and are ignored when they concern another event.
     */
    public void onEventMainThread(ProgressShownEvent event) {
        if (event.getEventId() == getEventID()) {
            mSmoothProgressBar.setVisibility(View.VISIBLE);
            mSmoothProgressBar.bringToFront();
            mSmoothProgressBar.setIndeterminate(true);
        }
    }

    public void onEventMainThread(ProfileRefreshEvent event) {
        if (event.getEventId() == getEventID()) {
            mSmoothProgressBar.setVisibility(View.GONE);
            getLastFragment().reinstallBottomNavigation();
        }
    }

    public void onEventMainThread(EventUpdatedEvent event) {
        if (event.getEventId() == getEventID()) {
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(UpdateDialogEvent event) {
        // A running update shows a new non-cancelable dialog in the shared mProgressDialog field;
        // the end of the update dismisses whatever dialog that field holds.
        if (event.isInProgress()) {
            mProgressDialog = new ProgressDialogBuilder(GEMainActivity.this).build();
            mProgressDialog.setMessage(getResources().getString(R.string.update_in_progress));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } else
            mProgressDialog.dismiss();
    }

    /**
     * Sync start and completion are not filtered by event id; completion also triggers onUpdate.
     */
    public void onEventMainThread(Application.SyncCompletedEvent event) {
        mSmoothProgressBar.setVisibility(View.GONE);
        onUpdate();
    }

    public void onEventMainThread(Application.SyncStartedEvent event) {
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSmoothProgressBar.bringToFront();
        mSmoothProgressBar.setIndeterminate(true);
    }

    public void onEventMainThread(MyVisitReport.StartedEvent event) {
        if (getEventID() == event.getEventId()) {
            mSmoothProgressBar.setVisibility(View.VISIBLE);
            mSmoothProgressBar.bringToFront();
            mSmoothProgressBar.setIndeterminate(true);
        }
    }

    public void onEventMainThread(MyVisitReport.SuccessEvent event) {
        if (getEventID() == event.getEventId()) {
            mSmoothProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(MyVisitReport.ErrorEvent event) {
        if (getEventID() == event.getEventId()) {
            mSmoothProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(MapViewerFragment.MapChangedEvent event) {
        // When the map shown is the start's map and both endpoints exist, the viewer moves to the
        // destination's map; otherwise it moves to the start's map. Example: start on map A,
        // destination on map B, A shown, so B opens.
        if (getCurrentMapId() != null && mStart != null && mDestination != null && getCurrentMapId().equals(mStart.getMapId())) {
            onMapChanged(event.getModuleId(), mDestination.getMapId());
        } else {
            onMapChanged(event.getModuleId(), mStart.getMapId());
        }
    }

    public void onEventMainThread(LnsDetailsMapEvents.MapEvent event) {
        // Opens the map viewer with the entity from the details screen preselected, tagged "mapv".
        addFragment(MapViewerFragment.newInstanceWithSelection(event.getMapId(), event.getModule().getId(), new String[] { event.getEntity().getId() }), "mapv");

    }

    public void onEventMainThread(LnsDetailsMapEvents.MapHDEvent event) {
        // The module id is taken from the last MapHDMobilModule in the global table, and the
        // viewer opens without the starting geo id; it then waits for storage permission like
        // other map HD screens.
        List<MapHDMobilModule> listMapHDMobilModule = Application.getInstance().getGlobalDaoSession().getMapHDMobilModuleDao().queryBuilder().build().list();

        Bundle args = new Bundle();
        args.putString(fKEY_DISPATCH_MODULE_ID, listMapHDMobilModule.get(listMapHDMobilModule.size() - 1).getId());
        args.putBoolean(KEY_USE_START_GEO_ID, false);

        mFragmentToDispatch = MapHDMViewerFragment.newInstanceWithSelection(args, event.getSelection());
        checkPermissionToLaunchHDMMap();
    }

    public void onEventMainThread(ColorPlanChangedEvent event) {
        // The map key is passed twice, once per argument, together with the category color and its
        // plan selection.
        addFragment(MapViewerFragment.newInstanceWithColor(event.getMapKey(), event.getMapKey(), event.getCategory().getColor().intValue(), event.getPlanSelection(event.getCategory())), "mapv");
    }

    public void onEventMainThread(MapHDEvents.MapHDDispatchEvent event) {
        // Same module lookup as the details map HD event, but the viewer is built through
        // newInstanceFromDispatch with its flag set to true.
        List<MapHDMobilModule> listMapHDMobilModule = Application.getInstance().getGlobalDaoSession().getMapHDMobilModuleDao().queryBuilder().build().list();

        Bundle args = new Bundle();
        args.putString(fKEY_DISPATCH_MODULE_ID, listMapHDMobilModule.get(listMapHDMobilModule.size() - 1).getId());

        mFragmentToDispatch = MapHDMViewerFragment.newInstanceFromDispatch(args, event.getSelection(), true);
        checkPermissionToLaunchHDMMap();
    }

    public void onEventMainThread(LeadsFragmentFactory.LeadsErrorEvent event) {
        // Only errors for this event with a non-empty message show a toast.
        if (getEventID() == event.eventId && !TextUtils.isEmpty(event.message))
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies a language code to the application resources; an empty code changes nothing. "cn"
     * and "zh" both map to the "zh" locale, and only that case also replaces the JVM default
     * locale, which addLangToMap later compares against. Static, so the list above and the
     * language helpers below can use it.
     */
    public static void setLocaleLang(String lang) {
        if (!TextUtils.isEmpty(lang)) {
            Configuration config = null;
            DisplayMetrics dm = null;
            Locale locale = null;

            if(lang.equals("cn") || lang.equals("zh")) {
                locale = new Locale("zh");
                Locale.setDefault(locale);
            } else {
                locale = new Locale(lang);
            }

            Resources res = Application.getInstance().getResources();
            dm = res.getDisplayMetrics();
            config = res.getConfiguration();
            config.locale = locale;

            res.updateConfiguration(config, dm);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Below API 23 the event language is reapplied when marked dirty before state is saved.
        // From API 23, while a permission request from this class is pending, super is not called
        // and the bundle is kept in outState so onRequestPermissionsResult can pass it back in.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (Application.localeDirty)
                setLocaleLang(Application.getInstance().getLanguage(getEventID()));
            super.onSaveInstanceState(outState);
        } else {
            if (!BooleanUtils.isTrue(checkPermission)) {
                if (Application.localeDirty)
                    setLocaleLang(Application.getInstance().getLanguage(getEventID()));
                super.onSaveInstanceState(outState);
            } else {
                this.outState = outState;
            }
        }

    }

    /**
     * Bundle held back by onSaveInstanceState during a pending permission request.
     */
    public Bundle outState;

    /**
     * Looks up the event's InfoEvent by its id as a string, stores its language, then stores one
     * language per external event known to the event's database. Any failure is logged and leaves
     * the languages already set in place.
     */
    protected void setmLangsMap(long eventId) {
        try {
            InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().where(InfoEventDao.Properties.Id.eq(String.valueOf(eventId))).build().unique();
            if (infoEvent != null) {
                addLangToMap(eventId, infoEvent.getLang(), infoEvent.getLangs(), infoEvent.getPlang());

                List<ExternalEvent> events = Application.getInstance().getDaoSession(eventId).getExternalEventDao().queryBuilder().build().list();
                if (!ListUtils.isEmpty(events)) {

                    for (ExternalEvent externalEvent : events) {
                        addLangToMap(externalEvent.getEventId(), externalEvent.getLangs(), externalEvent.getPlang());
                    }

                }
            }

        } catch (Exception e) {
            Logger.error("Could not add lang to map", e);
        }

    }

    /**
     * An explicit language is stored only when the event has no stored language yet, so a user
     * choice is kept; without one, the language is picked from the list. Both paths mark the
     * locale dirty so onSaveInstanceState reapplies it.
     */
    public static void addLangToMap(long eventId, String lang, List<String> langs, String plang) {

        if (!TextUtils.isEmpty(lang)) {
            if (TextUtils.isEmpty(Application.getInstance().getLanguage(eventId)))
                Application.getInstance().setLanguage(eventId, lang);
            Application.localeDirty = true;
        } else {
            addLangToMap(eventId, langs, plang);
        }
    }

    /**
     * Selects the event language: the device language if the event offers it, else the
     * previously selected language if the event offers it, else the event's plang.
     *
     * @param eventId
     * @param langs
     * @param plang
     */
    public static void addLangToMap(long eventId, List<String> langs, String plang) {
        // Example: langs [en, fr] with device language fr gives fr; with device language de and a
        // stored en it gives en; with neither it gives plang. An empty list stores an empty
        // language, and a single entry is taken without any comparison. If several entries match,
        // the last match wins.
        String selectedLang = "";
        if (langs.size() == 1) {
            selectedLang = langs.get(0);
        } else if (langs.size() > 1) {
            boolean isSelected = false;
            for (int i = 0; i < langs.size(); i++) {
                if (langs.get(i).equals(Locale.getDefault().getLanguage())) {
                    isSelected = true;
                    selectedLang = langs.get(i);
                }
            }
            // Locale not available, provide previous user selected language
            if (!isSelected) {

                for (int i = 0; i < langs.size(); i++) {
                    if (langs.get(i).equals(Application.getInstance().getLanguage(eventId))) {
                        isSelected = true;
                        selectedLang = langs.get(i);
                    }
                }
            }

            // no previous language, set it with default plang value.
            if (!isSelected) {
                selectedLang = plang;
            }
        } else {
            selectedLang = "";
        }

        Application.getInstance().setLanguage(eventId, selectedLang);
        Application.localeDirty = true;
    }

    // PERMISSIONS
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_QRCODE = 1;
    /**
     * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult handles the
     * QR code, photobooth, external storage and map HD codes, and passes others only to the
     * listener.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_PHOTOBOOTH = 2;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_PROFILEPICTURE = 3;
    public static final int MY_PERMISSIONS_REQUEST_NOTE_MICRO = 4;
    public static final int MY_PERMISSIONS_REQUEST_NOTE_PHOTO = 5;
    public static final int MY_PERMISSIONS_REQUEST_LEADS_CAMERA = 6;
    public static final int MY_PERMISSIONS_REQUEST_GPS = 7;
    public static final int MY_PERMISSIONS_REQUEST_PLANET_INTUS = 8;
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 9;
    public static final int MY_PERMISSIONS_REQUEST_MAPVIEW_CLICK_EVENT = 10;
    public static final int MY_PERMISSIONS_REQUEST_NOTE_VIDEO = 11;
    public static final int MY_PERMISSIONS_REQUEST_HDM_MAP = 12;

    /**
     * Permission names passed to checkSelfPermission and requestPermissions.
     */
    private String PERMISSIONS_CAMERA = Manifest.permission.CAMERA;
    private String PERMISSIONS_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private String PERMISSIONS_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * True while a permission request issued by this class is pending; onSaveInstanceState reads
     * it, and it is cleared for the four request codes handled here.
     */
    public static boolean checkPermission;
    /**
     * When set, it receives every permission result before this class handles it.
     */
    private PermissionListener listener;

    /**
     * The PIS callbacks form a chain: services ready asks for a data update check, an update
     * available to download is downloaded, an update ready to install is installed and the manager
     * is initialised again. Only status 1 moves the chain forward.
     */
    @Override
    public void notifyServicesReady(int paramInt) {
        if (paramInt == 1) {
            myPISLocatorServicesManager.requestCheckDataUpdate();
        }

    }

    @Override
    public void notifyDataUpdateAvailableToDownload(int paramInt) {
        if (paramInt == 1) {
            myPISLocatorServicesManager.requestDownloadDataUpdate(true);
        }

    }

    @Override
    public void notifyDataUpdateAvailableToInstall(int paramInt) {
        if (paramInt == 1) {
            myPISLocatorServicesManager.requestInstallDataUpdate(true);

            {
                myPISLocatorServicesManager.initialize(this, this);
            }

        }

    }

    /**
     * The three position callbacks all end in setMapLocationChanged; only the beacon variant
     * passes a beacon.
     */
    @Override
    public void notifyNewPosition(PISPositionExt paramPISPositionExt) {
        setMapLocationChanged(paramPISPositionExt, null);

    }

    @Override
    public void notifyNewPositionFromIBeacon(PISPositionExt paramPISPositionExt, PISIBeaconExt paramPISIBeaconExt) {
        setMapLocationChanged(paramPISPositionExt, paramPISIBeaconExt);

    }

    @Override
    public void notifyNewPositionFromServiceLocation(PISPositionExt paramPISPositionExt) {
        setMapLocationChanged(paramPISPositionExt, null);

    }

    @Override
    public void notifyPISNotification(PISNotificationExt pisNotification) {
        // PIS notifications without an id are ignored. The rest are stored for the notification
        // center with a random push code and the current date; no system notification is shown
        // here.
        if (pisNotification == null || TextUtils.isEmpty(pisNotification.get_idNotif()))
            return;

        int pushCode = new Random().nextInt(Integer.MAX_VALUE);

        PushNotification pushNotification = new PushNotification();
        pushNotification.setStatus(0);
        pushNotification.setId(pisNotification.get_idNotif());
        pushNotification.setTitle(pisNotification.get_titreNotifLocal());
        pushNotification.setMessage(pisNotification.get_textNotifLocal());
        pushNotification.setDate(new Date());
        pushNotification.setPushCode(pushCode);

        ModuleKeys moduleKeys = new ModuleKeys(getEventID());
        moduleKeys.saveNotification(pushNotification);
    }

    /**
     * A position reaches the map only when MapViewerFragment has a static location listener, its
     * state is ACTIVATED, and the listener is a PositionListener; otherwise it is dropped.
     */
    private void setMapLocationChanged(PISPositionExt paramPISPositionExt, PISIBeaconExt paramPISIBeaconExt) {

        if (MapViewerFragment.locationListener != null) {

            if (MapViewerFragment.state == MapViewerFragment.State.ACTIVATED) {
                if (MapViewerFragment.locationListener instanceof PositionListener) {
                    ((PositionListener) MapViewerFragment.locationListener).onPositionChanged(paramPISPositionExt, paramPISIBeaconExt);
                }
            }
        }
    }

    /**
     * Needs a Bluetooth adapter, and a device without one gets no location services. The adapter
     * is enabled when off. The manager is created once per process, gets this activity as
     * location, data-update and notification listener, and reads a per-event switch from
     * preferences, for example "notif_status_42" for event 42, which defaults to true, before all
     * services start.
     */
    public void addPISListeners() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {

            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
            if (myPISLocatorServicesManager == null) {
                myPISLocatorServicesManager = MyPISLocatorServicesManager.getInstance();
                myPISLocatorServicesManager.Add_LocationListerner(this, "PISGeoloc");
                myPISLocatorServicesManager.Add_DataUpdateListerner(this, "PISGeoloc");

                myPISLocatorServicesManager.initialize(this, this);
                SharedPreferences preferences = Application.getInstance().getPreferences();
                boolean notifEnabled = preferences.getBoolean(String.format("notif_status_%d", Long.valueOf(getEventID())), true);
                myPISLocatorServicesManager.set_LocalNotificationEnabled(notifEnabled);
                myPISLocatorServicesManager.set_ServiceNotificationListener(this);
                myPISLocatorServicesManager.set_LocationServiceEnabled(true);
                myPISLocatorServicesManager.start_AllServices(this);
            }

        }
    }

    /**
     * Orientation is locked and checkPermission raised while the request is pending, and both are
     * undone in onRequestPermissionsResult. When permission is already held, the scanner opens at
     * once.
     */
    private void checkPermissionToLaunchCameraQrCode() {
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS_CAMERA) != PackageManager.PERMISSION_GRANTED) {
            lockOrientation();
            checkPermission = true;
            ActivityCompat.requestPermissions(this, new String[] { PERMISSIONS_CAMERA }, MY_PERMISSIONS_REQUEST_CAMERA_QRCODE);
        } else {
            performQRCodeClick();
        }
    }

    /**
     * Requests camera and external write access together, but both this check and the grant check
     * test only the camera. With access already held, the parked mFragmentToDispatch is pushed
     * under "photobooth".
     */
    private void checkPermissionToLaunchCameraPhotobooth() {
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS_CAMERA) != PackageManager.PERMISSION_GRANTED) {
            lockOrientation();
            checkPermission = true;
            ActivityCompat.requestPermissions(this, new String[] { PERMISSIONS_CAMERA, PERMISSIONS_WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_CAMERA_PHOTOBOOTH);
        } else {
            addFragment(mFragmentToDispatch, "photobooth");
        }
    }

    /**
     * Both external storage read and write are needed; either one missing returns false.
     */
    public boolean hasExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS_READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, PERMISSIONS_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Pushes the parked mFragmentToDispatch under the map HD module key once storage access is
     * held; otherwise it requests access and the result handler calls this method again.
     */
    public void checkPermissionToLaunchHDMMap() {
        if (hasExternalStoragePermission() == false) {
            lockOrientation();
            checkPermission = true;
            ActivityCompat.requestPermissions(this, new String[] { PERMISSIONS_READ_EXTERNAL_STORAGE, PERMISSIONS_WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_HDM_MAP);
        } else {
            addFragment(mFragmentToDispatch, MapHDMModuleKey.getKey());
        }
    }

    /**
     * Only requests storage access; when granted, the result handler records it on the application
     * instead of opening a screen.
     */
    public void checkPermissionToSyncMyVisit() {
        if (hasExternalStoragePermission() == false) {
            lockOrientation();
            checkPermission = true;
            ActivityCompat.requestPermissions(this, new String[] { PERMISSIONS_READ_EXTERNAL_STORAGE, PERMISSIONS_WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * The timeline opens in GEReactActivity with the module action and timeline key, so that
     * activity can dispatch it; an empty module id opens nothing.
     */
    public void launchTimeline(String moduleId) {
        if (!TextUtils.isEmpty(moduleId)) {
            Intent intent = new Intent(this, GEReactActivity.class);
            intent.setAction(fKEY_DISPATCH_MODULE);
            intent.putExtra(fKEY_DISPATCH_MODULE, DispatchModule.getTimelineKey());
            intent.putExtra(fKEY_DISPATCH_MODULE_ID, moduleId);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener sees the result before this class's own handling.
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
        case MY_PERMISSIONS_REQUEST_CAMERA_QRCODE:
            // On a grant the same check method runs again; it now finds the permission and
            // launches. On a refusal the held-back bundle is passed to onSaveInstanceState.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionToLaunchCameraQrCode();
            } else {
                onSaveInstanceState(outState);
            }
            checkPermission = false;
            break;
        case MY_PERMISSIONS_REQUEST_CAMERA_PHOTOBOOTH:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionToLaunchCameraPhotobooth();
            } else {
                onSaveInstanceState(outState);
            }
            checkPermission = false;
            break;
        case MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE: {
            // Every requested permission must be granted; an empty result array counts as granted,
            // because the loop finds nothing to refuse.
            boolean hasPermissions = true;
            for (int currentResult : grantResults) {
                if (currentResult != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
            if (!hasPermissions) {
                onSaveInstanceState(outState);
            }
            checkPermission = false;
            if (hasPermissions)
                Application.getInstance().setPermissionsGranted(true);
            break;
        }
        case MY_PERMISSIONS_REQUEST_HDM_MAP: {
            boolean hasPermissions = true;
            for (int currentResult : grantResults) {
                if (currentResult != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }

            if (hasPermissions) {
                checkPermissionToLaunchHDMMap();
            } else {
                onSaveInstanceState(outState);
            }
            checkPermission = false;
            break;
        }
        default:
            break;
        }

        // Orientation is unlocked after every result, including request codes not handled above.
        unlockOrientation();
    }

    /**
     * Tells the top fragment to redraw its background when the content view size changes, such as
     * on rotation from 1080x1920 to 1920x1080 or when the keyboard changes the height. The size
     * seen at construction is the baseline; a new size of 0 never replaces it.
     */
    private class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int viewHeight, viewWidth;

        private LayoutChangeListener() {
            View view = findViewById(android.R.id.content);
            if (view != null) {
                viewHeight = view.getHeight();
                viewWidth = view.getWidth();
            }
        }

        @Override
        public void onGlobalLayout() {
            View view = findViewById(android.R.id.content);

            FragmentManager fragmentManager = getSupportFragmentManager();

            Fragment fragment = null;

            // Finds the top fragment by the same rule as getLastFragment, except that the root is
            // only looked up as HOME_TAG.
            if (fragmentManager.getBackStackEntryCount() > 1)
                fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
            else
                fragment = fragmentManager.findFragmentByTag(HOME_TAG);

            if (view != null && fragment != null) {
                int newHeight = view.getHeight();
                int newWidth = view.getWidth();

                if (((newHeight != viewHeight && newHeight > 0) || (newWidth != viewWidth && newWidth > 0))) {
                    viewHeight = newHeight;
                    viewWidth = newWidth;
                    if (fragment instanceof GEBasicFragment)
                        ((GEBasicFragment) fragment).updateBackground();
                }

            }

        }
    }

    /**
     * Whether the root was built for the pre-launch flow, as read in getFragment and passed on to
     * redirect fragments.
     */
    private boolean mIsPrelaunch;
    /**
     * The fragment awaiting a permission grant or already dispatched; static, so it is shared by
     * every instance and overwritten by each dispatch or map event.
     */
    public static Fragment mFragmentToDispatch;
    /**
     * Route endpoints picked on the map; each carries a select type that is reset to NONE when
     * another item replaces it.
     */
    private MapGLSurfaceView.SelectableItem mStart;

    private MapGLSurfaceView.SelectableItem mDestination;

    /**
     * Result of the last route computation; each step has a segment with a map id, which the
     * previous and next buttons walk through.
     */
    private ArrayList<PathFindingStep> mPathFindingSteps;

    private DialogFragment mLoadingDialog;

    /**
     * POI id to enabled flag, created on the first status change.
     */
    private Map<String, Boolean> mPOIsListEnabled;

    /**
     * Runs the route computation on its own thread at maximum priority.
     */
    class PathFindingThread extends Thread {

        public PathFindingThread(Runnable paramRunnable) {
            super(paramRunnable);
            setPriority(Thread.MAX_PRIORITY);
        }

    }

    /**
     * Puts the map id in the intent, then pushes a new viewer for it under "mapv"; any exception
     * while building or committing is ignored and the current screen stays.
     */
    @Override
    public void onMapChanged(String moduleId, String mapId) {
        getIntent().putExtra("module_key", mapId);
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack("mapv");
            fragmentTransaction.replace(getResourceFragment(), MapViewerFragment.newInstance(moduleId, mapId), "mapv");
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Re-posted as a ColorPlanChangedEvent, whose handler above opens the colored map.
     */
    @Override
    public void onColorPlanChanged(LnsCategory category) {
        EventBus.getDefault().post(new ColorPlanChangedEvent(category));
    }

    /**
     * Takes both endpoints from PlanManager and recomputes without timeout or loading dialog;
     * launchPFComputation needs both to be non-null.
     */
    @Override
    public void refreshStartEnd() {
        mStart = PlanManager.getStartPoint();
        mDestination = PlanManager.getDestinationPoint();
        launchPFComputation(false);
    }

    @Override
    public void onSelectableItemSelectedAsStart(MapGLSurfaceView.SelectableItem start) {
        // Choosing a different start clears the old start's mark and the computed steps and
        // removes the viewer's previous/next start controls; choosing the same item again keeps
        // them. A route is computed once both endpoints exist.
        if (mStart != null && mStart != start) {
            mStart.setSelectType(MapGLSurfaceView.SelectableItem.SelectType.NONE);
            if (mPathFindingSteps != null)
                mPathFindingSteps.clear();
            notifyFragmentRemoveNextPrevStart();
        }
        mStart = start;
        if (mStart != null) {
            mStart.setSelectType(MapGLSurfaceView.SelectableItem.SelectType.START);
        }
        checkUpdateRoute();
    }
    @Override
    public void onSelectableItemSelectedAsDestination(MapGLSurfaceView.SelectableItem destination) {
        // Same rules as for the start, applied to the destination and the viewer's destination
        // controls.
        if (mDestination != null && mDestination != destination) {
            mDestination.setSelectType(MapGLSurfaceView.SelectableItem.SelectType.NONE);
            if (mPathFindingSteps != null)
                mPathFindingSteps.clear();
            notifyFragmentRemoveNextPrevDest();
        }
        mDestination = destination;
        if (mDestination != null) {
            mDestination.setSelectType(MapGLSurfaceView.SelectableItem.SelectType.DESTINATION);
        }
        checkUpdateRoute();
    }

    private void checkUpdateRoute(){
        // Computes with timeout and loading dialog as soon as both endpoints are set.
        if (mStart != null && mDestination != null) {
            onRouteComputationClick();
        }
    }

    @Override
    public void onPrevRouteClick(MapGLSurfaceView.SelectableItem item) {
        // Walks the steps until the first one on the item's map and remembers the map of the step
        // before it. Example: steps on maps [A, B, C] and an item on C switch to B. When the first
        // step already matches, lastMapId stays null and null is passed on.
        Iterator<PathFindingStep> iterator = mPathFindingSteps.iterator();

        String lastMapId = null;
        boolean shouldSwitchToPreviousMap = false;

        while(iterator.hasNext()){
            PathFindingStep pathFindingStep = iterator.next();
            if(pathFindingStep.getSegment().getMapId().equals(item.getMapId())){
                shouldSwitchToPreviousMap = true;
                break;
            }
            lastMapId = pathFindingStep.getSegment().getMapId();
        }

        if(shouldSwitchToPreviousMap) {
            onMapChanged(null, lastMapId);
        }
    }

    @Override
    public void onNextRouteClick(MapGLSurfaceView.SelectableItem item) {
        // Scans every step except the last and takes the map of the step after a match, the last
        // match winning. Example: maps [A, B, C] and an item on A switch to B; an item on C
        // matches nothing, so no switch happens.
        String nextMapId = null;
        boolean shouldSwitchToNextMap = false;

        int max = mPathFindingSteps.size()-1;

        for(int i = 0; i < max; i++){
            if(mPathFindingSteps.get(i).getSegment().getMapId().equals(item.getMapId())) {
                nextMapId = mPathFindingSteps.get(i+1).getSegment().getMapId();
                shouldSwitchToNextMap=true;
            }
        }
        if(shouldSwitchToNextMap) {
            onMapChanged(null, nextMapId);
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then computes with timeout; cancelDialogOnUIThread
     * dismisses it from onDijkstraEnd.
     */
    public void onRouteComputationClick() {
        mLoadingDialog = LoadingDialog.newInstance(null, getString(R.string.loading));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show(getSupportFragmentManager(), "loadingdialog");

        launchPFComputation(true);
    }

    /**
     * A route needs two distinct endpoints.
     */
    public boolean isRouteComputable() {
        return mStart != null && mDestination != null && mStart != mDestination;
    }

    /**
     * Returns the first computed step on the given map, or null when no route was computed or no
     * step uses that map.
     */
    @Override
    public PathFindingStep getPathFindingStep(String mapId) {

        if(mPathFindingSteps != null) {
            Iterator<PathFindingStep> iterator = mPathFindingSteps.iterator();

            while (iterator.hasNext()) {
                PathFindingStep pathFindingStep = iterator.next();
                if (pathFindingStep.getSegment().getMapId().equals(mapId)) {
                    return pathFindingStep;
                }
            }
        }
        return null;
    }


    @Override
    public MapGLSurfaceView.SelectableItem getStart() {
        return mStart;
    }
    @Override
    public MapGLSurfaceView.SelectableItem getDestination() {
        return mDestination;
    }

    @Override
    public void onPOIStatusChanged(String poiId, boolean isEnabled) {
        if (mPOIsListEnabled == null)
            mPOIsListEnabled = new HashMap<String, Boolean>();
        mPOIsListEnabled.put(poiId, isEnabled);
    }

    @Override
    public boolean isPOIEnabled(String poiId) {
        // Unknown POIs and an empty map both read as disabled.
        return mPOIsListEnabled == null ? false : BooleanUtils.isTrue(mPOIsListEnabled.get(poiId));
    }

    /**
     * mStart and mDestination must be non-null; they supply the ids passed to the route tracker.
     */
    private void launchPFComputation(boolean shouldUseTimeOut) {
        // Records the route request with both endpoints' reference ids, then runs RouteComputation
        // on a PathFindingThread with this activity as listener.
        LnsClickTracker.getInstance().trackRouteClick(getEventID(), mStart.getRefId().toString(), mDestination.getRefId().toString());

        RouteComputation pathFinding = new RouteComputation(shouldUseTimeOut, mStart, mDestination);
        pathFinding.setDijkstraListener(this);
        PathFindingThread thread = new PathFindingThread(pathFinding);
        thread.start();
    }

    /**
     * Dismissal is posted to the main looper so it works from the computation's thread. Failures
     * are ignored, including a null mLoadingDialog when the computation came from refreshStartEnd,
     * which shows no dialog.
     */
    private void cancelDialogOnUIThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    private String getCurrentMapId() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mapv");
        // Reads the "module_key" argument of the "mapv" viewer, or null when no viewer with that
        // tag exists.
        return fragment != null ? fragment.getArguments().getString("module_key") : null;
    }

    private void notifyFragmentRemoveNextPrevStart(){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mapv");
        if(fragment != null){
            ((MapViewerFragment)fragment).removeNextPrevStart();
        }
    }

    private void notifyFragmentRemoveNextPrevDest(){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mapv");
        if(fragment != null){
            ((MapViewerFragment)fragment).removeNextPrevDest();
        }
    }

    private void notifyFragmentPF() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The viewer is looked up now, but its flag is set on the main thread: a route is marked
        // available when start and destination lie on different maps, and unavailable otherwise.
        final Fragment mapFragment = getSupportFragmentManager().findFragmentByTag("mapv");
        if (mapFragment != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStart != null && mDestination != null && !mStart.getMapId().equals(mDestination.getMapId())) {
                        ((MapViewerFragment) mapFragment).setRouteAvailable(true);
                    } else {
                        ((MapViewerFragment) mapFragment).setRouteAvailable(false);
                    }
                }
            });
        }
    }

    @Override
    public void onDijkstraEnd(ArrayList<PathFindingStep> paramArrayList, boolean paramBoolean) {
        // Stores the steps and dismisses the dialog in any case; the viewer is told about route
        // availability only when the flag is true.
        mPathFindingSteps = paramArrayList;
        cancelDialogOnUIThread();
        if (paramBoolean)
            notifyFragmentPF();
    }

    private void launchUpdate() {
        // An expired session restarts from the splash screen for the current event and finishes
        // this activity; otherwise the init/update service runs with isinit false.
        boolean sessionExpired = getIntent().getBooleanExtra("key_is_session_expired", false);
        long eventId = Application.getInstance().getCurrentEventId();

        if (!sessionExpired) {
            Intent intent = new Intent(this, MultipleInitUpdateIntentService.class);
            intent.putExtra("key_event_id", eventId);
            intent.putExtra("key_isinit", false);
            intent.putExtra("key_is_session_expired", sessionExpired);
            startService(intent);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("key_event_id", eventId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(intent);
            finish();
        }
    }

    public static final String fKEY_DISPATCH_CATEGORY_ID = "key_dispatch_category_id";


    @Override
    public boolean dispatchLnsDetails(long eventId, String elementId, String entityId) {
        // Refused while the activity is not resumed, like most dispatchX callbacks. The entity is
        // loaded from the current event's database by its id, and the details screen is pushed as
        // "lns_det" when a fragment can be built for it.
        if (!isActivityResumed()) {
            return false;
        }

        Application app = Application.getInstance();
        LnsEntity entity = app.getDaoSession(getEventID()).getLnsEntityDao().load(entityId);
        BaseLnsDetailsFragment fragment = LnsDetailsArgs.createFragment(entity);

        if (fragment != null) {
            addFragmentToFirstLevel(fragment, "lns_det");
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchLnsList(long eventId, String moduleId, String categoryId, String sortBy) {
        if (!isActivityResumed()) {
            return false;
        }

        // Another event's list goes through an LnsDispatcher for that event; the current event's
        // list opens directly with the requested sort.
        if (eventId != getEventID()) {
            LnsDispatcher dispatcher = new LnsDispatcher(this, eventId);
            dispatcher.setFirstLevel(true);
            dispatcher.setModuleId(moduleId);
            return dispatcher.dispatchCategory(categoryId, sortBy);
        } else {
            LnsListFragment lnsListFragment = LnsListFragment.newInstanceWithSort(moduleId, categoryId, null, false, false, sortBy);
            addFragmentToFirstLevel(lnsListFragment, "lns_list");
            return true;
        }
    }

    @Override
    public boolean dispatchYouAreHere(long eventId, String moduleId, String beaconId, float x, float y) {
        if (!isActivityResumed()) {
            return false;
        }

        MapLocationDispatcher dispatcher = new MapLocationDispatcher(this, eventId);
        dispatcher.setFirstLevel(true);
        dispatcher.setModuleId(moduleId);
        return dispatcher.dispatchPosition(beaconId, x, y);
    }

    @Override
    public boolean dispatchMapHD(long eventId, String moduleId, long entityId, boolean isQrcodeScanned) {
        if (!isActivityResumed()) {
            return false;
        }

        MapHDDispatcher dispatcher = new MapHDDispatcher(this, eventId);
        dispatcher.setFirstLevel(true);
        dispatcher.setModuleId(moduleId);
        return dispatcher.dispatchMapEntity(entityId, isQrcodeScanned);
    }

    @Override
    public boolean dispatchMapLocation(long mEventId, String moduleId, String entityId, String beaconId) {
        // Unlike the other position and map callbacks, this one runs without the resumed check and
        // does not mark the dispatcher as first level.
        MapLocationDispatcher dispatcher = new MapLocationDispatcher(this, mEventId);
        dispatcher.setModuleId(moduleId);
        return dispatcher.dispatchEntity(entityId, beaconId);
    }

    @Override
    public boolean dispatchProfileBadge() {

        boolean result = false;

        try {

            // Without a profile entity the profile menu opens instead. Otherwise this activity is
            // started with the badge action and badge arguments, which tryDispatch handles in its
            // badge branch; errors are logged.
            LnsEntity profileEntity = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getProfileEntity();

            if (profileEntity == null) {
                result = dispatchProfileMenu();
            } else {
                Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                intent.setAction(fKEY_DISPATCH_PROFILE_BADGE);
                intent.putExtras(LnsDetailsArgs.createBadgeArgs(profileEntity, EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getBadgeKey()));
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error("Something was wrong when trying to display the badge profile user", e);
        }

        return result;
    }

    @Override
    public boolean dispatchProfileView() {

        boolean result = false;

        try {

            // Same pattern as the badge, with the profile details action and profile arguments.
            LnsEntity profileEntity = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getProfileEntity();

            if (profileEntity == null) {
                result = dispatchProfileMenu();
            } else {
                Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                intent.setAction(fKEY_DISPATCH_PROFILE);
                intent.putExtras(LnsDetailsArgs.createProfileArgs(profileEntity));
                startActivity(intent);
            }

        } catch (Exception e) {
            Logger.error("Something was wrong when trying to display the profile user", e);
        }

        return result;
    }

    @Override
    public boolean dispatchProfileMenu() {
        // Starts this activity with the profile home action, which tryDispatch answers with the
        // profile screen.
        Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
        intent.setAction(fKEY_DISPATCH_PROFILE_HOME);
        startActivity(intent);

        return false;
    }

    @Override
    public boolean dispatchProfileMessage() {

        // Try to dispatch to profile messages
        try {
            Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
            intent.setAction(fKEY_DISPATCH_PROFILE_MESSAGES);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error("Something was wrong when trying to dispatch message GURI", e);
        }

        return false;
    }

    @Override
    public boolean dispatchAttendeeMessages(long eventId, String attendeeModuleId) {
        if (!isActivityResumed()) {
            return false;
        }

        AttendeeDispatcher dispatcher = new AttendeeDispatcher(this, eventId);
        return dispatcher.dispatchMessages(attendeeModuleId);
    }

    @Override
    public boolean dispatchAttendeeInvitation(long invitationId) {
        if (!isActivityResumed()) {
            return false;
        }

        // The dispatcher is built with the invitation id in its second argument.
        AttendeeDispatcher dispatcher = new AttendeeDispatcher(this, invitationId);
        return dispatcher.dispatchInvitation(invitationId);
    }

    @Override
    public boolean dispatchAttendeeRoom(long roomId, String roomUnik) {
        if (!isActivityResumed()) {
            return false;
        }

        AttendeeDispatcher dispatcher = new AttendeeDispatcher(this, roomId);
        return dispatcher.dispatchRoom(roomId, roomUnik);

    }

    @Override
    public boolean dispatchMyAgendaRdv(long entityId, String unik) {
        if (!isActivityResumed()) {
            return false;
        }

        MyAgendaRdvDispatcher dispatcher = new MyAgendaRdvDispatcher(this, entityId);
        return dispatcher.dispatchAppointment(entityId, unik);
    }

    @Override
    public boolean dispatchScanQRCode() {
        // Goes through module dispatch, which asks for camera permission before the scanner opens.
        return tryDispatchModule("qrcode", null, null, true);
    }

    @Override
    public void onRedirectViewClicked(View view, Redirect redirect) {
        // Uses the bottom navigation's current item as the position.
        onRedirectViewClicked(view, redirect, getCurrentItem());
    }

    @Override
    public void onRedirectViewClicked(View view, Redirect redirect, int position) {
        // Redirects without a type are ignored. A redirect equal to the home redirect only resets
        // the stack. A "from" value of 0 marks it as coming from home, which makes
        // redirectToModuleV4 clear the stack and tag map and event list screens as home.
        if (redirect == null || redirect.getType() == null)
            return;

        Redirect homeRedirect = RedirectUtils.getHomeRedirect(getEventID());

        //search Redirect in home button isSame redirect
        if (homeRedirect != null && redirect.isSameRedirect(homeRedirect)) {
            resetFragmentsStack();
        } else {
            String fromHome6Startup = null;
            if (redirect.getFrom() != null && redirect.getFrom().intValue() == 0)
                fromHome6Startup = HOME_TAG;

            switch (redirect.getType()) {
            case 0: // home
                resetFragmentsStack();
                break;
            case 1: // back
                onBackPressed();
                break;
            case 2: // list filter
                if (mLnsListFilterSortClickListener != null)
                    mLnsListFilterSortClickListener.onSecondaryAction();
                break;
            case 3: // list sort
                // The LNS list listener wins over the leads listener; the setters below keep only
                // one of them set.
                if (mLnsListFilterSortClickListener != null)
                    mLnsListFilterSortClickListener.onPrimaryAction();
                else if (mLeadsListSortClickListener != null)
                    mLeadsListSortClickListener.onSortClick();
                break;
            case 4: // module redirect
                redirectToModuleV4(redirect, fromHome6Startup);
                break;
            case 5: // QR code scan
                checkPermissionToLaunchCameraQrCode();
                break;
            case 6: // event languages
                // The language comes from Application.languages, keyed by the current event id as
                // a string.
                setLocaleLang(Application.languages.get(String.valueOf(Application.getInstance().getCurrentEventId())));
                Intent settingsIntent = new Intent(this, GEPreferencesActivity.class);
                startActivityForResult(settingsIntent, getResources().getInteger(R.integer.requestcode_preferences));
                break;
            case 7: // profile menu
                Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                intent.setAction(GEMainActivity.fKEY_DISPATCH_PROFILE_HOME);
                startActivity(intent);
                break;
            case 8: // profile info
                LnsEntity profileEntity = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getProfileEntity();

                if (profileEntity != null) {
                    try {
                        Intent intentProfile = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        intentProfile.setAction(GEMainActivity.fKEY_DISPATCH_PROFILE);
                        intentProfile.putExtras(LnsDetailsArgs.createProfileArgs(profileEntity));
                        startActivity(intentProfile);

                    } catch (Exception e) {
                        Logger.error("Something was wrong when trying to display the profile", e);
                    }
                }

                break;
            case 9: // profile badge
                LnsEntity profileEntityBadge = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getProfileEntity();

                if (profileEntityBadge != null) {
                    try {
                        Intent intentProfile = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        intentProfile.setAction(GEMainActivity.fKEY_DISPATCH_PROFILE_BADGE);
                        intentProfile.putExtras(LnsDetailsArgs.createBadgeArgs(profileEntityBadge, EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getBadgeKey()));
                        startActivity(intentProfile);

                    } catch (Exception e) {
                        Logger.error("Something was wrong when trying to display the badge profile user through ProfileMenu", e);
                    }
                }

                break;
            case 10: // notification center
                performNotifCenterClick();
                break;
            case 11: // web view
                String fullURL = redirect.getUrl();

                if (!TextUtils.isEmpty(fullURL)) {
                    // A URL with a GUri handler is opened through EntityLink; any other URL
                    // becomes an external web view, added through FragmentAddEvent under "weblink"
                    // or under the home tag when it came from home.
                    EntityLink link = EntityLink.parse(getEventID(), fullURL);
                    if (link.getHandler() != null) {
                        EntityLink.parse(getEventID(), fullURL).open(getApplicationContext());
                    } else {
                        boolean external = true;
                        WebLinkModuleFragment fragment = WebLinkModuleFragment.newInstance(WebLinkModuleFragment.createArguments(getEventID(), null, null, redirect.getUrl(), external));
                        EventBus.getDefault().post(new FragmentAddEvent(fragment, fromHome6Startup == null ? "weblink" : fromHome6Startup));
                    }
                }

                break;
            case 14: // profile lock screen
                launchProfileFragment(LnsModuleData.getModuleTypeName(), false, true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Turns a module redirect into a module dispatch. The stack is cleared only for redirects from
     * home. Module type 0 toggles the More screen, popping it when it is already on top. Other
     * types are dispatched only when RedirectUtils reports a home button redirect, and are mapped
     * to their module keys below.
     */
    public void redirectToModuleV4(Redirect redirect, String fromHome6Startup) {
        boolean clearStack = (HOME_TAG.equals(fromHome6Startup));
        String moduleId = redirect.getModuleId();
        Bundle bundle = new Bundle();
        if (redirect.getModuleType() != null) {
            if (redirect.getModuleType().equals(0)) {
                if (getLastFragment() instanceof MoreFragment) {
                    onBackPressed();
                } else {
                    tryDispatchModule("more", moduleId, bundle, fromHome6Startup, clearStack);
                }
            }
            // check if home button redirection
            else {
                boolean isHomeButton = RedirectUtils.isHomeButtonRedirect(getEventID(), redirect);
                if (isHomeButton) {
                    switch (redirect.getModuleType()) {
                    case 1: // directory
                        // A redirect with an element opens that entry's details; without one the
                        // list opens on the redirect's parent category.
                        if (redirect.getIdElem() != null) {
                            dispatchLnsDetails(getEventID(), moduleId, redirect.getIdElem());
                        } else {
                            bundle.putString("key_category_id", redirect.getParentCategoryId());
                            tryDispatchModule(LnsModuleData.getModuleTypeName(), moduleId, bundle, fromHome6Startup, clearStack);

                        }
                        break;
                    case 2: // map
                        tryDispatchModule(PlanManager.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 3: // library
                        tryDispatchModule(MediaModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 4: // photobooth
                        tryDispatchModule(PhotoboothModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 5: // my visit
                        tryDispatchModule(MyVisitModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 6: // networking
                        tryDispatchModule(NetworkingModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 7: // weblink
                        tryDispatchModule(WebLinkModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 8: // config
                        tryDispatchModule("confi", moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 9: // events launcher
                        boolean canOpenModule = false;
                        EventsLauncherDispatcher eventsLauncherDispatcher = new EventsLauncherDispatcher(Application.getInstance().getCurrentEventId(), moduleId);
                        EventsLauncherModule moduleEventsLauncher = eventsLauncherDispatcher.getModule();
                        // With exactly one event and no add-code requirement, the splash opens for
                        // that event: moduleId becomes its event id and its splash image, if any,
                        // goes into a new bundle. Otherwise the events list opens. A missing
                        // launcher module opens nothing.
                        if (moduleEventsLauncher != null) {
                            boolean addCodeNeeded = BooleanUtils.isTrue(moduleEventsLauncher.getAddCode());
                            if (!addCodeNeeded && eventsLauncherDispatcher.countEvents() == 1) {
                                ExternalEvent targetEvent = eventsLauncherDispatcher.getEvents().get(0);
                                if (targetEvent != null) {
                                    if (!TextUtils.isEmpty(targetEvent.getSplash())) {
                                        bundle = new Bundle();
                                        bundle.putString("key_img_splash", targetEvent.getSplash());
                                    }
                                    if (targetEvent.getEventId() != null) {
                                        moduleId = String.valueOf(targetEvent.getEventId());
                                    }
                                }
                                canOpenModule = true;
                            }

                            if (canOpenModule) {
                                tryDispatchModule(EventsLauncherDispatcher.getSplashKey(), moduleId, bundle, fromHome6Startup, clearStack);
                            } else {
                                tryDispatchModule(EventsLauncherDispatcher.getEventsListKey(), moduleId, bundle, fromHome6Startup, clearStack);
                            }
                        }
                        break;
                    case 10: // leads
                        tryDispatchModule(LeadsModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 11: // my agenda
                        tryDispatchModule(MyAgendaV4ModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 12: // attendee directory
                        tryDispatchModule(AttendeeDirectoryModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 13: // component page
                        tryDispatchModule(ComponentPageModuleKey.getKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    case 14: // timeline
                        tryDispatchModule(DispatchModule.getTimelineKey(), moduleId, bundle, fromHome6Startup, clearStack);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handlers for redirect types 2 and 3; the two setters clear each other, so only the most
     * recently registered list answers.
     */
    protected LeadsListSortClickListener mLeadsListSortClickListener;

    protected ListCallback mLnsListFilterSortClickListener;

    public void setLnsListFilterSortClickListener(ListCallback listener) {
        mLeadsListSortClickListener = null;
        mLnsListFilterSortClickListener = listener;
    }

    public void setLeadsListSortClickListener(LeadsListSortClickListener listener) {
        mLnsListFilterSortClickListener = null;
        mLeadsListSortClickListener = listener;
    }

}
