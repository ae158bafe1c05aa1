/*
 * Lists the model's appointments as two-part rows and, after loading, marks an appointment if one
 * was asked for. Touching a row dispatches that appointment's id to open it. getRows, onLoadResult
 * and onItemClick each call getAppointments again and use row positions as indexes into it, so all
 * three rely on it returning the same list in the same order.
 */
package com.alsadex.modules.myagendav4;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsadex.backgrounds.styles.PlainTheme;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.dispatch.handlers.ElementDispatcherFactory;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.notif.PlainListFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My agenda: the user's appointments (favourite entities with a date) in date order. Asked for one
 * appointment (KEY_SHOW_RDV with its id or unik in KEY_RDV_ROOM_ID), it scrolls to it and checks
 * it. Touching one opens its details.
 */
public class MyAgendaV4ModuleFragment extends PlainListFragment<MyAgendaV4ModuleKey, PlainTheme> {

    /**
     * Public keys that callers put in the bundle passed to newInstance.
     */
    public static final String KEY_SHOW_RDV = "key_show_rdv";
    public static final String KEY_RDV_ROOM_ID = "key_rdv_room_id";

    public static MyAgendaV4ModuleFragment newInstance(Bundle args) {
        MyAgendaV4ModuleFragment fragment = new MyAgendaV4ModuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PlainTheme createTheme() {
        return PlainTheme.getSharedInstance();
    }

    @Override
    protected MyAgendaV4ModuleKey createModel() {
        return MyAgendaV4ModuleKey.getInstance();
    }

    @Override
    protected String getHeaderTitle() {
        return getModuleTitle(getActivity(), getEventId(), MyAgendaV4ModuleKey.getKey(), R.string.my_agenda);
    }

    @Override
    protected List<CharSequence[]> getRows() {
        List<CharSequence[]> rows = new ArrayList<>();
        for (LnsEntity entity : getModel().getAppointments()) {
            // The date and time use the device's locale and 12/24-hour setting; each appointment
            // needs a start date to be formatted.
            rows.add(new CharSequence[] { entity.getName(),
                    DateFormat.getDateFormat(getActivity()).format(entity.getStartDate()) + " " + DateFormat.getTimeFormat(getActivity()).format(entity.getStartDate()) });
        }
        return rows;
    }

    @Override
    protected void onLoadResult(Object result) {
        super.onLoadResult(result);
        Bundle args = getSafeArguments();
        String rdv = args.getString(KEY_RDV_ROOM_ID);
        // Acts only when the flag is true and an id is given; the id may match either an
        // appointment's id or its unik.
        if (args.getBoolean(KEY_SHOW_RDV) && rdv != null) {
            List<LnsEntity> appointments = getModel().getAppointments();
            // The loop does not stop at a match; with single choice, each new check replaces the
            // last, so the last matching appointment ends up checked and scrolled to.
            for (int i = 0; i < appointments.size(); i++) {
                if (rdv.equals(appointments.get(i).getId()) || rdv.equals(appointments.get(i).getUnik())) {
                    // The choice mode must be set first, because setItemChecked has no effect
                    // while a ListView has no choice mode.
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setItemChecked(i, true);
                    listView.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is the index into the appointments list, and the appointment's id goes
        // to the element dispatcher for the LNS module type.
        ElementDispatcherFactory.create(getActivity(), LnsModuleData.getModuleTypeName(), getModel().getEventId())
                .dispatch(getModel().getAppointments().get(position).getId());
    }
}
