package com.alsadex.data;

import com.alsadex.Application;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * The event's content that has no table (its splash, leads settings, component pages...): each
 * document of the event's download is kept whole as a JSON file of the event, by name.
 */
public class EventContent {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static File file(long eventId, String name) {
        return new File(Application.getInstance().getFilesDir(), "events/" + eventId + "/" + name + ".json");
    }

    public static void write(long eventId, String name, JsonNode document) throws IOException {
        File file = file(eventId, name);
        file.getParentFile().mkdirs();
        MAPPER.writeValue(file, document);
    }

    /** The document, null when the event has none of that name. */
    public static JsonNode read(long eventId, String name) {
        File file = file(eventId, name);
        try {
            return file.exists() ? MAPPER.readTree(file) : null;
        } catch (IOException e) {
            Timber.e(e, "Cannot read %s of event %d", name, eventId);
            return null;
        }
    }

    public static <T> T read(long eventId, String name, Class<T> type) {
        JsonNode document = read(eventId, name);
        return document == null ? null : MAPPER.convertValue(document, type);
    }

    public static <T> T read(long eventId, String name, TypeReference<T> type) {
        JsonNode document = read(eventId, name);
        return document == null ? null : MAPPER.<T>convertValue(document, type);
    }

    /** Forgets all documents of the event. */
    public static void clear(long eventId) {
        File[] files = new File(Application.getInstance().getFilesDir(), "events/" + eventId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
