package com.alsadex.modules.reactnative;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.syt.R;

/**
 * A module screen shown in React Native, keyed by its module id: the id is its cache key, its
 * extras are the JavaScript app's initial properties, and its data and theme come from the
 * subclass's providers. Each resume counts as a view of the module.
 */
public abstract class GEModuleReactFragment extends GEReactFragment<AuthParams, DesignTheme> {

    static final String ARGS_MODULE_ID = "ARGS_MODULE_ID";

    protected String moduleId;

    public static Bundle createArguments(String moduleId) {
        Bundle args = new Bundle();
        args.putString(ARGS_MODULE_ID, moduleId);
        return args;
    }

    public static void cacheRootView(String moduleId, ReactRootView rootView) {
        putRootView(moduleId, rootView);
    }

    protected abstract AuthParams createDataProvider();

    protected abstract DesignTheme createThemeProvider();

    protected abstract Bundle buildExtras();

    protected abstract String getJsMainModuleName();

    public abstract String getModuleName();

    @Override
    protected AuthParams createModel() {
        return createDataProvider();
    }

    @Override
    protected DesignTheme createTheme() {
        return createThemeProvider();
    }

    public AuthParams getDataProvider() {
        return getModel();
    }

    /** The module id the screen was opened with. */
    public String getModuleKey() {
        return getArguments().getString(ARGS_MODULE_ID);
    }

    public String getModuleId() {
        return moduleId;
    }

    public boolean isFeedEnabled() {
        return true;
    }

    protected void onModuleVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onModuleVisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.react_native_layout;
    }

    @Override
    protected Bundle getLaunchParams() {
        return buildExtras();
    }

    @Override
    public String releaseAdverts() {
        return getModuleName();
    }

    @Override
    public String getCacheKey() {
        return getModuleId();
    }

    @Override
    protected String getJsMainModulePath() {
        return getJsMainModuleName();
    }
}
