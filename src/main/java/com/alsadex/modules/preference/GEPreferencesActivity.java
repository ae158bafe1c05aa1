/*
 * Builds the event settings screen in internalOnCreate: a radio group of the event's languages, a
 * radio group for the update policy stored under prefs_sync, and a privacy entry backed by the
 * embedded GDPR fragment. Picking a different language stores it, sets result 1 and finishes. The
 * sync group stores the index of the checked button. Back first closes the GDPR view when it is
 * shown.
 */
package com.alsadex.modules.preference;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsadex.Application;
import com.alsadex.models.InfoEvent;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.gdpr.GDPRFragment;
import com.alsadex.syt.R;

import java.util.List;

/**
 * The event's settings: its language (a new one ends with result 1, the event starts again in it),
 * when its content updates ("prefs_sync": "0" never, "1" on Wi-Fi, "2" always), and its GDPR
 * consent, whose withdrawal ends with result 2 (back to the last event).
 */
public class GEPreferencesActivity extends GEBaseActivity {

    /**
     * An index in this array is the stored prefs_sync value, so the order must stay never, Wi-Fi,
     * always; "1" checks the Wi-Fi button.
     */
    private static final int[] SYNC_BUTTONS = {R.id.preferences_sync_never, R.id.preferences_sync_wifi, R.id.preferences_sync_always};

    private GDPRFragment gdprFragment;

    @Override
    protected void internalOnCreate(Bundle savedInstanceState) {
        super.internalOnCreate(savedInstanceState);
        setContentView(R.layout.preferences_activity);
        setTitle(R.string.preferences_title);
        final long eventId = getEventID();

        // Reads the event's single info row; without that row there are no languages.
        InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
        List<String> langs = infoEvent == null ? null : infoEvent.getLangs();
        RadioGroup langGroup = (RadioGroup) findViewById(R.id.preferences_languages);
        // The chooser appears only when the event offers two or more languages; otherwise its
        // title is hidden too.
        if (langs != null && langs.size() > 1) {
            String current = Application.getInstance().getLanguage(eventId);
            for (final String lang : langs) {
                RadioButton button = new RadioButton(this);
                button.setText(lang);
                langGroup.addView(button);
                button.setChecked(lang.equals(current));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares against the stored language at tap time, so tapping the current
                        // language does nothing and keeps the screen open.
                        if (!lang.equals(Application.getInstance().getLanguage(eventId))) {
                            Application.getInstance().setLanguage(eventId, lang);
                            setResult(1);
                            finish();
                        }
                    }
                });
            }
        } else {
            findViewById(R.id.preferences_language_title).setVisibility(View.GONE);
        }

        RadioGroup syncGroup = (RadioGroup) findViewById(R.id.preferences_sync);
        // With no stored value the default "2" checks the always button. The stored string is used
        // directly as an array index.
        syncGroup.check(SYNC_BUTTONS[Integer.parseInt(Application.getInstance().getPreferences().getString("prefs_sync", "2"))]);
        syncGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the position of the checked id and stores it as a string, so the Wi-Fi
                // button stores "1". An id not in the array writes nothing.
                for (int i = 0; i < SYNC_BUTTONS.length; i++) {
                    if (SYNC_BUTTONS[i] == checkedId) {
                        Application.getInstance().getPreferences().edit().putString("prefs_sync", String.valueOf(i)).apply();
                    }
                }
            }
        });

        gdprFragment = (GDPRFragment) getSupportFragmentManager().findFragmentById(R.id.gdpr_fragment);
        View privacy = findViewById(R.id.preferences_privacy);
        // The privacy entry shows only when loadGdpr finds GDPR data for this event.
        privacy.setVisibility(gdprFragment.loadGdpr(eventId) != null ? View.VISIBLE : View.GONE);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binds the fragment to this activity, this event and the preferences source
                // before asking it to show.
                gdprFragment.bindGdpr(GEPreferencesActivity.this, eventId, GDPRFragment.Source.PREFERENCES);
                gdprFragment.showIfAvailable(eventId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible GDPR view instead of leaving the screen.
        if (gdprFragment.isGdprVisible()) {
            gdprFragment.hide();
        } else {
            super.onBackPressed();
        }
    }
}
