package com.alsadex.common.events.leads;

/**
 * Told when the leads or their count change; released when the leads list goes away.
 */
public interface LeadsChangeListener {

    void onLeadsDataRefreshed();

    void onLeadCountChanged();

    void release();
}
