/*
 * Fetches an event's content as one JSON document and rebuilds the event's database tables from
 * it. onHandleIntent checks the network, then runs download and refreshProfile in that order and
 * reports the outcome on the event bus. updateIfNewer runs the same download without progress, but
 * only when the server's version beats the one stored in the preferences. download writes that
 * "event_version_<id>" preference as its very last step. A failed download therefore leaves the
 * old version in place, and the next check tries again.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.init.ProgressShownEvent;
import com.alsadex.common.events.pending.PendingEvent;
import com.alsadex.common.events.sync.NetworkErrorEvent;
import com.alsadex.common.events.update.EventUpdatedEvent;
import com.alsadex.common.events.update.SyncEvent;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.data.EventContent;
import com.alsadex.data.LnsModuleData;
import com.alsadex.exceptions.CustomErrorException;
import com.alsadex.mappers.json.profile.ProfileMapper;
import com.alsadex.models.LnsModule;
import com.alsadex.models.MapHDMobilModule;
import com.alsadex.syt.R;
import com.alsadex.utils.NetworkUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Downloads an event's whole content into its database (key_isinit: the first time, from the
 * splash) or again (an update), then the signed-in user's profile. Posts the progress, then
 * ProfileRefreshEvent with the result; an update also posts EventUpdatedEvent and SyncEvent, and a
 * failed one NetworkErrorEvent. Without network the work stays pending (a sticky PendingEvent).
 */
public class MultipleInitUpdateIntentService extends IntentService {

    public MultipleInitUpdateIntentService() {
        super("MultipleInitUpdateIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives event id 0.
        long eventId = intent.getLongExtra("key_event_id", 0);
        boolean init = intent.getBooleanExtra("key_isinit", false);
        EventBus bus = EventBus.getDefault();
        // The pending marker is posted sticky so a subscriber that registers later still receives
        // it. Only a first download also reports the failure, while an update just returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            bus.postSticky(new PendingEvent());
            if (init) {
                bus.post(new ProfileRefreshEvent(eventId, false, getString(R.string.error_network_small), true));
            }
            return;
        }
        // Progress starts at 0 before any request is made.
        bus.post(new ProgressShownEvent(eventId, false, 0));
        try {
            download(eventId, true);
            // The profile is fetched only after the content has been written. A download exception
            // skips it, and refreshProfile catches its own failures.
            refreshProfile(eventId);
            bus.post(new ProfileRefreshEvent(eventId, true, null, true));
            if (!init) {
                bus.post(new EventUpdatedEvent(eventId));
                bus.post(new SyncEvent(eventId, true));
            }
        } catch (RuntimeException e) {
            Timber.e(e, "Download of event %d failed", eventId);
            // Only a custom error's text is meant for the user; otherwise the screens show their own.
            String message = e instanceof RetrofitError ? getString(R.string.error_network_small)
                    : e instanceof CustomErrorException ? e.getMessage() : null;
            bus.post(new ProfileRefreshEvent(eventId, false, message, true));
            if (!init) {
                bus.post(new SyncEvent(eventId, false));
                // A null message falls back to the generic init-data error text.
                bus.post(new NetworkErrorEvent(getString(R.string.error), message != null ? message : getString(R.string.error_init_data)));
            }
        }
    }

    /** Loads the content again when the server's version is newer than the stored one (blocking). */
    public static void updateIfNewer(long eventId) {
        // A missing "version" reads as 0, the same as the stored default, so 0 > 0 is false and no
        // download happens.
        int version = ApiClient.forEvent(eventId).getVersion(eventId).path("version").asInt();
        if (version > Application.getInstance().getPreferences().getInt("event_version_" + eventId, 0)) {
            download(eventId, false);
            EventBus.getDefault().post(new EventUpdatedEvent(eventId));
        }
    }

