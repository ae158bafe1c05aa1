package com.alsadex.dispatch;

import android.app.Activity;

import com.alsadex.models.AdvertCampaign;

import timber.log.Timber;

/**
 * Stand-in for the advert service (not rebuilt here): a campaign has nothing to open, so it is
 * only logged.
 */
public class AdvertCampaignHandler {

    private final long eventId;

    public AdvertCampaignHandler(Activity activity, long eventId) {
        this.eventId = eventId;
    }

    public void handle(AdvertCampaign campaign) {
        Timber.i("Advert campaign of event %d not shown: no advert service", eventId);
    }
}
