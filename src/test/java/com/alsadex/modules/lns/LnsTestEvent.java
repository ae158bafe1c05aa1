package com.alsadex.modules.lns;

import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.services.MultipleInitUpdateIntentService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import apistub.ApiStub;

/**
 * The stand-in's sample event 4242, downloaded as the app does on first start, and the main screen
 * opening its "exhibitors" directory as a home button does. The seed's exhibitors: Quay Bakery
 * (Food, stand A12) and North Sails (Food and Boats, stand B03); sorts by name and by stand, a
 * filter on Food or Boats, stars for favourites.
 */
public final class LnsTestEvent {

    public static final long EVENT = 4242L;
    public static final String MODULE = "exhibitors";

    private LnsTestEvent() {
    }

    /** Starts the stand-in and downloads its event. */
    public static ApiStub start() throws Exception {
        ApiStub server = ApiStub.start(0);
        Application.setApiBaseUrl(server.getBaseUrl());
        Application.getInstance().setCurrentEvent(EVENT);
        Robolectric.buildIntentService(MultipleInitUpdateIntentService.class,
                new Intent().putExtra("key_event_id", EVENT).putExtra("key_isinit", true)).create().handleIntent();
        return server;
    }

    /** The main screen opening the module, as a home button does. */
    public static GEMainActivity open() {
        return open(MODULE);
    }

    /** The main screen opening one of the event's LNS modules. */
    public static GEMainActivity open(String module) {
        Intent intent = new Intent(Application.getInstance(), GEMainActivity.class)
                .setAction(GEMainActivity.fKEY_DISPATCH_MODULE)
                .putExtra("key_event_id", EVENT)
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, "lns")
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, module);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets loaders, background loads and fragment transactions finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
