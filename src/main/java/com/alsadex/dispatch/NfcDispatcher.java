/*
 * Routes an NFC payload to app screens. A URI payload supplies the event id from its first path
 * segment, a module from "gemodule" and data from "gedata". For an accessible event, the matching
 * ElementDispatcher handles the data; without one, SplashActivity starts with the raw payload and
 * its type, which dispatch stores in fields for that intent. vCard and MECARD payloads are not
 * dispatched.
 */
package com.alsadex.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsadex.data.EventAccessChecker;
import com.alsadex.dispatch.handlers.ElementDispatcher;
import com.alsadex.dispatch.handlers.ElementDispatcherFactory;
import com.alsadex.modules.start.splash.SplashActivity;

import logging.util.Logger;

public class NfcDispatcher {
    private Context context;
    private NfcDataType type;

    public enum NfcDataType {
        TYPE_URI,
        TYPE_VCARD,
        TYPE_MECARD
    }

    private String payload;

    public NfcDispatcher(Context context) {
        this.context = context;
    }


    /**
     * Returns true only when an element dispatcher reports success or the splash screen was
     * started.
     */
    public boolean dispatch(String data, NfcDataType nfcType) {
        this.payload = data;
        this.type = nfcType;

        boolean dispatched = false;
        if (nfcType == NfcDataType.TYPE_URI) {
            Uri uri = Uri.parse(data);
            if (uri != null) {
                try {
                    dispatched = dispatchUri(uri);
                } catch (Exception e) {
                    Logger.reportFailure(e, "Error while dispatching NFC with uri %s", data);
                }
            }

        } else if (nfcType == NfcDataType.TYPE_VCARD) {
            dispatched = dispatchVCard(data);
        } else {
            // MECARD payloads are dropped and false is returned.
            this.payload = null;
        }
        return dispatched;
    }

    // vCard payloads are not dispatched
    private boolean dispatchVCard(String data) {
        return false;
    }

    private boolean dispatchUri(Uri uri) {
        boolean dispatched = false;
        String module = uri.getQueryParameter("gemodule");
        String nfcData = uri.getQueryParameter("gedata");
        long eventId = Long.parseLong(uri.getPathSegments().get(0));
        // For an event that cannot be accessed, nothing is started and false is returned.
        if (EventAccessChecker.getInstance().canAccess(eventId)) {
            ElementDispatcher elementDispatcher = ElementDispatcherFactory.create(context, module, eventId);
            if (elementDispatcher != null) {
                elementDispatcher.setFromExternal(true);
                elementDispatcher.setFromNfc(true);
                dispatched = elementDispatcher.dispatch(nfcData);
            } else {
                // When no dispatcher exists for the module, the splash screen is started with the
                // payload, and that counts as dispatched.
                Intent splash = new Intent(context, SplashActivity.class);
                splash.setAction(Intent.ACTION_MAIN);
                splash.addCategory(Intent.CATEGORY_LAUNCHER);
                splash.putExtra("key_event_id", eventId);
                splash.putExtra("key_nfc_data", payload);
                // The enum travels as a Serializable extra.
                splash.putExtra("key_nfc_type", type);
                splash.putExtra("key_nfc", true);
                splash.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(splash);
                dispatched = true;
            }
        }
        return dispatched;
    }

}
