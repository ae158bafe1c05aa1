/*
 * Hosts React Native screens inside the app's fragment activity and sends navigation from them to
 * GEMainActivity. getFragment reads the launching intent and builds a React fragment only for a
 * dispatch action whose module key equals DispatchModule.getModuleKey() and which carries an id;
 * anything else gets an empty Fragment. A back press goes to the fragment tagged "react" unless a
 * MoreFragment is on top, and React returns unhandled presses through invokeDefaultOnBackPressed.
 * Image picking asks for runtime permissions first, keeping the request in shared fields until
 * onRequestPermissionsResult resumes it, while onSaveInstanceState holds state back during that
 * wait. Redirect clicks become intents carrying dispatch actions and module extras.
 */
package com.alsadex.modules.reactnative;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.alsadex.Application;
import com.alsadex.data.AppConfig;
import com.alsadex.data.AttendeeDirectoryModuleKey;
import com.alsadex.data.ComponentPageModuleKey;
import com.alsadex.data.DispatchModule;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MediaModuleKey;
import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.data.MyVisitModuleKey;
import com.alsadex.data.PhotoboothModuleKey;
import com.alsadex.data.PlanManager;
import com.alsadex.data.managers.PreferencesModuleKey;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.ExternalEvent;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.Redirect;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEBasicFragmentActivity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.more.MoreFragment;
import com.alsadex.modules.preference.GEPreferencesActivity;
import com.alsadex.modules.reactnative.nativemodule.ActivityResultListener;
import com.alsadex.modules.reactnative.picker.ImagePicker;
import com.alsadex.modules.reactnative.picker.PermissionRequest;
import com.alsadex.modules.reactnative.picker.PictureRequest;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.FragmentTransactionUtils;
import com.alsadex.utils.RedirectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DefaultHardwareBackBtnHandler so the React instance managers in GEReactFragment can
 * receive this activity from getBackButtonHandler and fall back to the normal activity back
 * behavior.
 */
