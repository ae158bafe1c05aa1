package com.alsadex.modules.basic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.ModuleTheme;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.data.AuthParams;
import com.alsadex.models.HomeButton;
import com.alsadex.syt.R;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * A plain module screen: the title of its module's home button and a list of rows that it reads
 * from the event's database in the background.
 */
public abstract class ModuleRowsFragment extends GEBasicFragment<AuthParams, DesignTheme> {

    protected ListView listView;

    /** The rows to show, read off the main thread. */
    protected abstract List<String> loadRows();

    /** The module name of the screen's home button. */
    protected abstract String getModuleKey();

    /** The module id of the screen's home button, or null for any. */
    protected String getModuleId() {
        return null;
    }

    protected void onRowClicked(int position) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_rows_fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return ModuleTheme.getSharedInstance();
    }

    @Override
    protected AuthParams createModel() {
        return AuthParams.create(getEventId(), getEventId());
    }

    @Override
    protected String getHeaderTitle() {
        QueryBuilder<HomeButton> qb = Application.getInstance().getDaoSession(getEventId()).getHomeButtonDao().queryBuilder()
                .where(HomeButtonDao.Properties.Module.eq(getModuleKey()));
        if (getModuleId() != null) {
            qb.where(HomeButtonDao.Properties.ModuleId.eq(getModuleId()));
        }
        List<HomeButton> buttons = qb.limit(1).list();
        return buttons.isEmpty() ? super.getHeaderTitle() : buttons.get(0).getTitle();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        listView = (ListView) view.findViewById(R.id.listView_rows);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onRowClicked(position);
            }
        });
    }

    @Override
    protected Object doBackgroundWork() {
        return loadRows();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onLoadResult(Object rows) {
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, (List<String>) rows));
    }
}
