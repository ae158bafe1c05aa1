package com.alsadex.modules.leads;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.auth.LeadsAuthHelper;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsSettings;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;

import de.greenrobot.event.EventBus;

/**
 * Picks the leads module's first screen: sign-in when the module asks for it and the event has no
 * leads account, then the user's name and city when asked for and not yet given, then the leads
 * home. Runs off the main thread; an event without leads settings posts a LeadsErrorEvent and
 * gives null.
 */
public class LeadsFragmentFactory {

    /** Why the leads module could not open. */
    public static class LeadsErrorEvent {
        public final long eventId;
        public final String message;

        public LeadsErrorEvent(long eventId, String message) {
            this.eventId = eventId;
            this.message = message;
        }
    }

    public static Fragment create(Activity activity, long eventId, String moduleId) {
        return create(activity, eventId, moduleId, false);
    }

    public static Fragment create(Activity activity, long eventId, String moduleId, boolean setAsHome) {
        AppConfig config = new AppConfig(eventId, moduleId);
        config.load();
        if (!config.isLoaded()) {
            EventBus.getDefault().post(new LeadsErrorEvent(eventId, Application.getInstance().getString(R.string.leads_unavailable)));
            return null;
        }
        if (BooleanUtils.isTrue(config.getSettings().getAskForLogin()) && LeadsAuthHelper.getAccountForEvent(activity, eventId) == null) {
            return LeadsAskForLoginFragment.newInstance(moduleId, setAsHome);
        }
        return next(config, setAsHome, getDefaultParameters());
    }

    /** The screen after sign-in: the name or city still to give, else the leads home. */
    public static Fragment createHomeFragment(Activity activity, long eventId, Bundle params) {
        return next(AppConfig.getInstance(), false, params);
    }

    private static Fragment next(AppConfig config, boolean setAsHome, Bundle params) {
        LeadsSettings settings = config.getSettings();
        boolean askForName = BooleanUtils.isTrue(settings.getAskForName()) && TextUtils.isEmpty(config.getSendTracker());
        boolean selectCity = BooleanUtils.isTrue(settings.getSelectCity()) && TextUtils.isEmpty(config.getSendCityTracker());
        if (selectCity) {
            return LeadsAskForNameAndCityFragment.newInstance(config.getModuleId(), setAsHome, askForName, true);
        } else if (askForName) {
            LeadsAskForNameFragment fragment = new LeadsAskForNameFragment();
            fragment.setArguments(LeadsBasicFragment.createArguments(config.getModuleId(), setAsHome));
            return fragment;
        }
        return LeadsModuleFragment.newInstanceWithOptions(config.getModuleId(),
                params.getBoolean("ARGS_SHOULD_SYNC"), params.getBoolean("ARGS_SELECT_CITY"));
    }

    /** The home syncs on opening when the module syncs, and offers its cities when it has some. */
    public static Bundle getDefaultParameters() {
        AppConfig config = AppConfig.getInstance();
        Bundle params = new Bundle();
        params.putBoolean("ARGS_SHOULD_SYNC", config.getSynchroSettings() != null && BooleanUtils.isTrue(config.getSynchroSettings().getEnabled()));
        params.putBoolean("ARGS_SELECT_CITY", !config.getCities().isEmpty());
        return params;
    }

    /**
     * Keeps the user's name (when given) and city (when chosen) that go with each scan, and gives
     * the next screen.
     */
    public static Fragment submitUserInfo(GEMainActivity activity, long eventId, Bundle params, boolean isSetAsHome, String name, String city) {
        AppConfig config = AppConfig.getInstance();
        if (!TextUtils.isEmpty(name)) {
            config.setSendTracker(name);
        }
        if (!TextUtils.isEmpty(city)) {
            Application.getInstance().saveLeadsCity(Application.getInstance().getLeadsUserKey(eventId), city);
        }
        return next(config, isSetAsHome, params);
    }
}
