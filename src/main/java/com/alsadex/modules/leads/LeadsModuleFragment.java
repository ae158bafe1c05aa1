/*
 * Builds the leads home screen: a grid of tiles (scan, leads list, qualifier, export), each added
 * only when its settings exist and are enabled, plus an optional city selector and an optional
 * sync status bar. Tiles take their grid cell from how many tiles are already in the grid, and the
 * leads tile carries a counter read from the encounter DAO. Sync runs two ways: a tap on the
 * status bar runs an AsyncTask around LeadsTracker.synchronize, while a true "ARGS_SHOULD_SYNC"
 * argument starts UploadTaskService when the view is created and after leads reload, until a
 * finished SyncEvent clears that flag. Camera and storage permission results either rerun the scan
 * at once or defer the export to onResume.
 */
package com.alsadex.modules.leads;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.common.events.leads.LeadsChangeListener;
import com.alsadex.common.events.leads.SyncEvent;
import com.alsadex.common.tracking.LeadsTracker;
import com.alsadex.common.ui.progress.ProgressDialogBuilder;
import com.alsadex.common.ui.views.layouts.LeadsHomeButton;
import com.alsadex.data.AppConfig;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsSettingsExport;
import com.alsadex.models.LeadsSettingsLeads;
import com.alsadex.models.LeadsSettingsQualifier;
import com.alsadex.models.LeadsSettingsScan;
import com.alsadex.models.LeadsSettingsSynchro;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.qrcode.QrCodeActivity;
import com.alsadex.services.UploadTaskService;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.NetworkUtils;

import java.util.List;

public class LeadsModuleFragment extends LeadsBasicFragment implements AdapterView.OnItemSelectedListener, LeadsChangeListener, LeadsLeadsDetailsFragment.LeadsDetailsListener {
    private FrameLayout syncStatusLayout;
    private LinearLayout moduleContainer;
    private ImageView syncIcon, syncStatusView;
    /**
     * Last task started from a tap on the sync bar; cancelSync acts only when one has been
     * started.
     */
    AsyncTask<Void, Void, Integer> syncTask;
    private TextView syncStatusText, syncCounterView, citySelectText;
    private GridLayout homeButtons;
    public LayoutInflater inflater;
    /**
     * Set only when the leads tile is built, so it stays null without that tile and
     * updateLeadsCounter then does nothing.
     */
    public TextView leadsCounterView;
    /**
     * Display size in pixels read in initViews; HomeTile sizes every tile from it, so initViews
     * must have run before any tile is built.
     */
    private Point screenSize;
    /**
     * Set when the storage permission is granted; onResume clears it and opens the export dialog
     * from there.
     */
    boolean exportPending;
    private Spinner citySpinner;
    private FrameLayout citySelectLayout;

    public static LeadsModuleFragment newInstance(String eventId) {
        return newInstanceWithSync(eventId, false);
    }

    public static LeadsModuleFragment newInstanceWithSync(String eventId, boolean sync) {
        return newInstanceWithOptions(eventId, sync, false);
    }

    /**
     * Both flags default to false when read back, so newInstance gives neither a start-up sync nor
     * a city selector.
     */
    public static LeadsModuleFragment newInstanceWithOptions(String eventId, boolean sync, boolean selectCity) {
        LeadsModuleFragment f = new LeadsModuleFragment();
        Bundle args = LeadsBasicFragment.createArguments(eventId);
        args.putBoolean("ARGS_SHOULD_SYNC", sync);
        args.putBoolean("ARGS_SELECT_CITY", selectCity);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.leads_fragment_home;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        moduleContainer = (LinearLayout) v.findViewById(R.id.moduleContainer);
        homeButtons = (GridLayout) v.findViewById(R.id.gridlayout_home_buttons);
        this.inflater = getActivity().getLayoutInflater();
        citySelectLayout = (FrameLayout) v.findViewById(R.id.framelayout_select_city);
        citySelectText = (TextView) v.findViewById(R.id.textview_select_city);
        citySpinner = (Spinner) v.findViewById(R.id.spinner_select_city);

        // Inflated without a parent and not shown yet; showSyncStatus adds it to moduleContainer
        // only when sync is enabled.
        syncStatusLayout = (FrameLayout) inflater.inflate(R.layout.leads_framelayout_sync_status, null);

        // Registers this fragment with LeadsLeadsFragment through a static setter, so the leads
        // list can reach it for sync.
        LeadsLeadsFragment.setSyncManager(this);
    }

