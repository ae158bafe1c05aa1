/*
 * Lists the leads stored for the current event, lets the user sort them by scan date or by name,
 * opens a lead's details on tap, marks a lead deleted after a long-press confirmation, and starts
 * the QR scanner to capture new leads. reloadList loads the rows from the DAO and sorts them by
 * date. It then either creates the adapter or hands it the new list. The sort actions reorder the
 * shared encounters list in place and then attach a fresh adapter. onResume picks up a finished
 * scan through the QrCodeActivity flag and opens details for the scanned code. setSyncManager
 * needs to have been called before the fragment is destroyed, since onDestroy calls release on the
 * static syncManager.
 */
package com.alsadex.modules.leads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.common.events.leads.LeadsChangeListener;
import com.alsadex.common.events.leads.SyncEvent;
import com.alsadex.common.tracking.LeadsTracker;
import com.alsadex.data.AppConfig;
import com.alsadex.backgrounds.styles.EmptyBackground;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.qrcode.QrCodeActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.NetworkUtils;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeadsLeadsFragment extends LeadsBasicFragment implements
		ViewStub.OnInflateListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, LeadsLeadsDetailsFragment.LeadsDetailsListener, LeadsListSortClickListener {

	/**
	 * Set in onAttach and used to build adapters; while it is null, reloadList loads and sorts the
	 * data but creates no adapter.
	 */
	private Context context;
	private ViewStub emptyStub;
	private FrameLayout leadsContainer;
	/**
	 * Records the last sort applied, so the sort popover opens showing the current choice.
	 */
	private SortOrder sortOrder;

	public EmptyBackground theme;
	public List<LeadsEncounter> encounters;
	public ListView listView;
	public LeadsListAdapter adapter;

	/**
	 * Timestamp of the previous item tap, used by onItemClick to drop rapid repeat taps.
	 */
	long lastClickTime = 0;
	/**
	 * Static, so one manager is shared by every instance of this fragment and outlives any single
	 * one.
	 */
	private static LeadsChangeListener syncManager;

	public static LeadsLeadsFragment newInstance(String datasource) {
		LeadsLeadsFragment fragment = new LeadsLeadsFragment();
		// The datasource is packed into the arguments by the base class helper and read back later
		// through getDatasource.
		Bundle args = LeadsBasicFragment.createArguments(datasource);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.leads_fragment_leads;
	}

	@Override
	protected void bindViews(final View layout) {
		super.bindViews(layout);
		listView = (ListView) layout.findViewById(R.id.listview);
		emptyStub = (ViewStub) layout.findViewById(R.id.empty);
		leadsContainer = (FrameLayout) layout.findViewById(R.id.leadsContainer);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		emptyStub.setOnInflateListener(this);
		// The theme is fetched before reloadList so that the first adapter can already colour its
		// rows.
		theme = getDesign();
		reloadList();
        ((GEMainActivity)getActivity()).setLeadsListSortClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.leads, menu);
		// Resources and the activity are only available while the fragment is attached, so the
		// titles and icons are set only then.
		if (isAdded()) {
			menu.findItem(R.id.menu_new)
					.setTitle(R.string.new_)
					.setIcon(
							((GEBaseActivity) getActivity()).getThemedDrawable(
									R.drawable.ic_action_new_holo_dark,
									R.drawable.ic_action_new_holo_light_normal))
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);

			menu.findItem(R.id.menu_sort_leads)
					.setTitle(R.string.sort_by)
					.setIcon(
							((GEBaseActivity) getActivity()).getThemedDrawable(
									R.drawable.ic_action_sort_holo_dark,
									R.drawable.ic_action_sort_holo_light))
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);

			// The sort_by text has "..." replaced by a space before the field name is appended; a
			// sort_by of "Sort by..." with a contact string of "Contact" gives "Sort by Contact".
			menu.findItem(R.id.sort_by_name).setTitle(
					getResources().getString(R.string.sort_by).replace("...",
							" ")
							+ getResources().getString(R.string.contact));
			menu.findItem(R.id.sort_by_date).setTitle(
					getResources().getString(R.string.sort_by).replace("...",
							" ")
							+ getResources().getString(R.string.date));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		switch (item.getItemId()) {
		case R.id.menu_new:
			openQrScanner();
			break;
		case R.id.sort_by_name: {
			item.setChecked(!item.isChecked());
			// The list is re-sorted in place and a new adapter is attached, rather than only
			// notifying the old one.
			sortByName();
			adapter = new LeadsListAdapter(context, encounters);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.sort_by_date: {
			item.setChecked(!item.isChecked());
			sortByDate();
			adapter = new LeadsListAdapter(context, encounters);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
		default:
			isConsumed = super.onOptionsItemSelected(item);
		}

		return isConsumed;
	}

	@Override
	protected int getOptionsMenuResId() {
		return 0;
	}

	@Override
	public void handleBack() {

        // Closes the sort popover when it is shown, opens it otherwise
        if(((getChildFragmentManager().findFragmentByTag("leadsSort") != null) && (getChildFragmentManager().findFragmentByTag("leadsSort").isVisible()))){

            // The popover was added with addToBackStack("leadsSort"), so popping the back stack
            // reverses that add and removes it.
            getChildFragmentManager().popBackStack();
        }else{
            showSortPopover();
        }

    }

    private void showSortPopover() {

        if (hasSortHeader) {

            sortHeader.setMode(4);

            // The current sortOrder is handed to the popover so it can mark the active option.
            LeadsSortPopoverFragment sortPopoverFragment = LeadsSortPopoverFragment.newInstance(getModuleId(), sortOrder, sortHeader);

            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.filter_sort_slide_in_from_top, R.anim.filter_sort_slide_out_to_top,R.anim.filter_sort_slide_in_from_top, R.anim.filter_sort_slide_out_to_top)
                    .add(R.id.sorts_container, sortPopoverFragment, "leadsSort")
                    .addToBackStack("leadsSort")
                    .commit();

        }
    }

    public void onEventMainThread(final LeadsSortPopoverFragment.SortChangeEvent event) {

        // The Handler is bound to the calling thread's looper, so the resort runs on that thread
        // 500 ms after the event arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                switch (event.getSort().getOrder()) {

                    case BY_DATE:

                        sortByDate();

                        break;
                    case BY_NAME:

                        sortByName();

                        break;
                }

                // A new adapter is built over the freshly sorted list after either sort.
                adapter = new LeadsListAdapter(context, encounters);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        },500);

    }

	@Override
	public void onResume() {
		super.onResume();

		// The scanner sets this flag; the pending code is read from the config.
		if (QrCodeActivity.hasNewScan()) {
			String id = ((AppConfig) getConfig()).getPendingScanCode();

			// Details open only for a non-empty code and only when no details view is already in
			// use (detailsMode NONE).
			if (!TextUtils.isEmpty(id)
					&& LeadsLeadsDetailsFragment.detailsMode == LeadsLeadsDetailsFragment.DetailsMode.NONE) {
				openDetails(id, getDatasource(), true, this);
			}

			if (!NetworkUtils.isNetworkAvailable()) {
				Toast.makeText(getActivity(),
						getResources().getText(R.string.leads_not_synchronized),
						Toast.LENGTH_LONG).show();
			}

			// The scanned code is resolved as an encounter id or as a badge, depending on the
			// config's usesEncounterIds.
			LeadsTracker.trackScan(((AppConfig) getConfig())
					.usesEncounterIds() ? ((AppConfig) getConfig()).getEncounterById(id)
					: ((AppConfig) getConfig()).getEncounterByBadge(id), getTrackingId());
			// The flag is cleared whether or not details were opened, so a later resume does not
			// handle the same scan again.
			QrCodeActivity.setHasNewScan(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void reloadList() {
		LeadsEncounterDao dao = Application.getInstance()
				.getDaoSession(Application.getInstance().getCurrentEventId())
				.getLeadsEncounterDao();

		// Rows count as live when IsDeleted is false or null. A "custom" module additionally
		// requires a badge, and any other module requires an id.
		QueryBuilder<LeadsEncounter> query = dao
				.queryBuilder()
				.whereOr(LeadsEncounterDao.Properties.IsDeleted.eq(false),
						LeadsEncounterDao.Properties.IsDeleted.isNull())
				.where(("custom".equals(getLeadsModule().getType())
						? LeadsEncounterDao.Properties.Badge.isNotNull()
						: LeadsEncounterDao.Properties.Id.isNotNull()));

		encounters = query.build().list();

		// A reload always returns the list to date order, whatever sort was chosen before.
		sortByDate();

		if (listView.getAdapter() == null) {
			if (context != null) {
				adapter = new LeadsListAdapter(context, encounters);
				listView.setAdapter(adapter);
				// The empty stub is shown in place of the list whenever the adapter reports zero
				// rows.
				listView.setEmptyView(emptyStub);
			}
		} else {
			((LeadsListAdapter) listView.getAdapter())
					.setEncounters(encounters);
		}
	}

	/**
	 * Sorts ascending by scan date, with undated leads first. For dates (null, 10:00, 09:00) the
	 * result is null, 09:00, 10:00.
	 */
	public void sortByDate() {
		sortOrder = SortOrder.BY_DATE;
		Collections.sort(encounters, new Comparator<LeadsEncounter>() {
			@Override
			public int compare(LeadsEncounter enc1, LeadsEncounter enc2) {
				if (enc1.getScan_date() == null || enc2.getScan_date() == null) {
					// Leads without a scan date come first
					return enc1.getScan_date() == null
							? (enc2.getScan_date() == null ? 0 : -1) : 1;
				}
				return enc1.getScan_date().compareTo(enc2.getScan_date());
			}
		});
	}

	/**
	 * Compares display names ignoring case, so "bob" sorts before "Carl".
	 */
	public void sortByName() {
		sortOrder = SortOrder.BY_NAME;
		Collections.sort(encounters, new Comparator<LeadsEncounter>() {

			@Override
			public int compare(LeadsEncounter enc1, LeadsEncounter enc2) {
				return enc1.getLeadsListDiplayName().compareToIgnoreCase(
						enc2.getLeadsListDiplayName());
			}
		});
	}

	public void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void releaseSync() {
		syncManager.release();
	}

	/**
	 * Rows alternate theme colours by position parity. The two view types keep recycled rows
	 * within the same parity group.
	 */
	public class LeadsListAdapter extends BaseAdapter {
		private List<LeadsEncounter> encounters;
		private LayoutInflater inflater;
		private Context context;

		private class ViewHolder {
			ImageView statusIcon;
			TextView titleView;
			TextView dateView;
		}

		public LeadsListAdapter(Context context, List<LeadsEncounter> encounters) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.encounters = encounters;
		}

		public int getCount() {
			// A null list yields zero rows, which lets the empty view show.
			return (encounters == null) ? 0 : encounters.size();
		}

		public Object getItem(int position) {
			return getEncounter(position);
		}

		public LeadsEncounter getEncounter(int position) {
			return encounters.get(position);
		}

		public long getItemId(int position) {
			// The item id is just the position, so click handlers look encounters up by position.
			return position;
		}

		public int getItemViewType(int position) {
			return position % 2;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.leads_list_item, null,
						false);
				holder = new ViewHolder();

				holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.imageview_sync_status);
				holder.titleView = (TextView) convertView.findViewById(R.id.text1);
				holder.dateView = (TextView) convertView.findViewById(android.support.v4.R.id.text2);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final LeadsEncounter encounter = getEncounter(position);

			// The dot is green when the encounter is marked synchronized and red otherwise.
			Drawable icon = ContextCompat.getDrawable(context,R.drawable.white_dot);

			if (BooleanUtils.isTrue(encounter.getIsSynchronized())) {
				ColorUtils.setDrawableColor(icon, Color.GREEN);
			} else {
				ColorUtils.setDrawableColor(icon, Color.RED);
			}

			holder.statusIcon.setImageDrawable(icon);
			holder.statusIcon.setVisibility(View.VISIBLE);

			holder.titleView.setMaxLines(1);
			holder.titleView.setSingleLine();
			holder.titleView.setEllipsize(TruncateAt.END);

			// Without a theme the layout's default colours and backgrounds stay.
			if (theme != null) {
				holder.titleView.setTextColor(theme.getTextColor());
				holder.dateView.setTextColor(theme.getTextColor());
				holder.dateView.setAlpha(0.7f);
				// Position 0 takes the even colour, position 1 the odd colour, and so on.
				if (position % 2 == 0) {
					convertView.setBackgroundColor(theme.getEvenColor());
				} else {
					convertView.setBackgroundColor(theme.getOddColor());
				}
			}

			holder.titleView.setText(encounter.getLeadsListDiplayName());

			if (encounter.getScan_date() != null) {
				holder.dateView.setText(DateFormat.getDateTimeInstance()
						.format(encounter.getScan_date()));
			} else {
				// The text is cleared so a recycled row does not keep an earlier lead's date.
				holder.dateView.setText("");
			}

			return convertView;
		}

		/**
		 * Passing the same list again does nothing. Otherwise a previous greenDAO LazyList is
		 * closed to release its cursor before the swap, and the change is signalled through the
		 * fragment's adapter field.
		 */
		public void setEncounters(List<LeadsEncounter> encounters) {
			if (this.encounters != encounters) {
				if (this.encounters != null
						&& this.encounters instanceof LazyList<?>) {
					((LazyList<?>) this.encounters).close();
				}
				this.encounters = encounters;
				notifyAdapter();
			}
		}
	}

	public void onInflate(ViewStub stub, View inflated) {
	}

	public enum SortOrder {
		BY_DATE, BY_NAME,
	}

	/**
	 * Taps at 0, 200 and 450 ms open details only once, because lastClickTime is updated even for
	 * dropped taps and each gap is then under 300 ms.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long clickTime = System.currentTimeMillis();
		// Ignore clicks that follow the previous one within 300 ms
		if (clickTime - lastClickTime > 300) {
			LeadsEncounter encounter = ((LeadsListAdapter) listView
					.getAdapter()).getEncounter(position);
			// The details key follows the same rule as scans: the encounter id as text, or the
			// badge.
			String idString = ((AppConfig) getConfig()).usesEncounterIds() ? encounter
					.getId().toString() : encounter.getBadge();
			// The menu is rebuilt so it can reflect the details screen.
			this.getActivity().invalidateOptionsMenu();
			openDetails(idString, getDatasource(), this);
		}
		lastClickTime = clickTime;
	}

	@Override
	public void onEncountersChanged() {
		reloadList();
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		final LeadsEncounter encounter = ((LeadsListAdapter) this.listView
				.getAdapter()).getEncounter(position);
		final String code = ((AppConfig) getConfig())
				.usesEncounterIds() ? encounter.getId()
				.toString() : encounter.getBadge();

		// With no code there is nothing to confirm, but the long press is still consumed by
		// returning true.
		if (!TextUtils.isEmpty(code)) {

			AlertDialog.Builder builder;
			// API 21 and above get the Material light dialog theme.
			if (Build.VERSION.SDK_INT >= 21) {
				builder = new AlertDialog.Builder(getActivity(),
						android.R.style.Theme_Material_Light_Dialog);
			} else {
				builder = new AlertDialog.Builder(getActivity());
			}

			builder.setMessage(this.getString(R.string.leads_delete_confirmation));
			builder.setNegativeButton(Application.getInstance().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(Application.getInstance().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							LeadsTracker.trackDelete(encounter, code, getTrackingId());
							((AppConfig) getConfig()).setEncounterDeleted(String.valueOf(encounter
									.getId()), true);
							reloadList();
						}
					});
			AlertDialog dialog = builder.create();
			// The title feature has to be requested before show.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		}

		return true;
	}

	@Override
	public AdapterView getListView() {
		return listView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requires syncManager to have been set via setSyncManager.
		releaseSync();
	}

	public static void setSyncManager(LeadsChangeListener manager) {
		syncManager = manager;
	}

    private void openQrScanner(){

        // Without the camera permission it is requested with code 6, and
        // onRequestPermissionsResult calls this method again once it is granted.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED){

            askPermissions(new String[] {Manifest.permission.CAMERA}, 6);

        }else {

            // Resetting the details mode lets onResume open details for the scan when the user
            // returns.
            LeadsLeadsDetailsFragment.detailsMode = LeadsLeadsDetailsFragment.DetailsMode.NONE;

            final Intent intent = new Intent(getActivity(), QrCodeActivity.class);

            final AppConfig config = (AppConfig) getConfig();
            intent.putExtra("qrCodeType", config.getModule().getType());
            intent.putExtra("fromLeads", true);
            intent.putExtra("sendTracker", config.getSendTracker());
            intent.putExtra("sendCityTracker",
                    config.getSendCityTracker());

            // The scanned code is picked up in onResume through QrCodeActivity's new-scan flag.
            startActivityForResult(intent, 0);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 6: {

                // Only the first result is checked, matching the single permission requested.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    openQrScanner();
                }

                break;
            }

        }

        // Called for every request code, including ones this switch does not handle.
        onPermissionsResultHandled();

    }
    public void onEventMainThread(SyncEvent event){

        // The sync status is refreshed only while the fragment is attached.
        if(isAdded()){

            refreshSyncStatus();
        }
    }

}
