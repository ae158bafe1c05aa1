/*
 * Builds the credits rows in the background. First the app name, then the installed version
 * formatted into a string resource, then the event's name when its InfoEvent record has one. The
 * header title comes from the home button whose module is the key that CreditsModuleKey gives.
 */
package com.alsadex.modules.credits;

import android.content.pm.PackageManager;

import com.alsadex.Application;
import com.alsadex.data.CreditsModuleKey;
import com.alsadex.models.InfoEvent;
import com.alsadex.modules.basic.ModuleRowsFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The credits: the application's name and version, and the event's name.
 */
public class CreditsFragment extends ModuleRowsFragment {

    public static CreditsFragment newInstance() {
        return new CreditsFragment();
    }

    @Override
    protected String getModuleKey() {
        return CreditsModuleKey.getKey();
    }

    @Override
    protected List<String> loadRows() {
        Application app = Application.getInstance();
        List<String> rows = new ArrayList<>();
        rows.add(app.getString(R.string.application_name));
        try {
            rows.add(app.getString(R.string.credits_version, app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always found
        }
        // The InfoEvent row is keyed by the event id as text. A missing row or a null name leaves
        // only the name and version rows, or just the name if the version lookup threw.
        InfoEvent infoEvent = app.getDaoSession(getEventId()).getInfoEventDao().load(String.valueOf(getEventId()));
        if (infoEvent != null && infoEvent.getName() != null) {
            rows.add(infoEvent.getName());
        }
        return rows;
    }
}
