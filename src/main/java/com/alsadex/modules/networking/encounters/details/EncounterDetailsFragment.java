/*
 * Shows one stored encounter from the event's database as a plain list. createModel builds an
 * Encounter from the event id and the KEY_ENCOUNTER_ID argument, and its load() reads the
 * LeadsEncounter row through the event's DAO session. getRows is called from
 * PlainListFragment.onLoadResult and turns the loaded row into a header line plus one single-line
 * row per non-empty field. The screen title is the networking module's home button title, else the
 * encounter string.
 */
package com.alsadex.modules.networking.encounters.details;

import android.os.Bundle;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.NetworkingTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.managers.NetworkingModuleKey;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.modules.notif.PlainListFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One encounter (a scanned contact, KEY_ENCOUNTER_ID in the arguments): the name as header, then
 * the function, company, mail, phone, city and country it has.
 */
public class EncounterDetailsFragment extends PlainListFragment<EncounterDetailsFragment.Encounter, NetworkingTheme> {

    public static final String KEY_ENCOUNTER_ID = "key_encounter_id";

    public static EncounterDetailsFragment newInstance(Bundle args) {
        EncounterDetailsFragment fragment = new EncounterDetailsFragment();
        // A null bundle becomes an empty one, so the fragment always has arguments. Otherwise the
        // caller's bundle is copied, so later changes to it do not reach this fragment.
        fragment.setArguments(args != null ? new Bundle(args) : new Bundle());
        return fragment;
    }

    @Override
    protected NetworkingTheme createTheme() {
        return NetworkingTheme.getSharedInstance();
    }

    @Override
    protected Encounter createModel() {
        // A missing id becomes -1. Whenever getEncounter() is null, getRows returns no rows and
        // leaves the header untouched.
        return new Encounter(getEventId(), getSafeArguments().getLong(KEY_ENCOUNTER_ID, -1));
    }

    @Override
    protected String getHeaderTitle() {
        return getModuleTitle(getActivity(), getEventId(), NetworkingModuleKey.getKey(), R.string.encounter);
    }

    @Override
    protected List<CharSequence[]> getRows() {
        List<CharSequence[]> rows = new ArrayList<>();
        LeadsEncounter encounter = getModel().getEncounter();
        if (encounter != null) {
            // Joins first and last name with one space, with nulls turned into empty strings, and
            // trim drops the space left by an empty part. For example, null and "Doe" give " Doe",
            // then "Doe". If both parts are empty the header is empty, and setHeader hides it.
            setHeader(TextUtils.join(" ", new String[] { nonNull(encounter.getFirstname()), nonNull(encounter.getLastname()) }).trim());
            // Fields keep this fixed order, but empty or null ones are skipped, so a row's
            // position does not tell which field it holds.
            for (String value : new String[] { encounter.getFunction(), encounter.getCompany(), encounter.getMail(),
                    encounter.getPhone(), encounter.getCity(), encounter.getCountry() }) {
                if (!TextUtils.isEmpty(value)) {
                    // These are one-element rows, so PlainListFragment's adapter sets the second
                    // line to null.
                    rows.add(new CharSequence[] { value });
                }
            }
        }
        return rows;
    }

    /**
     * TextUtils.join would otherwise write a null element as the word null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The model: the encounter row of the event. */
    public static class Encounter extends AuthParams {

        private final long encounterId;
        /**
         * Stays null until load() runs.
         */
        private LeadsEncounter encounter;

        public Encounter(long eventId, long encounterId) {
            super(eventId);
            this.encounterId = encounterId;
        }

        @Override
        public void load() {
            encounter = Application.getInstance().getDaoSession(eventId).getLeadsEncounterDao().load(encounterId);
        }

        public LeadsEncounter getEncounter() {
            return encounter;
        }
    }
}
