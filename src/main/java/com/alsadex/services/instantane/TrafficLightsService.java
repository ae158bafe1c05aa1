/*
 * start queues the event and module ids. onHandleIntent fetches the lights as one JSON object
 * whose field names are entity keys and whose values are statuses. Each field updates the stored
 * entity with that key, one update per entity, and keys with no stored entity are skipped.
 * Afterwards it posts RefreshSocialFeedService.RefreshEvent with refreshing false on the main
 * thread so open lists reload. A RuntimeException is only logged, and no reload is posted.
 */
package com.alsadex.services.instantane;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.models.LnsEntity;
import com.alsadex.services.RefreshSocialFeedService;

import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads the live status ("traffic light") of a module's entities and stores it on them; the list
 * reloads on the RefreshEvent that follows.
 */
public class TrafficLightsService extends IntentService {

    public TrafficLightsService() {
        super("TrafficLightsService");
    }

    public static void start(Context context, long eventId, String moduleId) {
        context.startService(new Intent(context, TrafficLightsService.class).putExtra("key_event_id", eventId).putExtra("key_module_id", moduleId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        LnsEntityDao dao = Application.getInstance().getDaoSession(eventId).getLnsEntityDao();
        try {
            for (Iterator<Map.Entry<String, com.fasterxml.jackson.databind.JsonNode>> it = ApiClient.forEvent(eventId)
                    .getLights(eventId, intent.getStringExtra("key_module_id")).fields(); it.hasNext(); ) {
                Map.Entry<String, com.fasterxml.jackson.databind.JsonNode> light = it.next();
                LnsEntity entity = dao.load(light.getKey());
                if (entity != null) {
                    // asInt() gives 0 for a value that cannot be read as a number.
                    entity.setLightStatus(light.getValue().asInt());
                    dao.update(entity);
                }
            }
            RefreshSocialFeedService.RefreshEvent.post(false);
        } catch (RuntimeException e) {
            Timber.w(e, "Traffic lights of event %d not loaded", eventId);
        }
    }
}
