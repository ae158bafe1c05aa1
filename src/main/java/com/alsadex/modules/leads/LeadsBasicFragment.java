package com.alsadex.modules.leads;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alsadex.backgrounds.styles.EmptyBackground;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsQRCode;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base of the leads screens. Its model is the leads module's config (AppConfig), loaded in the
 * background; once it is there the screen sets itself up: initListeners, setupHomeButtons, then
 * onSetup, which ends with finishSetup. reloadLeads builds the screen's view again and, once set
 * up, calls onLeadsReloaded.
 */
public abstract class LeadsBasicFragment extends GEBasicFragment<AppConfig, EmptyBackground> {

    protected boolean hasSortHeader;
    protected TopBarView sortHeader;
    private boolean reloading;

    public static Bundle createArguments(String moduleId) {
        Bundle args = new Bundle();
        args.putString("bundle_module_id", moduleId);
        return args;
    }

    public static Bundle createArguments(String moduleId, boolean setAsHome) {
        Bundle args = createArguments(moduleId);
        args.putBoolean("bundle_set_as_home", setAsHome);
        return args;
    }

    public static Bundle createArguments(String eventId, String encounterId) {
        Bundle args = new Bundle();
        args.putString("bundle_event_id", eventId);
        args.putString("bundle_encounter_id", encounterId);
        return args;
    }

    @Override
    protected AppConfig createModel() {
        return new AppConfig(getEventId(), getModuleId());
    }

    @Override
    protected EmptyBackground createTheme() {
        return EmptyBackground.getInstance();
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        sortHeader = topBarView;
        hasSortHeader = sortHeader != null;
        initViews(view);
    }

    protected void initViews(View view) {
    }

    @Override
    protected void onLoadResult(Object result) {
        super.onLoadResult(result);
        initListeners();
        setupHomeButtons();
        onSetup();
    }

    protected void initListeners() {
    }

    /** Gives the home's city selector its cities when the home offers one. */
    protected void setupHomeButtons() {
        View spinner = fragmentView.findViewById(R.id.spinner_select_city);
        if (spinner instanceof Spinner && getSafeArguments().getBoolean("ARGS_SELECT_CITY")) {
            setupCitySpinner((Spinner) spinner);
        }
    }

    protected void onSetup() {
        finishSetup();
    }

    protected void finishSetup() {
        if (reloading) {
            reloading = false;
            onLeadsReloaded();
        }
    }

    public boolean isReloading() {
        return reloading;
    }

    /** Builds the view again from the stored leads. */
    public void reloadLeads() {
        reloading = true;
        getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

    public void onLeadsReloaded() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getOptionsMenuResId() != 0) {
            inflater.inflate(getOptionsMenuResId(), menu);
        }
    }

    protected int getOptionsMenuResId() {
        return 0;
    }

    public AdapterView getListView() {
        return null;
    }

    @Override
    protected AdapterView getScrollableView() {
        return getListView();
    }

    public String getModuleId() {
        return getSafeArguments().getString("bundle_module_id");
    }

    public boolean isSetAsHome() {
        return getSafeArguments().getBoolean("bundle_set_as_home");
    }

    /** The event whose account signs in to the leads. */
    protected long getModule() {
        return getEventId();
    }

    public AppConfig getConfig() {
        return getModel();
    }

    public AppConfig getModuleConfig() {
        return getModel();
    }

    public AppConfig getDataManager() {
        return getModel();
    }

    public EmptyBackground getDesign() {
        return getTheme();
    }

    public LeadsQRCode getLeadsModule() {
        return getModel().getModule();
    }

    public LeadsQRCode getModuleSettings() {
        return getLeadsModule();
    }

    public String getDatasource() {
        return getModuleId();
    }

    public String getDetailsConfig() {
        return getModuleId();
    }

    /** Leads are tracked under their event. */
    public long getTrackingId() {
        return getEventId();
    }

    /**
     * Opens a lead's details (a lead just scanned opens as any other); the listener hears of its
     * changes.
     */
    public void openDetails(String id, String datasource, boolean newScan, LeadsLeadsDetailsFragment.LeadsDetailsListener listener) {
        LeadsCustomLeadsDetailsFragment details = LeadsCustomLeadsDetailsFragment.newInstance(String.valueOf(getEventId()), id, false);
        details.setLeadsDetailsListener(listener);
        ((GEMainActivity) getActivity()).addFragment(details, "leads_details");
    }

    public void openDetails(String id, String datasource, LeadsLeadsDetailsFragment.LeadsDetailsListener listener) {
        openDetails(id, datasource, false, listener);
    }

    public void openLeadDetails(String id, String config, boolean newScan, LeadsLeadsDetailsFragment.LeadsDetailsListener listener) {
        openDetails(id, config, newScan, listener);
    }

    /** Told when a lead was saved in its details; the list reloads. */
    public void onEncountersChanged() {
    }

    /** The leads list that reported to this screen has gone. */
    public void release() {
    }

    /** The leads' sync dots follow the stored leads. */
    public void refreshSyncStatus() {
        onEncountersChanged();
    }

    public void askPermissions(String[] permissions, int requestCode) {
        requestPermissionsSafely(permissions, requestCode);
    }

    public void onPermissionsResultHandled() {
        unlockOrientation();
    }

    public void setupCitySpinner(Spinner spinner) {
        spinner.setAdapter(new CityListAdapter(getActivity(), getModel().getCities()));
    }

    /** The module's cities. */
    public static class CityListAdapter extends ArrayAdapter<String> {

        public CityListAdapter(Context context, List<String> cities) {
            super(context, android.R.layout.simple_spinner_dropdown_item, cities);
        }

        public String getCity(int position) {
            return getItem(position);
        }
    }

    /** The labels of a list field; the value behind each. */
    public static class FieldSpinnerAdapter extends ArrayAdapter<String> {

        private final List<String> values;

        public FieldSpinnerAdapter(Context context, Map<String, String> items) {
            super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(items.values()));
            this.values = new ArrayList<>(items.keySet());
        }

        public String getValueAt(int position) {
            return position >= 0 && position < values.size() ? values.get(position) : "";
        }

        public int indexOf(String value) {
            return values.indexOf(value);
        }
    }
}
