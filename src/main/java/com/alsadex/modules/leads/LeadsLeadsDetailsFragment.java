package com.alsadex.modules.leads;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;

import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsEncounterBase;
import com.alsadex.models.LeadsSettingsLeads;
import com.alsadex.syt.R;

import java.util.Map;

/**
 * The details of one lead: a subclass lays out its fields, comments and qualifiers once the
 * config is loaded, and saves or exports them. Edits are saved from the menu, and when the screen
 * goes away unless it left for another app (export, a link).
 */
public abstract class LeadsLeadsDetailsFragment extends LeadsBasicFragment {

    public enum DetailsMode {
        NONE, SAVE_VALUES
    }

    /** What the last details screen did: NONE until one saves. */
    public static DetailsMode detailsMode = DetailsMode.NONE;

    public static boolean readOnly;

    /** Told when a lead was saved. */
    public interface LeadsDetailsListener {
        void onEncountersChanged();
    }

    protected String encounterId;
    protected LeadsEncounter leadsEncounter;
    protected boolean isOnline;
    protected boolean saveEnabled = true;
    protected String separator = LeadsEncounterBase.QUALIFIERS_SEPARATOR;
    private boolean loading = true;
    private boolean changed;
    private LeadsDetailsListener listener;

    protected View.OnClickListener qualifierClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!readOnly) {
                ((Checkable) v).toggle();
                setChanged(true);
            }
        }
    };

    public void setLeadsDetailsListener(LeadsDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetup() {
        setupViews(fragmentView);
        populateFields();
        populateComments();
        populateQualifiers();
        // The fields get their values in posted runnables: loading ends after them.
        fragmentView.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
        super.onSetup();
    }

    protected void setupViews(View view) {
    }

    protected abstract void populateFields();

    protected abstract void populateComments();

    protected abstract void populateQualifiers();

    protected abstract void saveEncounter();

    protected abstract void exportEncounter();

    public AppConfig getLeadsConfig() {
        return getModel();
    }

    public LeadsSettingsLeads getLeadsSettings() {
        return getModel().getLeadsSettings();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** After a save: nothing is left to save, and the listener hears of it. */
    protected void finishSave() {
        changed = false;
        if (listener != null) {
            listener.onEncountersChanged();
        }
    }

    /** Fills a list field's spinner with the list's labels and selects the value's. */
    protected void setupSpinner(Spinner spinner, Map<String, String> items, String value) {
        FieldSpinnerAdapter adapter = new FieldSpinnerAdapter(getActivity(), items);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(0, adapter.indexOf(value)));
        spinner.setEnabled(!readOnly);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!readOnly) {
            menu.add(Menu.NONE, R.id.menu_leads_save, Menu.NONE, R.string.save);
        }
        menu.add(Menu.NONE, R.id.menu_leads_export, Menu.NONE, R.string.leads_export);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_leads_save) {
            saveEncounter();
            return true;
        } else if (item.getItemId() == R.id.menu_leads_export) {
            exportEncounter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        saveEnabled = true;
    }

    @Override
    public void onStop() {
        if (saveEnabled && changed && !readOnly && leadsEncounter != null) {
            saveEncounter();
        }
        super.onStop();
    }
}