public class GEReactActivity extends GEBasicFragmentActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Static, so it is shared by every instance of this activity; the two request methods set it
     * when a dialog is shown, onRequestPermissionsResult clears it at its end, and
     * onSaveInstanceState reads it to decide whether to save normally.
     */
    public static boolean permissionPending = false;
    /**
     * Bundle that onSaveInstanceState kept instead of passing to super while a permission request
     * was pending.
     */
    public Bundle savedState;
    /**
     * The request waiting on the permission dialog; onRequestPermissionsResult casts it to
     * PictureRequest for the PICTURE type and then clears it.
     */
    public PermissionRequest pendingPermissionRequest;
    public boolean prelaunch = false;
    /**
     * Set to true on every back press that reaches onBackPressed.
     */
    public boolean backPressed = false;
    /**
     * Must be supplied through setImagePicker before a PICTURE permission result is granted, since
     * the result handler calls it directly.
     */
    private ImagePicker imagePicker;
    /**
     * Every registered listener sees every activity result, in registration order, before the
     * superclass does.
     */
    private List<ActivityResultListener> activityResultListeners = new ArrayList<>();

    @Override
    protected Fragment getFragment() {
        //Extraire les paramètres transmis dans l'intent
        Bundle extras = getIntent().getExtras();
        String action = getIntent().getAction();
        // False when the intent has no extras; otherwise the isPrelaunch extra, which
        // Bundle.getBoolean also reads as false when absent.
        prelaunch = extras != null && extras.getBoolean("isPrelaunch");
        if (action!=null)
        {
            switch (action)
            {
                case "key_dispatch_module"  :
                    String dispatchedModuleType = null;
                    if( extras != null){
                        dispatchedModuleType =  extras.getString("key_dispatch_module");
                    }
                    String dispatchedModuleId = null;

                    if(extras != null){
                        dispatchedModuleId = extras.getString("key_dispatch_module_id");
                    }

                    if (!TextUtils.isEmpty(dispatchedModuleType) && !TextUtils.isEmpty(dispatchedModuleId)){
                        return createDispatchFragment(dispatchedModuleType, dispatchedModuleId, extras);
                    }
                // Reached both for unknown actions and, by fall-through, for a dispatch action
                // missing its module type or module id.
                default:
                    return new Fragment();
            }

        }

        // An intent with no action also yields an empty Fragment.
        return new Fragment();
    }

    /**
     * Returns the fragment from TimelineModuleReactFragment.newInstanceWithImage, given the full
     * extras, only when the type equals DispatchModule.getModuleKey(); any other type returns
     * null.
     */
    private Fragment createDispatchFragment(String dispatchedModuleType, String dispatchedModuleId, Bundle extras) {
        if (!TextUtils.isEmpty(dispatchedModuleType)){
            if (dispatchedModuleType.equals(DispatchModule.getModuleKey())){
                return TimelineModuleReactFragment.newInstanceWithImage(dispatchedModuleId, extras);
            }
        }

        return null;
    }

    @Override
    protected String getFragmentTag() {
        // Same tag that onBackPressed uses to find the React fragment.
        return "react";
    }

    public void showFragment(Fragment fragment, String tag) {
        showFragmentWithTransaction(fragment, tag, null);
    }

    /**
     * Replaces the fragment container's content and pushes a back stack entry whose name equals
     * the tag; getCurrentFragment relies on that match to find the top fragment by tag.
     */
    public void showFragmentWithTransaction(Fragment fragment, String tag, FragmentTransactionUtils.TransactionConfigurator<FragmentTransaction> transactionConfigurator) {
        // On ferme le clavier
        this.closeKeyboard();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .addToBackStack(tag);

        // The configurator runs before replace, so settings such as custom animations apply to
        // this replace; a null configurator leaves the transaction unchanged.
        if (transactionConfigurator != null) {
            // Configure the transaction
            transactionConfigurator.configure(ft);
        }

        ft.replace(this.getResourceFragment(), fragment, tag);
        ft.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With nothing pending, nothing is resumed, but the pending flags are still cleared below.
        if (pendingPermissionRequest != null) {
        switch (pendingPermissionRequest.getType()){
            case PICTURE:
                switch (requestCode){
                    // Code 1 comes from requestStoragePermission, so a full grant resumes picking
                    // an image from storage.
                    case 1:
                        if (GEReactActivity.allGranted(grantResults)){
                            imagePicker.pickImage((PictureRequest) pendingPermissionRequest);
                        } else {
                            //PermissionRequest was denied : pass the savedState
                            onSaveInstanceState(savedState);
                        }
                        break;
                    // Code 2 comes from requestCameraPermission, so a full grant resumes launching
                    // the camera.
                    case 2:
                        if (GEReactActivity.allGranted(grantResults)){
                            imagePicker.launchCamera((PictureRequest) pendingPermissionRequest);
                        } else {
                            //PermissionRequest was denied : pass the savedState
                            onSaveInstanceState(savedState);
                        }
                break;
                    }
                break;
            // Request types other than PICTURE resume nothing here.
            default:
                break;
        }
        }
        // Cleared after dispatch whatever the outcome, so a later onSaveInstanceState saves
        // normally again.
        permissionPending = false;
        pendingPermissionRequest = null;
    }

    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    /**
     * An empty array returns false, because an interrupted request grants nothing.
     */
    public static boolean allGranted(int[] grantResults) {
        // For {PERMISSION_GRANTED, PERMISSION_DENIED} the loop returns false at the second entry;
        // for {PERMISSION_GRANTED} it finishes and returns this length check, true.
        boolean allGranted = grantResults.length > 0;
        for(int result : grantResults){
            if (result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return allGranted;
    }

    /**
     * Returns true when both storage permissions are already granted, so the caller can pick at
     * once. At the first missing one it stores the request, sets the pending flag, asks for the
     * whole array under code 1 and returns false; the picture flow then continues in
     * onRequestPermissionsResult.
     */
    public boolean requestStoragePermission(PermissionRequest pictureRequest) {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for(String permission : PERMISSIONS){
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                permissionPending = true;
                pendingPermissionRequest = pictureRequest;
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS,
                        1
                );
                return false;
            }
        }
        return true;
    }
    /**
     * Same contract as requestStoragePermission, adding CAMERA to the checked and requested set
     * and using code 2, which onRequestPermissionsResult maps to launching the camera.
     */
    public boolean requestCameraPermission(PermissionRequest pictureRequest){
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        for(String permission : PERMISSIONS){
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                permissionPending = true;
                pendingPermissionRequest = pictureRequest;
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS,
                        2
                );
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // Found by the tag from getFragmentTag, independently of what is on the back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("react");
        // A MoreFragment on top of the back stack takes the default back behavior so it is popped;
        // any other top fragment lets a React fragment take the press and pass it to JavaScript.
        if (getCurrentFragment() != null){
            if (getCurrentFragment() instanceof MoreFragment){
                super.onBackPressed();
            } else {
                if (fragment != null && fragment instanceof GEReactFragment){
                    ((GEReactFragment) fragment).handleBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            // With an empty back stack the same choice applies: the React fragment if present, the
            // default behavior otherwise.
            if (fragment != null && fragment instanceof GEReactFragment){
                ((GEReactFragment) fragment).handleBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener activityResultListener : activityResultListeners){
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Listeners are only ever added, so each one stays registered for the life of this activity.
     */
    public void addActivityResultListener(ActivityResultListener activityResultListener){
        this.activityResultListeners.add(activityResultListener);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly to bypass this class's onBackPressed, which would hand the press to
        // the React fragment again.
        super.onBackPressed();
    }

    /**
     * Passed to ReactInstanceManager.onHostResume by GEReactFragment.
     */
    public DefaultHardwareBackBtnHandler getBackButtonHandler() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Runtime permission dialogs exist from API 23, so earlier versions always save normally.
        if(Build.VERSION.SDK_INT < 23){
            super.onSaveInstanceState(outState);
        }else if(!BooleanUtils.isTrue(permissionPending)){
            super.onSaveInstanceState(outState);
        }else{
            // While a dialog is pending, the Bundle is kept in savedState and super is not called.
            this.savedState = outState;
        }
    }

    @Override
    public void onRedirectViewClicked(View v, Redirect redirect) {
        // Uses the current tab from getCurrentItem as the referring tab.
        onRedirectViewClicked(v,redirect,getCurrentItem());
    }

    @Override
    public void onRedirectViewClicked(View v, Redirect redirect, int referringTab) {
        // A null redirect or a redirect without a type is ignored.
        if (redirect == null || redirect.getType() == null) {return;}

            // A redirect equal to the home redirect goes back home
            Redirect homeRedirect = RedirectUtils.getHomeRedirect(getEventID());
            // Checked before the type switch, so a redirect matching the event's home redirect
            // goes home whatever its type.
            if (homeRedirect != null && redirect.isSameRedirect(homeRedirect)) {
                navigateTo("home");
                return;
            }

            switch (redirect.getType()) {
                // Type 0 goes home, type 4 opens a module through openRedirect and type 1 just
                // closes this activity.
                case 0:
                    navigateTo("home");
                    break;
                case 4:
                    openRedirect(redirect);
                    break;
                case 1:
                    finish();
                    break;
                case 6:
                    // Type 6 sets the locale from Application.languages under the current event id
                    // as a string, then opens preferences for a result using the request code from
                    // resources.
                    GEMainActivity.setLocaleLang(Application.languages.get(String.valueOf(Application.getInstance().getCurrentEventId())));
                    Intent intentPreferences = new Intent(this, GEPreferencesActivity.class);
                    this.startActivityForResult(intentPreferences, this.getResources().getInteger(R.integer.requestcode_preferences));
                    break;
                case 7:
                    // Types 7, 10 and 14 send GEMainActivity a bare profile dispatch action with
                    // no extras.
                    Intent profileIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                    String profileAction = "key_dispatch_profile_home";

                    profileIntent.setAction(profileAction);
                    this.startActivity(profileIntent);
                    break;
                case 8:
                    LnsEntity connectedUser = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getConnectedUser();
                    // Without a connected user nothing opens; failures while building or starting
                    // the intent are logged, not thrown.
                    if (connectedUser == null) {
                        return;
                    }
                    try {
                        Intent profileInfoIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        profileInfoIntent.setAction("key_dispatch_profile");
                        Bundle b = LnsDetailsArgs.createProfileArgs(connectedUser);
                        profileInfoIntent.putExtras(b);
                        this.startActivity(profileInfoIntent);
                    } catch (Exception e) {
                        timber.log.Timber.e(e, "Something was wrong when trying to display the profile");
                    }
                    break;
                case 9:
                    LnsEntity connectedUser2 = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getConnectedUser();
                    if (connectedUser2 == null) {
                        return;
                    }
                    try {
                        Intent profileInfoIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                        profileInfoIntent.setAction("key_dispatch_profile_badge");
                        // The badge arguments combine the connected user with the event's badge
                        // data.
                        Bundle b = LnsDetailsArgs.createBadgeArgs(connectedUser2, EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getBadgeData());
                        profileInfoIntent.putExtras(b);
                        this.startActivity(profileInfoIntent);
                    } catch (Exception e) {
                        timber.log.Timber.e(e, "Something was wrong when trying to display the badge profile user through ProfileMenu");
                    }
                    break;
                case 10:
                    Intent profileMessageIntent = new Intent(this, GEMainActivity.class);
                    String profileMessageAction = "key_dispatch_profile_messages";
                    profileMessageIntent.setAction(profileMessageAction);
                    this.startActivity(profileMessageIntent);
                    break;
                case 5:
                    Intent scannerIntent = new Intent(this, GEMainActivity.class);
                    String scannerIntentAction = "key_dispatch_module";
                    scannerIntent.setAction(scannerIntentAction);
                    String qrcodeType = "qrcode";
                    // Type 5 dispatches the qrcode module without a module id.
                    scannerIntent.putExtra("key_dispatch_module", qrcodeType);
                    this.startActivity(scannerIntent);
                    break;
                case 14:
                    Intent completeProfileIntent = new Intent(this, GEMainActivity.class);
                    String completeProfileAction = "key_dispatch_profile_locked";
                    completeProfileIntent.setAction(completeProfileAction);
                    this.startActivity(completeProfileIntent);
                    break;
                // Any other type does nothing.
                default:
                    break;
            }
    }

    /**
     * Builds a GEMainActivity intent with the dispatch action and key_clear_stack false, then sets
     * key_dispatch_module from the redirect's module type and, for most types,
     * key_dispatch_module_id from the redirect's module id. A null module type starts nothing, and
     * type 0 and unlisted types return without starting the intent.
     */
    public void openRedirect(Redirect redirect) {
        String redirectParamterId = redirect.getModuleId();
        Bundle extras = new Bundle();

            Intent redirectModuleIntent = new Intent(this, GEMainActivity.class);
            redirectModuleIntent.setAction("key_dispatch_module");
            redirectModuleIntent.putExtra("key_clear_stack", false);
            if(redirect.getModuleType() != null) {
                switch (redirect.getModuleType()) {
                    case 2:
                        redirectModuleIntent.putExtra("key_dispatch_module", PlanManager.getModuleTypeName());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 3:
                        redirectModuleIntent.putExtra("key_dispatch_module", MediaModuleKey.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 4:
                        redirectModuleIntent.putExtra("key_dispatch_module", PhotoboothModuleKey.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 5:
                        redirectModuleIntent.putExtra("key_dispatch_module", MyVisitModuleKey.getModuleTypeName());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 6:
                        // The preferences module is dispatched without a module id.
                        redirectModuleIntent.putExtra("key_dispatch_module", PreferencesModuleKey.getModuleTypeName());
                        break;
                    case 7:
                        redirectModuleIntent.putExtra("key_dispatch_module", WebLinkModuleKey.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 10:
                        redirectModuleIntent.putExtra("key_dispatch_module", MyAgendaV4ModuleKey.getModuleTypeName());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 12:
                        redirectModuleIntent.putExtra("key_dispatch_module", AttendeeDirectoryModuleKey.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 13:
                        redirectModuleIntent.putExtra("key_dispatch_module", ComponentPageModuleKey.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 14:
                        redirectModuleIntent.putExtra("key_dispatch_module", DispatchModule.getModuleKey());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    case 0:
                        // Type 0 toggles the More list: if it is already on top, a back press pops
                        // it; otherwise a MoreFragment is pushed with "more" as both back stack
                        // name and tag, which lets getCurrentFragment find it. Without a bottom
                        // navigation view nothing happens.
                        if (getCurrentFragment() != null &&
                                getCurrentFragment() instanceof MoreFragment) {
                            onBackPressed();
                            return;
                        }
                        if (getBottomNavigationView() != null) {
                            MoreFragment moreFragment = MoreFragment.newInstance(getCurrentItem(), getBottomNavigationView().getMorePosition());
                            getSupportFragmentManager().beginTransaction().addToBackStack("more").replace(getResourceFragment(), moreFragment, "more").commit();
                        }
                        return;
                    case 1:
                        // With an element id the target element is opened; otherwise the module
                        // opens on the redirect's parent category.
                        if (redirect.getIdElem() != null) {
                            redirectModuleIntent.putExtra("key_dispatch_module", LnsModuleData.getModuleTypeName());
                            redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                            redirectModuleIntent.putExtra("key_dispatch_target", redirect.getIdElem());
                            break;
                        }
                        redirectModuleIntent.putExtra("key_dispatch_module", LnsModuleData.getModuleTypeName());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        redirectModuleIntent.putExtra("key_category_id", redirect.getParentCategoryId());
                        break;
                    case 9:
                        // Type 9 chooses between the events launcher list and a direct single
                        // event.
                        EventsLauncherDispatcher ELDispatcher = new EventsLauncherDispatcher(Application.getInstance().getCurrentEventId(), redirectParamterId);
                        EventsLauncherModule configEventsLauncher = ELDispatcher.getModule();
                        if (configEventsLauncher != null) {
                            final boolean isAddCode = BooleanUtils.isTrue(configEventsLauncher.getAddCode());

                            long eventsNumber = ELDispatcher.getEventCount();
                            boolean eventFound = false;

                            // The single event module is used only when adding codes is off and
                            // exactly one event exists. For example, with getAddCode false, a
                            // count of 1 and an event id of 42, the intent carries the single
                            // event module key and module id "42"; a count of 2 keeps the list
                            // module and the redirect's own module id.
                            if (!isAddCode && eventsNumber == 1) {
                                ExternalEvent externalEvent = ELDispatcher.getEvents().get(0);
                                if (externalEvent != null) {
                                    // Splash image
                                    Bundle eventSplashBundle = new Bundle();
                                    final String splash = externalEvent.getSplash();
                                    if(!TextUtils.isEmpty(splash)){
                                        eventSplashBundle.putString("key_img_splash", splash);
                                    }

                                    // The module id will be the target event id
                                    if (externalEvent.getEventId() != null) {
                                        // Without an event id the redirect's module id is kept.
                                        redirectParamterId = String.valueOf(externalEvent.getEventId());
                                    }
                                }
                                eventFound = true;
                            }

                            if (eventFound) {
                                redirectModuleIntent.putExtra("key_dispatch_module", EventsLauncherDispatcher.getSingleEventModuleTypeName());
                            } else {
                                redirectModuleIntent.putExtra("key_dispatch_module", EventsLauncherDispatcher.getModuleTypeName());
                            }
                            redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        }
                        // When getModule returns null no module extras are added, and the intent
                        // below still starts with just the action and key_clear_stack.
                        break;
                    case 11:
                        redirectModuleIntent.putExtra("key_dispatch_module", AppConfig.getModuleTypeName());
                        redirectModuleIntent.putExtra("key_dispatch_module_id", redirectParamterId);
                        break;
                    default:
                        return;
                }
                // Reached by every listed module type except 0.
                startActivity(redirectModuleIntent);
            }
    }

    /**
     * Takes the name of the top back stack entry and looks up the fragment with that tag, which
     * works because pushes in this class use the same string for both. Returns null with an empty
     * back stack; the cast requires the found fragment to be a GEBasicFragment.
     */
    protected GEBasicFragment getCurrentFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        GEBasicFragment currentFragment = null;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry currentBackStack = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            currentFragment = (GEBasicFragment) fragmentManager.findFragmentByTag(currentBackStack.getName());
        }
        return currentFragment;
    }

    /**
     * Maps the actions "home", "login" and "profile" to GEMainActivity intents.
     */
    public void navigateTo(String dispatchAction) {
        switch (dispatchAction) {
            case "home":
                Intent HomeIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                HomeIntent.setAction("key_dispatch_home");
                HomeIntent.putExtra("key_dispatch_and_replace", true);
                // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing GEMainActivity in
                // the task, removing the activities above it, instead of stacking a new one.
                HomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // This activity finishes before the home intent starts.
                finish();
                startActivity(HomeIntent);
                break;
            case "login":
                Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                intent.setAction("key_dispatch_profile_connection");
                // The connection screen receives the current event id.
                intent.putExtra("key_event_id", Application.getInstance().getCurrentEventId());
                startActivity(intent);
                break;
            case "profile":
                // Navigate to the profile module
                String dispatchedFeature = EventDataManager.getModuleKey();
                Intent profileIntent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
                profileIntent.setAction("key_dispatch_module");
                profileIntent.putExtra("key_dispatch_module", dispatchedFeature);
                // Falls into default after starting, which only returns.
                startActivity(profileIntent);
            // Unknown actions do nothing.
            default:
                return;
        }
    }
}
