/*
 * Gives JavaScript, under the name Redirect, two navigation actions. redirectTo passes a URL to
 * the host activity's navigateTo. goBack posts a GoBackEvent on the default EventBus, so whichever
 * subscriber handles back navigation acts on it.
 */
package com.alsadex.modules.reactnative.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.alsadex.common.events.navigation.GoBackEvent;
import de.greenrobot.event.EventBus;
import com.alsadex.modules.reactnative.GEReactActivity;

public class RedirectModule extends ReactContextBaseJavaModule {
    private final GEReactActivity mMainActivity;

    public RedirectModule(ReactApplicationContext reactContext, GEReactActivity mainActivity) {
        super(reactContext);
        this.mMainActivity = mainActivity;
    }

    @Override
    public String getName() {
        return "Redirect";
    }

    @ReactMethod
    public void redirectTo(String url) {
        this.mMainActivity.navigateTo(url);
    }

    @ReactMethod
    public void goBack() {
        // The event carries no reference to this module or activity, so any subscriber registered
        // for GoBackEvent may respond.
        EventBus.getDefault().post(new GoBackEvent());
    }
}
