/*
 * Lists each of the event's qualifiers as a row showing its value and the number of leads that
 * carry it. When loading ends, onLoadResult ignores the loaded result. It reads the leads that are
 * not deleted and all qualifiers straight from the event's DAO session, counts each qualifier by
 * scanning every lead, and hands the rows to a one-line list adapter.
 */
package com.alsadex.modules.leads;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.EmptyBackground;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQualifierQualifiers;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's qualifiers, each with the number of leads (not deleted) that carry it.
 */
public class LeadsQualifierFragment extends LeadsQualifierBaseFragment {

    private ListView listView;

    public LeadsQualifierFragment withModuleId(String moduleId) {
        setArguments(LeadsBasicFragment.createArguments(moduleId));
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.leads_fragment_leads;
    }

    @Override
    protected AppConfig createModel() {
        // The model is built for the event and for the module id read from the arguments under
        // "bundle_module_id".
        return new AppConfig(getEventId(), getSafeArguments().getString("bundle_module_id"));
    }

    @Override
    protected EmptyBackground createTheme() {
        return EmptyBackground.getInstance();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        listView = (ListView) view.findViewById(R.id.listview);
    }

    @Override
    protected void onLoadResult(Object result) {
        // A lead counts as not deleted when its flag is false or was never set (null).
        List<LeadsEncounter> leads = Application.getInstance().getDaoSession(getEventId()).getLeadsEncounterDao().queryBuilder()
                .whereOr(LeadsEncounterDao.Properties.IsDeleted.eq(false), LeadsEncounterDao.Properties.IsDeleted.isNull()).list();
        List<String> rows = new ArrayList<>();
        for (LeadsQualifierQualifiers qualifier : Application.getInstance().getDaoSession(getEventId()).getLeadsQualifierQualifiersDao().loadAll()) {
            int count = 0;
            for (LeadsEncounter lead : leads) {
                // A lead adds at most one per qualifier, since contains only answers yes or no.
                // For example, three leads of which two carry "Hot" give the row "Hot (2)".
                count += lead.getQualifiersIdArray().contains(qualifier.get_id()) ? 1 : 0;
            }
            rows.add(qualifier.getValue() + " (" + count + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
