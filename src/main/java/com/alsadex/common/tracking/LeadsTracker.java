/*
 * Reports leads scans and deletions to the event's API, and uploads stored encounters in bulk.
 * trackScan and trackDelete both go through track, which fixes the event id on the caller's
 * thread, then posts on a new background thread and logs and drops any runtime failure.
 * synchronize runs on the caller's thread. It reads the encounters whose sync flag is null or
 * false and sends them with the tracker name. Only a reply status of 1 flags them synchronized, in
 * one transaction, and each status is kept in a static field for getLastStatus.
 */
package com.alsadex.common.tracking;

import android.content.Context;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.models.LeadsEncounter;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import timber.log.Timber;

/**
 * The leads module's calls: each scan and deletion is reported to the server, and synchronize
 * uploads the event's encounters not sent yet, marking them sent. A status of 1 means it went through.
 */
public class LeadsTracker {

    /**
     * Shared by all callers and written only by synchronize. It is 0 until the first call and
     * after a Retrofit failure.
     */
    private static int lastStatus;

    public static void trackScan(LeadsEncounter encounter, Object trackingId) {
        track("scan", encounter, null, trackingId);
    }

    public static void trackDelete(LeadsEncounter encounter, String code, Object trackingId) {
        track("delete", encounter, code, trackingId);
    }

    private static void track(final String action, final LeadsEncounter encounter, final String code, final Object trackingId) {
        if (encounter == null) {
            return;
        }
        // Read before the thread starts, so a later change of the current event does not redirect
        // this report. The encounter's own event id wins when it is set.
        final long eventId = encounter.getEvt_id() != null ? encounter.getEvt_id() : Application.getInstance().getCurrentEventId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> body = new HashMap<>();
                body.put("action", action);
                // A delete sends the given code. A scan, or a delete with a null code, sends the
                // encounter's badge.
                body.put("code", code != null ? code : encounter.getBadge());
                // String.valueOf turns a null tracking id into the text "null".
                body.put("tracking_id", String.valueOf(trackingId));
                try {
                    ApiClient.forEvent(eventId).track(eventId, body);
                } catch (RuntimeException e) {
                    Timber.w(e, "Leads %s not tracked", action);
                }
            }
        }).start();
    }

    /** Uploads the event's unsent encounters (blocking); returns the status, 1 when sent. */
    public static int synchronize(Context context, long eventId, String tracker) {
        LeadsEncounterDao dao = Application.getInstance().getDaoSession(eventId).getLeadsEncounterDao();
        // Null counts as unsent, just like false.
        List<LeadsEncounter> unsent = dao.queryBuilder().whereOr(LeadsEncounterDao.Properties.IsSynchronized.isNull(),
                LeadsEncounterDao.Properties.IsSynchronized.eq(false)).list();
        ObjectNode body = ApiClient.MAPPER.createObjectNode().put("tracker", tracker);
        // An empty list is still sent, as an empty array.
        body.set("encounters", ApiClient.MAPPER.valueToTree(unsent));
        try {
            // path("status").asInt() gives 0 when the reply has no status field, so such a reply
            // is handled like a failure.
            lastStatus = ApiClient.forEvent(eventId).sendEncounters(eventId, body).path("status").asInt();
        } catch (RetrofitError e) {
            Timber.w(e, "Leads not synchronized");
            lastStatus = 0;
        }
        if (lastStatus == 1) {
            for (LeadsEncounter encounter : unsent) {
                encounter.setIsSynchronized(true);
            }
            // All flags are written in one transaction. On any status but 1 nothing is marked, and
            // the same encounters go out again on the next call.
            dao.updateInTx(unsent);
        }
        return lastStatus;
    }

    public static int getLastStatus() {
        return lastStatus;
    }
}
