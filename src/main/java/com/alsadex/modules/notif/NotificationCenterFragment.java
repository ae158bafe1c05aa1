/*
 * Lists one event's stored push notifications, with unread titles in bold. The Notifications model
 * reads them through ModuleKeys and reverses them, and getRows renders each as a title plus a
 * "date · message" line. A click marks the item read, forwards it to PushDispatcher when it names
 * another module, then reloads. The event id comes from the ARG_EVENT_ID argument, else from the
 * fragment's own event id.
 */
package com.alsadex.modules.notif;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;

import com.alsadex.backgrounds.styles.NotificationsTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.ModuleKeys;
import com.alsadex.dispatch.PushDispatcher;
import com.alsadex.models.PushNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The notification centre: the event's stored pushes, newest first, the unread ones in bold.
 * Touching one marks it read and opens where it leads.
 */
public class NotificationCenterFragment extends PlainListFragment<NotificationCenterFragment.Notifications, NotificationsTheme> {

    static final String ARG_EVENT_ID = "key_event_id";

    public static NotificationCenterFragment newInstance(long eventId) {
        NotificationCenterFragment fragment = new NotificationCenterFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    private long getNotificationsEventId() {
        // Falls back to getEventId() when there are no arguments or the key is absent, so the
        // theme and the model always use the same id.
        return getArguments() != null ? getArguments().getLong(ARG_EVENT_ID, getEventId()) : getEventId();
    }

    @Override
    protected NotificationsTheme createTheme() {
        return new NotificationsTheme(getNotificationsEventId());
    }

    @Override
    protected Notifications createModel() {
        return new Notifications(getNotificationsEventId());
    }

    @Override
    protected List<CharSequence[]> getRows() {
        List<CharSequence[]> rows = new ArrayList<>();
        for (PushNotification notification : getModel().getNotifications()) {
            // A null or empty title becomes "", since SpannableString needs non-null text.
            SpannableString title = new SpannableString(TextUtils.isEmpty(notification.getTitle()) ? "" : notification.getTitle());
            // Status 0 counts as unread here. The bold span covers the whole title, so a
            // 12-character title gets a span from 0 to 12.
            if (notification.getStatus() == 0) {
                title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Uses the device's short date format. The " · " separator is appended only when a
            // date exists, so a dateless row shows just the message.
            CharSequence date = notification.getDate() == null ? "" : DateFormat.getDateFormat(getActivity()).format(notification.getDate()) + " · ";
            rows.add(new CharSequence[] { title, date + (notification.getMessage() == null ? "" : notification.getMessage()) });
        }
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list getRows rendered, since both read
        // getModel().getNotifications() in the same order.
        PushNotification notification = getModel().getNotifications().get(position);
        new ModuleKeys(getModel().getEventId()).markAsRead(notification);
        // Items with no module, or whose module is the notification centre itself, are only marked
        // read and open nothing.
        if (!TextUtils.isEmpty(notification.getModule()) && !ModuleKeys.getNotificationsKey().equals(notification.getModule())) {
            new PushDispatcher(getActivity(), getModel().getEventId()).dispatch(notification);
        }
        // Reloads so the item just marked read is redrawn without its bold title.
        startLoadTask();
    }

    /** The model: the event's stored notifications, newest first. */
    public static class Notifications extends AuthParams {

        /**
         * Starts as an empty list, so getRows never sees null before the first load.
         */
        private List<PushNotification> notifications = new ArrayList<>();

        public Notifications(long eventId) {
            super(eventId);
        }

        @Override
        public void load() {
            // The list returned by ModuleKeys is reversed in place to give the display order.
            List<PushNotification> read = new ModuleKeys(eventId).getNotifications();
            Collections.reverse(read);
            notifications = read;
        }

        public List<PushNotification> getNotifications() {
            return notifications;
        }
    }
}
