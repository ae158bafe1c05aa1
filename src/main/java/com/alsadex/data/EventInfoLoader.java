package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.Splash;

/**
 * What the splash screen shows of an event: its info row and its sponsored splashes. The event's
 * download keeps the splashes as its "splash" document; each start shows the one after the
 * splash shown last.
 */
public class EventInfoLoader {

    private final long eventId;

    public EventInfoLoader(long eventId) {
        this.eventId = eventId;
    }

    public InfoEvent getInfoEvent() {
        return InfoEventManager.getInstance().getInfoEvent(eventId);
    }

    /** The next splash to show, null when the event has none. */
    public Splash getSplash() {
        Splash[] splashes = loadSplashes();
        if (splashes.length == 0) {
            return null;
        }
        int last = Application.getInstance().getPreferences().getInt("splash_shown_" + eventId, -1);
        return splashes[(last + 1) % splashes.length];
    }

    /** Remembers the splash shown, so that the next start shows the following one. */
    public void onSplashDisplayed(Splash splash) {
        Splash[] splashes = loadSplashes();
        for (int i = 0; splash != null && i < splashes.length; i++) {
            if (String.valueOf(splash.getImageUrl()).equals(splashes[i].getImageUrl())) {
                Application.getInstance().getPreferences().edit().putInt("splash_shown_" + eventId, i).apply();
                return;
            }
        }
    }

    private Splash[] loadSplashes() {
        Splash[] splashes = EventContent.read(eventId, "splash", Splash[].class);
        return splashes == null ? new Splash[0] : splashes;
    }
}
