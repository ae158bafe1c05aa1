/*
 * Hands React Native the app's native modules whenever it asks with a React application context.
 * The one GEReactActivity given at construction is passed on to the modules that act on the
 * screen. ImagePicker, when created, registers itself on that activity and subscribes to its
 * activity results.
 */
package com.alsadex.modules.reactnative.nativemodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.alsadex.modules.reactnative.GEReactActivity;
import com.alsadex.modules.reactnative.picker.ImagePicker;

import java.util.Arrays;
import java.util.List;

/** The app's own native modules offered to JavaScript: Dialogs, Redirect, Tokens, SendEventsModule and ImagePicker. */
public class NativeModulesPackage implements ReactPackage {

    /**
     * This is the activity whose dialogs, redirects and activity results the modules use.
     */
    private final GEReactActivity activity;

    public NativeModulesPackage(GEReactActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new instance of each module is built on every call, tied to the context passed in.
        return Arrays.<NativeModule>asList(
                new DialogsModule(reactContext, activity),
                new RedirectModule(reactContext, activity),
                new TokensModule(reactContext),
                new SendEventsModule(reactContext),
                new ImagePicker(reactContext, activity));
    }
}