    @Override
    protected void setupHomeButtons() {
        super.setupHomeButtons();
        LeadsSettingsScan scan = ((AppConfig) getModel()).getScanSettings();
        if (scan != null && scan.getEnabled()) {
            // Each tile must be added to homeButtons before the next HomeTile is constructed;
            // otherwise two tiles would read the same child count and share a cell.
            HomeTile tile = new HomeTile(R.layout.leads_framelayout_home_scan,
                    scan.getBackground(), scan.getName(), scan.getColor(), false, scanClickListener);
            homeButtons.addView(tile.getTileView());
        }

        LeadsSettingsLeads leads = ((AppConfig) getModel()).getLeadsSettings();
        if (leads != null && leads.getEnabled()) {
            HomeTile tile = new HomeTile(R.layout.leads_framelayout_home_leads,
                    leads.getBackground(), leads.getName(), leads.getColor(), true, leadsClickListener);
            homeButtons.addView(tile.getTileView());
        }

        LeadsSettingsQualifier qualifier = ((AppConfig) getModel()).getQualifierSettings();
        if (qualifier != null && qualifier.getEnabled()) {
            HomeTile tile = new HomeTile(R.layout.leads_framelayout_home_qualifier,
                    qualifier.getBackground(), qualifier.getName(), qualifier.getColor(), false, qualifierClickListener);
            homeButtons.addView(tile.getTileView());
        }

        LeadsSettingsExport export = ((AppConfig) getModel()).getExportSettings();
        if (export != null && export.getEnabled()) {
            HomeTile tile = new HomeTile(R.layout.leads_framelayout_home_export,
                    export.getBackground(), export.getName(), export.getColor(), false, exportClickListener);
            homeButtons.addView(tile.getTileView());
        }

        // The selector is set up only when the fragment was created with ARGS_SELECT_CITY true;
        // otherwise it is removed from the layout.
        if (getArguments() != null && getArguments().getBoolean("ARGS_SELECT_CITY", false)) {
            citySelectLayout.setVisibility(View.VISIBLE);
            setupCitySelector();
        } else {
            citySelectLayout.setVisibility(View.GONE);
        }

        // bindSyncStatus also hides the bar when the settings are null, but the bar is only added
        // to the screen when sync is enabled.
        if (((AppConfig) getModel()).getSynchroSettings() != null && ((AppConfig) getModel()).getSynchroSettings().getEnabled()) {
            showSyncStatus();
        }
    }

    private void setupCitySelector() {
        int backgroundColor = getResources().getColor(R.color.actionbar_background);
        int titleColor = getResources().getColor(R.color.actionbar_title);
        // The background tint uses the action bar title colour as its second argument, while the
        // text and spinner tints below use the action bar background colour.
        citySelectLayout.setBackgroundColor(ColorUtils.parseColorKeepAlpha(((AppConfig) getModel()).getCitySelectBackgroundColor(), titleColor));
        // The text and spinner colours are applied only when a title is configured; without one
        // the spinner keeps its default look.
        if (!TextUtils.isEmpty(((AppConfig) getModel()).getCitySelectTitle())) {
            citySelectText.setText(((AppConfig) getModel()).getCitySelectTitle());
            citySelectText.setTextColor(ColorUtils.parseColorKeepAlpha(((AppConfig) getModel()).getCitySelectTextColor(), backgroundColor));
            citySpinner.getBackground().setColorFilter(ColorUtils.parseColorKeepAlpha(((AppConfig) getModel()).getCitySelectTextColor(), backgroundColor), PorterDuff.Mode.SRC_ATOP);
            citySpinner.getPopupBackground().setColorFilter(ColorUtils.parseColorKeepAlpha(((AppConfig) getModel()).getCitySelectBackgroundColor(), backgroundColor), PorterDuff.Mode.SRC_ATOP);
        }
        // The spinner opens on the city already chosen, read before a selection saves another;
        // without one it stays as it is.
        int chosen = ((AppConfig) getModel()).getCities().indexOf(((AppConfig) getModel()).getSendCityTracker());
        citySpinner.setOnItemSelectedListener(this);
        restoreScrollState(citySpinner);
        // indexOf gives -1 when the saved city is not in the list, so the spinner is left at its
        // current position.
        if (chosen >= 0) {
            citySpinner.setSelection(chosen);
        }
    }

