/*
 * Lists up to two text entries in the profile grid: the current user's status and availability.
 * Both are read once in the constructor from the current event's EventDataManager. Empty or
 * missing values are left out, so the grid has zero, one or two items. A later change to the user
 * shows only in a new adapter.
 */
package com.alsadex.modules.profile.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/** The profile home's status grid: the signed-in user's status and availability, where set. */
public class StatusMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> values = new ArrayList<>();

    public StatusMenuAdapter(Context context) {
        this.context = context;
        LnsEntity user = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getUser();
        if (user != null) {
            // Status comes before availability; with an empty status, the availability takes
            // position 0.
            for (String value : new String[]{user.getStatus(), user.getAvailability()}) {
                if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shares profile_menu_item with ProfileMenuAdapter and uses only its title view.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.profile_menu_item, parent, false);
        ((TextView) view.findViewById(R.id.profile_menu_title)).setText(values.get(position));
        return view;
    }
}
