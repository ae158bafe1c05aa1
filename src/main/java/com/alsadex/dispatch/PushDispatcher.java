/*
 * Opens the screen a push notification points to. The notification's module and target are tried
 * first with an ElementDispatcher and then with ModuleDispatcher. If neither handles them, the
 * main activity is opened. notifyDispatched runs only on success.
 */
package com.alsadex.dispatch;

import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.dispatch.handlers.ElementDispatcher;
import com.alsadex.dispatch.handlers.ElementDispatcherFactory;
import com.alsadex.dispatch.handlers.ModuleDispatcher;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.basic.GEMainActivity;

public class PushDispatcher {
    private long eventId;
    private Context context;

    public PushDispatcher(Context context, long eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public boolean dispatch(PushNotification push) {
        boolean dispatched = false;

        if (push.getModule() != null) {
            ElementDispatcher elementDispatcher = ElementDispatcherFactory.create(context, push.getModule(), eventId);
            if (elementDispatcher != null) {
                elementDispatcher.setFromExternal(true);
                dispatched = elementDispatcher.dispatch(push.getTarget());
            }
            // Also reached when no element dispatcher exists for the module or when it returned
            // false.
            if (!dispatched) {
                dispatched = ModuleDispatcher.dispatch(context, eventId, push.getModule(), push.getTarget(), false);
            }
        }

        if (!dispatched) {
            // Nothing was dispatched: open the main screen instead
            Intent showMainIntent = new Intent(context, GEMainActivity.class);
            showMainIntent.setAction("key_dispatch_module");
            showMainIntent.putExtra("key_dispatch_module", "key_dispatch_push");
            // The main screen opens for Application's current event, not the event this dispatcher
            // was created with.
            showMainIntent.putExtra("key_event_id", Application.getInstance().getCurrentEventId());
            context.startActivity(showMainIntent);
        } else {
            // Called only when a dispatcher reported success.
            Application.notifyDispatched();
        }
        return dispatched;
    }
}
