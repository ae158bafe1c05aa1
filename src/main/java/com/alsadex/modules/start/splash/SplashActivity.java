/*
 * Shows an event's launch screen while the event's data is set up, then runs the checks that must
 * pass before the event's main screen opens. Creation folds NFC tag data and splash deep links
 * into the intent extras, and a layout listener loads the first image once the content view has a
 * size. Each resume starts a timer, and the init service reports back with a ProfileRefreshEvent;
 * whichever of the two arrives later goes on with startup through continueStartup. That method
 * checks authentication, password, disclaimer and GDPR, and each check may show UI that calls it
 * again later. It then shows a splash or sponsor image through SplashTarget, whose own timer opens
 * the main activity, or it opens that activity at once.
 */
package com.alsadex.modules.start.splash;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.auth.AuthTokens;
import com.alsadex.auth.LeadsAuthHelper;
import com.alsadex.common.ImageUtils;
import com.alsadex.common.graphics.BackgroundDrawable;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.init.ProgressShownEvent;
import com.alsadex.common.events.pending.PendingEvent;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.images.ImageTransformation;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.common.ui.dialogs.ExceptionDialog;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.data.EventInfoLoader;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.dispatch.NfcDispatcher;
import com.alsadex.guri.EntityLink;
import com.alsadex.guri.GUriHandler;
import com.alsadex.guri.SplashLink;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.Redirect;
import com.alsadex.models.Splash;
import com.alsadex.models.Startup;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.analytics.screens.AnalyticsTracker;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.gdpr.GDPRFragment;
import com.alsadex.services.MultipleInitUpdateIntentService;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.DeviceUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.NullSafeUtils;
import com.alsadex.utils.PasswordUtils;
import com.alsadex.utils.RedirectUtils;
import com.alsadex.utils.ShareUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;

import logging.core.Logger;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself is the Picasso Target for the first image, taken from the intent or from the
 * "splash" drawable, while the inner SplashTarget receives the splash or sponsor image that
 * schedules the launch.
 */
public class SplashActivity extends GEBaseActivity implements GDPRFragment.AgreementListener, Target {

    /**
     * Upper bound in milliseconds for the remaining splash time that the countdown records; the
     * same 10 second ceiling is applied as min(10, seconds) when the duration is first computed.
     */
    private static final int INTERVAL_MAX = 10000;

    /**
     * Holds the splash delay task and later the MainLaunchTask; each Timer is cancelled before a
     * new one replaces it, and onPause cancels whichever is pending.
     */
    private Timer timer;
    private InfoEvent eventInfo;
    private long eventId;
    private boolean resumed;
    private TimerTask timerTask;
    /**
     * This flag and splashTimerFired are read and written together under synchronized(this), by
     * the Timer thread and the main thread, so that the later of the timeout and the init
     * completion carries on with startup.
     */
    private boolean initRunning;
    private boolean splashTimerFired;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private boolean progressVisible;
    /**
     * Lets onAccepted choose between re-running onInitFinished and going straight to
     * continueStartup.
     */
    private boolean initFinished = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentView;

    private CountDownTimer countDownTimer;
    private EventInfoLoader dataSource;
    /**
     * Set once SplashTarget has put an image up and cleared on each resume; the image loads queued
     * by continueStartup are skipped while it is set.
     */
    private boolean imageShown;

    /**
     * Milliseconds the splash stays up; -1 means not yet computed. Once it is set, the countdown
     * keeps it at the time left, so a reload after a rotation schedules the launch with the
     * remainder rather than the full time.
     */
    long splashDuration = -1;

    protected GDPRFragment gdprFragment;

    @Override
    protected int getReadyThemeId() {
        // Same lookup as internalOnCreate: the intent's event ID, or the application's default
        // event when absent; only event 6721 gets the colored splash theme.
        long eventId = getIntent().getLongExtra("key_event_id", Application.getInstance().getDefaultEventId());
        return eventId != 6721L ? R.style.SplashTheme : R.style.SplashTheme_Colored;
    }

