/*
 * Base fragment for the screens of one LNS module, identified by a module id passed in the
 * arguments through putModuleId. The id is read and cached on first use; the data model, the theme
 * and the lazily loaded LnsModule all derive from it. Lifecycle callbacks lead into hooks:
 * onActivityCreated to initializeFragment and initialize, onResume to onFragmentShown,
 * applyActionBar to configureActionBar. Most other members are defaults for subclasses to
 * override, and categoryCounts is one static map shared by every instance.
 */
package com.alsadex.modules.lns.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.data.AuthParams;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsModule;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.utils.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GELnsBasicFragment extends GEBasicFragment {

    /**
     * Argument key written by putModuleId and read by getModuleId.
     */
    private static final String KEY_MODULE_ID = "key_lns_module_id";
    private String moduleId;

    private LnsModule module;

    /**
     * Static, so all instances and modules share one map that lives as long as the class; lookups
     * depend on LnsCategory's equals and hashCode.
     */
    public static final Map<LnsCategory, LnsCategoryCount> categoryCounts = new HashMap<>();

    /**
     * Both are taken from the Application in the constructor.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    /** Lists and filters take the tablet layout (popovers, whole-module search). */
    protected boolean tablet = DeviceUtils.isLargeScreen();

    /** Where a strip's entity link goes: the main screen, which opens redirects. */
    protected ActivityHolder redirectListener;

    /**
     * Holds how many of a parent category's subcategories are checked. It is an inner class, so
     * each instance needs an enclosing fragment.
     */
    public class LnsCategoryCount {

        public int checkedCount;
        public LnsCategory parentCategory;
        public List<LnsCategory> subCategories;

        public LnsCategoryCount(int checkedCount, LnsCategory parentCategory, List<LnsCategory> subCategories) {
            this.checkedCount = checkedCount;
            this.parentCategory = parentCategory;
            this.subCategories = subCategories;
        }

        public void adjustCount(boolean increase) {
            adjustCount(increase, 1);
        }

        public void adjustCount(boolean increase, int step) {
            if (increase) {
                checkedCount = checkedCount + step;
            } else {
                // Decreasing clamps at zero, while increasing has no upper bound; for example a
                // count of 1 decreased by step 3 becomes 0.
                checkedCount = checkedCount - step;
                if (checkedCount < 0)
                    checkedCount = 0;
            }
        }

        public void setCheckedCount(int count) {
            // Assigns directly, with no clamping.
            this.checkedCount = count;
        }

        public int getSubCategoryCount() {
            // A null list counts as zero subcategories.
            return subCategories != null ? subCategories.size() : 0;
        }

        @Override
        public String toString() {
            return "LnsCategoryCount { checkedCount : " + checkedCount
                    + ", parentCategory name : " + ((parentCategory != null) ? parentCategory.getName() : "null")
                    + ", subCatsCount : " + (subCategories != null ? subCategories.size() : 0)
                    + " }";
        }
    }

    @Override
    public AuthParams createModel() {
        // The model and the theme are both built from this module's id.
        return createLnsModel();
    }

    @Override
    public DesignTheme createTheme() {
        return createLnsDesign();
    }

    public GELnsBasicFragment() {
        super();
        // Runs at construction, so the Application instance must already exist.
        preferences = Application.getInstance().getPreferences();
        editor = preferences.edit();
    }

    public static void putModuleId(String moduleId, Bundle args) {
        // args must be the Bundle later set as the fragment's arguments.
        args.putString(KEY_MODULE_ID, moduleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            // A fragment created without arguments fails here, in onCreate.
            throw new RuntimeException("You need to pass the module id as an argument");
        }

        if (getArguments().getString(KEY_MODULE_ID) == null) {
        }
    }

    public LnsModuleData createLnsModel() {
        // Combines the inherited event id with this module's id.
        return new LnsModuleData(getEventId(), getModuleId());
    }

    public LnsBackground createLnsDesign() {
        return new LnsBackground(getModuleId());
    }

    protected LnsModule getModule2() {
        if (module == null) {
            // Loaded once and cached; the cast expects getModel to return the LnsModuleData built
            // by createModel, and a null result is loaded again on the next call.
            module = ((LnsModuleData) getModel()).loadModule(getModuleId());
        }
        return module;
    }

    protected String getModuleId() {
        if (moduleId == null) {
            // Read once from the arguments and then cached; the arguments must be non-null.
            moduleId = getArguments().getString(KEY_MODULE_ID);
        }
        return moduleId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null when the host activity does not implement ActivityHolder.
        redirectListener = activity instanceof ActivityHolder ? (ActivityHolder) activity : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the superclass setup, once the activity exists.
        initializeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentShown();
    }

    @Override
    protected void applyActionBar() {
        super.applyActionBar();
        // The cast requires an AppCompatActivity host, and configureActionBar runs only when an
        // action bar exists.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            configureActionBar(actionBar);
        }
    }

    /** Runs once the views are bound and the host activity is created. */
    protected void initializeFragment() {
        initialize();
    }

    protected void initialize() {
    }

    protected void onFragmentShown() {
    }

    /** The module's data changed (bus DataChangedEvent): screens reload. */
    public void onDataChanged() {
    }

    /** A list shown again reloads what changed meanwhile. */
    public void reloadOnFocus() {
    }

    protected void configureActionBar(ActionBar actionBar) {
    }

    /** The search view of the top bar or the action bar, handed to the screen. */
    public void setupSearchView(SearchView searchView) {
        this.searchView = searchView;
    }

    protected void onSearchAction() {
        // The default search action only hides the keyboard.
        hideKeyboard();
    }

    protected boolean isSearchEnabled() {
        // Defaults: search and filter are off, the top menu is used, the empty view and the sort
        // control are hidden, and the header mode is 0.
        return false;
    }

    protected boolean isFilterEnabled() {
        return false;
    }

    protected boolean usesTopMenu() {
        return true;
    }

    protected int getEmptyViewVisibility() {
        return View.GONE;
    }

    protected int getSortVisibility() {
        return View.GONE;
    }

    protected int getHeaderMode() {
        return 0;
    }

    /** A title resource, 0 for the module's name. */
    protected int getTitleResId() {
        return 0;
    }

    protected String getLnsModuleId() {
        // Both ids fall back to the module id, so screens that override only one still get a
        // value.
        return getModuleId();
    }

    protected String getListModuleId() {
        return getModuleId();
    }

    /** The list whose scroll position is kept. */
    protected AdapterView getAdapterView() {
        // The default of null leaves no list whose scroll state is kept.
        return null;
    }

    @Override
    protected AdapterView getScrollableView() {
        return getAdapterView();
    }

    /** The list may show its adapter once the screen's entering animation is over. */
    protected boolean isListReady() {
        return isAnimationFinished();
    }

    /** A list given its adapter goes back to its kept position. */
    protected void attachAdapterView(AdapterView list) {
        restoreScrollState(list);
    }

    protected void saveListPosition(int position, int fromTop) {
        putScrollState(position, fromTop);
    }

    protected Fragment getHostFragment() {
        return getRootFragment();
    }

    protected LnsModule getModule() {
        // getModule and getLnsModule are both aliases of the cached getModule2.
        return getModule2();
    }

    protected LnsModule getLnsModule() {
        return getModule2();
    }

    protected AuthParams getData() {
        return getModel();
    }

    protected DesignTheme getBackground() {
        return getTheme();
    }

    /** The module's title with a detail, such as the day shown. */
    protected String getHeaderTitle(String detail) {
        // The detail follows a single space, so "Agenda" and "Monday" give "Agenda Monday".
        return getHeaderTitle() + " " + detail;
    }

    @Override
    protected String getHeaderTitle() {
        // A title resource wins over the module name; with no module loaded the result is null.
        if (getTitleResId() != 0) {
            return getString(getTitleResId());
        }
        return getModule2() != null ? getModule2().getName() : null;
    }
}
