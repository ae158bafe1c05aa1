package com.alsadex.guri;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The in-app target of an {@link EntityLink}: the first path segment names it, the next segments
 * and the query carry its ids (the format is described on EntityLink). {@link #handle} hands it to
 * the matching {@link Callback} method. A splash link is the subclass {@link SplashLink}.
 */
public class GUriHandler {

    static final String MAIN_ACTIVITY = "com.alsadex.modules.basic.GEMainActivity";
    private static final List<String> PROFILE_PAGES = Arrays.asList("badge", "view", "menu", "message");

    /** The screens a link can open, implemented by the main activity. */
    public interface Callback {
        boolean dispatchLnsDetails(long eventId, String elementId, String entityId);

        boolean dispatchLnsList(long eventId, String moduleId, String categoryId, String sortBy);

        boolean dispatchYouAreHere(long eventId, String moduleId, String beaconId, float x, float y);

        boolean dispatchMapHD(long eventId, String moduleId, long entityId, boolean isQrcodeScanned);

        boolean dispatchMapLocation(long eventId, String moduleId, String entityId, String beaconId);

        boolean dispatchProfileBadge();

        boolean dispatchProfileView();

        boolean dispatchProfileMenu();

        boolean dispatchProfileMessage();

        boolean dispatchAttendeeMessages(long eventId, String attendeeModuleId);

        boolean dispatchAttendeeInvitation(long invitationId);

        boolean dispatchAttendeeRoom(long roomId, String roomUnik);

        boolean dispatchMyAgendaRdv(long entityId, String unik);

        boolean dispatchScanQRCode();
    }

    protected final long event;
    protected final Uri uri;
    private final String target;
    private final List<String> ids;

    protected GUriHandler(long event, Uri uri) {
        this.event = event;
        this.uri = uri;
        List<String> segments = uri.getPathSegments();
        this.target = segments.get(0);
        this.ids = segments.subList(1, segments.size());
    }

    /**
     * The handler for an app link's path, or null when the path names no known target or lacks an
     * id the target needs. The query parameter "event" picks another event than defaultEvent.
     */
    static GUriHandler create(long defaultEvent, Uri uri) {
        if (uri.getPathSegments().isEmpty()) {
            return null;
        }
        Long event = toLong(uri.getQueryParameter("event"));
        GUriHandler handler = "splash".equals(uri.getPathSegments().get(0))
                ? new SplashLink(event != null ? event : defaultEvent, uri)
                : new GUriHandler(event != null ? event : defaultEvent, uri);
        return handler.isComplete() ? handler : null;
    }

    /** The event the link belongs to. */
    public long getEvent() {
        return event;
    }

    /** The activity that handles the link when it is opened from a context that is no Callback. */
    String getActivityName() {
        return MAIN_ACTIVITY;
    }

    boolean isComplete() {
        switch (target) {
            case "lns":
            case "map":
            case "messages":
                return ids.size() >= 1;
            case "maphd":
                return ids.size() >= 2 && toLong(ids.get(1)) != null;
            case "invitation":
            case "room":
            case "rdv":
                return ids.size() >= 1 && toLong(ids.get(0)) != null;
            case "profile":
                return ids.isEmpty() || PROFILE_PAGES.contains(ids.get(0));
            case "qrcode":
                return true;
            default:
                return false;
        }
    }

    /** Opens the target through the callback; returns what the callback returns. */
    public boolean handle(Callback callback) {
        String id = ids.isEmpty() ? null : ids.get(0);
        String second = ids.size() > 1 ? ids.get(1) : null;
        switch (target) {
            case "lns":
                return second != null ? callback.dispatchLnsDetails(event, id, second)
                        : callback.dispatchLnsList(event, id, query("category"), query("sort"));
            case "map":
                return second != null ? callback.dispatchMapLocation(event, id, second, query("beacon"))
                        : callback.dispatchYouAreHere(event, id, query("beacon"), toFloat(query("x")), toFloat(query("y")));
            case "maphd":
                return callback.dispatchMapHD(event, id, toLong(second), Boolean.parseBoolean(query("qrcode")));
            case "messages":
                return callback.dispatchAttendeeMessages(event, id);
            case "invitation":
                return callback.dispatchAttendeeInvitation(toLong(id));
            case "room":
                return callback.dispatchAttendeeRoom(toLong(id), query("unik"));
            case "rdv":
                return callback.dispatchMyAgendaRdv(toLong(id), query("unik"));
            case "qrcode":
                return callback.dispatchScanQRCode();
            default: // profile
                if ("badge".equals(id)) {
                    return callback.dispatchProfileBadge();
                } else if ("view".equals(id)) {
                    return callback.dispatchProfileView();
                } else if ("message".equals(id)) {
                    return callback.dispatchProfileMessage();
                }
                return callback.dispatchProfileMenu();
        }
    }

    protected String query(String name) {
        return uri.getQueryParameter(name);
    }

    static Long toLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static float toFloat(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
