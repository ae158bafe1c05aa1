/*
 * Builds the arguments for the my-agenda fragment and adds it to GEMainActivity under the
 * my-agenda module key. The event comes from the activity.
 */
package com.alsadex.dispatch.dispatchers;

import android.os.Bundle;
import android.text.TextUtils;

import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.myagendav4.MyAgendaFragmentFactory;
import com.alsadex.modules.myagendav4.MyAgendaV4ModuleFragment;

/**
 * Opens my agenda in GEMainActivity on one appointment, named by its unik or else its id.
 */
public class MyAgendaRdvDispatcher {

    private final GEMainActivity activity;

    public MyAgendaRdvDispatcher(GEMainActivity activity, long entityId) {
        this.activity = activity;
    }

    public boolean dispatchAppointment(long entityId, String unik) {
        Bundle args = new Bundle();
        args.putBoolean(MyAgendaV4ModuleFragment.KEY_SHOW_RDV, true);
        // A null or empty unik falls back to the numeric id: unik "" with entityId 17 gives "17".
        args.putString(MyAgendaV4ModuleFragment.KEY_RDV_ROOM_ID, TextUtils.isEmpty(unik) ? String.valueOf(entityId) : unik);
        activity.addFragment(MyAgendaFragmentFactory.createFromBundle(activity.getEventID(), args), MyAgendaV4ModuleKey.getKey());
        // Success is reported whether or not the appointment exists.
        return true;
    }
}
