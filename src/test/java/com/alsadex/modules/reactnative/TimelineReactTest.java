/*
 * Exercises the React Native timeline screen and the native modules that JavaScript calls. Before
 * each test the API stub is started and the event downloaded, then a GEMainActivity dispatches the
 * timeline module with id feed. The GEReactActivity it starts is brought up from that intent,
 * which is kept so a test can open the screen again. Native modules are made fresh from
 * NativeModulesPackage for the host, and all their callbacks feed one list, so each test reads the
 * answers in the order its calls gave them.
 */
package com.alsadex.modules.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.alsadex.Application;
import com.alsadex.data.DispatchModule;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.profile.StubSession;
import com.alsadex.modules.reactnative.nativemodule.DialogsModule;
import com.alsadex.modules.reactnative.nativemodule.NativeModulesPackage;
import com.alsadex.modules.reactnative.nativemodule.RedirectModule;
import com.alsadex.modules.reactnative.nativemodule.TokensModule;
import com.alsadex.modules.reactnative.picker.ImagePicker;
import com.alsadex.modules.reactnative.ui.GEReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiStub;

/** The timeline opens in the React Native host, whose native modules answer JavaScript (among them the picture picker). */
@RunWith(RobolectricTestRunner.class)
public class TimelineReactTest {

    private ApiStub stub;
    private org.robolectric.android.controller.ActivityController<GEReactActivity> controller;
    private GEReactActivity host;
    private Intent timeline;
    /**
     * Holds the first argument of each callback answer, in call order. JUnit makes a new test
     * instance per test, so the list starts empty in each test.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Shared by every module call in a test, so answers.get(n) is that test's n-th answer,
     * counting from zero.
     */
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            answers.add(args[0]);
        }
    };

    @Before
    public void openTimeline() throws Exception {
        stub = StubSession.start();
        // Only created, not resumed: it is needed just to dispatch the module and record the
        // activity that the dispatch starts.
        GEMainActivity main = Robolectric.buildActivity(GEMainActivity.class,
                new Intent().putExtra("key_event_id", StubSession.EVENT)).create().get();
        main.tryDispatchModule(DispatchModule.getTimelineKey(), "feed", null, false);
        // The intent the dispatch started, used to build the React host here and again in the
        // reopen test.
        timeline = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(GEReactActivity.class, timeline).setup();
        host = controller.get();
        // Lets the host's fragment and root view setup queued on the main looper run before the
        // test.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopStub() {
        // The root view is cached across screens: leaving the screen takes it out of its container.
        controller.pause().stop().destroy();
        stub.stop();
    }

    private <T extends NativeModule> T module(Class<T> type) {
        // Creates a new package and React context on each call and returns the first module of the
        // given type, so two calls yield two separate module objects. It fails the test if the
        // package registers no module of that type.
        for (NativeModule module : new NativeModulesPackage(host).createNativeModules(new ReactApplicationContext(host))) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError("not registered: " + type.getSimpleName());
    }

    @Test
    public void timelineStartsWithTheNativeModulesRegistered() {
        TimelineModuleReactFragment fragment = (TimelineModuleReactFragment) host.getSupportFragmentManager().findFragmentByTag("react");
        assertEquals("feed", fragment.getModuleId());
        // The container's first child must be the root view, checked by its exact class.
        assertEquals(GEReactRootView.class, ((android.view.ViewGroup) fragment.getView().findViewById(com.alsadex.syt.R.id.reactRootViewContainer)).getChildAt(0).getClass());

        final List<String> emitted = new ArrayList<>();
        DeviceEventManagerModule.RCTDeviceEventEmitter js = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                emitted.add(eventName);
            }
        };
        // The listener is added through a static call, so the finally below removes it and later
        // tests never receive its events.
        DeviceEventManagerModule.addListener(js);
        try {
            // A local broadcast with extraName refresh must reach JavaScript as a refresh device
            // event once the main looper delivers it.
            LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("react-native-send-events")
                    .putExtra("extraName", "refresh").putExtra("params", new android.os.Bundle()));
            ShadowLooper.idleMainLooper();
            assertTrue(emitted.contains("refresh"));
        } finally {
            DeviceEventManagerModule.removeListener(js);
        }
    }

    @Test
    public void aTimelineOpenedAgainHasNativeModulesOfItsOwnScreen() {
        ReactInstanceManager first = ((TimelineModuleReactFragment) host.getSupportFragmentManager().findFragmentByTag("react")).instanceManager;
        // The first screen is closed fully before the second is built from the same intent, and
        // the second must build its own instance manager instead of reusing the first.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(GEReactActivity.class, timeline).setup();
        ShadowLooper.idleMainLooper();
        assertNotSame(first, ((TimelineModuleReactFragment) controller.get().getSupportFragmentManager().findFragmentByTag("react")).instanceManager);
    }

    @Test
    public void dialogsShowTheMenusAndAnswerTheChoice() {
        DialogsModule dialogs = module(DialogsModule.class);
        JavaOnlyMap report = new JavaOnlyMap();
        report.putString("title", "Report this post?");
        report.putString("cancel", "No");
        report.putString("report", "Report");
        dialogs.openReportMenu(report, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        JavaOnlyMap attach = new JavaOnlyMap();
        attach.putString("file", "Gallery");
        attach.putString("photo", "Camera");
        dialogs.openAttachmentMenu(attach, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("[true, cameraRoll]", answers.toString());
    }

    @Test
    public void tokensRefreshThroughTheServerAndRedirectOpensTheModule() throws Exception {
        // Signs in on the stub and gives the app its tokens, keeping the access token to compare
        // with the refreshed one.
        String oldToken = StubSession.signInAda(stub).get("access_token").asText();
        module(TokensModule.class).refreshToken(callback);
        // The answer is read right after the call with no waiting, so the refresh must have
        // answered by the time refreshToken returns.
        assertNotEquals(oldToken, answers.get(0));
        assertEquals(answers.get(0), Application.getInstance().getAuthToken(StubSession.EVENT));

        module(RedirectModule.class).redirectTo("login");
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Redirecting to login must start the profile connection screen for the same event;
        // getLongExtra's default of 0 makes a missing event id fail.
        assertEquals(GEMainActivity.fKEY_DISPATCH_PROFILE_CONNECTION, opened.getAction());
        assertEquals(StubSession.EVENT, opened.getLongExtra("key_event_id", 0));
    }

    @Test
    public void thePickerAnswersAPictureAfterItsPermissionsAndNoneWhenRefused() {
        ImagePicker picker = module(ImagePicker.class);
        // Both storage permissions, the set used to answer the picker's gallery and camera
        // requests.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        picker.openGallery(callback);
        // With no permission granted, the picker first asks for them, which Robolectric records as
        // a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // Granting both answers request code 1, after which the gallery chooser must start.
        host.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The chosen picture's content URI comes back as the first answer, as a string.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/pictures/7")));
        assertEquals("[content://gallery.example/pictures/7]", answers.toString());

        picker.openCamera(callback);
        // Consumes the permission request that the camera starts with.
        shadowOf(host).getNextStartedActivity();
        host.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal starts nothing. Since answers.get(1) below is the camera picture, the refusal
        // adds no answer either.
        assertNull(shadowOf(host).getNextStartedActivity());

        // With storage and camera granted up front, the camera starts at once, without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.openCamera(callback);
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The second answer is a URI whose path must name a non-empty file, so the picker wrote
        // the 40 by 30 bitmap from the data extra to a file.
        assertTrue(new File(Uri.parse((String) answers.get(1)).getPath()).length() > 0);
    }
}
