package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's instance manager (no JavaScript engine runs in this host). It keeps
 * the packages, creates their native modules in one ReactApplicationContext when the first root
 * view starts, and follows the host's lifecycle. With no JavaScript to handle it, a back press goes
 * straight to the host's default back behaviour, as React Native does when JS leaves it unhandled.
 */
public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private ReactApplicationContext reactContext;
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState initialState) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.lifecycleState = initialState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Creates the context and every package's native modules once. */
    void attachRootView(ReactRootView rootView) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.backBtnHandler = defaultBackButtonImpl;
        this.lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        this.lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        this.backBtnHandler = null;
        this.lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** Ends the instance: its native modules and context are let go. */
    public void destroy() {
        onHostDestroy(null);
        nativeModules.clear();
        reactContext = null;
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }
}
