/*
 * Runs on the IntentService worker thread: start queues the event and module ids, and
 * onHandleIntent announces refreshing true, fetches the module's feed, converts every JSON node to
 * an LnsEntity and writes the whole list in one insert-or-replace transaction. The false post
 * comes after the try/catch, so it follows both success and a logged RuntimeException.
 * TrafficLightsService reuses RefreshEvent.post to trigger the same reload.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.models.LnsEntity;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Loads a social-feed module's posts again from the server into the event's database; posts
 * RefreshEvent (refreshing true, then false) around it.
 */
public class RefreshSocialFeedService extends IntentService {

    /** Bus event: the feed is being refreshed, or was. */
    public static class RefreshEvent {
        public boolean refreshing;

        public RefreshEvent(boolean refreshing) {
            this.refreshing = refreshing;
        }

        /** Posted on the main thread, where an open list reloads its loader. */
        public static void post(final boolean refreshing) {
            // A Handler on the main looper queues the post, so subscribers receive the event on
            // the main thread whichever thread calls post. The boolean is final so the anonymous
            // Runnable can capture it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new RefreshEvent(refreshing));
                }
            });
        }
    }

    public RefreshSocialFeedService() {
        super("RefreshSocialFeedService");
    }

    public static void start(Context context, long eventId, String moduleId, int aloneVersion, int version, boolean userRefresh) {
        context.startService(new Intent(context, RefreshSocialFeedService.class).putExtra("key_event_id", eventId).putExtra("key_module_id", moduleId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        RefreshEvent.post(true);
        try {
            // Posts are collected first and written together, so a conversion failure partway
            // through the response writes nothing to the database.
            List<LnsEntity> posts = new ArrayList<>();
            for (JsonNode node : ApiClient.forEvent(eventId).getFeed(eventId, intent.getStringExtra("key_module_id"))) {
                posts.add(ApiClient.MAPPER.convertValue(node, LnsEntity.class));
            }
            Application.getInstance().getDaoSession(eventId).getLnsEntityDao().insertOrReplaceInTx(posts);
        } catch (RuntimeException e) {
            Timber.w(e, "Feed of event %d not refreshed", eventId);
        }
        RefreshEvent.post(false);
    }
}
