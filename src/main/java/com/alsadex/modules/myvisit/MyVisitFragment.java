/*
 * Shows the model's favourite entities as rows of name and second name, and a touched row
 * dispatches its id to open it. The "locked" argument from newInstance hides the report button and
 * replaces the rows with a header saying the module is not connected. The report button runs
 * MyVisitReport on a new thread; its outcome is posted as events on the bus, not returned here.
 */
package com.alsadex.modules.myvisit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alsadex.backgrounds.styles.VisitTheme;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MyVisitModuleKey;
import com.alsadex.dispatch.handlers.ElementDispatcherFactory;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.myvisit.report.MyVisitReport;
import com.alsadex.modules.notif.PlainListFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My visit: the user's favourite entities, each opening its details, and a button that writes the
 * visit report. A locked visit shows only why.
 */
public class MyVisitFragment extends PlainListFragment<MyVisitModuleKey, VisitTheme> {

    /**
     * Package-private key, read in both bindViews and getRows.
     */
    static final String ARG_LOCKED = "locked";

    public static MyVisitFragment newInstance(boolean locked) {
        MyVisitFragment fragment = new MyVisitFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOCKED, locked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VisitTheme createTheme() {
        return VisitTheme.getSharedInstance();
    }

    @Override
    protected MyVisitModuleKey createModel() {
        return new MyVisitModuleKey(getEventId());
    }

    @Override
    protected String getHeaderTitle() {
        return getModuleTitle(getActivity(), getEventId(), MyVisitModuleKey.getKey(), R.string.my_visit);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The cast needs the layout's plain_action view to be a Button.
        View report = view.findViewById(R.id.plain_action);
        ((Button) report).setText(R.string.my_visit_report);
        report.setVisibility(getSafeArguments().getBoolean(ARG_LOCKED) ? View.GONE : View.VISIBLE);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts its own thread, so the file is written off the main thread.
                new Thread(new MyVisitReport(getModel().getEventId())).start();
            }
        });
    }

    @Override
    protected List<CharSequence[]> getRows() {
        List<CharSequence[]> rows = new ArrayList<>();
        // When locked, the list stays empty and only the header explains why.
        if (getSafeArguments().getBoolean(ARG_LOCKED)) {
            setHeader(getString(R.string.locked_module_not_connected));
            return rows;
        }
        // Row positions match indexes in getFavorites(), which onItemClick relies on.
        for (LnsEntity entity : getModel().getFavorites()) {
            rows.add(new CharSequence[] { entity.getName(), entity.getName2() });
        }
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ElementDispatcherFactory.create(getActivity(), LnsModuleData.getModuleTypeName(), getModel().getEventId())
                .dispatch(getModel().getFavorites().get(position).getId());
    }
}
