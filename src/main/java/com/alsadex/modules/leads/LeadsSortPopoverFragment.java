/*
 * Shows a popover that lists the leads list's two sort orders and ticks the current one. The
 * caller passes that order and the top bar through newInstance. Picking another order posts a
 * SortChangeEvent on the default EventBus. Every pick, the close button or a tap on the outer
 * container pops the back stack, so the popover must be shown as a back-stack entry. When its view
 * goes, the top bar's button state is reset.
 */
package com.alsadex.modules.leads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.syt.R;

import de.greenrobot.event.EventBus;

/**
 * The leads list's sort popover: by date or by name, the current order ticked. Picking another
 * order posts a SortChangeEvent; any pick, the close button or a tap outside closes it.
 */
public class LeadsSortPopoverFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Row positions index this array in both getView and onItemClick, so its order is the order on
     * screen.
     */
    private static final LeadsLeadsFragment.SortOrder[] ORDERS = {LeadsLeadsFragment.SortOrder.BY_DATE, LeadsLeadsFragment.SortOrder.BY_NAME};

    private LeadsLeadsFragment.SortOrder selected;
    private TopBarView sortHeader;

    public static LeadsSortPopoverFragment newInstance(String moduleId, LeadsLeadsFragment.SortOrder selected, TopBarView sortHeader) {
        LeadsSortPopoverFragment fragment = new LeadsSortPopoverFragment();
        fragment.setArguments(LeadsBasicFragment.createArguments(moduleId));
        fragment.selected = selected;
        fragment.sortHeader = sortHeader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lns_sort_layout, container, false);
        ((TextView) view.findViewById(R.id.textview_title)).setText(R.string.sort_by);
        ListView list = (ListView) view.findViewById(R.id.listview);
        list.setAdapter(new ArrayAdapter<LeadsLeadsFragment.SortOrder>(getActivity(), R.layout.lns_sort_item, R.id.textview_name, ORDERS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.textview_name)).setText(ORDERS[position] == LeadsLeadsFragment.SortOrder.BY_DATE ? R.string.date : R.string.contact);
                // INVISIBLE rather than GONE keeps the tick's space in every row, so ticked and
                // unticked rows keep the same layout.
                row.findViewById(R.id.imageview_tick).setVisibility(ORDERS[position] == selected ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener(this);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        };
        // The outer container takes taps outside the list, and these close the popover just as the
        // close button does.
        view.findViewById(R.id.linearlayout_container).setOnClickListener(close);
        view.findViewById(R.id.close_button).setOnClickListener(close);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the order already in use posts nothing, so listeners hear only of real changes.
        // The popover closes either way.
        if (ORDERS[position] != selected) {
            EventBus.getDefault().post(new SortChangeEvent(ORDERS[position]));
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        if (sortHeader != null) {
            // This runs however the popover closed (by a pick, the close button or back), so the
            // header's button state is reset to 4 on every way out.
            sortHeader.resetButtonState(4);
        }
        super.onDestroyView();
    }

    /** The order picked. */
    public static class SortChangeEvent {

        /**
         * The chosen order is wrapped in a Sort, which listeners read through getSort.
         */
        private final Sort sort;

        public SortChangeEvent(LeadsLeadsFragment.SortOrder order) {
            this.sort = new Sort(order);
        }

        public Sort getSort() {
            return sort;
        }
    }

    public static class Sort {

        private final LeadsLeadsFragment.SortOrder order;

        public Sort(LeadsLeadsFragment.SortOrder order) {
            this.order = order;
        }

        public LeadsLeadsFragment.SortOrder getOrder() {
            return order;
        }
    }
}
