package com.alsadex.modules.notif;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.data.AuthParams;
import com.alsadex.models.HomeButton;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.syt.R;

import java.util.List;

/**
 * The plain module screens of the notification centre, my agenda, the attendee messages, my visit
 * and the encounters: a header line, a list of the model's rows (a title and a line under it) and
 * a word when it is empty. The title is the module's home button's, else the screen's default.
 */
public abstract class PlainListFragment<T extends AuthParams, V extends DesignTheme> extends GEBasicFragment<T, V>
        implements AdapterView.OnItemClickListener {

    protected ListView listView;
    protected TextView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.plain_list;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        listView = view.findViewById(R.id.plain_list);
        headerView = view.findViewById(R.id.plain_header);
        listView.setEmptyView(view.findViewById(R.id.plain_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadResult(Object result) {
        setRows(getRows());
    }

    /** The rows to show once the model is loaded: each a title and the line under it. */
    protected abstract List<CharSequence[]> getRows();

    protected void setRows(List<CharSequence[]> rows) {
        listView.setAdapter(new ArrayAdapter<CharSequence[]>(getActivity(), android.R.layout.simple_list_item_activated_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                CharSequence[] item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.length > 1 ? item[1] : null);
                return row;
            }
        });
    }

    protected void setHeader(CharSequence text) {
        headerView.setText(text);
        headerView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** The title of the event's home button for this module key, or the given default. */
    public static String getModuleTitle(Context context, long eventId, String moduleKey, int defaultTitle) {
        HomeButton button = Application.getInstance().getDaoSession(eventId).getHomeButtonDao().queryBuilder()
                .where(HomeButtonDao.Properties.Module.eq(moduleKey)).limit(1).unique();
        return button != null && !TextUtils.isEmpty(button.getTitle()) ? button.getTitle() : context.getString(defaultTitle);
    }
}
