/*
 * Feeds a StickyListHeadersListView with one text row for each field and one text header for each
 * section. setNewData swaps in the field list and refreshes the list. getView turns each field
 * into text through valueOf. getHeaderId and getHeaderView group rows by the section id in each
 * field's description and look up the section's name in the current event's database.
 * setCurrentTopMargin only changes the padding of row 0, and the change shows the next time that
 * row is bound.
 */
package com.alsadex.modules.lns.details.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsSection;
import com.alsadex.utils.DateFormatUtils;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The field rows of a details screen, one a field with a value, under the header of its section.
 * The first row leaves room (a top margin) for the header view that floats over the list.
 */
public class LnsBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final DesignTheme theme;
    /**
     * Starts empty and is never null, because setNewData puts an empty list in place of null.
     */
    private List<LnsField> fields = new ArrayList<>();
    /**
     * Extra top padding in pixels for row 0; it is 0 until set.
     */
    private int topMargin;

    public LnsBaseAdapter(Context context, List lists, boolean hasStabiloNote, LnsEntity entity, DesignTheme theme, boolean editable) {
        this.context = context;
        this.theme = theme;
        setNewData(lists);
    }

    @SuppressWarnings("unchecked")
    public void setNewData(List lists) {
        // The caller's list is kept as is, without a copy, and its elements are taken to be
        // LnsField; a wrong element type only fails when a row reads it.
        fields = lists == null ? new ArrayList<LnsField>() : (List<LnsField>) lists;
        notifyDataSetChanged();
    }

    public void setCurrentTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /** The row of a field, -1 when the entity has no such field. */
    public int getFieldPositionForField(Long fieldId) {
        // A linear scan that returns the first row whose id equals fieldId, or -1 when none does.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getId().equals(fieldId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public LnsField getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The field's Long id is unboxed and used as the row id.
        return fields.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16dp in pixels: at density 2 this is 32, which gives 32 at the sides and 16 above and
        // below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Only row 0 adds topMargin above its text, so topMargin 200 at density 2 gives row 0 a
        // top padding of 216. Every row sets all four paddings, so a recycled view never keeps row
        // 0's margin.
        view.setPadding(padding, padding / 2 + (position == 0 ? topMargin : 0), padding, padding / 2);
        view.setTextColor(theme.getContentTextColor());
        view.setText(valueOf(getItem(position)));
        return view;
    }

    /**
     * The first non-null typed value wins, in the order string, string array, int, double, date,
     * boolean; a field with none of them shows an empty string.
     */
    private String valueOf(LnsField field) {
        if (field.getStringValue() != null) {
            return field.getStringValue();
        }
        if (field.getStringArrayValue() != null) {
            return field.getStringArrayValue();
        }
        if (field.getIntValue() != null) {
            return field.getIntValue().toString();
        }
        if (field.getDoubleValue() != null) {
            return field.getDoubleValue().toString();
        }
        if (field.getDateValue() != null) {
            // Dates are formatted in the time zone that the Application instance reports.
            return DateFormatUtils.formatDateTime(field.getDateValue(), Application.getInstance().getTimeZone());
        }
        return field.getBooleanValue() != null ? field.getBooleanValue().toString() : "";
    }

    private LnsSection sectionOf(LnsField field) {
        // Each call does a DAO load by section id in the current event's session, so every header
        // bind costs one load.
        return Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId())
                .getLnsSectionDao().load(field.getLnsFieldDescription().getIdSection());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // An 8dp base gives 16dp at the sides and 8dp above and below.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setBackgroundColor(theme.getHeaderBackgroundColor());
        view.setTextColor(theme.getTextColor());
        LnsSection section = sectionOf(getItem(position));
        // When no section loads for the id, the header is blank.
        view.setText(section == null ? "" : section.getName());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Long section = getItem(position).getLnsFieldDescription().getIdSection();
        // A field without a section id reports 0, so all such fields share one header. The list
        // starts a new header wherever adjacent rows report different ids, so a section split
        // across rows that are not adjacent shows its header more than once.
        return section == null ? 0 : section;
    }
}
