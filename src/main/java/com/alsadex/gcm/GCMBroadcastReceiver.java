/*
 * Turns each incoming push message into a system notification. The extras are copied into a
 * PushNotification, a channel is created on newer Android versions, and an Intent to
 * GEMainActivity is built whose action and extras choose the screen to open: home, messages for
 * invitations or rooms, the agenda for appointments, or a generic module. A push addressed to a
 * user id other than the event's current user is dropped. Each shown notification is saved if it
 * has an id, announced on the EventBus and posted under a random code.
 */
package com.alsadex.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.common.events.notification.EventNotification;
import com.alsadex.data.AppConfig;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.ModuleKeys;
import de.greenrobot.event.EventBus;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.attendeedirectory.AttendeeDirectoryMessagesFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.myagendav4.MyAgendaV4ModuleFragment;
import com.alsadex.syt.R;

import timber.log.Timber;

import java.util.Date;
import java.util.Random;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    /**
     * Read once, when the class is loaded, from the application singleton; the same id names the
     * channel and is passed to the notification builder.
     */
    public static final String channelId = Application.getInstance().getNotificationChannelId();

    @Override
    public void onReceive(Context context, Intent intent) {
        handlePush(context, intent);
    }

    private void handlePush(Context context, Intent intent) {
        // Assumes the intent carries extras; if it carries none, getExtras returns null and the
        // first getString fails.
        Bundle extras = intent.getExtras();

        String id = extras.getString("id");
        String module = extras.getString("module");
        String msge = extras.getString("msge");
        String idtarget = extras.getString("idtarget");
        String ssmodule = extras.getString("ssmodule");
        String title = extras.getString("title");
        long eventId;
        
        // A missing idevent extra means the current event is used, but an idevent that is present
        // and not a number falls back to 0.
        if (extras.containsKey("idevent")) {
            eventId = 0;
            try {
                eventId = Long.parseLong(extras.getString("idevent"));
            } catch (Exception e) {
                // silent
            }
        } else {
            eventId = Application.getInstance().getCurrentEventId();
        }

        String target = extras.getString("target");
        String roomId = extras.getString("roomId");
        String userId = extras.getString("userId");
                
        Date date = new Date(System.currentTimeMillis());

        Random rand = new Random();
        // The random code in the range 0 to Integer.MAX_VALUE-1 serves as both the notification id
        // and the PendingIntent request code, so each push gets its own notification instead of
        // replacing an earlier one.
        int pushCode = rand.nextInt(Integer.MAX_VALUE);

        PushNotification notif = new PushNotification();
        notif.setStatus(0);
        notif.setId(id);
        notif.setTarget(idtarget);
        notif.setModule(module);
        notif.setMessage(msge);
        notif.setSubmodule(ssmodule);
        notif.setDate(date);
        notif.setTitle(title);

        // When idtarget is empty and ssmodule is set, the submodule becomes the stored target
        // (idtarget null with ssmodule "12" gives target "12"); the key_dispatch_target extra
        // below still uses the raw idtarget.
        if (TextUtils.isEmpty(notif.getTarget()) && !TextUtils.isEmpty(notif.getSubmodule())) {
            notif.setTarget(notif.getSubmodule());
        }

        notif.setPushCode(pushCode);

        Timber.d("Push Received: %s", notif.toString());

        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; creating a channel again with an existing
        // id keeps that channel's current settings.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, "Goomeo channel", NotificationManager.IMPORTANCE_HIGH);
            mgr.createNotificationChannel(channel);
        }

        long when = System.currentTimeMillis();
        
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.application_name);
        }
        
        boolean showNotification = true;

        Intent i = new Intent(context, GEMainActivity.class);
        // The home module takes precedence over any target. The target tested next is the separate
        // "target" extra, not idtarget.
        if (AppConfig.getHomeModuleKey().equals(notif.getModule())) {
            i.setAction("key_dispatch_home");
        } else if (!TextUtils.isEmpty(target)) {
            LnsEntity user = EventDataManager.getInstance(eventId).getCurrentUser();
            // The notification is suppressed only when the push names a userId, a current user is
            // known, and the two differ; with no userId or no current user, it is still shown.
            if (!TextUtils.isEmpty(userId)
                    && user != null
                    && !userId.equals(user.getId())) {
                showNotification = false;
            }
            // Any other target value leaves the intent with no action, but it still gets the
            // common extras below.
            if (target.equals("invitation")) {
                i.setAction("key_dispatch_profile_messages");
                i.putExtra(AttendeeDirectoryMessagesFragment.KEY_SHOW_INVITATIONS, true);
            } else if (target.equals("room")) {
                i.setAction("key_dispatch_profile_messages");
                i.putExtra(AttendeeDirectoryMessagesFragment.KEY_SHOW_ROOM, true);
                if (!TextUtils.isEmpty(roomId)) {
                    i.putExtra(AttendeeDirectoryMessagesFragment.KEY_ROOM_ID, roomId);
                }
            } else if (target.equals("rdv")) {
                i.setAction("key_dispatch_myagenda_v4");
                i.putExtra(MyAgendaV4ModuleFragment.KEY_SHOW_RDV, true);
                if (!TextUtils.isEmpty(roomId)) {
                    i.putExtra(MyAgendaV4ModuleFragment.KEY_RDV_ROOM_ID, roomId);
                }
            }
        } else {
            i.setAction("key_dispatch_module");
        }
        // These extras are set on every branch; key_dispatch_module falls back to the default
        // module key when the push has none.
        i.putExtra("key_dispatch_push", true);
        i.putExtra("key_event_id", eventId);
        i.putExtra("key_first", false);
        i.putExtra("key_dispatch_module", TextUtils.isEmpty(module) ? ModuleKeys.getDefaultModule() : module);
        i.putExtra("key_dispatch_target", idtarget);
        i.putExtra("key_dispatch_submodule", ssmodule);
        i.putExtra("key_notitication", notif);

        // With CLEAR_TOP and SINGLE_TOP, an existing GEMainActivity receives the intent through
        // onNewIntent instead of being recreated. NEW_TASK is required because a receiver's
        // context has no task of its own.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Using pushCode as the request code keeps the PendingIntent distinct for each push, so a
        // later push cannot replace this one's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushCode, i, 0);

        // From API 22 the silhouette drawable is the small icon; older versions use the full app
        // icon.
        int notificationIcon = Build.VERSION.SDK_INT > 21 ? R.drawable.notif_silhouette : R.drawable.icon;

        // The cast to BitmapDrawable assumes R.drawable.icon resolves to a bitmap.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setTicker(title).setWhen(when)
                .setLargeIcon(
                        ((BitmapDrawable)ContextCompat.getDrawable(context, R.drawable.icon))
                                .getBitmap())
                .setSmallIcon(notificationIcon)
                .setContentTitle(title).setContentText(notif.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notif.getMessage()))
                .setContentIntent(contentIntent);
        Notification nf = b.build();

        if (showNotification) {
            // Only pushes that carry an id are saved to stored notifications; the bus event and
            // the system notification go out either way.
            if (!TextUtils.isEmpty(notif.getId())) {
                new ModuleKeys(eventId).saveNotification(notif);
            }

            // Broadcast on event bus
            EventBus.getDefault().post(new EventNotification(eventId));

            // Display notification
            mgr.notify(notif.getPushCode(), nf);
        }
    }
}
