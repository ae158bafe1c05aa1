package com.alsadex.modules.lns.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for category filter screens. The selected category ids are kept in preferences under
 * "filtersCatIds".
 */
public abstract class LnsBasicFilterFragment extends GELnsBasicFragment {
    protected Context context;

    protected List<LnsCategory> categories;
    protected ListView listView;

    protected Set<String> selectedCategoryIds;

    public LnsBasicFilterFragment () {
        // The stored set is copied because a set returned by SharedPreferences must not be
        // modified, and this one is changed by add and remove. A missing key gives an empty
        // selection.
        selectedCategoryIds = new HashSet<>(preferences.getStringSet(
                "filtersCatIds",
                new HashSet<String>()
        ));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();

        Activity activity = getActivity();
        // The application context is kept, so the stored reference does not depend on the
        // activity's lifetime.
        context = activity.getApplicationContext();
    }

    /**
     * Loads the categories from the model.
     */
    protected void loadCategories() {
        LnsCategory category = (LnsCategory) getArguments().getParcelable("args_category");

        // Without an "args_category" argument, categories are loaded with a null parent id and a
        // null parent.
        categories = ((LnsModuleData) getModel()).getCategories(category == null ? null : category.getId(), category);

        // The filtered list replaces the loaded one, so only displayed categories get counts.
        categories = filterCategories();

        // Counts are rebuilt from scratch, each starting at 0 with the category's non-hidden
        // subcategories.
        categoryCounts.clear();
        for (LnsCategory cat : categories) {
            categoryCounts.put(cat, new LnsCategoryCount(0, cat.getCategoryParent(), getSubCategories(cat.getId(), cat, false)));
        }
    }

    /**
     * Filters the categories.
     * <p/>
     * <ul>
     * <li>Displays a parent category only if its id is found in the module filters.</li>
     * <li>Displays every other category that has an id.</li>
     * </ul>
     *
     * @return A list of filtered categories
     */
    protected List<LnsCategory> filterCategories() {

        List<LnsCategory> displayedCategories = new ArrayList<>();
        String[] filterIds = getLnsModule().getLnsSettings().getFilters().split(String.valueOf('\u001d'));

        for (LnsCategory c : categories) {

            // Parent category
            if (isParentCategory(c)) {

                // Adds it if the filter is found
                if (containsId(filterIds, c.getId())) {
                    displayedCategories.add(c);
                }
            }
            // Other categories are displayed when they have an id
            else if (null != c.getId()) {
                // This also keeps categories whose id is empty, because isParentCategory needs a
                // non-empty id and only null is excluded here.
                displayedCategories.add(c);
            }
        }

        return displayedCategories;
    }

    /**
     * Get the subcategories of the given category.
     */
    protected List<LnsCategory> getSubCategories(String categoryId, LnsCategory parent, boolean showHidden) {
        List<LnsCategory> categories = new ArrayList<>();
        // Entries of type "all" are dropped; showHidden is passed through unchanged.
        for (LnsCategory cat : ((LnsModuleData) getModel()).getCategories(categoryId, parent, showHidden)) {
            // Skips the "all" entries
            if (!"all".equals(cat.getType())) {
                categories.add(cat);
            }
        }

        return categories;
    }

    /**
     * Checks if the category type is "Parent"
     *
     * @param category the input category
     * @return <code>true</code> if it's a parent type, <code>false</code> otherwise.
     */
    private boolean isParentCategory(LnsCategory category) {
        // A parent is a category with a non-empty id and an empty parent id.
        return
                (false == TextUtils.isEmpty(category.getId())) &&
                        (TextUtils.isEmpty(category.getIdCategoryParent()));
    }

    /**
     * Looks for id in filters
     *
     * @param filters filters including the id
     * @param id      category to find in the filters
     * @return <code>true</code> if the <code>id</code> is inside the <code>filters</code>, <code>false otherwise.</code>
     */
    private boolean containsId(String[] filters, String id) {
        boolean idContained = false;

        // An empty array returns false, even for a null id.
        for (final String filter : filters) {

            // A null id matches any filter
            if (id == null) {
                idContained = true;
                break;
            }

            if (id.equals(filter)) {
                idContained = true;
                break;
            }
        }

        return idContained;
    }

    /**
     * Sets a category to checked, which mean it is used as a filter.
     *
     * @param category The Category.
     * @param isCheck  <code>true</code> if the category is checked, <code>false</code> otherwise.
     */
    protected void setCategoryChecked(final LnsCategory category, final boolean isCheck) {
        saveCheckedState(category.getId(), isCheck);
    }

    /**
     * Saves the state of this item.
     *
     * @param id        the id of the filed.
     * @param isChecked checks if the category is checked or not.
     */
    protected void saveCheckedState(final String id, final boolean isChecked) {

        if (isChecked) {
            // Each checked id is also stored as its own key, next to the id set.
            editor.putString(id, "isChecked");

            selectedCategoryIds.add(id);
        } else {
            editor.remove(id);

            selectedCategoryIds.remove(id);
        }

        // The whole set is rewritten on every change. commit writes it synchronously before
        // returning.
        editor.putStringSet("filtersCatIds", selectedCategoryIds);
        editor.commit();
    }

    /**
     * Open the filters.
     */
    protected void openFilteredList() {
        // Empty when nothing has been saved yet. The list then stays empty and filterId is "".
        selectedCategoryIds = new HashSet<>(preferences.getStringSet("filtersCatIds", new HashSet<String>()));
        ArrayList<String> catIdsAsArray = new ArrayList<>();

        if (null != selectedCategoryIds) {
            for (final String catId : selectedCategoryIds) {
                catIdsAsArray.add(catId);
            }
        }

        // For example, ids a and b give the fragment tag "filters#a;b", in the set's iteration
        // order.
        String filterId = ListUtils.join(
                ";",
                catIdsAsArray);

        LnsListFragment newFilteredFragment = LnsListFragment
                .newInstanceForFilters(getModuleId(), catIdsAsArray);

        ((GEMainActivity) getActivity()).addFilteredFragment(
                newFilteredFragment,
                "filters#" + filterId
        );
    }

    /**
     * Return to last category or cancels the action.
     */
    protected void goBack() {
        if (useTopBar) {
            topBarView.setMode(3);
        }

        getFragmentManager().popBackStack();
    }
}
