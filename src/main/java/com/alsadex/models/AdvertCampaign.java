package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An advert campaign shown by GEBasicFragment.showAdvertCampaign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertCampaign {


    public AdvertCampaign() {
    }
}