    @Override
    protected void internalOnCreate(Bundle savedInstanceState) {
        super.internalOnCreate(savedInstanceState);
        // NFC is read first so that a tag's URI, which readNfcTag removes from the intent data, is
        // not also resolved as a splash link; the deep link in turn must rewrite "key_event_id"
        // before the next line reads it.
        readNfcTag();
        handleDeepLink();
        eventId = getIntent().getLongExtra("key_event_id", Application.getInstance().getDefaultEventId());

        // An ID of 0 is rejected outright instead of being used for lookups.
        if (eventId == 0) {
            throw new IllegalArgumentException("Event ID can't be 0 here!");
        } else {
            if (eventId != 6721L) {
                setTheme(R.style.SplashTheme);
            }
        }
        setContentView(R.layout.splash_fragment);
        trackSplashView();
        resumed = true;

        progressBar = (ProgressBar) findViewById(R.id.progressBar_splash_fragment_init);
        progressLayout = (LinearLayout) findViewById(R.id.linearLayout_splah_fragment_init);
        gdprFragment = (GDPRFragment) getSupportFragmentManager().findFragmentById(R.id.gdpr_fragment);
        // Progress events set values on this 0 to 100 scale.
        progressBar.setMax(100);

        // A one-element array lets the anonymous listener replace the URL with its resolved form;
        // after the first layout it already holds the resolved value.
        final String[] splashImage = {getIntent().getStringExtra("key_img_splash")};

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // The last size handled, so the work below runs once per distinct nonzero size rather
            // than on every layout pass.
            int lastWidth, lastHeight;

            @Override
            public void onGlobalLayout() {
                if (contentView.getWidth() != 0 && contentView.getHeight() != 0 && (lastWidth != contentView.getWidth() || lastHeight != contentView.getHeight())) {
                    lastWidth = contentView.getWidth();
                    lastHeight = contentView.getHeight();

                    float ratio = (float) contentView.getWidth() / (float) contentView.getHeight();

                    float factor;

                    if (DeviceUtils.isLandscape()) {
                        // The screen is measured against a 1920 by 1080 reference in the current
                        // orientation, taking the larger axis ratio: a 1280 by 720 landscape view
                        // gives max(0.667, 0.667) = 0.667, and a 1080 by 2340 portrait view gives
                        // max(2340/1920, 1080/1080) = 1.219.
                        factor = Math.max((float) contentView.getWidth() / 1920, (float) contentView.getHeight() / 1080);
                        Application.getInstance().setLandscapeRatio(ratio);
                    } else {
                        factor = Math.max((float) contentView.getHeight() / 1920, (float) contentView.getWidth() / 1080);
                        Application.getInstance().setPortraitRatio(ratio);
                    }

                    Application.getInstance().setScaleFactor(factor);

                    // A URL from the intent, as set by a splash deep link, wins; otherwise a
                    // drawable named "splash" is looked up by name, and getIdentifier returns 0
                    // when none exists, so nothing is loaded.
                    if (splashImage[0] != null) {
                        splashImage[0] = ImageUtils.resolveUrl(splashImage[0]);

                        ImageLoader.load(SplashActivity.this, splashImage[0])
                                .resize(contentView.getWidth(), contentView.getHeight())
                                .centerCrop().into(SplashActivity.this);

                        if (DeviceUtils.isLollipopOrLater()) {
                            // The status bar takes the color ImageLoader reports for the URL; 0 is
                            // the default passed in and leaves the bar unchanged.
                            int splashColor = ImageLoader.getIconColor(splashImage[0], 0);
                            if (splashColor != 0) {
                                getWindow().setStatusBarColor(splashColor);
                            }
                        }
                    } else {
                        int splashResourceId = getResources().getIdentifier("splash", "drawable", getPackageName());
                        if (splashResourceId > 0) {
                            Point dimension = DimensionUtils.getScreenSize();
                            ImageLoader.with(SplashActivity.this).load(splashResourceId).resize(dimension.x, dimension.y).centerCrop().into(SplashActivity.this);
                            if (DeviceUtils.isLollipopOrLater()) {
                                getWindow().setStatusBarColor(Color.DKGRAY);
                            }
                        }
                    }

                    // Runs after the first image request on each size change.
                    loadSplashImage();
                }
            }
        };

        // Removed again in SplashTarget.onPrepareLoad, so once a splash or sponsor load starts,
        // size changes no longer reload the first image.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        progressVisible = false;

        Fabric.with(new Fabric.Builder(this).kits(new Kit[]{new com.b.a.a_2()}).debuggable(true).build());

