package com.alsadex.modules.lns.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.AuthParams;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsModule;
import com.alsadex.modules.basic.GEBasicFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GELnsBasicFragment extends GEBasicFragment {

    private static final String KEY_MODULE_ID = "key_lns_module_id";
    private String moduleId;

    private LnsModule module;

    /**
     * Static, so it is shared by every instance and outlives any one fragment. Entries are keyed
     * by category.
     */
    public static final Map<LnsCategory, LnsCategoryCount> categoryCounts = new HashMap<>();

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    /**
     * Non-static inner class, so each count holds a reference to its enclosing fragment.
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

        /**
         * A decrease clamps at zero and an increase has no upper bound. For example, 2 decreased
         * by 3 gives 0.
         */
        public void adjustCount(boolean increase, int step) {
            if (increase) {
                checkedCount = checkedCount + step;
            } else {
                checkedCount = checkedCount - step;
                if (checkedCount < 0)
                    checkedCount = 0;
            }
        }

        public void setCheckedCount(int count) {
            this.checkedCount = count;
        }

        /**
         * Null subCategories count as zero.
         */
        public int getSubCategoryCount() {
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
    public AuthParams onCreateModel() {
        return createLnsModel();
    }

    @Override
    public DesignTheme onCreateDesign() {
        return createLnsDesign();
    }

    public GELnsBasicFragment() {
        super();
        // Preferences and their editor are obtained at construction, before onCreate runs.
        preferences = Application.getInstance().getPreferences();
        editor = preferences.edit();
    }

    /**
     * Callers put the module id into the argument bundle with this; getModuleId reads it back
     * under the same key.
     */
    public static void putModuleId(String moduleId, Bundle args) {
        args.putString(KEY_MODULE_ID, moduleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required. Without them the fragment fails at creation rather than later in
        // getModuleId.
        if (getArguments() == null) {
            throw new RuntimeException("You need to pass the module id as an argument");
        }

        if (getArguments().getString(KEY_MODULE_ID) == null) {
        }
    }

    public LnsModuleData createLnsModel() {
        return new LnsModuleData(getEventId(), getModuleId());
    }

    public LnsBackground createLnsDesign() {
        return new LnsBackground(getModuleId());
    }

    /**
     * Loaded once from the model and cached. A null result is loaded again on the next call.
     */
    protected LnsModule getModule2() {
        if (module == null) {
            module = ((LnsModuleData) getModel()).loadModule(getModuleId());
        }
        return module;
    }

    /**
     * Read lazily from the arguments and cached after the first non-null read.
     */
    protected String getModuleId() {
        if (moduleId == null) {
            moduleId = getArguments().getString(KEY_MODULE_ID);
        }
        return moduleId;
    }

    @Override
    protected String getHeaderTitle() {
        // Title is null when the module cannot be loaded.
        return getModule2() != null ? getModule2().getName() : null;
    }
}
