package com.alsadex.mappers.json.profile;

import android.database.sqlite.SQLiteDatabase;

import com.alsadex.dao.DaoMaster;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsStructure;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Maps the profile answer (GET /events/{id}/profile) into the event's database as it streams:
 * "structure", the user's structures, and "user", the signed-in user's entity, which becomes the
 * event's profile (EventDataManager). Each call reads its whole value, leaving the parser past it.
 */
public class ProfileMapper {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final DaoSession session;
    private final long eventId;

    public ProfileMapper(long bodyLength, DaoSession session, long eventId, boolean replace) {
        this.session = session;
        this.eventId = eventId;
    }

    public ProfileMapper(long bodyLength, SQLiteDatabase db, long eventId, boolean replace) {
        this(bodyLength, new DaoMaster(db).newSession(), eventId, replace);
    }

    public void parseStructure(JsonParser parser, Object listener) throws IOException {
        JsonNode structures = MAPPER.readTree(parser);
        for (JsonNode structure : structures.isArray() ? structures : MAPPER.createArrayNode().add(structures)) {
            session.getLnsStructureDao().insertOrReplace(MAPPER.convertValue(structure, LnsStructure.class));
        }
    }

    public void parseUser(JsonParser parser, Object listener) throws IOException {
        LnsEntity user = MAPPER.convertValue(MAPPER.readTree(parser), LnsEntity.class);
        user.setIsmyprofile(true);
        session.getLnsEntityDao().insertOrReplace(user);
        EventDataManager.getInstance(eventId).setProfileId(user.getId());
    }

    public void mapStructure(JsonParser parser, Object listener, boolean notify) throws IOException {
        parseStructure(parser, listener);
    }

    public void mapUser(JsonParser parser, Object listener, Object data, boolean notify) throws IOException {
        parseUser(parser, listener);
    }
}