        setCrashlyticsInformations();
    }

    private void handleDeepLink() {

        Intent intent = getIntent();
        Uri deepLinkUri = intent.getData();

        // Only a link that resolves to a SplashLink is folded into the extras; any other link is
        // left in the intent data.
        if (deepLinkUri != null) {
            GUriHandler uriHandler = EntityLink.fromUri(getEventID(), deepLinkUri).resolve();

            if (uriHandler != null && uriHandler instanceof SplashLink) {
                SplashLink.Params splashParams = ((SplashLink) uriHandler).getParams();
                intent.putExtra("key_event_id", uriHandler.getEvent());
                // The link gives seconds, while startSplashTimer reads "key_time" as milliseconds,
                // so 5 seconds becomes 5000.
                intent.putExtra("key_time", TimeUnit.SECONDS.toMillis(splashParams.getDurationSeconds()));
                intent.putExtra("key_action_complete", splashParams.getActionComplete());
                intent.putExtra("key_action_tap", splashParams.getActionTap());
                intent.putExtra("key_img_splash", splashParams.getImageUrl());
                // Makes continueStartup skip the stored splash, so after this link's image only
                // the sponsor image or the event itself can follow.
                intent.putExtra("key_only_first_splash", true);
                // Clearing the data keeps openEvent from forwarding this link to the main
                // activity.
                intent.setData(null);
            }
        }
    }

    /**
     * A tag that the system hands over (an in-app link, a vCard or a MeCard): its first record
     * becomes the NFC data that the main screen's root dispatches.
     */
    private void readNfcTag() {
        Parcelable[] messages = getIntent().getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction()) || messages == null || messages.length == 0) {
            return;
        }
        // Only the first record of the first message is read; further records and messages are
        // ignored.
        NdefRecord record = ((NdefMessage) messages[0]).getRecords()[0];
        Uri uri = record.toUri();
        String payload = new String(record.getPayload(), StandardCharsets.UTF_8);
        getIntent().putExtra("key_nfc_data", uri != null ? uri.toString() : payload);
        // A record that converts to a URI is sent as that URI; otherwise the UTF-8 payload is
        // typed as a MeCard by its "MECARD:" prefix, and as a vCard in every other case.
        getIntent().putExtra("key_nfc_type", uri != null ? NfcDispatcher.NfcDataType.TYPE_URI
                : payload.startsWith("MECARD:") ? NfcDispatcher.NfcDataType.TYPE_MECARD : NfcDispatcher.NfcDataType.TYPE_VCARD);
        // The link is the tag's: it is not opened as a link as well.
        getIntent().setData(null);
    }

    private void loadSplashImage() {
        // Only an event that is already set up has info to read; otherwise continueStartup builds
        // the loader later.
        if (EventAccessChecker.getInstance().isInitialized(eventId)) {
            try {
                dataSource = new EventInfoLoader(eventId);
                eventInfo = dataSource.getInfoEvent();
            } catch (Exception e) {
                eventInfo = null;
            }

            if (eventInfo != null && !TextUtils.isEmpty(eventInfo.getSpimg())) {
                final String splashImageUrl = ImageUtils.resolveUrl(eventInfo.getSpimg());
                contentView.getMeasuredWidth();
                contentView.getMeasuredHeight();
                // Prefetch the sponsor image so it is ready when the splash is shown
                ImageLoader.load(this, splashImageUrl).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(contentView.getWidth(), contentView.getHeight()).centerCrop().fetch();
            }
        }
    }

    @Override
    public void onResume() {
        // resumed must be true before the timer starts, since the launch task and SplashTarget act
        // only while it is set; clearing imageShown lets a resumed activity show its image again.
        resumed = true;
        imageShown = false;
        super.onResume();
        // Each resume restarts the splash delay from scratch, because onPause cancelled the
        // pending one.
        startSplashTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The splash never comes back from the background: once it is no longer visible, it
        // finishes.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onPause() {

        // Cancelling here stops the delay task or a pending MainLaunchTask; the CountDownTimer is
        // not cancelled and keeps updating splashDuration.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        super.onPause();
        resumed = false;
    }

    private void startSplashTimer() {
        // Reset so that an init finishing before this timer fires waits for it.
        this.splashTimerFired = false;

        // startInitService sets initRunning, so the timeout below waits for the
        // ProfileRefreshEvent instead of proceeding.
        if (eventId != 0 && !EventAccessChecker.getInstance().isInitialized(eventId)) {
            startInitService(eventId);
        }

        // The "skipped" flag is used up once: it is cleared, and startup goes on with no delay.
        if (getIntent().getBooleanExtra("skipped", false)) {
            getIntent().putExtra("skipped", false);
            continueStartup();
        } else {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    onSplashTimeout();
                }
            };

            long delay = 0L;
            // A restarted splash fires at once; otherwise the delay is "key_time" in milliseconds,
            // or 1000 when absent.
            if (!getIntent().getBooleanExtra("key_restart_splash", false)) {
                delay = getIntent().getLongExtra("key_time", 1000L);
            }

            timer.schedule(timerTask, delay);
        }
    }

    /**
     * Runs on the Timer thread, not the main thread.
     */
    private void onSplashTimeout() {
        boolean proceed;
        synchronized (this) {
            splashTimerFired = true;
            // Goes on only if init is not running; otherwise onInitFinished sees splashTimerFired
            // and carries on instead.
            proceed = !initRunning;
        }
        if (proceed) {
            // When prelaunch is enabled but not done, the usual checks are skipped: the GDPR
            // screen shows when consent is due, and otherwise the main activity opens in prelaunch
            // mode.
            if (EventDataManager.getInstance(eventId).isPrelaunchEnabled() && !EventDataManager.getInstance(eventId).isPrelaunchDone()) {
                // Consent is due when a GDPR text exists and none was ever accepted (an accepted
                // version below 0), or when the accepted version is below the current one; for
                // example, accepted 2 with current 3 shows it again.
                if ((gdprFragment.loadGdpr(eventId) != null && Application.getInstance().getAcceptedGdprVersion(eventId) < 0) || Application.getInstance().getAcceptedGdprVersion(eventId) < gdprFragment.getVersionFor(eventId)) {
                    showGdprOrSplash();
                } else {
                    openMainActivity();
                }
            } else {
                continueStartup();
            }
        }
    }

    /**
     * Unlike openEvent, this neither finishes the splash nor forwards the intent's extras; onStop
     * finishes the splash once the new screen covers it.
     */
    private void openMainActivity() {
        checkPushRegistration(eventId);
        Intent intent = new Intent(getApplicationContext(), GEMainActivity.class);
        intent.putExtra("isPrelaunch", true);
        intent.putExtra("key_dispatch_and_replace", true);
        intent.putExtra("key_event_id", eventId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("key_dispatch_profile_connection");

        startActivity(intent);
    }

    /**
     * Every path that resumes startup lands here: the timers, init completion, account success,
     * the password and disclaimer dialogs, GDPR acceptance and request 666. Each check below
     * returns false when it has shown UI, and that UI calls this method again on success, so the
     * chain restarts from the top each time.
     */
    public void continueStartup() {
        Splash splash = null;
        // eventInfo is still null when the event was not yet set up during layout, so it is read
        // now.
        if (eventInfo == null) {
            dataSource = new EventInfoLoader(eventId);
            eventInfo = dataSource.getInfoEvent();
        }
        // Without info, the init state is set to -1 and the timer restarted, so that
        // startSplashTimer starts the init service again if the event is no longer reported as set
        // up.
        if (eventInfo == null) {
            Logger.error("BigCrash, reinitializing");
            Application.getInstance().setInitState(eventId, -1);
            startSplashTimer();
        } else {
            if (checkAuthentication()) {
                if (checkPasswordDialog()) {
                    if (showDisclaimerIfNeeded()) {
                        // Clears any earlier splash, so that the sponsor branch below runs with
                        // none and onConfigurationChanged has nothing to reload.
                        splashTarget.setSplash(null);
                        boolean isOnlyFirst = getIntent().getBooleanExtra("key_only_first_splash", false);
                        if (!isOnlyFirst) {
                            splash = dataSource.getSplash();
                            // A missing splash or one with a zero time, together with no sponsor
                            // image or a zero sponsor time, forces isOnlyFirst to true, which
                            // rules out the stored splash below.
                            if (splash == null || NullSafeUtils.nullToZeroInt(splash.getTime()) == 0) {
                                if (eventInfo.getSpimg() == null || NullSafeUtils.nullToZeroInt(eventInfo.getSptime()) == 0) {
                                    isOnlyFirst = true;
                                }
                            }
                        }

                        if ((gdprFragment.loadGdpr(eventId) != null && Application.getInstance().getAcceptedGdprVersion(eventId) < 0) || Application.getInstance().getAcceptedGdprVersion(eventId) < gdprFragment.getVersionFor(eventId)) {
                            showGdprOrSplash();
                        } else if (!isOnlyFirst && splash != null && Application.getInstance().shouldShowSplash(eventId)) {
                            final Splash splashForRun = splash;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the load when an image is already up since the last
                                    // resume.
                                    if (!imageShown) {
                                        String fitButFillInfo = ImageUtils.resolveUrl(splashForRun.getImageUrl());
                                        if (!TextUtils.isEmpty(fitButFillInfo)) {
                                            splashTarget.setSplash(splashForRun);
                                            Point dimension = DimensionUtils.getScreenSize();

                                            ImageLoader.load(SplashActivity.this, fitButFillInfo).memoryPolicy(MemoryPolicy.NO_CACHE)
                                                    .resize(dimension.x, dimension.y)
                                                    .centerCrop().into(splashTarget);
                                        }
                                    }
                                }
                            });
                        } else {
                            // With no splash to show, a non-empty sponsor image is loaded and
                            // tracked as the Sponsor screen; without one, the event opens at once.
                            if (!TextUtils.isEmpty(eventInfo.getSpimg())) {
                                AnalyticsTracker.getInstance(this).trackScreen("15", "Sponsor");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!imageShown) {
                                            String url = ImageUtils.resolveUrl(eventInfo.getSpimg());

                                            ImageLoader.with(SplashActivity.this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE)
                                                    .resize(contentView.getWidth(), contentView.getHeight()).centerCrop()
                                                    .into(splashTarget);
                                        }
                                    }
                                });
                            } else {
                                openEvent();
                            }
                        }
                    }
                }
            }
        }
    }

    private SplashTarget splashTarget = new SplashTarget();

    /**
     * Returns true when startup may go on: there is no disclaimer text, or it was accepted before,
     * as stored under "disclaimer_<eventId>". When it shows the dialog it returns false; accepting
     * stores the flag and calls continueStartup, and the negative button finishes the activity.
     */
    private boolean showDisclaimerIfNeeded() {
        boolean disclaimerNeeded = false;

        boolean displayed = Application.getInstance().getPreferences().getBoolean("disclaimer_" + eventId, false);

        if (!TextUtils.isEmpty(eventInfo.getDiscontent()) && !displayed) {
            final CustomDialog dialog = CustomDialog.newMessageDialog(eventInfo.getDistitle(), eventInfo.getDiscontent());
            dialog.setCancelable(false);
            dialog.setPositiveText(getString(R.string.accept));
            dialog.setNegativeText(getString(R.string.delete));
            dialog.setNegativeListener(new CustomDialog.DialogButtonListener() {
                @Override
                public void onClick(Dialog source) {
                    source.dismiss();
                    SplashActivity.this.finish();
                }
            });
            dialog.setPositiveListener(new CustomDialog.DialogButtonListener() {
                @Override
                public void onClick(Dialog source) {
                    SharedPreferences.Editor sharedPreferenceEditor = Application.getInstance().getPreferences().edit();
                    sharedPreferenceEditor.putBoolean("disclaimer_" + eventId, true);
                    sharedPreferenceEditor.apply();
                    source.dismiss();
                    continueStartup();
                }
            });
            dialog.show(getSupportFragmentManager(), "passwordDialog");
        } else {
            disclaimerNeeded = true;

        }
        return disclaimerNeeded;
    }

    private void storeEnteredPassword(String password) {
        SharedPreferences.Editor sharedPreferenceEditor = Application.getInstance().getPreferences().edit();
        // The hash from PasswordUtils, not the typed text, is stored; isPasswordRequired compares
        // it with the event's password value.
        sharedPreferenceEditor.putString(String.format("key_entered_password_%d", eventId), password);
        sharedPreferenceEditor.apply();
    }

    /**
     * Asks for a password only when the event has a non-empty one and the stored entry differs.
     * Nothing stored reads as "", which never matches a non-empty password, and a changed event
     * password asks again.
     */
    private boolean isPasswordRequired() {
        boolean passwordRequired = false;

        if (eventInfo != null && eventInfo.getPassword() != null && eventInfo.getPassword().length() > 0) {
            // Password protected app
            SharedPreferences sharedPrefs = Application.getInstance().getPreferences();

            String oldPassword = sharedPrefs.getString(String.format("key_entered_password_%d", eventId), "");

            if (!oldPassword.equals(eventInfo.getPassword())) {
                passwordRequired = true;
            }
        }

        return passwordRequired;
    }

    private boolean checkAuthentication() {
        // Sign-in starts only when the event requires it and has neither a token nor an account.
        // Success comes back through onGetOrCreateAccountSuccess, which calls continueStartup;
        // cancel and error only call the base class, so startup does not go on.
        if (eventInfo != null && BooleanUtils.isTrue(eventInfo.getAuthRequired()) && (AuthTokens.getToken(this, eventId) == null && LeadsAuthHelper.getAccountForEvent(this, eventId) == null)) {
            LeadsAuthHelper.authenticate(this, AuthParams.create(eventId, eventId), this);
            return false;
        }
        return true;
    }

    private boolean checkPasswordDialog() {
        if (isPasswordRequired()) {
            final CustomDialog dialog = CustomDialog.newLayoutDialog(getString(R.string.password), R.layout.dialog_password);
            dialog.setNegativeListener(new CustomDialog.DialogButtonListener() {
                @Override
                public void onClick(Dialog source) {
                    source.dismiss();
                    SplashActivity.this.finish();
                }
            });
            dialog.setPositiveListener(new CustomDialog.DialogButtonListener() {
                @Override
                public void onClick(Dialog source) {
                    EditText passwdEditText = (EditText) source.findViewById(R.id.passwd);
                    // The typed text is hashed and compared with the event's password; a wrong
                    // entry only shows a toast, with no dismiss and no continueStartup.
                    String encryptedEntry = PasswordUtils.hash(passwdEditText.getText().toString());

                    if (encryptedEntry.equals(eventInfo.getPassword())) {
                        storeEnteredPassword(encryptedEntry);
                        source.dismiss();
                        continueStartup();
                    } else {
                        Toast.makeText(SplashActivity.this, getString(R.string.password_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "passwordDialog");
            return false;
        }
        return true;
    }

    public void checkPushRegistration(long eventId) {
        Logger.debug("checking push");

        // Registers only when the push setting changed or the event needs registering, and only
        // when Play services are present.
        if (((Application) getApplicationContext()).hasPushSettingChanged(eventId) || ((Application) getApplicationContext()).needsPushRegistration(eventId)) {
            Logger.debug("Push status changed");
            if (DeviceUtils.isPlayServicesAvailable(this)) {
                Logger.debug("Play services OK, Launching GCM register service...");
                ShareUtils.registerPush(this, eventId);
            }
        }
    }

    /**
     * A task to open the event once the splash delay has elapsed
     */
    class MainLaunchTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread; a paused activity skips the launch, and onResume starts
            // again with the splash delay.
            if (resumed) {
                openEvent();
            }
        }
    }

    private void openEvent() {
        checkPushRegistration(eventId);

        // A restarted splash only closes itself, without opening anything.
        if (getIntent().getBooleanExtra("key_restart_splash", false)) {
            finish();
        } else {
            String actionComplete = getIntent().getStringExtra("key_action_complete");
            // The completion link from a splash deep link is tried first; the main activity starts
            // only when that link is absent or fails to open.
            if (TextUtils.isEmpty(actionComplete) || !EntityLink.fromString(eventId, actionComplete).open(this)) {
                Intent intent = new Intent(this, GEMainActivity.class);
                intent.setAction(getIntent().getAction());

                // All extras, including NFC data and the event ID, go to the main activity
                // together with the action.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                List<Startup> startups = Application.getInstance().getDaoSession(getEventID()).getStartupDao().queryBuilder().build().list();
                // Any other in-app link goes on to the main activity, which opens its screen.
                if (getIntent().getData() != null) {
                    intent.setData(getIntent().getData());
                } else if (!ListUtils.isEmpty(startups)) {
                    Startup startup = startups.get(startups.size() - 1);
                    if (startup != null) {
                        if (RedirectUtils.isStartupButtonVisible(getEventID(), startup)) {
                            intent.setAction("key_dispatch_module");
                            intent.putExtra("key_dispatch_module", startup.getModule());
                            intent.putExtra("key_dispatch_module_id", startup.getModuleId());
                        }
                    }
                } else {
                    Redirect redirect = RedirectUtils.getStartupRedirect(getEventID());
                    if (redirect != null && RedirectUtils.isHomeButtonRedirect(getEventID(), redirect)) {
                        intent.setAction("key_dispatch_v6_startup");
                    }
                }
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * Track the page view
     */
    protected void trackSplashView() {
        AnalyticsTracker.getInstance(this).trackScreen("15", "Splash");
    }

    @Override
    public void onGetOrCreateAccountCancelled() {
        super.onGetOrCreateAccountCancelled();
    }

    @Override
    public void onGetOrCreateAccountSuccess(Account account) {
        super.onGetOrCreateAccountSuccess(account);

        continueStartup();
    }

    @Override
    public void onGetOrCreateAccountError() {
        super.onGetOrCreateAccountError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 100 with data and RESULT_OK does nothing here, because onResume follows; any
        // other outcome finishes the splash. Request 666 resumes startup directly.
        if (requestCode == 100) {
            if (requestCode == 100) {
                if (data != null && resultCode == RESULT_OK) {
                    // onResume, which follows, restarts the timer that goes on with the startup.
                } else {
                    finish();
                }
            }
        } else if (requestCode == 666) {
            Logger.debug("HELLO BITCIHZZZ");
            continueStartup();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onInitFinished() {

        // Marks init as done and, under the same lock as onSplashTimeout, goes on only if the
        // timer already fired; the branch below is the same as in onSplashTimeout.
        initFinished = true;

        boolean proceed;
        synchronized (this) {
            initRunning = false;
            proceed = splashTimerFired;
        }

        if (proceed) {
            if (EventDataManager.getInstance(eventId).isPrelaunchEnabled() && !EventDataManager.getInstance(eventId).isPrelaunchDone()) {
                if ((gdprFragment.loadGdpr(eventId) != null && Application.getInstance().getAcceptedGdprVersion(eventId) < 0) || Application.getInstance().getAcceptedGdprVersion(eventId) < gdprFragment.getVersionFor(eventId)) {
                    showGdprOrSplash();
                } else {
                    openMainActivity();
                }
            } else {
                continueStartup();
            }
        }
    }

    private void showInitError(String errorMessage) {
        // An empty message falls back to the generic init error; closing the dialog finishes the
        // splash.
        showExceptionDialog(null, TextUtils.isEmpty(errorMessage) ? Application.getInstance().getString(R.string.error_init_data)
                : errorMessage);
    }

    public void showExceptionDialog(String title, String description) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ExceptionDialog dialog = ExceptionDialog.newInstance(null, title, description);
        dialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The show is posted to the main looper, and any exception it throws is dropped, in which
        // case no dialog appears.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show(fragmentManager, "exception_dialog");
                } catch (Exception ex) {}
            }
        });
    }

    private void startInitService(long id) {
        // Resets both flags before the service starts; its completion arrives as a
        // ProfileRefreshEvent for this event ID.
        initFinished = false;
        initRunning = true;
        Intent intent = new Intent(this, MultipleInitUpdateIntentService.class);
        intent.putExtra("key_event_id", id);
        intent.putExtra("key_isinit", true);
        startService(intent);
    }

    private void showProgress() {
        // Guarded by progressVisible so that repeated events do not restart the animation; if the
        // animation cannot be loaded, the layout just appears.
        if (!progressVisible) {
            progressVisible = true;

            Animation anim = null;
            try {
                anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
            } catch (Exception ex) {}

            if (anim != null) {
                progressLayout.startAnimation(anim);
            }

            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressVisible) {
            progressVisible = false;

            Animation anim = null;

            try {
                anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
            } catch (Exception ex) {}

            if (anim != null) {
                progressLayout.startAnimation(anim);
            }

            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Events for other event IDs are ignored; a determinate event sets a value on the 0 to 100
     * scale set at creation.
     */
    public void onEventMainThread(ProgressShownEvent event) {
        if (event.getEventId() == eventId) {
            showProgress();

            boolean determinate = event.isDeterminate();
            if (determinate) {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(event.getProgress());
            } else {
                progressBar.setIndeterminate(true);
            }
        }
    }

    /**
     * An existing background is wrapped in a BackgroundDrawable, unless it already is one, and
     * cross-faded to the bitmap over 200 ms; with no background, the bitmap is set directly
     * without a fade.
     */
    private void setBackgroundImage(Bitmap image) {
        Drawable background = contentView.getBackground();
        if (background != null) {
            if (!(background instanceof BackgroundDrawable)) {
                background = new BackgroundDrawable(background);
            }
        } else {
            background = new BitmapDrawable(getResources(), image);
        }

        contentView.setBackgroundDrawable(background);
        if (background instanceof BackgroundDrawable) {
            BackgroundDrawable bg = (BackgroundDrawable) background;
            bg.crossFadeTo(new BitmapDrawable(getResources(), image), 200);
        }
    }

    /**
     * Receives the first image from the layout listener or from showGdprOrSplash; a
     * "key_action_tap" link from a splash deep link makes the whole screen tappable.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setBackgroundImage(bitmap);

        String linkUrl = getIntent().getStringExtra("key_action_tap");
        if (!TextUtils.isEmpty(linkUrl)) {
            contentView.setOnClickListener(new SplashClickListener(linkUrl));
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // The placeholder Picasso passes in becomes the background while the image loads.
        findViewById(android.R.id.content).setBackgroundDrawable(drawable);
    }

    class SplashClickListener implements View.OnClickListener {

        private String url;

        SplashClickListener(String url) {
            // One host name is rewritten to another before the URL is kept.
            if (!TextUtils.isEmpty(url) && url.contains("app.oldhost.example")) {
                url = url.replace("app.oldhost.example", "app.newhost.example");
            }
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while init runs. An in-app link is opened first; only when
            // EntityLink does not open it is it opened as an external URL and the click tracked,
            // and failures are logged.
            if (!initRunning && !TextUtils.isEmpty(url)) {
                if (EntityLink.fromString(eventId, url).open(SplashActivity.this)) {
                    return;
                }

                try {
                    ShareUtils.openUrl(SplashActivity.this, url);
                    LnsClickTracker.getInstance().trackSplashClick(eventId, url);
                } catch (Exception ex) {
                    Logger.log(ex, "Error clicking on splash with url %s", url);
                }
            }
        }
    }

    /**
     * Hides progress in both cases; success goes on through onInitFinished, and failure shows the
     * error dialog, which finishes the splash when closed.
     */
    public void onEventMainThread(ProfileRefreshEvent event) {
        if (event.getEventId() == eventId) {
            hideProgress();
            if (event.isSuccess()) {
                onInitFinished();
            } else {
                showInitError(event.getErrorMessage());
            }
        }
    }

    /**
     * Hides progress for any pending event, whatever event ID it carries.
     */
    public void onEventMainThread(PendingEvent event) {
        hideProgress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the splash last set through SplashTarget loads again at
        // the new screen size; splashDuration keeps the time left, so the reload schedules the
        // launch with the remainder.
        if (splashData != null) {
            String fitButFillInfo = ImageUtils.resolveUrl(splashData.getImageUrl());
            if (!TextUtils.isEmpty(fitButFillInfo)) {
                splashTarget.setSplash(splashData);
                Point dimension = DimensionUtils.getScreenSize();
                ImageLoader.load(SplashActivity.this, fitButFillInfo).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(dimension.x, dimension.y).centerCrop().into(splashTarget);
            }
        }
    }

    @Override
    public void onAccepted() {
        // After GDPR acceptance, if init already finished, onInitFinished runs again and goes on
        // only if the timer has also fired; otherwise startup resumes through continueStartup.
        if (initFinished) {
            onInitFinished();
        } else {
            continueStartup();
        }
    }

    /**
     * Does nothing unless a GDPR text loads. It draws the first image with ImageTransformation
     * applied into the activity's own target, then binds the fragment with this activity as its
     * listener and shows it.
     */
    private void showGdprOrSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gdprFragment.loadGdpr(eventId) != null) {
                    final String[] splashImage = {getIntent().getStringExtra("key_img_splash")};
                    if (splashImage[0] != null) {
                        splashImage[0] = ImageUtils.resolveUrl(splashImage[0]);

                        ImageLoader.load(SplashActivity.this, splashImage[0])
                                .transform(new ImageTransformation())
                                .resize(contentView.getWidth(), contentView.getHeight())
                                .centerCrop().into(SplashActivity.this);

                        if (DeviceUtils.isLollipopOrLater()) {
                            int splashColor = ImageLoader.getIconColor(splashImage[0], 0);
                            if (splashColor != 0) {
                                getWindow().setStatusBarColor(splashColor);
                            }
                        }
                    } else {
                        int splashResourceId = getResources().getIdentifier("splash", "drawable", getPackageName());
                        if (splashResourceId > 0) {
                            Point dimension = DimensionUtils.getScreenSize();
                            ImageLoader.with(SplashActivity.this).load(splashResourceId).transform(new ImageTransformation()).resize(dimension.x, dimension.y).centerCrop().into(SplashActivity.this);
                            if (DeviceUtils.isLollipopOrLater()) {
                                getWindow().setStatusBarColor(Color.DKGRAY);
                            }
                        }
                    }
                    gdprFragment.setListener(SplashActivity.this);
                    gdprFragment.bindGdpr(SplashActivity.this, eventId, GDPRFragment.Source.SPLASH);
                    gdprFragment.showIfAvailable(eventId);
                }
            }
        });
    }

    private MainLaunchTask mainLaunchTask;

    private class SplashTarget implements Target {

        private Splash splash;

        /**
         * Also copies the splash into splashData, which onConfigurationChanged reloads.
         */
        public void setSplash(Splash splash) {
            this.splash = splash;
            splashData = splash;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // A loaded image hides the GDPR fragment even when the activity is paused; everything
            // else below needs resumed.
            if (gdprFragment != null) {
                gdprFragment.hide();
            }
            if (resumed) {

                String[] splashUrl;
                // An image URL with a comma counts as two URLs: the first is tracked on large
                // screens and the second otherwise; with only one URL, null is tracked.
                if (splash != null && !TextUtils.isEmpty(splash.getImageUrl())) {
                    splashUrl = splash.getImageUrl().split(",");
                } else {
                    splashUrl = null;
                }

                String url = null;
                if (splashUrl != null && splashUrl.length > 1 && !TextUtils.isEmpty(splashUrl[0]) && !TextUtils.isEmpty(splashUrl[1])) {
                    url = DeviceUtils.isLargeScreen() ? splashUrl[0] : splashUrl[1];
                }

                LnsClickTracker.getInstance().trackSplashDisplay(getEventID(), (url == null ? null : url));

                setBackgroundImage(bitmap);
                imageShown = true;
                // Tap target order: the splash's own target, then the event's sponsor link, and
                // otherwise taps are cleared.
                if (splash != null && !TextUtils.isEmpty(splash.getTarget())) {
                    contentView.setOnClickListener(new SplashClickListener(splash.getTarget()));
                } else if (!TextUtils.isEmpty(eventInfo.getSplink())) {
                    contentView.setOnClickListener(new SplashClickListener(eventInfo.getSplink()));
                } else {
                    contentView.setOnClickListener(null);
                }
                // Any pending timer and countdown are replaced, so only this launch task remains.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                mainLaunchTask = new MainLaunchTask();

                // Computed once: the configured seconds are capped at 10 and turned into
                // milliseconds, at least 1. A time of 3 gives 3000 and 25 gives 10000, while a
                // missing or zero time gives 1, so the event opens almost at once.
                if (splashDuration < 0) {
                    if (splash != null) {
                        splashDuration = Math.max(1, Math.min(10, NullSafeUtils.nullToZeroInt(splash.getTime())) * 1000);
                    } else {
                        splashDuration = Math.max(1, Math.min(10, NullSafeUtils.nullToZeroInt(eventInfo.getSptime())) * 1000);
                    }
                }

                countDownTimer = new CountDownTimer(splashDuration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Every 100 ms the time left is stored, clamped to 1..10000, so that later
                        // loads reuse it.
                        splashDuration = Math.max(1L, Math.min(INTERVAL_MAX, millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                    }
                };

                countDownTimer.start();

                // MainLaunchTask opens the event after the remaining time if the activity is still
                // resumed.
                timer.schedule(mainLaunchTask, Math.max(1L, splashDuration));
                dataSource.onSplashDisplayed(splash);
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            // A failed image does not block startup: while resumed, the event opens directly.
            if (resumed) {
                openEvent();
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            // Stops the layout listener from reloading the first image once a splash or sponsor
            // load begins.
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * The last splash given to SplashTarget; null in the sponsor path.
     */
    private Splash splashData;
}
