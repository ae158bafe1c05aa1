/*
 * Shows a popover list of module categories as an indented tree, where rows with sub-categories
 * expand and collapse and leaf rows toggle their selection. A background load fills the inherited
 * categoryCounts map with each category's parent, sub-categories and checked count. onLoadResult
 * then renders the top-level rows. Selection is read back from the "filtersCatIds" string set in
 * preferences, and clicks update both the counts and that set before every drawn row is restyled.
 * Apply turns the chosen ids into either an unfiltered or a filtered LnsListFragment and pops this
 * popover.
 */
package com.alsadex.modules.lns.list;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.ViewAnimationUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class LnsFilterPopoverFragment extends LnsBasicFilterFragment
{
    /**
     * Static, so it is shared by every instance. newInstance sets it, onDestroyView uses it and
     * onDestroy clears it; whichever instance was created last owns it.
     */
    private static TopBarView topBarView2;
    /**
     * Hex strings fed to ColorUtils.parseColorKeepAlpha in applyColors, which turns each one into
     * one of the int color fields below.
     */
    public static String colorWhite = "#FFFFFF";
    public static String colorSlate = "#77798F";
    public static String colorSlateBorder = "#77798F";
    public static String colorInk = "#1A171B";
    public static String colorAccentGreen = "#8CC63F";
    public static String colorLightGrey = "#E8E8E8";
    public static String colorOffWhite = "#F2F2F2";
    public static String colorBlack= "#000000";
    public static String colorMutedHex = "CACACA";
    public static String colorMutedText = "808080";
    public static String colorMutedArrow = "CACACA";
    public static String colorMutedArrowSelected = "808080";

    /**
     * Id of the category whose type is "all", found while loading. openFilteredList treats it
     * apart from the other selected ids.
     */
    private String allCategoryId;
    private LinearLayout containerLayout;
    private LinearLayout listLayout;
    private FrameLayout titleBorderLayout;
    private TextView titleView;
    private SmoothProgressBar progressBar;
    private Button applyButton;

    /**
     * These colors are filled by applyColors and read when rows are styled and refreshed, so they
     * hold 0 until applyColors has run.
     */
    private int titleBackgroundColor;
    private int titleTextColor;
    private int borderColor;
    private int itemTextColor;
    private int counterTintColor;
    private int selectedBackgroundColor;
    private int applyBackgroundColor;
    private int applyTextColor;
    private int unselectedTextColor;
    private int selectedTextColor;
    private int unselectedArrowColor;
    private int selectedArrowColor;

    /**
     * The top bar is kept in the static field rather than in the arguments Bundle, so it does not
     * survive the fragment being recreated from its arguments.
     */
    public static LnsFilterPopoverFragment newInstance(String moduleId, TopBarView view)
    {
        final Bundle args = new Bundle();
        GELnsBasicFragment.putModuleId(moduleId, args);
        final LnsFilterPopoverFragment fragment = new LnsFilterPopoverFragment();
        fragment.setArguments(args);
        topBarView2 = view;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.lns_filter_popover_fragment;
    }

    @Override
    protected void bindViews(View rootView)
    {
        super.bindViews(rootView);
        // The root container also catches taps, which go back; listLayout is the parent into which
        // renderCategories puts the tree.
        containerLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_container);
        listLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_list);
        titleBorderLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_title_border);
        titleView = (TextView) rootView.findViewById(R.id.textview_title);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.smoothprogressbar);
        applyButton = (Button) rootView.findViewById(R.id.apply_button);
    }

    @Override
    protected void loadAdverts()
    {
        // Hooks up both click listeners and then applies the colors. The color fields must be
        // filled before any row is styled.
        super.loadAdverts();
        applyButton.setOnClickListener(onApplyClickListener);
        containerLayout.setOnClickListener(onContainerClickListener);
        applyColors();
    }

    private void applyColors()
    {
        titleBackgroundColor = ColorUtils.parseColorKeepAlpha(colorWhite, 0);
        titleTextColor = ColorUtils.parseColorKeepAlpha(colorSlate, 0);
        borderColor = ColorUtils.parseColorKeepAlpha(colorSlateBorder, 0);
        itemTextColor = ColorUtils.parseColorKeepAlpha(colorInk, 0);
        counterTintColor = ColorUtils.parseColorKeepAlpha(colorAccentGreen, 0);
        selectedBackgroundColor = ColorUtils.parseColorKeepAlpha(colorLightGrey, 0);
        applyBackgroundColor = ColorUtils.parseColorKeepAlpha(colorOffWhite, 0);
        applyTextColor = ColorUtils.parseColorKeepAlpha(colorBlack, 0);
        unselectedTextColor = ColorUtils.parseColorKeepAlpha(colorMutedHex, 0);
        selectedTextColor = ColorUtils.parseColorKeepAlpha(colorMutedText, 0);
        unselectedArrowColor = ColorUtils.parseColorKeepAlpha(colorMutedArrow, 0);
        selectedArrowColor = ColorUtils.parseColorKeepAlpha(colorMutedArrowSelected, 0);
        titleBorderLayout.setBackgroundColor(borderColor);
        titleView.setBackgroundColor(titleBackgroundColor);
        titleView.setTextColor(titleTextColor);
        applyButton.setBackgroundColor(applyBackgroundColor);
        applyButton.setTextColor(applyTextColor);
    }

    /**
     * Its result is passed on to onLoadResult, which hides the progress bar and renders the rows.
     */
    @Override
    protected Object doBackgroundWork()
    {
        super.doBackgroundWork();
        // View.post runs the visibility change on the UI thread, because this method changes views
        // from its load step; loadCategories itself touches no views.
        progressBar.post(new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.bringToFront();
                progressBar.setIndeterminate(true);
            }
        });
        loadCategories();
        return null;
    }

    /**
     * There are two paths. On the first load the map is empty, so categories come from the model
     * and the tree is built. Later loads rebuild the top-level list from the roots already in the
     * map.
     */
    @Override
    protected void loadCategories()
    {
        if (categoryCounts.isEmpty())
        {
            categories = ((LnsModuleData) getModel()).getCategories(null, null);
            // filterCategories replaces the model's list before the tree is built, so only the
            // categories it returns get map entries.
            categories = filterCategories();
            buildCategoryTree(categories, null);
        }
        else
        {
            categories = new ArrayList<LnsCategory>();
            // Roots are the entries with no parentCategory. Map key order carries no meaning, so
            // the sort below sets the display order.
            for (LnsCategory category : categoryCounts.keySet())
            {
                if (categoryCounts.get(category).parentCategory == null)
                {
                    categories.add(category);
                    if (category.getType().equals("all"))
                    {
                        allCategoryId = category.getId();
                    }
                }
            }
            // Sorts by prio and then by lower-cased name. For example, two categories with equal
            // prio, "beta" and "Alpha", end up as Alpha then beta.
            Collections.sort(categories, new Comparator()
            {
                @Override
                public int compare(Object o1, Object o2)
                {
                    return compareCategories((LnsCategory) o1, (LnsCategory) o2);
                }

                public int compareCategories(LnsCategory cat1, LnsCategory cat2)
                {
                    int retVal = cat1.getPrio().compareTo(cat2.getPrio());
                    if (retVal == 0)
                    {
                        retVal = cat1.getName().toLowerCase().compareTo(cat2.getName().toLowerCase());
                    }

                    return retVal;
                }
            });
        }
    }

    /**
     * Walks the tree depth first and stores one LnsCategoryCount per category. A category's own
     * entry is put before its children are visited, so by the time a selected child climbs upward,
     * every ancestor already has an entry to adjust.
     */
    public void buildCategoryTree(List<LnsCategory> categories, LnsCategory parentCategory)
    {
        for (LnsCategory category : categories)
        {
            if (category.getType().equals("all"))
            {
                allCategoryId = category.getId();
            }
            List<LnsCategory> subCategories = getSubCategories(category.getId(), category, false);
            // Starts at 1 only when the category's own id is in selectedCategoryIds; ancestors
            // gain more through isParentCategory as selected descendants are found.
            int checkedItemCountAndItself = selectedCategoryIds.contains(category.getId()) ? 1 : 0;
            LnsCategoryCount lnsCategoryCount = new LnsCategoryCount(checkedItemCountAndItself, parentCategory, subCategories);
            categoryCounts.put(category, lnsCategoryCount);
            if (checkedItemCountAndItself > 0)
            {
                // Each selected category calls adjustCount(true) on its parent, grandparent and so
                // on up to a root. For example, with A > B > C and only C selected, B and A are
                // each adjusted once.
                isParentCategory(parentCategory);
            }

            if (!ListUtils.isEmpty(subCategories))
            {
                buildCategoryTree(subCategories, category);
            }
        }
    }

    /**
     * Climbs the parent chain, calling adjustCount(true) on each entry. It stops at a root, or at
     * a parent that has no map entry yet.
     */
    public void isParentCategory(LnsCategory category)
    {
        if ((category == null) || (categoryCounts.get(category) == null))
        {
            return;
        }
        LnsCategoryCount categoryCount = categoryCounts.get(category);
        categoryCount.adjustCount(true);
        // Putting the same object back under the same key changes nothing in the map's contents;
        // the counter was already changed in place.
        categoryCounts.put(category, categoryCount);
        if (categoryCount.parentCategory != null)
        {
            isParentCategory(categoryCount.parentCategory);
        }
    }

    @Override
    protected void onLoadResult(Object result)
    {
        super.onLoadResult(result);
        progressBar.setVisibility(View.GONE);
        renderCategories();
    }

    /**
     * All top-level rows sit in one vertical wrapper added to listLayout. refreshItemStates finds
     * that wrapper as listLayout's child at index 0.
     */
    public void renderCategories()
    {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (LnsCategory category : categories)
        {
            linearLayout.addView(createItemView(linearLayout, category, 0));
        }
        linearLayout.setLayoutParams(params);
        listLayout.addView(linearLayout);
    }

    /**
     * Each inflated row holds the category strip as child 0. An expanded row holds its children's
     * container as child 1, which toggleChildren and refreshItem both rely on.
     */
    private LinearLayout createItemView(LinearLayout parent, LnsCategory category, int level)
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.lns_filter_popover_item, parent, false);
        TextView nameView = (TextView) layout.findViewById(R.id.textview_name);
        TextView counterView = (TextView) layout.findViewById(R.id.textview_counter);
        ImageView tickView = (ImageView) layout.findViewById(R.id.imageview_tick);
        ImageView arrowView = (ImageView) layout.findViewById(R.id.imageview_arrow);

        int paddingX = (int) getResources().getDimension(R.dimen.list_item_padding_left_right);
        // The left indent grows by one padding step per tree level. For example, with a padding of
        // 16px, level 0 gets 32px and level 1 gets 48px. Top, right and bottom padding are taken
        // from the row layout.
        nameView.setPadding(paddingX * (2 + level),layout.getPaddingTop(),layout.getPaddingRight(),layout.getPaddingBottom()); //not sure why we have to +2 here yet

        int subCategoryCount = categoryCounts.get(category).getSubCategoryCount();
        boolean hasSubCategories = subCategoryCount > 0;
        updateItemStyle(category, layout, counterView, tickView, arrowView, hasSubCategories, level);
        bindItem(category, layout, nameView, counterView, arrowView, hasSubCategories, level);
        return layout;
    }

    private void updateItemStyle(LnsCategory category, ViewGroup layout, TextView counterView, ImageView tickView, ImageView arrowView, boolean hasSubCategories, int level)
    {
        // A category counts as selected when its id is in the persisted set; a missing set means
        // nothing is selected.
        Set<String> set = preferences.getStringSet("filtersCatIds", null);
        boolean isSelected = false;
        if ((set != null) && set.contains(category.getId()))
        {
            isSelected = true;
        }
        LinearLayout categoryLayout = (LinearLayout) layout.findViewById(R.id.linearlayout_category);
        categoryLayout.setBackgroundColor(isSelected ? selectedBackgroundColor : titleBackgroundColor);
        Drawable tick = tickView.getDrawable();
        // The tick is always tinted with the accent color. Only its visibility reflects selection.
        ColorUtils.setDrawableColor(tick, counterTintColor);
        tickView.setImageDrawable(tick);
        counterView.setTextColor(isSelected ? selectedTextColor : unselectedTextColor);
        Drawable arrow = arrowView.getDrawable();
        ColorUtils.setDrawableColor(arrow, isSelected ? selectedArrowColor : unselectedArrowColor);
        arrowView.setImageDrawable(arrow);

        switch (hasSubCategories ? 1 : 0)
        {
            default:
                break;

            // Leaf row: the counter is removed from layout, the tick shows selection, and the
            // arrow is INVISIBLE so it still keeps its space.
            case 0:
                counterView.setVisibility(View.GONE);
                tickView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                break;

            case 1:
                // This "(none)" is only a placeholder; bindItem then calls updateCounterText for
                // rows with sub-categories and writes the real count.
                counterView.setText((new StringBuilder()).append("(").append(getResources().getString(R.string.none)).append(")").toString());
                counterView.setVisibility(View.VISIBLE);
                tickView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                break;
        }

        // refreshItem later reads this tag to know which category a drawn row belongs to.
        categoryLayout.setTag(category);
    }

    private void bindItem(LnsCategory category, LinearLayout layout, TextView nameView, TextView counterView, ImageView arrowView, boolean hasSubCategories, int level)
    {
        // A leaf whose display is "date" stores epoch milliseconds in its name. That name is
        // parsed and formatted in the application time zone. A name that is not a decimal long
        // makes Long.parseLong throw NumberFormatException.
        if (isDateCategory(category, (hasSubCategories ? 1 : 0)))
            nameView.setText(DateFormatUtils.formatLongDate((new Date(Long.parseLong(category.getName()))), Application.getInstance().getTimeZone()));
        else
            nameView.setText(category.getName());
        nameView.setTextColor(itemTextColor);
        nameView.setTypeface(null, Typeface.BOLD);
        LinearLayout categoryLayout = (LinearLayout) layout.findViewById(R.id.linearlayout_category);

        // Rows with sub-categories only expand or collapse when tapped and never change selection
        // themselves; only leaf rows toggle selection.
        if (hasSubCategories)
        {
            categoryLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    toggleChildren(category, layout, arrowView, level);
                }
            });
        }
        else
        {
            categoryLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onCategoryClicked(category);
                }
            });
        }
        if (hasSubCategories)
        {
            updateCounterText(category, counterView);
        }
    }

    /**
     * Whether the children are drawn is decided by whether the row has a child at index 1. The
     * arrow rotates to 90 degrees on expand and back to 0 on collapse, over 100 ms.
     */
    private void toggleChildren(final LnsCategory category, LinearLayout layout, ImageView img, int level)
    {
        LinearLayout categoryLayout = (LinearLayout) layout.findViewById(R.id.linearlayout_category);
        final LinearLayout parent = (LinearLayout) categoryLayout.getParent();
        boolean isChildrenDrawn = parent.getChildAt(1) != null;
        img.animate().rotation(isChildrenDrawn ? 0 : 90).setDuration(100).start();
        if (!isChildrenDrawn)
        {
            // The child container is rebuilt on each expand, so its rows always show the current
            // selection without needing a refresh while collapsed.
            layout.addView(createChildContainer(category, level + 1));
        }
        LinearLayout containerChild = (LinearLayout) parent.getChildAt(1);
        if (isChildrenDrawn)
        {
            // Removal waits the same 500 ms as the collapse animation so the container shrinks
            // before it is detached.
            final int duration = 500;
            ViewAnimationUtils.collapse(containerChild, duration);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The check keeps a second delayed removal, from a quick second tap, from
                    // removing anything when only the strip is left at index 0.
                    if(parent.getChildCount() > 1)
                        parent.removeViewAt(1);
                }
            }, duration);
        }
        else
        {
            ViewAnimationUtils.expand(containerChild, 500);
        }
    }

    /**
     * Builds rows for the sub-categories recorded in the map at build time, all at the given
     * level, which is one deeper than the tapped row.
     */
    private LinearLayout createChildContainer(LnsCategory parent, int level)
    {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (LnsCategory category : categoryCounts.get(parent).subCategories)
        {
            linearLayout.addView(createItemView(linearLayout, category, level));
        }
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * The prior selection state is read before anything changes. The leaf's own count becomes 0 or
     * 1, its ancestors are adjusted, and then setCategoryChecked stores the flipped state. The
     * refresh comes last so the rows are redrawn after setCategoryChecked.
     */
    private void onCategoryClicked(final LnsCategory category)
    {
        boolean isCategorySelected = isCategorySelected(category);
        LnsCategoryCount counts = categoryCounts.get(category);
        counts.setCheckedCount(isCategorySelected ? 0 : 1);
        categoryCounts.put(category, counts);
        if (counts.parentCategory != null)
        {
            // Passes the previous state: deselecting calls adjustCount(false) on each ancestor,
            // while selecting calls adjustCount(true).
            updateSelectionState(counts.parentCategory, isCategorySelected);
        }
        setCategoryChecked(category, !isCategorySelected);
        refreshItemStates(category, isCategorySelected);
    }

    /**
     * Unlike isParentCategory, this does not check for a missing map entry, so every ancestor of a
     * clickable leaf needs one.
     */
    private void updateSelectionState(LnsCategory currentCategory, boolean updateCategory)
    {
        LnsCategoryCount lnsCategoryCount = categoryCounts.get(currentCategory);
        lnsCategoryCount.adjustCount(!updateCategory);
        categoryCounts.put(currentCategory, lnsCategoryCount);
        if (lnsCategoryCount.parentCategory != null)
        {
            updateSelectionState(lnsCategoryCount.parentCategory, updateCategory);
        }
    }

    /**
     * Restyles each top-level row; refreshItem recurses into any expanded children. Collapsed
     * children are not in the view tree, so they are styled when they are next expanded.
     */
    private void refreshItemStates(final LnsCategory category, final boolean isChecked)
    {
        LinearLayout parent = (LinearLayout) listLayout.getChildAt(0);
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            LinearLayout child = (LinearLayout) parent.getChildAt(i);
            if (child == null)
                continue;

            refreshItem(child);
        }
    }

    /**
     * Reads the row's category from the tag set in updateItemStyle, then reapplies the background,
     * counter color, tick, arrow tint and counter text from the current selection.
     */
    private void refreshItem(LinearLayout layout)
    {
        LinearLayout categoryLayout = (LinearLayout) layout.getChildAt(0);
        LnsCategory category = (LnsCategory) categoryLayout.getTag();
        boolean isCategorySelected = isCategorySelected(category);
        categoryLayout.setBackgroundColor(isCategorySelected ? selectedBackgroundColor : titleBackgroundColor);

        TextView counterTextView = (TextView) categoryLayout.findViewById(R.id.textview_counter);
        counterTextView.setTextColor(isCategorySelected ? selectedTextColor : unselectedTextColor);

        ImageView tickView = (ImageView) categoryLayout.findViewById(R.id.imageview_tick);
        tickView.setVisibility(isCategorySelected ? View.VISIBLE : View.INVISIBLE);
        ImageView arrowView = (ImageView) categoryLayout.findViewById(R.id.imageview_arrow);
        Drawable drawable = arrowView.getDrawable();
        ColorUtils.setDrawableColor(drawable, isCategorySelected ? selectedArrowColor : unselectedArrowColor);
        arrowView.setImageDrawable(drawable);

        // Leaf rows get counter text too, but their counter view stays GONE, so the text is never
        // seen.
        updateCounterText(category, counterTextView);

        LinearLayout subCategoryContainer = (LinearLayout) layout.getChildAt(1);
        if (subCategoryContainer != null)
        {
            for (int i = 0; i < subCategoryContainer.getChildCount(); i++)
            {
                LinearLayout child = (LinearLayout) subCategoryContainer.getChildAt(i);
                if (child == null)
                    continue;

                refreshItem(child);
            }
        }
    }

    /**
     * Shows "(none)" at 0 checked, "(all)" when the checked count equals getSubCategoryCount(),
     * and the number otherwise. For example, with 3 sub-categories, 2 checked gives "(2)" and 3
     * gives "(all)". A category with no map entry shows "(none)".
     */
    private void updateCounterText(LnsCategory category, TextView counterView)
    {
        LnsCategoryCount categoryCount = categoryCounts.get(category);
        if(categoryCount != null)
        {
            int subCategoryCount = categoryCount.getSubCategoryCount();
            int checkedCount = categoryCount.checkedCount;
            if(checkedCount == 0)
                counterView.setText("(" + getResources().getString(R.string.none) + ")");
            else if(checkedCount == subCategoryCount)
                counterView.setText("(" + getResources().getString(R.string.all) + ")");
            else
                counterView.setText("(" + checkedCount + ")");
        }
        else
            counterView.setText("(" + getResources().getString(R.string.none) + ")");
    }

    /**
     * Reads the persisted set on every call and compares ids one by one, skipping empty entries; a
     * null or empty set means not selected.
     */
    private boolean isCategorySelected(LnsCategory category)
    {
        Set<String> selectedCategoryIds = preferences.getStringSet("filtersCatIds", null);
        if (!ListUtils.isEmpty(selectedCategoryIds))
        {
            for (String selectedCategoryId : selectedCategoryIds)
            {
                if (TextUtils.isEmpty(selectedCategoryId))
                    continue;

                if (selectedCategoryId.equals(category.getId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Only leaves, meaning a subCategoryCount of 0, can be shown as dates. This fits bindItem
     * passing 1 or 0 from hasSubCategories.
     */
    boolean isDateCategory(LnsCategory category, int subCategoryCount)
    {
        boolean isDate = false;
        if(subCategoryCount == 0 && !TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("date"))
            isDate = true;

        return isDate;
    }

    @Override
    protected void openFilteredList()
    {
        // This also overwrites the inherited selectedCategoryIds field with the persisted set.
        selectedCategoryIds = preferences.getStringSet("filtersCatIds", null);
        ArrayList<String> specialCategoryList = new ArrayList<String>();
        boolean allCategories = false;
        if (selectedCategoryIds != null)
        {
            for (String categoryId : selectedCategoryIds)
            {
                if (!categoryId.equals(allCategoryId))
                {
                    specialCategoryList.add(categoryId);
                }
                else
                {
                    allCategories = true;
                }
            }
        }

        LnsModuleData data = (LnsModuleData)getModel();
        LnsSettings settings = data.getCurrentModule().getLnsSettings();

        // The "all" choice wins only when it is alone or the module's filter operator is "OR". For
        // example, {all, 12} under "AND" opens a list filtered to [12], while under "OR" it opens
        // the unfiltered list.
        allCategories = allCategories && ((specialCategoryList.size() == 0) || (settings.getFilterOperator().equals("OR")));

        if (allCategories)
        {
            // Opens the unfiltered list under the module type name.
            LnsListFragment filteredListFragment = LnsListFragment.newInstance(getModuleId(), null, true);
            ((GEMainActivity) getActivity()).addFilteredFragment(filteredListFragment, LnsModuleData.getModuleTypeName());
        }
        else
        {
            // The selected ids are joined with ";" into the name the fragment is added under, for
            // example "filters#12;15". Their order follows the set's iteration order. With no
            // saved set, an empty id list is passed.
            String filterName = ListUtils.join(";", specialCategoryList);
            LnsListFragment filteredListFragment = LnsListFragment.newInstanceForFilters(getModuleId(), specialCategoryList);
            ((GEMainActivity) getActivity()).addFilteredFragment(filteredListFragment, "filters#" + filterName);
        }
    }

    @Override
    public void onDestroyView()
    {
        // Sets the top bar button state when the view goes away; the field may already be null if
        // onDestroy ran for another instance.
        if (topBarView2 != null)
        {
            topBarView2.setButtonState(3);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        topBarView2 = null;
        super.onDestroy();
    }

    /**
     * A tap on the root container calls goBack.
     */
    private View.OnClickListener onContainerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            goBack();
        }
    };

    private View.OnClickListener onApplyClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // openFilteredList runs before popping, while the fragment is still attached, because
            // it needs getActivity() and getModel(); popping then removes this popover.
            openFilteredList();
            getFragmentManager().popBackStack();
        }
    };
}
