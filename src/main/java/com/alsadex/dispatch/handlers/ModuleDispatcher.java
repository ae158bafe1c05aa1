/*
 * Starts GEMainActivity with the dispatch-module action and extras that carry the module type, the
 * module id, the event and whether to clear the stack.
 */
package com.alsadex.dispatch.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alsadex.modules.basic.GEMainActivity;

/**
 * Opens a whole module in GEMainActivity, the target naming the module's id.
 */
public class ModuleDispatcher {

    public static boolean dispatch(Context context, long eventId, String module, String target, boolean clearStack) {
        // An empty or null module type opens nothing and returns false, but a null target is still
        // sent.
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        Intent intent = new Intent(context, GEMainActivity.class);
        intent.setAction(GEMainActivity.fKEY_DISPATCH_MODULE);
        intent.putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, module);
        intent.putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, target);
        intent.putExtra(GEMainActivity.KEY_CLEAR_STACK, clearStack);
        intent.putExtra("key_event_id", eventId);
        // These flags let it start from a non-activity context and reuse an existing
        // GEMainActivity, which then receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }
}
