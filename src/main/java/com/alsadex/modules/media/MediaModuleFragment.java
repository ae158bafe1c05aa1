/*
 * Lists, as the module's rows, the subtitles of the home buttons that point at this module. The
 * base class calls these overrides: getModuleKey and getModuleId name the module, and loadRows
 * queries the event's home buttons with both values.
 */
package com.alsadex.modules.media;

import android.os.Bundle;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.HomeButtonDao;
import com.alsadex.data.MediaModuleKey;
import com.alsadex.models.HomeButton;
import com.alsadex.modules.basic.ModuleRowsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The media module: its title and the subtitles of its home buttons.
 */
public class MediaModuleFragment extends ModuleRowsFragment {

    private static final String ARGS_MODULE_ID = "bundle_module_id";

    public static MediaModuleFragment newInstance(String moduleId) {
        MediaModuleFragment fragment = new MediaModuleFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getModuleKey() {
        return MediaModuleKey.getKey();
    }

    @Override
    protected String getModuleId() {
        return getSafeArguments().getString(ARGS_MODULE_ID);
    }

    @Override
    protected List<String> loadRows() {
        List<String> rows = new ArrayList<>();
        // A button counts only if both its module type and its module id match; the query sets no
        // order, so rows follow what the DAO returns.
        for (HomeButton button : Application.getInstance().getDaoSession(getEventId()).getHomeButtonDao().queryBuilder()
                .where(HomeButtonDao.Properties.Module.eq(getModuleKey()), HomeButtonDao.Properties.ModuleId.eq(getModuleId())).list()) {
            // Buttons with a null or empty subtitle are skipped, so there can be fewer rows than
            // buttons, or none.
            if (!TextUtils.isEmpty(button.getSubtitle())) {
                rows.add(button.getSubtitle());
            }
        }
        return rows;
    }
}
