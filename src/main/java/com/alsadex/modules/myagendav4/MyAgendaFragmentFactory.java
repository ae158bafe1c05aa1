package com.alsadex.modules.myagendav4;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Builds my agenda (of the current event, the one GEMainActivity shows), on one appointment when
 * the bundle names it.
 */
public class MyAgendaFragmentFactory {

    public static Fragment create(long eventId) {
        return createFromBundle(eventId, null);
    }

    public static Fragment createFromBundle(long eventId, Bundle extras) {
        return MyAgendaV4ModuleFragment.newInstance(extras != null ? new Bundle(extras) : new Bundle());
    }
}
