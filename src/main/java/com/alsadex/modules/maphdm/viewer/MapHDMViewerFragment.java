package com.alsadex.modules.maphdm.viewer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.MapHdBackground;
import com.alsadex.data.AuthParams;
import com.alsadex.models.MapHDMobilModule;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.syt.R;

/**
 * The HD map of an HD-map module (listed in the app-wide database), opened after the storage
 * permission. The HD map renderer is not part of this app: the screen names the module and what it
 * was asked to show (the selection, and whether a scanned code or the start position led there).
 */
public class MapHDMViewerFragment extends GEBasicFragment<AuthParams, DesignTheme> {

    private static final String KEY_MODULE_ID = "key_dispatch_module_id";
    private static final String KEY_SELECTION = "key_selection";

    public static MapHDMViewerFragment newInstance(Bundle args) {
        MapHDMViewerFragment fragment = new MapHDMViewerFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    public static MapHDMViewerFragment newInstanceWithSelection(Bundle args, String selection) {
        MapHDMViewerFragment fragment = newInstance(args);
        fragment.getArguments().putString(KEY_SELECTION, selection);
        return fragment;
    }

    public static MapHDMViewerFragment newInstanceFromDispatch(Bundle args, String selection, boolean fromQrCode) {
        MapHDMViewerFragment fragment = newInstanceWithSelection(args, selection);
        fragment.getArguments().putBoolean("key_qrcode_dispatcher", fromQrCode);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maphdm_viewer;
    }

    @Override
    protected DesignTheme createTheme() {
        return new MapHdBackground();
    }

    @Override
    protected AuthParams createModel() {
        return AuthParams.create(getEventId(), getEventId());
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        String moduleId = getArguments().getString(KEY_MODULE_ID);
        MapHDMobilModule module = moduleId == null ? null : Application.getInstance().getGlobalDaoSession().getMapHDMobilModuleDao().load(moduleId);
        String selection = getArguments().getString(KEY_SELECTION);
        ((TextView) view.findViewById(R.id.maphdm_text)).setText(getString(R.string.maphdm_no_renderer,
                module != null ? module.getId() : String.valueOf(moduleId),
                selection != null ? selection : getArguments().getBoolean("key_use_start_geoid") ? "start" : ""));
    }

    public String getSelection() {
        return getArguments().getString(KEY_SELECTION);
    }
}
