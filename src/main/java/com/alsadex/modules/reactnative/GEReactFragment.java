/*
 * Runs a React Native application inside a fragment, reusing each ReactInstanceManager and
 * ReactRootView across fragments through static maps keyed by getCacheKey. The maps belong to the
 * one event key held in currentKey: when the current event's key differs, the manager lookup
 * empties both maps and the root view lookup adopts the new key, so loadAdverts must call
 * initReactInstance before getRootView. On a cache miss a new manager is built or a new root view
 * is started and stored. The view is attached in onStart and detached in onStop, host lifecycle
 * calls go to the manager, and onDestroy releases only the entries this fragment owns.
 */
package com.alsadex.modules.reactnative;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.alsadex.Application;
import com.alsadex.common.events.navigation.GoBackEvent;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.reactnative.nativemodule.NativeModulesPackage;
import com.alsadex.modules.reactnative.ui.GEReactRootView;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.StringUtils;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import io.sentry.RNSentryPackage;

import java.util.HashMap;

/**
 * Subclasses supply the launch properties, cache key, bundle asset, JavaScript module path and the
 * module name returned by releaseAdverts; the host activity must be a GEReactActivity, as several
 * methods cast to it.
 */
public abstract class GEReactFragment<T extends AuthParams, V extends DesignTheme> extends GEBasicFragment<T, V>
        implements GEReactRootView.OnRootViewAddedListener{
    /**
     * Static, so cached views and managers outlive the fragment's view and are shared by all
     * subclasses; onDestroy drops the fragment's own.
     */
    private static HashMap<String, ReactRootView> rootViews = new HashMap<>();
    /**
     * Keyed like rootViews by getCacheKey; getInstanceManager clears both maps together when the
     * event key changes.
     */
    private static HashMap<String, ReactInstanceManager> instanceManagers = new HashMap<>();
    /**
     * Event key the cached entries belong to; updated only in getRootView.
     */
    public static String currentKey;
    protected Bundle launchParams;
    protected ReactInstanceManager instanceManager;
    private LinearLayout rootContainer;
    private View statusBar;
    private GEReactRootView reactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topBar = getTheme().getTopBar();
        useTopBar = topBar != null;
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.react_native_layout, container, false);
        bindViews(view);
        // loadAdverts creates or reuses the React instance and root view before the view is
        // returned, so onStart can attach it.
        loadAdverts();
        ((GEReactActivity) getActivity()).setBottomNavigationCollapserClickListener(this);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        statusBar = view.findViewById(R.id.status_bar);
        rootContainer = (LinearLayout) view.findViewById(R.id.reactRootViewContainer);
    }

    protected abstract Bundle getLaunchParams();

    @Override
    protected void loadAdverts() {
        super.loadAdverts();
        try
        {
            // Launch params are read first because a newly started root view receives them as its
            // initial properties.
            launchParams = getLaunchParams();
            initReactInstance();
            // Example: with currentKey "a" and event key "b", initReactInstance has just cleared
            // both maps and built a manager; this lookup then sets currentKey to "b" and returns
            // null, so a new view is started. A later fragment under key "b" finds both cached.
            reactRootView = (GEReactRootView) getRootView(Application.getInstance().getEventKey(getEventId()));
            if (reactRootView == null){
                reactRootView = new GEReactRootView(Application.getInstance().getApplicationContext());
                // A cached root view is reused as it is, without starting the application again.
                crossfadeView();
            }
        } catch(AssertionError e) {
            timber.log.Timber.d(e, "Assertion error while trying to start React Application ");
        }
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    protected void applyTopBar(Bundle savedInstanceState) {
        super.applyTopBar(savedInstanceState);
    }

    @Override
    public void applyStatusBarColor() {
    }


    @Override
    public void onBottomNavToggle(boolean show) {
        applyBottomPadding(rootContainer, show, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initReactInstance() {
        instanceManager = getInstanceManager(Application.getInstance().getEventKey(getEventId()));
        if (instanceManager == null){
            // On a miss the manager is built with developer support off and an initial RESUMED
            // state, with native modules bound to the host activity.
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(Application.getInstance())
                    .setBundleAssetName(getBundleAssetName())
                    .setJSMainModulePath(getJsMainModulePath())
                    .addPackage(new MainReactPackage())
                    .addPackage(new NativeModulesPackage((GEReactActivity) getActivity()))
                    .addPackage(new SvgPackage())
                    .addPackage(new RNSentryPackage())
                    .addPackage(new RNDeviceInfo())
                    .addPackage(new RNGestureHandlerPackage())
                    .setUseDeveloperSupport(false)

                    .setInitialLifecycleState(LifecycleState.RESUMED);
            ReactInstanceManager temp = builder.build();
            instanceManager = temp;
            // Save the instance manager to our own map
            setInstanceManager(instanceManager);
        }
    }


    private void crossfadeView() {
        // The string from releaseAdverts is the module name the root view starts, and launchParams
        // are its initial properties; the started view is then cached under getCacheKey.
        reactRootView.startReactApplication(
                instanceManager,
                this.releaseAdverts(),
                launchParams);
        this.setRootView(reactRootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        reactRootView.setReactRootViewAddedListener(this);
        // Appended with height 0 and weight 1 so it fills the container's remaining space below
        // the status bar view.
        rootContainer.addView(reactRootView, rootContainer.getChildCount(),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT
                        , 0, 1f));
    }

    @Override
    public void applyLayoutPadding() {
        if (useTopBar) {
            // Adding padding to the status bar to simulate having padding on top.
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getStatusBarHeight()));
            statusBar.setBackgroundColor(ColorUtils.parseColorKeepAlpha(topBar.getBg(),
                    getTheme().getInstance().getBlendedColor()));
            statusBar.setVisibility(View.VISIBLE);
            topBarView.setVisibility(View.VISIBLE);
            int bottomPadding = computeBottomPadding(rootContainer, isBottomNavShown());
            rootContainer.setPadding(0, 0, 0, bottomPadding);
        }
    }

    @Override
    public void onStop() {
        if (reactRootView != null && rootContainer != null){
            // A View can have only one parent, so detaching here lets the cached root view be
            // added again by the next onStart.
            rootContainer.removeView(reactRootView);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (instanceManager != null){
            // The activity's back handler lets React fall back to invokeDefaultOnBackPressed when
            // JavaScript does not consume a press.
            instanceManager.onHostResume(getActivity(), ((GEReactActivity) getActivity()).getBackButtonHandler());
        }
        super.onResume();
        applyActionBar();
    }
    @Override
    public void onPause() {
        if (instanceManager != null){
            instanceManager.onHostPause(getActivity());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (instanceManager != null){
            instanceManager.onHostDestroy(getActivity());
        }
        if (reactRootView != null){
            reactRootView.unmountReactApplication();
            // The identity check removes only this fragment's own entry, not one another fragment
            // stored under the same key.
            if (rootViews.get(this.getCacheKey()) == reactRootView) {
                rootViews.remove(this.getCacheKey());
            }
        }
        // Its native modules hold this activity: the next screen builds its own manager.
        if (instanceManager != null && instanceManagers.get(this.getCacheKey()) == instanceManager) {
            instanceManagers.remove(this.getCacheKey());
            instanceManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootView.setPadding(0,0,0,0);
    }

    public abstract String releaseAdverts();

    public abstract String getCacheKey();

    protected abstract String getBundleAssetName();

    protected abstract String getJsMainModulePath();

    /**
     * Always returns true; the manager either delivers the press to JavaScript or calls back into
     * the activity's default back handling.
     */
    @Override
    public boolean handleBackPressed() {
        if(instanceManager != null){
            instanceManager.onBackPressed();
        }
        return true;
    }

    @Override
    protected void applyActionBar() {
        // Runs on each resume, after super.onResume, and hides the support action bar when there
        // is one.
        ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
    }

    public void onEventMainThread(GoBackEvent event){}

    private ReactRootView getRootView(String key) {
        ReactRootView rootView = null;
        // Returns a cached view only when the key matches currentKey; otherwise it records the key
        // and returns null, so a new view is started.
        if (StringUtils.normalize(key).equals(StringUtils.normalize(GEReactFragment.currentKey))
                && rootViews != null && !rootViews.isEmpty()){
            rootView = rootViews.get(this.getCacheKey());
        } else {
            GEReactFragment.currentKey = key;
        }
        return rootView;
    }

    protected void setRootView(ReactRootView rootView){
        putRootView(this.getCacheKey(), rootView);
    }
    public static void putRootView(String key, ReactRootView rootView){
        if (rootViews != null) {rootViews.put(key, rootView);}
    }

    private ReactInstanceManager getInstanceManager(String key) {
        ReactInstanceManager instanceManager = null;
        if (StringUtils.normalize(key).equals(StringUtils.normalize(GEReactFragment.currentKey))) {
            if(instanceManagers != null && !instanceManagers.isEmpty()) {
                instanceManager = instanceManagers.get(this.getCacheKey());
            }
        } else {
            // A different event key drops every cached manager and view, while currentKey stays
            // unchanged until getRootView runs.
            instanceManagers.clear();
            rootViews.clear();
        }
        return instanceManager;
    }

    protected void setInstanceManager(ReactInstanceManager instanceManager){
        putInstanceManager(this.getCacheKey(), instanceManager);
    }
    public static void putInstanceManager(String key, ReactInstanceManager instanceManager){
        if (instanceManagers != null) {instanceManagers.put(key, instanceManager);}
    }

}