    private void showSyncStatus() {
        bindSyncStatus();
        moduleContainer.addView(syncStatusLayout);
    }

    /**
     * Can run again after a cancelled sync to reset the text, counter and dot, so it looks up its
     * child views on every call.
     */
    private void bindSyncStatus() {
        LeadsSettingsSynchro syncSettings = ((AppConfig) getModel()).getSynchroSettings();

        if (syncSettings != null) {
            syncIcon = (ImageView) syncStatusLayout.findViewById(R.id.imageview_sync_icon);
            syncStatusText = (TextView) syncStatusLayout.findViewById(R.id.textview_sync_status);
            syncCounterView = (TextView) syncStatusLayout.findViewById(R.id.textview_sync_counter);
            syncStatusView = (ImageView) syncStatusLayout.findViewById(R.id.imageview_sync_status);

            if (!TextUtils.isEmpty(syncSettings.getBackground())) {
                syncStatusLayout.setBackgroundColor(ColorUtils.parseColorKeepAlpha(syncSettings.getBackground(), 0));
            }

            if (!TextUtils.isEmpty(syncSettings.getName()))
                syncStatusText.setText(syncSettings.getName());

            // Both counts use the same not-deleted and key-present filters, so they compare like
            // with like: 3 synced of 5 shows "3/5" with a red dot, and 5 of 5 shows "5/5" with a
            // green one.
            int firstCounter = countSyncedLeads();
            int secondCounter = countLeads();

            String uncSyncText = firstCounter + "/" + secondCounter;

            syncCounterView.setText(uncSyncText);
            syncStatusText.setTextColor(ColorUtils.parseColorKeepAlpha(syncSettings.getColor(), 0));
            syncCounterView.setTextColor(ColorUtils.parseColorKeepAlpha(syncSettings.getColor(), 0));
            Drawable drawable = syncIcon.getDrawable();
            ColorUtils.setDrawableColor(drawable, ColorUtils.parseColorKeepAlpha(syncSettings.getColor(), 0));
            syncIcon.setImageDrawable(drawable);

            // The dot is green whenever the two counts match, so "0/0" with no leads also shows
            // green.
            updateSyncIcon(firstCounter == secondCounter);

            syncStatusLayout.setOnClickListener(syncClickListener);
            syncStatusView.setVisibility(View.VISIBLE);
        } else {
            syncStatusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * cancel(true) interrupts the worker, so a task still in its one-second sleep returns 0
     * without synchronizing. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so
     * this method rebinds the bar, re-enables it and stops the spin itself.
     */
    private void cancelSync() {
        if (syncTask != null) {
            syncTask.cancel(true);
            bindSyncStatus();
            syncStatusLayout.setEnabled(true);
            syncStatusLayout.setClickable(true);
            if (syncIcon.getAnimation() != null) syncIcon.getAnimation().cancel();
        }
    }

    private View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onScanClick();
        }
    };