    /**
     * Replaces the rows of each table the answer holds (the HD map modules in the global database,
     * where the app reads them), counts the LNS modules' categories, keeps its documents, and
     * records the event as downloaded and initialised. With progress, posts it after each table.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void download(final long eventId, boolean progress) {
        Response response = ApiClient.forEvent(eventId).getEvent(eventId);
        final JsonNode content;
        try (InputStream in = response.getBody().in()) {
            content = ApiClient.MAPPER.readTree(in);
        } catch (java.io.IOException e) {
            // A failure while reading the body is rethrown as a network RetrofitError, so
            // onHandleIntent shows the network message.
            throw RetrofitError.networkError(response.getUrl(), e);
        }
        final DaoSession session = Application.getInstance().getDaoSession(eventId);
        JsonNode tables = content.path("tables");
        int done = 0;
        for (Iterator<Map.Entry<String, JsonNode>> it = tables.fields(); it.hasNext(); ) {
            final Map.Entry<String, JsonNode> table = it.next();
            final Class<?> type;
            try {
                // Each key of "tables" must be the simple name of a model class. A key with no
                // class, such as "Foo", is skipped with a warning.
                type = Class.forName("com.alsadex.models." + table.getKey());
            } catch (ClassNotFoundException e) {
                Timber.w("No table for %s", table.getKey());
                continue;
            }
            final DaoSession target = type == MapHDMobilModule.class ? Application.getInstance().getGlobalDaoSession() : session;
            final AbstractDao dao = target.getDao(type);
            // All rows are converted before the transaction starts, so a row that cannot be
            // converted throws while the old table is still intact.
            final List<Object> rows = new ArrayList<>();
            for (JsonNode row : table.getValue()) {
                rows.add(ApiClient.MAPPER.convertValue(row, type));
            }
            // The delete and the insert run in one transaction, so a failure rolls back to the old
            // rows instead of leaving an empty table.
            target.runInTx(new Runnable() {
                @Override
                public void run() {
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(rows);
                }
            });
            if (progress) {
                // With 3 tables, integer division posts 33, 66, then 100. A skipped table does not
                // advance done, so the last value then stays below 100.
                EventBus.getDefault().post(new ProgressShownEvent(eventId, true, ++done * 100 / Math.max(1, tables.size())));
            }
        }
        // Category counts are computed after every table has been replaced, so they see the new
        // rows.
        for (LnsModule module : session.getLnsModuleDao().loadAll()) {
            new LnsModuleData(eventId, module.getId()).refreshAllCategoryCounts(session);
        }
        // Old documents are removed first so none missing from the new answer remain. A write
        // failure becomes an IllegalStateException, which onHandleIntent reports with the generic
        // text.
        EventContent.clear(eventId);
        for (Iterator<Map.Entry<String, JsonNode>> it = content.path("documents").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> document = it.next();
            try {
                EventContent.write(eventId, document.getKey(), document.getValue());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot keep " + document.getKey(), e);
            }
        }
        // Clearing the session drops greenDAO's cached entities, which could still hold rows from
        // before the replacement.
        session.clear();
        // The version is saved only after every table and document was written.
        Application.getInstance().getPreferences().edit().putInt("event_version_" + eventId, content.path("version").asInt()).apply();
        EventAccessChecker.getInstance().setInitialized(eventId);
    }

    /** Maps the signed-in user's profile into the event's database; a refused token is left to its exception. */
    static void refreshProfile(long eventId) {
        if (!Application.getInstance().isLoggedIn(eventId)) {
            return;
        }
        try {
            Response response = ApiClient.forEvent(eventId).getProfile(eventId);
            ProfileMapper mapper = new ProfileMapper(response.getBody().length(), Application.getInstance().getDaoSession(eventId), eventId, true);
            try (JsonParser parser = ApiClient.MAPPER.getFactory().createParser(response.getBody().in())) {
                JsonToken token;
                // Reads each top-level value until the root object closes. The root's own
                // START_OBJECT has no field name, so it passes through. Only "structure" and
                // "user" are mapped, and any other field is skipped along with its children.
                while ((token = parser.nextValue()) != null && token != JsonToken.END_OBJECT) {
                    if ("structure".equals(parser.getCurrentName())) {
                        mapper.parseStructure(parser, null);
                    } else if ("user".equals(parser.getCurrentName())) {
                        mapper.parseUser(parser, null);
                    } else if (parser.getCurrentName() != null) {
                        parser.skipChildren();
                    }
                }
            }
        } catch (Exception e) {
            // A profile failure is only logged, so onHandleIntent still reports the download as a
            // success.
            Timber.w(e, "Profile of event %d not refreshed", eventId);
        }
    }
}
