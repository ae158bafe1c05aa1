package com.alsadex.guri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An in-app link. Its format is an address on the app's own host, the one SplashActivity rewrites
 * older splash links to:
 * <pre>
 * https://app.newhost.example/&lt;target&gt;[/&lt;id&gt;...][?event=&lt;event id&gt;&amp;...]
 *   splash?duration=5&amp;image=..&amp;tap=..&amp;complete=..   splash image (SplashLink)
 *   lns/&lt;module&gt;/&lt;entity&gt;                             an entity's details
 *   lns/&lt;module&gt;?category=..&amp;sort=..                   a list
 *   map/&lt;module&gt;/&lt;entity&gt;?beacon=..                   an entity on its plan
 *   map/&lt;module&gt;?beacon=..&amp;x=..&amp;y=..               "you are here" on a plan
 *   maphd/&lt;module&gt;/&lt;entity id&gt;?qrcode=true           an entity on the HD map
 *   profile[/badge|view|menu|message]                  the user's profile pages
 *   messages/&lt;attendee module&gt;, invitation/&lt;id&gt;, room/&lt;id&gt;?unik=..   attendee screens
 *   rdv/&lt;entity id&gt;?unik=..                            a my-agenda appointment
 *   qrcode                                             the QR scanner
 * </pre>
 * http works as https. Without "event" the link belongs to the event it was read in. A link on the
 * host is valid; it is internal (has a handler) when its path names one of these targets.
 */
public class EntityLink {

    static final String HOST = "app.newhost.example";

    private final Uri uri;
    private final boolean valid;
    private final GUriHandler handler;

    private EntityLink(long eventId, Uri uri) {
        this.uri = uri;
        this.valid = uri != null && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()))
                && HOST.equalsIgnoreCase(uri.getHost());
        this.handler = valid ? GUriHandler.create(eventId, uri) : null;
    }

    public static EntityLink parse(long eventId, Uri uri) {
        return new EntityLink(eventId, uri);
    }

    public static EntityLink parse(long eventId, String link) {
        return new EntityLink(eventId, link == null ? null : Uri.parse(link.trim()));
    }

    public static EntityLink fromUri(long eventId, Uri uri) {
        return parse(eventId, uri);
    }

    public static EntityLink fromString(long eventId, String link) {
        return parse(eventId, link);
    }

    public static EntityLink fromUrl(long eventId, String url) {
        return parse(eventId, url);
    }

    public static EntityLink create(long eventId, String redirect) {
        return parse(eventId, redirect);
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInternal() {
        return handler != null;
    }

    public GUriHandler getHandler() {
        return handler;
    }

    public GUriHandler resolve() {
        return handler;
    }

    /**
     * A context that is a Callback (the main activity) opens the target itself. Otherwise the link
     * goes as a VIEW intent with its event id to the activity that handles it: the splash screen
     * for a splash link, the main activity for the rest. False when the link has no handler or the
     * callback did not open it.
     */
    public boolean open(Context context) {
        if (handler == null) {
            return false;
        }
        if (context instanceof GUriHandler.Callback && !(handler instanceof SplashLink)) {
            return handler.handle((GUriHandler.Callback) context);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClassName(context, handler.getActivityName());
        intent.putExtra("key_event_id", handler.getEvent());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