    /**
     * Loads a fresh white dot each time and tints it green for complete or red for incomplete.
     */
    private void updateSyncIcon(boolean syncComplete) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.white_dot);

        if (syncComplete)
            ColorUtils.setDrawableColor(drawable, Color.GREEN);
        else
            ColorUtils.setDrawableColor(drawable, Color.RED);

        syncStatusView.setImageDrawable(drawable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner reports through a static flag rather than through an activity result, and
        // the flag is cleared at the end so the same scan is not handled again on a later resume.
        if (QrCodeActivity.hasScanResult()) {
            //QrCode scan
            String qrCodeResult = ((AppConfig) getModel()).getScannedCode();
            // Details open only while detailsMode is NONE, which onScanClick sets before it
            // launches the scanner.
            if (!TextUtils.isEmpty(qrCodeResult) && LeadsLeadsDetailsFragment.detailsMode == LeadsLeadsDetailsFragment.DetailsMode.NONE) {
                openLeadDetails(qrCodeResult, getDetailsConfig(), true, this);
            }

            if (!NetworkUtils.isConnectedToFastNetwork()) {
                Toast.makeText(getActivity(), getResources().getText(R.string.leads_not_synchronized),
                        Toast.LENGTH_LONG).show();
            }

            // A badge scan looks the encounter up by badge, otherwise by id, using the same
            // scanned string.
            LeadsTracker.trackScan(((AppConfig) getModel()).isBadgeScan()
                    ? ((AppConfig) getModel()).findEncounterByBadge(qrCodeResult)
                    : ((AppConfig) getModel()).findEncounterById(qrCodeResult), getEventId());

            QrCodeActivity.setHasScanResult(false);
        }
        // Runs on every resume so the leads tile reflects encounters added or removed on other
        // screens.
        updateLeadsCounter();
        // The flag is cleared before startExport runs, so a second permission denial does not
        // leave it set for the next resume.
        if (exportPending) {
            exportPending = false;
            startExport();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reload the sync is started from onLeadsReloaded instead, so it is not started
        // twice.
        if (!isReloading()) {
            syncOnStart();
        }
    }

    /**
     * Counts encounters that are synchronized, not deleted (IsDeleted false or null) and carry a
     * key: the badge for a "custom" module type, the id for any other type. An empty or null
     * result counts as 0.
     */
    private int countSyncedLeads() {
        List<LeadsEncounter> encounters = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId())
                .getLeadsEncounterDao()
                .queryBuilder()
                .where(LeadsEncounterDao.Properties.IsSynchronized.eq(true))
                .whereOr(LeadsEncounterDao.Properties.IsDeleted.eq(false), LeadsEncounterDao.Properties.IsDeleted.isNull())
                .where("custom".equals(getModuleSettings().getType()) ?
                        LeadsEncounterDao.Properties.Badge.isNotNull() :
                        LeadsEncounterDao.Properties.Id.isNotNull())
                .build().list();
        return ListUtils.isEmpty(encounters) ? 0 : encounters.size();
    }

    /**
     * Same filters as countSyncedLeads without the synchronized condition, giving the denominator
     * of the "synced/total" text.
     */
    private int countLeads() {
        List<LeadsEncounter> encounters = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId())
                .getLeadsEncounterDao()
                .queryBuilder()
                .whereOr(LeadsEncounterDao.Properties.IsDeleted.eq(false), LeadsEncounterDao.Properties.IsDeleted.isNull())
                .where("custom".equals(getModuleSettings().getType()) ?
                        LeadsEncounterDao.Properties.Badge.isNotNull() :
                        LeadsEncounterDao.Properties.Id.isNotNull())
                .build().list();
        return ListUtils.isEmpty(encounters) ? 0 : encounters.size();
    }

    public void updateLeadsCounter() {
        if (leadsCounterView != null)
            leadsCounterView.setText(String.valueOf(countLeads()));
    }

    @Override
    public void onLeadsDataRefreshed() {

    }

    private void onScanClick() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 6 is matched in onRequestPermissionsResult, which calls this method
            // again once the camera is granted.
            requestPermissionsSafely(
                    new String[]{Manifest.permission.CAMERA},
                    6);
        } else {
            //Cancel any running sync
            cancelSync();

            // Reset so that onResume opens lead details for the scan this launch produces.
            LeadsLeadsDetailsFragment.detailsMode =
                    LeadsLeadsDetailsFragment.DetailsMode.NONE;
            Intent qrCodeIntent = new Intent(getActivity(), QrCodeActivity.class);
            qrCodeIntent.putExtra("qrCodeType", ((AppConfig) getModel()).getQrCodeSettings().getType());
            qrCodeIntent.putExtra("fromLeads", true);
            qrCodeIntent.putExtra("sendTracker", ((AppConfig) getModel()).getSendTracker());
            qrCodeIntent.putExtra("sendCityTracker", ((AppConfig) getModel()).getSendCityTracker());
            startActivityForResult(qrCodeIntent, 0);
        }
    }

    private View.OnClickListener leadsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refreshes the options menu before the list fragment is pushed.
            getActivity().invalidateOptionsMenu();
            LeadsLeadsFragment leadsFragment = new LeadsLeadsFragment();
            leadsFragment = leadsFragment.newInstance(getModuleId());
            ((GEMainActivity) getActivity()).addFragment(leadsFragment, "fragment_lead_list");
        }
    };

    private View.OnClickListener qualifierClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LeadsQualifierFragment newFragment =
                    new LeadsQualifierFragment().withModuleId(getModuleId());
            ((GEMainActivity) getActivity()).addFragment(newFragment, "fragment_qualifiers_list");
        }
    };

    private View.OnClickListener syncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new task is built on each tap; onPreExecute disables the bar, so a second tap
            // cannot start another task while this one runs.
            syncTask = new AsyncTask<Void, Void, Integer>() {
                private RotateAnimation spinAnimation;

                @Override
                protected void onPreExecute() {
                    syncStatusLayout.setEnabled(false);
                    syncStatusLayout.setClickable(false);
                    // Spins the icon about its own centre, one full turn per second, repeating
                    // without end at constant speed.
                    spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    spinAnimation.setDuration(1000);
                    spinAnimation.setRepeatCount(Animation.INFINITE);
                    spinAnimation.setInterpolator(new LinearInterpolator());
                    syncIcon.setAnimation(spinAnimation);
                    syncStatusText.setText(getResources().getString(R.string.synchronizing));
                    // The dot shows red while the sync is in progress, whatever the previous
                    // state.
                    updateSyncIcon(false);
                }

                @Override
                protected Integer doInBackground(Void... params) {
                    try {
                        // Waits one second before synchronizing. An interrupt ends the task
                        // without synchronizing.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return 0;
                    }

                    // A result of 1 counts as success, and the last status is then returned
                    // instead, so the task ends with 1 only when both the call and the last status
                    // are 1; any other code is passed through.
                    int response = LeadsTracker.synchronize(getActivity(), getEventId(), "");
                    if (response == 1)
                        return LeadsTracker.getLastStatus();
                    else return response;
                }

                @Override
                protected void onPostExecute(Integer response) {
                    // The task can finish after the fragment has left its activity; resources and
                    // views are not touched then.
                    if (!isAdded()) return;

                    spinAnimation.cancel();
                    syncStatusLayout.setEnabled(true);
                    syncStatusLayout.setClickable(true);

                    // Restores the bar title that onPreExecute replaced with the "synchronizing"
                    // text, when a name is configured.
                    LeadsSettingsSynchro syncSettings = ((AppConfig) getModel()).getSynchroSettings();

                    if (syncSettings != null) {
                        if (!TextUtils.isEmpty(syncSettings.getName())) {
                            syncStatusText.setText(syncSettings.getName());
                        }
                    }

                    updateSyncIcon(response == 1);

                    // Only success reloads the leads; any other code leaves the data as it is and
                    // shows a short toast.
                    if (response == 1) {
                        reloadLeads();
                    } else {
                        Toast.makeText(getContext(),
                                R.string.leads_not_synchronized,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            };
            syncTask.execute();
        }
    };

    private View.OnClickListener exportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startExport();
        }
    };

    /**
     * Both storage permissions must be granted; the first one missing stops the check and leads to
     * a request for both under code 9.
     */
    private void startExport() {
        boolean isExportAllowed = true;
        for (String permission :
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isExportAllowed = false;
                break;
            }
        }

        if (isExportAllowed) {
            // The tag lookup keeps a second export dialog from opening when one is already
            // showing.
            if (getFragmentManager().findFragmentByTag("leads_export_dialog") == null) {
                LeadsExportDialogFragment.newInstance().show(getFragmentManager(), "leads_export_dialog");
            }
        } else {
            requestPermissionsSafely(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, so for the storage request a granted read is
        // enough to set exportPending.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 6:
                    onScanClick();
                    break;

                case 9:
                    exportPending = true;
                    break;

                default:
                    break;
            }
        }
        // Called whatever the request code or outcome.
        unlockOrientation();
    }

    /**
     * Inflates one home tile and sets its size, colours, title and click handler at construction
     * time.
     */
    private class HomeTile {
        FrameLayout tileView;
        String title;
        String backgroundColor;
        String textColor;
        boolean showsCounter;
        View.OnClickListener clickListener;

        public HomeTile(int layoutResId, String backgroundColor, String title, String textColor, boolean showsCounter, View.OnClickListener clickListener) {
            // Reads the outer fragment's inflater, which initViews sets.
            this.tileView = (FrameLayout) inflater.inflate(layoutResId, null);
            this.backgroundColor = backgroundColor;
            this.title = title;
            this.textColor = textColor;
            this.showsCounter = showsCounter;
            this.clickListener = clickListener;
            layoutTile();
        }

        private void layoutTile() {
            int selectedColumnIndex, selectedRowIndex;
            int offset = DimensionUtils.dpToPx(20);
            // The first spec given to GridLayout.LayoutParams is the row spec, so count/2 picks
            // the row and count%2 the column: tile 0 goes to row 0 col 0, tile 1 to row 0 col 1,
            // tile 2 to row 1 col 0.
            int buttonCount = homeButtons.getChildCount();
            selectedColumnIndex = buttonCount / 2;
            selectedRowIndex = buttonCount % 2;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(selectedColumnIndex, GridLayout.FILL), GridLayout.spec(selectedRowIndex, GridLayout.FILL));
            int margins = DimensionUtils.dpToPx(4);
            params.setMargins(margins, margins, margins, margins);
            // Two tiles fit across the screen: with a 1080 px wide screen and a 60 px offset (20
            // dp at 3x density), each tile is 480 px wide.
            params.width = screenSize.x / 2 - offset;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the height is 80% of the width, so a 480 px wide tile is 384 px
                // tall.
                params.height = (int) (params.width * 0.8);
            } else {
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
                // In landscape two rows share the screen height left after the action bar; the bar
                // height stays 0 when the theme does not resolve actionBarSize.
                params.height = (screenSize.y - actionBarHeight) / 2 - offset;
            }

            tileView.setLayoutParams(params);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // configured background and text colours must be valid colour strings.
            tileView.setBackgroundColor(Color.parseColor(backgroundColor));
            // The tile layout must have a LeadsHomeButton as its first child.
            LeadsHomeButton button = (LeadsHomeButton) tileView.getChildAt(0);
            button.setText(title);
            button.setTextColor(Color.parseColor(textColor));
            button.setOnClickListener(clickListener);

            if (showsCounter) {
                leadsCounterView = (TextView) tileView.findViewById(R.id.textview_leads_counter);
                leadsCounterView.setVisibility(View.VISIBLE);
                // The counter text takes the tile's background colour, not its text colour.
                leadsCounterView.setTextColor(Color.parseColor(backgroundColor));
                updateLeadsCounter();
            }
        }

        public FrameLayout getTileView() {
            return tileView;
        }
    }

    @Override
    public void onLeadCountChanged() {
        updateLeadsCounter();
    }

    /**
     * Handles SyncEvent results; only finished events are acted on. Clearing ARGS_SHOULD_SYNC here
     * keeps the reload below from starting the upload again through onLeadsReloaded and
     * syncOnStart.
     */
    public void onEventMainThread(SyncEvent event) {
        if (event.finished) {
            if (progressDialog != null) progressDialog.dismiss();
            getArguments().putBoolean("ARGS_SHOULD_SYNC", false);
            // Result code 1 is success; any other code shows an error toast and leaves the leads
            // unchanged.
            if (event.resultCode != 1) {
                Toast.makeText(getActivity(), getResources().getString(R.string.error)
                        + " : " + getResources().getString(R.string.leads_not_synchronized), Toast.LENGTH_SHORT).show();
            } else if (isAdded()) {
                reloadLeads();
            }
        }
    }

    @Override
    public void onLeadsReloaded() {
        super.onLeadsReloaded();
        // After each reload the start-up sync is tried again; it does nothing once
        // ARGS_SHOULD_SYNC is false.
        syncOnStart();
    }

    private void syncOnStart() {
        startSync(false);
    }

    /**
     * Starts UploadTaskService only while ARGS_SHOULD_SYNC is true. With dialog true a progress
     * dialog is shown whose cancel button dismisses it, and dismissing it only clears the flag so
     * later reloads do not start the upload again.
     */
    private void startSync(boolean dialog) {
        //Launch sync if must sync
        if (getArguments() != null && getArguments().getBoolean("ARGS_SHOULD_SYNC", false)) {
            if (dialog) {
                progressDialog = new ProgressDialogBuilder(getActivity()).build();
                progressDialog.setMessage(getResources().getString(R.string.synchronizing));
                progressDialog.setButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        });
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getArguments().putBoolean("ARGS_SHOULD_SYNC", false);
                    }
                });
                progressDialog.show();
            }
            UploadTaskService.start(Application.getInstance().getApplicationContext());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String city = ((LeadsBasicFragment.CityListAdapter) citySpinner.getAdapter()).getCity(position);
        String eventId = Application.getInstance().getRootEventId(Application.getInstance().getCurrentEventId());
        Application.getInstance().setSelectedCity(eventId, city);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
