/*
 * start queues an intent without extras. onHandleIntent passes the current event id and an empty
 * string to LeadsTracker.synchronize on the worker thread. It then posts the returned status in a
 * SyncEvent whose first argument is always true.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.common.events.leads.SyncEvent;
import com.alsadex.common.tracking.LeadsTracker;

import de.greenrobot.event.EventBus;

/**
 * Uploads the open event's unsent leads encounters and posts the result (leads SyncEvent, 1 = sent).
 */
public class UploadTaskService extends IntentService {

    public UploadTaskService() {
        super("UploadTaskService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, UploadTaskService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int status = LeadsTracker.synchronize(this, Application.getInstance().getCurrentEventId(), "");
        EventBus.getDefault().post(new SyncEvent(true, status));
    }
}
