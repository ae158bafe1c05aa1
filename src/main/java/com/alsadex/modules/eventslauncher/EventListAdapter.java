/*
 * Adapter for a ListView of ExternalEvents whose rows show a title, a date-range subtitle, a
 * place, an icon and a DotProgressBar. It keeps a progress map fed by setProgress and markPending,
 * plus a map from event id to the row view currently showing that event, so a progress change
 * redraws only that row without notifyDataSetChanged. getView rebinds text and image only when a
 * recycled row switches to another event, but rebinds progress every time. Progress codes are -3
 * indeterminate with taps swallowed, -2 (no entry) idle, -1 pending, and 0 to 100 as a percentage.
 */
package com.alsadex.modules.eventslauncher;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.ui.views.DotProgressBar;
import com.alsadex.common.ui.views.textviews.SubtitableTextView;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.models.ExternalEvent;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.StringUtils;

import de.greenrobot.dao.query.LazyList;

import java.util.List;
import java.util.TimeZone;

public class EventListAdapter extends BaseAdapter {

    protected List<ExternalEvent> events;
    /**
     * Static, so each new adapter's constructor replaces the inflater shared by all instances.
     */
    protected static LayoutInflater inflater = null;
    private Context context;

    // Row views by event id, so progress updates can reach the row bound to an event
    private LongSparseArray<View> viewsByEventId = new LongSparseArray<View>();
    /**
     * Keyed by the event id cast to int, so only the low 32 bits of an id tell events apart here.
     */
    private SparseIntArray progressByEventId;


