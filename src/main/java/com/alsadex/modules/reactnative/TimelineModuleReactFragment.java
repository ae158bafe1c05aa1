/*
 * Hosts a React Native screen for a timeline module and hands it its start-up data. onCreateView
 * takes the Timeline from the DispatchModule data provider and sets moduleId before the superclass
 * builds the view. buildExtras then packs ids, language, environment, device and font values into
 * a Bundle, along with JSON strings for the navigation bar and the current user. The factory
 * methods put the module id, and optionally an image, into the fragment arguments, which
 * buildExtras and onDestroy read back.
 */
package com.alsadex.modules.reactnative;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.HeaderTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.DispatchModule;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.Timeline;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.utils.DeviceUtils;
import com.alsadex.utils.EventUtils;

import timber.log.Timber;

public class TimelineModuleReactFragment extends GEModuleReactFragment {

    /**
     * Set in onCreateView and dereferenced in buildExtras, so calling buildExtras before
     * onCreateView throws a NullPointerException.
     */
    private Timeline timeline;

    @Override
    protected AuthParams createDataProvider() {
        return this.createTimelineProvider();
    }

    @Override
    protected DesignTheme createThemeProvider() {
        return this.getThemeInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast relies on the provider being the one createDataProvider builds, which is a
        // DispatchModule. moduleId is taken from the timeline before super.onCreateView, so the
        // superclass already sees it.
        timeline = ((DispatchModule) getDataProvider()).getTimeline();
        moduleId = timeline.getId();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static TimelineModuleReactFragment newInstance(String moduleId) {
        final TimelineModuleReactFragment fragment = new TimelineModuleReactFragment();
        final Bundle args = GEModuleReactFragment.createArguments(moduleId);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only the ARGS_IMG string is copied from args and other keys are dropped. With null args, or
     * args without that key, the fragment has no image, and onDestroy then leaves the cached root
     * view alone.
     */
    public static TimelineModuleReactFragment newInstanceWithImage(String moduleId, Bundle args) {
        final TimelineModuleReactFragment fragment = new TimelineModuleReactFragment();
        final Bundle argsBundle = GEModuleReactFragment.createArguments(moduleId);

        if (args != null)
            argsBundle.putString("ARGS_IMG", args.getString("ARGS_IMG"));

        fragment.setArguments(argsBundle);

        return fragment;
    }

    @Override
    protected Bundle buildExtras() {
        Bundle args = new Bundle();
        args.putString("evt_id", String.valueOf(this.getEventId()));
        args.putString("mod_id", this.moduleId);
        args.putBoolean("evt_v6", EventUtils.isEventV6(this.getEventId()));
        args.putString("env", EventUtils.getEnvironment());
        args.putString("lang", EventUtils.getEventLanguage(this.getEventId()));
        args.putString("idPhone", DeviceUtils.getDeviceId());
        args.putString("apikey", "YOUR_API_KEY");
        args.putString("module", timeline.getStringifiedModuleInfo());
        args.putString("font", EventUtils.applyDesignFont(getEventId()));
        // img carries whatever ARGS_IMG the arguments hold, and is null when the fragment was
        // created without one.
        args.putString("img", this.getArguments().getString("ARGS_IMG"));

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
        ObjectNode jsonNode = objectMapper.getNodeFactory().objectNode();
        jsonNode.put("backgroundColor", HeaderTheme.getSharedInstance().getHeaderBackgroundHex());
        jsonNode.put("textColor", HeaderTheme.getSharedInstance().getHeaderTextHex());
        jsonNode.put("emptyAvatar", "ic_avatar_guest_holo_dark");
        jsonNode.put("homeIcon", "ic_action_home_holo_dark");

        // If serialization fails, the error is logged and the navBar key is simply absent from the
        // bundle. The other extras are still returned.
        try {
            args.putString("navBar", objectMapper.writeValueAsString(jsonNode));
        } catch (Exception e) {
            Timber.e(e, "Error while trying to stringify navbar node");
        }

        // Fetch user info
        LnsEntity user = EventDataManager.getInstance(this.getEventId()).getCurrentUser();

        // With no current user, the user key is left out entirely rather than sent as an empty
        // object.
        if (user != null) {
            // Stringify
            objectMapper = new ObjectMapper();
            objectMapper.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
            jsonNode = objectMapper.getNodeFactory().objectNode();
            jsonNode.put("id", user.getId());
            // A null or empty icon is sent as an empty string, so the JSON carries "avatar":""
            // rather than a null.
            jsonNode.put("avatar", !TextUtils.isEmpty(user.getIcon()) ? user.getIcon() : "");

            try {
                args.putString("user", objectMapper.writeValueAsString(jsonNode));
            } catch (Exception e) {
                Timber.e(e, "Error while trying to stringify user node");
            }
        }

        return args;
    }

    @Override
    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    @Override
    protected String getJsMainModuleName() {
        return "index.android";
    }

    protected DispatchModule createTimelineProvider() {
        return new DispatchModule(this.getEventId(), this.getModuleKey());
    }

    protected HeaderTheme getThemeInstance() {
        return HeaderTheme.getSharedInstance();
    }

    @Override
    public String getModuleName() {
        return "socialFeed";
    }

    @Override
    public String getModuleId() {
        return this.moduleId;
    }

    @Override
    public boolean isFeedEnabled() {
        return super.isFeedEnabled();
    }

    @Override
    protected void onModuleVisible() {
        super.onModuleVisible();

        // Tracking waits until a data provider exists and moduleId is non-empty. This class only
        // assigns moduleId from the timeline in onCreateView.
        if (this.getDataProvider() != null && !TextUtils.isEmpty(moduleId)) {
            LnsClickTracker.getInstance().trackModuleView(this.getEventId(), this.moduleId);
        }
    }

    @Override
    public void onDestroy() {
        // Fragments that were given an image also clear the module's cached root view.
        if (!TextUtils.isEmpty(this.getArguments().getString("ARGS_IMG")))
            GEModuleReactFragment.cacheRootView(this.getModuleId(), (ReactRootView) null);

        super.onDestroy();
    }
}
