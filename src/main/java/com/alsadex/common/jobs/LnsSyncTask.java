package com.alsadex.common.jobs;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.dao.DaoSession;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Sends the user's LNS changes of an event (favourites and visit rows, notes), as they stand when sent.
 */
public class LnsSyncTask implements Job {

    private final long eventId;

    public LnsSyncTask(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public ObjectNode toRequest() {
        DaoSession session = Application.getInstance().getDaoSession(eventId);
        ObjectNode request = ApiClient.MAPPER.createObjectNode().put("type", "lns_sync");
        request.set("entities", ApiClient.MAPPER.valueToTree(session.getMvLnsDao().loadAll()));
        request.set("notes", ApiClient.MAPPER.valueToTree(session.getMvLnsWrittenNoteDao().loadAll()));
        return request;
    }
}