    public EventListAdapter(Context c, List<ExternalEvent> events) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.events = events;
        progressByEventId = new SparseIntArray();
        context = c;
    }

    public int getCount() {
        return events == null ? 0 : events.size();
    }

    public ExternalEvent getEvent(int position) {
        return events.get(position);
    }

    public Object getItem(int position) {
        return getEvent(position);
    }

    public long getItemId(int position) {
        // Returns the event's own id; hasStableIds below relies on these ids staying fixed per
        // event.
        return events.get(position).getEventId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eventslist_items, null);
            holder = new ViewHolder();
            holder.titleView = (SubtitableTextView) convertView.findViewById(R.id.textView_item_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgEventList);
            holder.progressBar = (DotProgressBar) convertView.findViewById(R.id.dotprogressbar);
            holder.rootView = convertView;
            convertView.setTag(holder);
            // A maximum of 100 matches the 0 to 100 range accepted by setProgress.
            holder.progressBar.setMax(100);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExternalEvent e = events.get(position);
        long eventId = e.getEventId();

        // Update viewsByEventId so we can rebind them when setProgress is called
        viewsByEventId.put(eventId, convertView);

        // A row still bound to the same event keeps its text and image; only progress is refreshed
        // below.
        if (eventId != holder.boundEventId) {
            // Checks that the map still points at this row, because another row may since have
            // been given the old id and that entry must stay.
            if (holder.boundEventId >= 0 && viewsByEventId.get(holder.boundEventId) == convertView) {
                // This view won't be bound by default, so remove it from viewsByEventId
                viewsByEventId.remove(holder.boundEventId);
            }
            holder.progressBar.resetState();

            // Only bind the data if we just changed the event
            String title = BooleanUtils.isTrue(e.getAuthRequired()) ? StringUtils.join(' ', new String[]{"🔒", e.getName()}) : e.getName();
            String subtitle = null;
            String location = e.getPlace();

            TimeZone gmt = TimeZone.getTimeZone("GMT");

            // The subtitle stays null unless both start and end exist; the range is formatted in
            // the event's own time zone, and Java's TimeZone falls back to GMT for an unrecognized
            // id.
            if (e.getStart() != null && e.getEnd() != null) {
                TimeZone tz = TimeZone.getTimeZone(e.getTimezone());
                subtitle = DateFormatUtils.formatDateRange(e.getStart(), e.getEnd(), tz);
            }

            // An empty icon clears the image so a recycled row does not keep the previous event's
            // icon.
            if (TextUtils.isEmpty(e.getIcon())) {
                holder.imageView.setImageDrawable(null);
            } else {
                ImageLoader.load(context, e.getIcon()).into(holder.imageView);
            }

            holder.titleView.setTextWithSubtitles(title, subtitle, location);
        }

        // Always bind the progress
        bindProgress(holder, eventId);

        // Track the bound event, to prevent rebinding the data all the time,
        // and to keep viewsByEventId clean.
        holder.boundEventId = eventId;

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Does nothing when no visible row holds the event; the next getView then reads the stored
     * progress from the map.
     */
    private void refreshRow(long eventId) {
        View v = viewsByEventId.get(eventId, null);
        if (v != null) {
            bindProgress((ViewHolder) v.getTag(), eventId);
        }
    }

    private void bindProgress(ViewHolder holder, long eventId) {
        // Events with no entry read as -2, the idle state.
        int progress = progressByEventId.get((int) eventId, -2);

        // Android's setOnClickListener makes a view clickable even when given null, so clickable
        // is reset explicitly to let taps reach the list again.
        if (progress != -3) {
            // reset listener
            holder.rootView.setOnClickListener(null);
            holder.rootView.setClickable(false);
        }

        // The empty listener makes the row clickable, so taps are consumed and never reach the
        // list's item click handling.
        if (progress == -3) {
            // Indeterminate
            holder.progressBar.setIndeterminate(true);
            // consume clicks on the row
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        } else if (EventAccessChecker.getInstance().isDownloaded(eventId)) {
            // Downloaded
            holder.progressBar.collapse(holder.boundEventId == eventId);
            holder.progressBar.setEnded(true);
            holder.progressBar.stopAnimation();
            holder.rootView.setClickable(false);
        } else {
            holder.progressBar.setEnded(false);
            // Example: setProgress(id, 101) deletes the entry, so this reads -2 and the bar
            // collapses at 0.
            if (progress == -2) {
                holder.progressBar.stopAnimation();
                holder.progressBar.collapse(holder.boundEventId == eventId);
                holder.progressBar.setProgress(0);
            } else {
                holder.progressBar.expand(holder.boundEventId == eventId);
                // -1 is the pending value written by markPending.
                if (progress == -1) {
                    // Indeterminate, pending
                    holder.progressBar.setIndeterminate(true);
                    holder.progressBar.setProgress(0);
                } else {
                    if (holder.progressBar.isIndeterminateMode()) {
                        holder.progressBar.setIndeterminate(false);
                    }
                    // Progress
                    holder.progressBar.setProgress(progress);
                }
            }
        }
    }

    /**
     * The view must come from getView, because its tag has to be a ViewHolder; the bar is expanded
     * at once instead of waiting for a rebind.
     */
    public void markPending(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        progressByEventId.put((int) holder.boundEventId, -1);
        holder.progressBar.expand(true);
    }

    public void setEvents(List<ExternalEvent> events) {
        // A greenDAO LazyList holds an open database cursor, so the outgoing list is closed before
        // it is replaced.
        if (this.events != null && this.events instanceof LazyList && !((LazyList) this.events).isClosed()) {
            ((LazyList) this.events).close();
        }

        this.events = events;
        notifyDataSetChanged();
    }

    public void setProgress(long eventId, int progress) {
        // Any value above 100 removes the entry, so the row falls back to the idle or downloaded
        // state.
        if (progress > 100) {
            progressByEventId.delete((int) eventId);
        } else {
            progressByEventId.put((int) eventId, progress);
        }
        refreshRow(eventId);
    }


    // Holds the row's views and the id of the event bound to the row.
    private static class ViewHolder {
        public SubtitableTextView titleView;
        public ImageView imageView;
        public DotProgressBar progressBar;
        public View rootView;
        /**
         * -1 means no event is bound yet, so the first getView on a new row always binds its data
         * and skips the map cleanup.
         */
        public long boundEventId = -1;
    }
}
