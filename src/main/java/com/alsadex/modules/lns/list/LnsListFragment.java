/*
 * Shows one module's content as a sticky-header list, either as a list of categories or as a list
 * of entities, and follows search, sort, filters, date groups and segments. restartLoaders reads
 * the fragment arguments and the current search, group and sort, then starts at most one of two
 * loaders: the categories loader, whose results may redirect back into restartLoaders, or the
 * entities loader, whose cursors feed updateList. updateList builds or reuses an
 * EntityCursorAdapter, adds the header, footer and more-button rows, and binds the date group or
 * segment containers, whose selections call back in and reload. The static loading flag,
 * waitingForEntities, the cached cursors and the adapter are shared by these paths, and sort must
 * be resolved before a reload because the entity loader reads it when it is created. Filter and
 * sort popovers live on the child back stack, which drives the filter button's show and hide
 * animations.
 */
package com.alsadex.modules.lns.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.alsadex.Application;
import com.alsadex.common.adapters.ResettableAdapter;
import com.alsadex.common.events.data.DataChangedEvent;
import com.alsadex.common.events.lists.ListLoadedEvent;
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsSort;
import com.alsadex.models.Redirect;
import com.alsadex.models.Segments;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.modules.lns.details.LnsDetailsFragment;
import com.alsadex.modules.lns.details.abstracts.AbstractsLnsDetailsFragment;
import com.alsadex.modules.lns.list.entity.CategoryTemplate0Adapter;
import com.alsadex.modules.lns.list.entity.CategoryTemplate1Adapter;
import com.alsadex.modules.lns.list.entity.DateCategoryAdapter;
import com.alsadex.modules.lns.list.entity.DesignCategoryAdapter;
import com.alsadex.modules.lns.list.entity.CategoryAdapter;
import com.alsadex.modules.lns.list.entity.EntityCursorAdapter;
import com.alsadex.modules.lns.list.entity.EntityListAdapter;
import com.alsadex.modules.lns.list.entity.LnsEntityListAdapter;
import com.alsadex.modules.lns.list.entity.EntityListAdapter2;
import com.alsadex.modules.lns.list.entity.LnsAgendaAdapter;
import com.alsadex.modules.lns.list.entity.EntityListAdapter3;
import com.alsadex.modules.lns.list.entity.SocialEntityListAdapter;
import com.alsadex.modules.lns.list.entity.BaseCategoryAdapter;
import com.alsadex.modules.lns.list.entity.CategoryAdapterFactory;
import com.alsadex.modules.lns.list.keys.CategoryDateKey;
import com.alsadex.modules.lns.list.keys.DateKey;
import com.alsadex.modules.lns.list.keys.SectionKey;
import com.alsadex.modules.lns.list.keys.TimeKey;
import com.alsadex.modules.lns.list.loader.CategoriesLoader;
import com.alsadex.modules.lns.list.loader.LnsLoader;
import com.alsadex.services.RefreshSocialFeedService;
import com.alsadex.services.instantane.TrafficLightsService;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.NullSafeUtils;
import com.alsadex.utils.StringUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Besides showing the list, the fragment listens to the search view, the child back stack, the
 * header and footer entity rows, the group and segment containers and favourite clicks on entity
 * rows, so most of its public methods are callbacks from those views.
 */
public class LnsListFragment extends GELnsBasicFragment implements
        FragmentManager.OnBackStackChangedListener,
        MenuItemCompat.OnActionExpandListener,
        ActionBar.OnNavigationListener,
        SearchView.OnCloseListener,
        SearchView.OnQueryTextListener,
        FooterEntitiesLayout.ItemClickListener,
        HeaderEntitiesLayout.EntityListener,
        LnsGroupContainer.OnGroupSelectedListener,
        LnsSegmentContainer.OnSegmentSelectedListener,
        EntityCursorAdapter.OnFavouriteClickListener,
        ListCallback {

    /**
     * Static, so it holds the bar from the most recent bindViews of any instance; loader callbacks
     * and event handlers show and hide it.
     */
    public static SmoothProgressBar progressBar;
    private ViewStub tutorialStub;
    private LinearLayout trafficLightsLayout;
    /**
     * Static flag set when an entities loader is created and cleared in initializeFragment and
     * after updateList binds a list; while it is true, restartLoaders starts no categories load
     * and onCategoriesLoaded drops its results.
     */
    public static boolean loading;
    /**
     * Main cursor from the last load made without a selected group; updateList shows it again
     * while a group is selected, unless that update was triggered by the group, by segments or by
     * a search.
     */
    public Cursor cachedCursor;

    private ListAdapter adapter;
    private LnsCategory category;
    private String categoryId;
    private LnsSort sort;
    private String searchTerm;
    private Segments segments;
    private String groupName;
    /**
     * Set by onGroupSelected for the one update that follows, so that update shows the freshly
     * loaded grouped cursor and cannot auto-open a single result; updateList clears it.
     */
    private boolean skipNextUpdate = false;
    /**
     * Set by onSegmentSelected for the next update only, with the same effect as skipNextUpdate on
     * the cached cursor, plus it blocks the single-result auto-open.
     */
    private boolean segmentsSelected = false;

    private LnsGroupContainer groupContainer;
    private LnsSegmentContainer segmentContainer;
    private ImageView prevButton;
    private ImageView nextButton;
    private SwipeRefreshLayout swipeRefresh;
    private StickyListHeadersListView listView;
    private View emptyView;
    private View filterButton;

    private int navIndex;

    private boolean hasFooter = false;
    private HeaderEntitiesLayout headerLayout;
    private boolean refreshing;
    private boolean socialFeed;
    /**
     * True when the last restartLoaders chose the entities loader; initializeFragment uses it
     * after recreation to rebuild the entity list, and EntityClickListener clears it once an
     * entity is opened.
     */
    private boolean waitingForEntities;
    private FooterEntitiesLayout footerLayout;
    /**
     * Whether the entities loader is asked for a limited list: reload passes true, while the more
     * button calls restartLoaders with false.
     */
    private boolean limitList = false;
    private MoreButtonView moreButton;

    /**
     * Scale animators for the filter button, built by setupFabAnimators and chosen by
     * playFabAnimation from the child back stack size.
     */
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;


    /**
     * Delegates down the factory chain to newInstanceWithDefaultCat with no category object, no
     * visit-first mode, no sort id and no default category.
     */
    public static LnsListFragment newInstance(String moduleId,
                                              String categoryId,
                                              boolean all) {
        return newInstanceWithCategory(moduleId, categoryId, null, all, false);
    }

    /**
     * A null category gives a null category id as well.
     */
    public static LnsListFragment newInstanceForCategory(String moduleId, LnsCategory category, boolean all, boolean visitFirst) {
        String categoryId = category == null ? null : category.getId();

        return newInstanceWithCategory(moduleId, categoryId, category, all, visitFirst);
    }

    public static LnsListFragment newInstanceWithCategory(String moduleId,
                                                          String categoryId,
                                                          LnsCategory category,
                                                          boolean all,
                                                          boolean visitFirst) {
        return newInstanceWithSort(moduleId, categoryId, category, all, visitFirst, null);
    }

    public static LnsListFragment newInstanceWithSort(String moduleId,
                                                      String categoryId,
                                                      LnsCategory category,
                                                      boolean all,
                                                      boolean visitFirst,
                                                      String sortId) {
        return newInstanceWithDefaultCat(moduleId, categoryId, category, all, visitFirst, sortId, null);
    }

    /**
     * Every factory above ends here. initializeFragment, resolveSort and restartLoaders
     * dereference the arguments that buildArgs produces, so a fragment created without them would
     * fail there.
     */
    public static LnsListFragment newInstanceWithDefaultCat(
            String moduleId,
            String categoryId,
            LnsCategory category,
            boolean all,
            boolean visitFirst,
            String sortId,
            String defaultCat) {
        LnsListFragment fragment;
        fragment = new LnsListFragment();

        Bundle args;
        args = buildArgs(moduleId, categoryId, category, all, visitFirst, sortId, defaultCat);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a list limited to filter categories; the joined ids make restartLoaders take the
     * entities path.
     */
    public static LnsListFragment newInstanceForFilters(String moduleId, ArrayList<String> categories) {
        LnsListFragment fragment;
        fragment = new LnsListFragment();
        Bundle args = buildFiltersArgs(moduleId, categories);
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle buildFiltersArgs(String moduleId, ArrayList<String> categories) {
        Bundle args = new Bundle();
        args.putString("key_lns_module_id", moduleId);
        // Ids are joined with semicolons, for example ["a", "b"] becomes "a;b"; the list itself
        // must not be null because toArray is called on it.
        args.putString("key_filters_categories_id", StringUtils.join(";", (categories.toArray(new String[categories.size()]))));
        return args;
    }

    /**
     * Holds every key the factories support; null values are stored too, and readers treat a null
     * category or id as no category.
     */
    public static Bundle buildArgs(String moduleId, String categoryId, LnsCategory category,
                                   boolean all, boolean visitFirst,
                                   String sortId, String defaultCat) {
        Bundle args;
        args = new Bundle();

        args.putString("key_lns_module_id", moduleId);
        args.putString("key_category_id", categoryId);
        args.putParcelable("key_category", category);
        args.putString("key_default_cat", defaultCat);
        args.putBoolean("key_all", all);
        args.putBoolean("key_visit_first", visitFirst);
        args.putString("key_sort_id", sortId);

        return args;
    }

    /**
     * Runs the first load or restores a retained list. The search term is restored before any
     * reload so the loader sees it, and resolveSort runs before reload because the entities loader
     * reads the sort field when it is created. setupFabAnimators relies on filterButton already
     * being bound.
     */
    @Override
    protected void initializeFragment() {
        super.initializeFragment();

        // A search term from saved state is restored here so restartLoaders includes it in the
        // first reload after recreation.
        searchTerm = savedState == null ? null : savedState.getString("bundle_current_search", null);

        final LnsCategory category = (LnsCategory) getArguments().getParcelable("key_category");

        // A category argument without an id is ignored, and this.category keeps its previous
        // value.
        if (category != null && category.getId() != null) {
            this.category = (LnsCategory) getArguments().getParcelable("key_category");
        }
        // The flag is static, so it is reset here so that a load left pending by another instance
        // does not block this one's categories load.
        loading = false;

        clearState();
        resolveSort();
        setupFabAnimators();

        // Social feeds on phones get extra top padding equal to the action bar height, applied to
        // the container three levels above the list view, which ties this code to the nesting of
        // lns_list_sticky_layout.
        if (getModule().getType().equals("social-feed")) {
            socialFeed = true;

            if (!tablet) {
                LinearLayout innerContainer = (LinearLayout) listView.getParent().getParent().getParent();
                innerContainer.setPadding(innerContainer.getPaddingLeft(),
                        innerContainer.getPaddingTop() + getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material),
                        innerContainer.getPaddingRight(),
                        innerContainer.getPaddingBottom());
            }
        }

        // On first creation the adapter is still null, so hasFilters returns false and the button
        // starts hidden; it is made visible once a loaded list has rows.
        if (!hasFilters()) {
            filterButton.setVisibility(View.GONE);
        }

        // A retained adapter survives the view recreation and is attached to the new list view.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        // Only a first creation loads. A recreated view reuses the retained state and either
        // rebuilds the entity list from the last cursors or restores the click handling.
        if (savedState == null && adapter == null) {
            // Retaining the instance keeps the adapter, cursors and flags across recreation, which
            // the else branch below relies on.
            setRetainInstance(true);
            reload();
        } else {
            // An entity list that was still empty keeps its empty view on the new list view.
            if (waitingForEntities && adapter != null && adapter.getCount() == 0) {
                listView.setEmptyView(emptyView);
            }
            // Entity lists are rebuilt from the retained cursors; otherwise only the click
            // listener is restored, chosen by the adapter type.
            if (waitingForEntities) {
                updateList();
            } else {
                listView.setOnItemClickListener(adapter instanceof EntityCursorAdapter
                        ? new EntityClickListener() : new CategoryClickListener());
            }
        }

        // Pull-to-refresh is used only for social feeds on tablets, where updateList enables it
        // again when no refresh is running.
        if (!socialFeed || !tablet) {
            swipeRefresh.setEnabled(false);
        }

        ((GEMainActivity) getActivity()).setLnsListFilterSortClickListener(this);
    }

    /**
     * Passes fromDetails true, so the empty view's visibility does not depend on the adapter
     * having rows, which it never has while the list is empty.
     */
    @Override
    protected int getEmptyViewVisibility() {
        return hasFiltersAvailable(true) ? View.VISIBLE : View.GONE;
    }

    /**
     * The sort control appears only when there is a choice: one sort gives GONE, two give VISIBLE.
     */
    @Override
    protected int getSortVisibility() {
        List<LnsSort> sortList = getModule().getLnsSortList();

        return !ListUtils.isEmpty(sortList) && sortList.size() > 1 ? View.VISIBLE : View.GONE;
    }

    /**
     * Keeps the view, restores the current term without submitting it, and routes the keyboard
     * search action to onSearchAction; returning true consumes that action, and other actions fall
     * through.
     */
    @Override
    public void setupSearchView(final SearchView v) {
        this.searchView = v;

        if (!TextUtils.isEmpty(searchTerm)) {
            searchView.setQuery(this.searchTerm, false);
        }

        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        ((EditText) searchView.findViewById(com.facebook.react.R.id.search_src_text)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchAction();
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * resolveSort does nothing once a sort exists, so this only fills it in when an earlier
     * attempt found none.
     */
    @Override
    public void onStart() {
        super.onStart();
        clearState();
        resolveSort();
        maybeShowFiltersOnFirstLaunch();
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Every ordinary reload asks for a limited list; only the more button asks for the full one.
     */
    private void reload() {
        restartLoaders(true);
    }

    /**
     * Chooses between the entity and category loaders from the arguments, module settings and the
     * current search, group and sort, then restarts the chosen loader with a fresh argument
     * bundle. Nothing starts when the category path is chosen while an entity load is pending.
     */
    private void restartLoaders(boolean limitList) {
        this.limitList = limitList;
        // Filter ids come from the arguments; when none are given, any stored filter selection is
        // removed from preferences so it does not carry over to an unfiltered list.
        String filtersCategoriesIds = "";
        if (TextUtils.isEmpty(getArguments().getString("key_filters_categories_id", null))) {
            if (preferences.contains("filtersCatIds")) {
                editor.remove("filtersCatIds");
                editor.commit();
            }
        } else {
            filtersCategoriesIds = getArguments().getString("key_filters_categories_id", null);
        }

        LnsCategory category = getArguments().getParcelable("key_category");
        final String moduleId = getArguments().getString("key_lns_module_id");

        // The category object's id wins over the plain id argument.
        categoryId = category != null ? category.getId() : getArguments().getString("key_category_id");

        String defaultCatId = "";

        // A module default category replaces categoryId only when no filters are active and the
        // data layer finds at least one category for it; any exception on the way, such as missing
        // settings, resets defaultCatId to empty so it counts as absent below.
        try {
            defaultCatId = getModule().getLnsSettings().getDefaultCat();
            if (!TextUtils.isEmpty(defaultCatId) && TextUtils.isEmpty(filtersCategoriesIds)) {
                List<LnsCategory> mainMenuItems = new LnsModuleData(getEventId(), moduleId)
                        .getCategories(defaultCatId, (LnsCategory) null);

                if (mainMenuItems.size() > 0) {
                    categoryId = defaultCatId;
                }
            }
        } catch (Exception ignore) {
            defaultCatId = "";
        }

        // && binds tighter than ||, so visit-first mode comes either from a category of type visit
        // or from the argument flag.
        boolean visitFirst = category != null && "visit".equals(category.getType())
                || getArguments().getBoolean("key_visit_first");

        // Each special category type turns on one loader mode: highlight, field, date, day or now.
        boolean onlyhl = category != null && "highlight".equals(category.getType());

        boolean category_with_fdid = category != null && "field".equals(category.getType());

        boolean onlyDays = category != null && "date".equals(category.getType());

        boolean byDay = category != null && "day".equals(category.getType());

        boolean whatsNow = category != null && "now".equals(category.getType());

        // All settings flags read as false when the module has no settings.
        boolean headerIsRandom = getModule().getLnsSettings() != null ? BooleanUtils.isTrue(getModule().getLnsSettings().getHeaderListRandom()) : false;

        boolean footerIsRandom = getModule().getLnsSettings() != null ? BooleanUtils.isTrue(getModule().getLnsSettings().getFooterListRandom()) : false;

        // Header and footer entity lists are turned off in visit-first mode.
        boolean hasHeaderList = getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getHeaderList()) && !visitFirst;

        boolean hasFooterList = getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getFooterList()) && !visitFirst;

        boolean headerShowAll = getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getHeaderListShowAll());

        boolean footerShowAll = getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getFooterListShowAll());

        boolean field_leaf = category != null && "fieldLeaf".equals(category.getType());

        // Any of these conditions selects the entity list instead of categories. The
        // default-category term counts only while categoryId is still empty, which happens when a
        // default category is set but yielded no categories and no id was given.
        boolean all = (category != null && "all".equals(category.getType())) ||
                getArguments().getBoolean("key_all") ||
                visitFirst ||
                onlyhl ||
                byDay ||
                whatsNow ||
                field_leaf ||
                !TextUtils.isEmpty(defaultCatId) && TextUtils.isEmpty(this.categoryId)
                || !TextUtils.isEmpty(filtersCategoriesIds)
                || !TextUtils.isEmpty(this.searchTerm)
                || !TextUtils.isEmpty(this.groupName);

        Bundle args = new Bundle();
        args.putString("bundle_moduleId", moduleId);

        // On tablets a running search is sent without category id and category object.
        if (!tablet || TextUtils.isEmpty(this.searchTerm)) {
            args.putString("bundle_categoryId", this.categoryId);
            args.putParcelable("bundle_category", category);
        }

        // The group category is set by onGroupSelected and cleared when the search is emptied; the
        // loader receives it only when there is no search.
        args.putParcelable("bundle_group_category", getArguments().getParcelable("bundle_group_category"));
        args.putBoolean("bundle_onlyDays", onlyDays);
        args.putBoolean("bundle_only_highlight", onlyhl);
        args.putBoolean("bundle_only_myvisit", visitFirst);
        args.putString("bundle_search", this.searchTerm);
        args.putBoolean("bundle_category_with_fdid", category_with_fdid);
        args.putBoolean("bundle_whats_now", whatsNow);
        args.putString("bundle_filters_categories_id", filtersCategoriesIds);
        args.putBoolean("bundle_has_header", hasHeaderList);
        args.putBoolean("bundle_has_footer", hasFooterList);
        args.putBoolean("bundle_header_list_show_all", headerShowAll);
        args.putBoolean("bundle_footer_list_show_all", footerShowAll);
        args.putBoolean("bundle_is_header_random", headerIsRandom);
        args.putBoolean("bundle_is_footer_random", footerIsRandom);
        args.putBoolean("bundle_is_limit_list", limitList);

        // A day category's target must be a millisecond timestamp string; anything else throws
        // NumberFormatException here.
        if (byDay) {
            args.putLong("bundle_day_timestamp", Long.parseLong(category.getTarget()));
        }

        // The other loader is destroyed so only one list source delivers results, and forceLoad
        // starts a new load even if the loader already holds data.
        if (all) {
            waitingForEntities = true;
            getLoaderManager().destroyLoader(R.id.loader_lns_list_categories);
            getLoaderManager().restartLoader(R.id.loader_lns_list_entities, args, cursorLoaderCallbacks).forceLoad();
        } else if (!loading) {
            waitingForEntities = false;
            getLoaderManager().destroyLoader(R.id.loader_lns_list_entities);
            getLoaderManager().restartLoader(R.id.loader_lns_list_categories, args, categoryLoaderCallbacks).forceLoad();
        }
    }

    /**
     * Builds a pair of 230 ms scale animations for the filter button, each cancelling the other
     * when it starts, wires the button to the filters popover and plays whichever animation
     * matches the current child back stack.
     */
    private void setupFabAnimators() {
        hideAnimator = new AnimatorSet();
        ObjectAnimator hideAnimatorScaleX = ObjectAnimator.ofFloat(filterButton, View.SCALE_X, 1f, 0f);
        ObjectAnimator hideAnimatorScaleY = ObjectAnimator.ofFloat(filterButton, View.SCALE_Y, 1f, 0f);
        hideAnimator.playTogether(hideAnimatorScaleX, hideAnimatorScaleY);
        hideAnimator.setInterpolator(new AnticipateInterpolator());
        hideAnimator.setDuration(230);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            // Per-listener flag: a show started mid-hide cancels the hide, and this flag stops
            // onAnimationEnd from then setting the button to GONE.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
                showAnimator.cancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    filterButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        showAnimator = new AnimatorSet();
        ObjectAnimator showAnimatorScaleX = ObjectAnimator.ofFloat(filterButton, View.SCALE_X, 0f, 1f);
        ObjectAnimator showAnimatorScaleY = ObjectAnimator.ofFloat(filterButton, View.SCALE_Y, 0f, 1f);
        showAnimator.playTogether(showAnimatorScaleX, showAnimatorScaleY);
        showAnimator.setInterpolator(new OvershootInterpolator());
        showAnimator.setDuration(230);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hideAnimator.cancel();
                // Showing makes the button visible only on phones with filters; elsewhere the
                // animation plays on a button that stays hidden.
                if (hasFilters() && !tablet) {
                    filterButton.setVisibility(View.VISIBLE);
                    maybeShowFiltersOnFirstLaunch();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFiltersPopover();
            }
        });

        // Called at setup so a fragment recreated with a popover on the back stack starts with the
        // button hidden.
        playFabAnimation();
    }

    /**
     * Fills sort once and keeps it afterwards. With no sorts on the module, a parent module's
     * default sort is used if there is a parent id. Otherwise the order is: the sort id argument,
     * the saved preference for this module, the only sort when there is one, the default sort of
     * the category argument, the first sort flagged as default, and finally the first sort. For
     * example sorts [A, B] with no saved id, no category default and B flagged give B.
     */
    private void resolveSort() {
        if (sort == null) {

            if (getModule() == null) {
                timber.log.Timber.e("Error : getModule() return value is null WTF");
                return;
            }

            List<LnsSort> sorts = getModule().getLnsSortList();

            if (ListUtils.isEmpty(sorts)) {
                if (!TextUtils.isEmpty(getModule().getParentId())) {
                    sort = ((LnsModuleData) getData()).findDefaultSort(getModule().getParentId());
                }
            } else {
                String savedSort = getArguments().getString("key_sort_id");
                if (TextUtils.isEmpty(savedSort)) {
                    savedSort = preferences.getString("key_current_sort_id_" + getModule().getId(), null);
                }

                if (!TextUtils.isEmpty(savedSort)) {
                    // Matched by id; an id no longer in the list leaves sort null, and the
                    // defaults below apply.
                    sort = ListUtils.find(sorts, savedSort, new ListUtils.Matcher<LnsSort, String>() {
                        @Override
                        public boolean matches(LnsSort s, String val) {
                            return s.getId().equals(val);
                        }
                    });
                }

                if (sort == null) {
                    String sortCategoryId = getArguments().getString("key_category_id");

                    LnsSort defaultSort = sorts.size() == 1 ? sorts.get(0) : null;
                    if (defaultSort == null && !TextUtils.isEmpty(sortCategoryId)) {
                        LnsCategory category = ((LnsModuleData) getData()).loadCategory(getEventId(), sortCategoryId);
                        defaultSort = category == null ? null : category.getDefaultSort();
                    }

                    if (defaultSort == null) {
                        for (LnsSort it : sorts) {
                            if (Boolean.TRUE.equals(it.getDefaultSort())) {
                                defaultSort = it;
                                break;
                            }
                        }
                    }

                    sort = defaultSort == null ? sorts.get(0) : defaultSort;
                }
            }
        }
    }

    /**
     * Used for the filter button, so the list must already show at least one row.
     */
    public boolean hasFilters() {
        return hasFiltersAvailable(false);
    }

    /**
     * True only when the module has settings, at least one category and one entity, a non-empty
     * filters string and, unless fromDetails is set, an adapter with at least one row; any failed
     * check gives false without reading the filters.
     */
    public boolean hasFiltersAvailable(boolean fromDetails) {
        return (
                getModule() != null
                        && getModule().getLnsCategoryList().size() >= 1
                        && getModule().getLnsEntityList().size() >= 1
                        && (fromDetails || (adapter != null && adapter.getCount() >= 1))
                        && getModule().getLnsSettings() != null
                        && getModule().getLnsSettings().getFilters() != null)
                ? !TextUtils.isEmpty(getModule().getLnsSettings().getFilters())
                : false;
    }

    @Override
    protected String getLnsModuleId() {
        return getListModuleId();
    }

    /**
     * After the sort popover is closed, the filters popover is toggled: closed when it is visible,
     * opened otherwise.
     */
    @Override
    public void onSecondaryAction() {
        // If click on filter button and sort popover already shown, just hide it.
        if (getChildFragmentManager().findFragmentByTag("sort") != null) {
            getChildFragmentManager().popBackStack();
        }

        if (getChildFragmentManager().findFragmentByTag("filters") != null && getChildFragmentManager().findFragmentByTag("filters").isVisible()) {
            getChildFragmentManager().popBackStack();
        } else {
            showFiltersPopover();
        }
    }

    /**
     * Tablets get the filter popover sliding in from the top with tab 3 selected on the top bar;
     * phones get the full filter fragment with a fade. Both are added under the tag filters and
     * pushed on the child back stack, whose change hides the filter button through
     * onBackStackChanged.
     */
    private void showFiltersPopover() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (tablet) {
            topBarView.setSelectedTab(3);
            LnsFilterPopoverFragment lnsFilterPopoverFragment = LnsFilterPopoverFragment.newInstance(getModuleId(), topBarView);
            transaction.setCustomAnimations(R.anim.filter_sort_slide_in_from_top,
                    R.anim.filter_sort_slide_out_to_top,
                    R.anim.filter_sort_slide_in_from_top,
                    R.anim.filter_sort_slide_out_to_top);
            transaction.add(R.id.filters_container, lnsFilterPopoverFragment, "filters");
        } else {
            LnsFilterMainFragment lnsFilterMainFragment = LnsFilterMainFragment.newInstance(getModuleId());
            transaction.add(R.id.filters_container, lnsFilterMainFragment, "filters").show(lnsFilterMainFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        }

        transaction
                .addToBackStack("filters")
                .commit();
    }

    /**
     * The per-event and per-module preference flag defaults to the module setting and is written
     * false before the popover opens, so filters show automatically at most once; visit-first
     * lists never trigger it, and phones also need the filter button to be visible.
     */
    private void maybeShowFiltersOnFirstLaunch() {
        if (preferences.getBoolean(String.format("key_first_launch_%s_%s", getEventId(), getModuleId()),
                BooleanUtils.isTrue(getModule().getLnsSettings().getShowFiltersAtFirstLaunch())) && !getArguments().getBoolean("key_visit_first")) {
            if (tablet && hasFiltersAvailable(true)) {
                editor.putBoolean(String.format("key_first_launch_%s_%s", getEventId(), getModuleId()), false);
                editor.commit();
                onSecondaryAction();
            } else if (!tablet && filterButton.getVisibility() == View.VISIBLE) {
                editor.putBoolean(String.format("key_first_launch_%s_%s", getEventId(), getModuleId()), false);
                editor.commit();
                showFiltersPopover();
            }
        }
    }

    /**
     * Mirror of onSecondaryAction for the sort popover.
     */
    @Override
    public void onPrimaryAction() {
        // If click on sort button and filter popover already shown, just hide it.
        if (getChildFragmentManager().findFragmentByTag("filters") != null) {
            getChildFragmentManager().popBackStack();
        }
        if (getChildFragmentManager().findFragmentByTag("sort") != null && getChildFragmentManager().findFragmentByTag("sort").isVisible()) {
            getChildFragmentManager().popBackStack();
        } else {

            showSortPopover();
        }
    }

    /**
     * Only tablets get a sort popover; phones pick a sort from the options menu submenu.
     */
    private void showSortPopover() {
        if (tablet) {
            topBarView.setSelectedTab(4);
            LnsSortPopoverFragment lnsSortPopoverFragment = LnsSortPopoverFragment.newInstance(getModuleId(), sort, topBarView);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.filter_sort_slide_in_from_top,
                            R.anim.filter_sort_slide_out_to_top,
                            R.anim.filter_sort_slide_in_from_top,
                            R.anim.filter_sort_slide_out_to_top)
                    .add(R.id.filters_container, lnsSortPopoverFragment, "sort")
                    .addToBackStack("sort")
                    .commit();
        }
    }

    /**
     * Applies a sort chosen in the popover. Group and segment selections are dropped, the current
     * category is written back into the arguments so restartLoaders reloads the same category, and
     * the sort id is saved per module for resolveSort to find next time.
     */
    public void onEventMainThread(final LnsSortPopoverFragment.SortSelectedEvent event) {
        // Applied half a second later, once the popover is hidden
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sort = event.getSort();
                groupName = null;
                segments = null;
                getArguments().putParcelable("key_category", category);
                getArguments().putString("key_category_id", category != null ? category.getId() : null);
                editor.putString("key_current_sort_id_" + ((LnsModuleData) getData()).getModuleId(), sort.getId());
                editor.commit();
                reload();
            }
        }, 500);
    }

    /**
     * Data changes keep the current sort when one is set and reload the list.
     */
    @Override
    public void onDataChanged() {
        super.onDataChanged();

        clearState();
        resolveSort();
        reload();
    }

    private void clearState() {
    }

    /**
     * The tutorial stub is inflated at once so the traffic lights overlay can be found; it stays
     * hidden until showTrafficLightsTutorial. progressBar is static and is replaced by each view
     * binding.
     */
    @Override
    protected void bindViews(final View rootView) {
        super.bindViews(rootView);

        groupContainer = (LnsGroupContainer) rootView.findViewById(R.id.linearLayout_lns_group_container);
        segmentContainer = (LnsSegmentContainer) rootView.findViewById(R.id.linearLayout_lns_segment_container);
        prevButton = (ImageView) rootView.findViewById(R.id.imageview_prev);
        nextButton = (ImageView) rootView.findViewById(R.id.imageview_next);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.listView_list);
        emptyView = rootView.findViewById(android.R.id.empty);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.smoothprogressbar);
        filterButton = rootView.findViewById(R.id.fab_filter);
        tutorialStub = (ViewStub) rootView.findViewById(R.id.lns_details_tutorial_traffic_lights_first_launch);
        tutorialStub.inflate();
        trafficLightsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_lns_tutorial_traffic_lights_first_launch);
    }

    /**
     * Plays the filter button animation that matches the child back stack whenever the fragment is
     * shown again.
     */
    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        playFabAnimation();
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }

    @Override
    protected AdapterView getAdapterView() {
        return listView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lns_list_sticky_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Social feeds use header mode 0; other modules keep the inherited mode.
     */
    @Override
    protected int getHeaderMode() {
        if (getModule().getType().equals("social-feed")) {
            return 0;
        } else {
            return super.getHeaderMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The back stack listener is added here and removed in onPause, so the filter button follows
     * popovers only while the fragment is resumed. A non-user refresh starts the social feed
     * service without the progress indicator, and reloadOnFocus runs after the base resume.
     */
    @Override
    public void onResume() {
        getChildFragmentManager().addOnBackStackChangedListener(this);
        refreshSocialFeed(false);
        startTrafficLights();
        super.onResume();

        reloadOnFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * Detaches the cursors from the adapter through changeData(null, null); an adapter that is
     * both an EntityCursorAdapter and a ResettableAdapter receives the call twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryCounts.clear();

        if (adapter != null) {
            if (adapter instanceof EntityCursorAdapter) {
                ((EntityCursorAdapter) adapter).changeData(null, null);
            }
            if (adapter instanceof ResettableAdapter) {
                ((ResettableAdapter) adapter).changeData(null, null);
            }
        }
    }

    @Override
    protected boolean usesTopMenu() {
        return false;
    }

    /**
     * Builds the menu only for entity or category lists. Social feed entity lists get a refresh
     * item, every list gets a collapsible search item, and entity lists with more than one sort
     * get a single-choice submenu in group 1 whose item ids are the hash codes of the sort ids,
     * with the current sort checked.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (adapter == null || !(adapter instanceof EntityCursorAdapter) && !(adapter instanceof BaseCategoryAdapter)) {
            return;
        }

        // Falls back to the activity as context when the action bar has no themed context.
        Context context = ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext();
        if (context == null) {
            context = getActivity();
        }

        if (adapter != null && adapter instanceof EntityCursorAdapter && getModule().getType().equals("social-feed")) {
            menu.add(Menu.NONE, R.id.menu_refresh, Menu.NONE, R.string.refresh)
                    .setIcon(((GEBaseActivity) getActivity()).getThemedDrawable(R.drawable.ic_action_refresh_holo_dark, R.drawable.ic_action_refresh_holo_light))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        SearchView searchView = new SearchView(context);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        MenuItem searchitem = menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.search)
                .setActionView(searchView)
                .setIcon(((GEBaseActivity) getActivity()).getThemedDrawable(R.drawable.ic_action_search_holo_dark, R.drawable.ic_action_search_holo_light))
                .setTitle(R.string.search);
        MenuItemCompat.setOnActionExpandListener(searchitem, this);
        searchitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        if (adapter != null && adapter instanceof EntityCursorAdapter) {
            List<LnsSort> sorts = getModule().getLnsSortList();
            if (!ListUtils.isEmpty(sorts) && sorts.size() > 1) {

                SubMenu sub = menu.addSubMenu("Sort by...")
                        .setIcon(((GEBaseActivity) getActivity()).getThemedDrawable(R.drawable.ic_action_sort_holo_dark, R.drawable.ic_action_sort_holo_light));
                sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                for (LnsSort it : sorts) {
                    // findSortByHash maps this id back to the sort when the item is picked.
                    MenuItem m = sub.add(1, it.getId().hashCode(), Menu.NONE, it.getName());
                    m.setCheckable(true);
                    if (sort != null && sort.getId().equals(it.getId())) {
                        m.setChecked(true);
                    }
                }
                sub.setGroupCheckable(1, true, true);
            }
        }
    }

    /**
     * Returns the first sort whose id hash equals the menu item id, or null; two ids with the same
     * hash resolve to the earlier one.
     */
    private LnsSort findSortByHash(int sortHash) {
        List<LnsSort> sorts = getModule().getLnsSortList();
        if (!ListUtils.isEmpty(sorts)) {
            for (LnsSort it : sorts) {
                if (it.getId().hashCode() == sortHash) {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * Group 1 holds the sort items. Picking the checked one again does nothing but is still
     * consumed, while a new one becomes the sort, is saved per module, clears segments and
     * reloads.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == 1) {
            if (!item.isChecked()) {
                item.setChecked(true);

                sort = findSortByHash(item.getItemId());
                editor.putString("key_current_sort_id_" + ((LnsModuleData) getData()).getModuleId(), sort.getId());
                editor.commit();
                segments = null;
                reload();
            }
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshSocialFeed(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A user refresh sets refreshing and, on phones, shows the action bar progress and rebuilds
     * the menu; the service runs only for social feeds, with missing version numbers sent as 0.
     */
    private void refreshSocialFeed(boolean userRefresh) {
        if (userRefresh) {
            refreshing = true;
            if (!tablet) {
                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(true);
                ((AppCompatActivity) getActivity()).invalidateOptionsMenu();
            }
        }
        if (socialFeed) {
            RefreshSocialFeedService.start(getActivity(),
                    getEventId(),
                    getModuleId(),
                    NullSafeUtils.nullToZeroInt(getModule().getLnsSettings().getAloneVersion()),
                    NullSafeUtils.nullToZeroInt(getModule().getLnsSettings().getVersion()),
                    userRefresh);
        }
    }

    /**
     * Starts the traffic lights service only when the module's light status setting is true.
     */
    private void startTrafficLights() {
        if (getModule() != null && getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getLightStatus())) {
            TrafficLightsService.start(getActivity(), getEventId(), getModuleId());
        }
    }

    /**
     * Any position other than navIndex replaces this fragment with a new list for the same module,
     * without a category and keeping visit-first mode; returning true reports the selection as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition,
                                            long itemId) {
        if (itemPosition != navIndex) {
            LnsListFragment fragment;
            fragment = LnsListFragment.newInstanceForCategory(getArguments().getString("key_lns_module_id"), null, false, getArguments().getBoolean("key_visit_first", false));

            ((GEMainActivity) getHostFragment().getActivity()).replaceFragment(fragment, "lns");

            return true;
        }

        return false;
    }

    /**
     * Reloads only when the term really changed: two nulls or two equal strings are ignored. For
     * example "ab" to "ab" does nothing, while "ab" to "" or null reloads and also hides the group
     * and segment containers and drops the group category. The isAdded check stops a detached
     * fragment from reloading.
     */
    private void onSearchQueryChanged(String newTerm) {
        if ((newTerm != null || this.searchTerm != null)
                && (newTerm == null || !newTerm.equals(this.searchTerm))) {
            this.searchTerm = newTerm;

            if (TextUtils.isEmpty(newTerm)) {
                hideGroupContainer();
                hideSegmentContainer();
                getArguments().putParcelable("bundle_group_category", null);
            }

            if (isAdded()) {
                reload();
            }
        }
    }

    /**
     * Submitting is consumed without extra work, because the list already follows each text
     * change.
     */
    @Override
    public boolean onQueryTextSubmit(String newTerm) {
        return true;
    }

    /**
     * Empty text while no term is stored becomes null, so opening an empty search view causes no
     * reload; with a stored term "a", clearing the field passes "" and reloads.
     */
    @Override
    public boolean onQueryTextChange(String newTerm) {
        boolean nullBothSides = this.searchTerm == null
                && TextUtils.isEmpty(newTerm);

        newTerm = nullBothSides ? null : newTerm;

        onSearchQueryChanged(newTerm);

        return true;
    }

    /**
     * Closing the search view clears the term and reloads when there was one.
     */
    @Override
    public boolean onClose() {
        onSearchQueryChanged(null);
        return true;
    }

    /**
     * Returning true lets the search item expand.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    /**
     * Collapsing the search item clears the term as closing the view does; returning true lets it
     * collapse.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        onSearchQueryChanged(null);
        return true;
    }

    /**
     * Last result of the entities loader; updateList reads index 0 as the header cursor, 1 as the
     * main list and 2 as the footer.
     */
    private ArrayList<Cursor> cursors;
    private LnsLoader entitiesLoader;

    /**
     * Receives the entity cursors and hands them to updateList through onEntitiesLoaded.
     */
    private LoaderManager.LoaderCallbacks<ArrayList<Cursor>> cursorLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ArrayList<Cursor>>() {
                @Override
                public void onLoadFinished(Loader<ArrayList<Cursor>> loader,
                                           ArrayList<Cursor> data) {
                    onEntitiesLoaded(loader, data);
                }

                @Override
                public Loader<ArrayList<Cursor>> onCreateLoader(int loaderId, Bundle args) {
                    // Marks an entity load as pending; the progress bar is shown on the UI thread
                    // only during a refresh.
                    loading = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshing) {
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setIndeterminate(true);
                            }
                        }
                    });
                    hasFooter = args.getBoolean("bundle_has_footer");
                    // Group category and segments are left out while searching; the sort field is
                    // read now, so a later sort change needs a new reload to take effect.
                    return new LnsLoader(getActivity(),
                            getEventId(),
                            args.getString("bundle_moduleId"),
                            args.getString("bundle_search"),
                            args.getString("bundle_categoryId"),
                            (LnsCategory) args.getParcelable("bundle_category"),
                            TextUtils.isEmpty(args.getString("bundle_search")) ? ((LnsCategory) args.getParcelable("bundle_group_category")) : null,
                            (TextUtils.isEmpty(args.getString("bundle_search"))) ? segments : null,
                            args.getBoolean("bundle_only_myvisit"),
                            args.getBoolean("bundle_only_highlight"),
                            sort,
                            args.getBoolean("bundle_whats_now"),
                            args.getString("bundle_filters_categories_id"),
                            args.getBoolean("bundle_has_header"),
                            args.getBoolean("bundle_header_list_show_all"),
                            args.getBoolean("bundle_is_header_random"),
                            args.getBoolean("bundle_has_footer"),
                            args.getBoolean("bundle_footer_list_show_all"),
                            args.getBoolean("bundle_is_footer_random"),
                            args.getBoolean("bundle_is_limit_list"),
                            (getModule().getLnsSettings())
                    );
                }

                // Kept in fields so initializeFragment can call updateList again after the view is
                // recreated.
                public void onEntitiesLoaded(Loader<ArrayList<Cursor>> loader,
                                             ArrayList<Cursor> data) {
                    entitiesLoader = (LnsLoader) loader;
                    cursors = data;
                    updateList();
                }

                // On reset the adapter drops its cursors, as in onDestroy, and the progress bar is
                // hidden.
                @Override
                public void onLoaderReset(Loader<ArrayList<Cursor>> loader) {
                    if (adapter != null) {
                        if (adapter instanceof EntityCursorAdapter) {
                            ((EntityCursorAdapter) adapter).changeData(null, null);
                        }
                        if (adapter instanceof ResettableAdapter) {
                            ((ResettableAdapter) adapter).changeData(null, null);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }
            };

    /**
     * Loads categories and either redirects the fragment to an entity list or shows them with a
     * template-specific adapter.
     */
    private LoaderManager.LoaderCallbacks<List<LnsCategory>> categoryLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<LnsCategory>>() {
                @Override
                public void onLoadFinished(Loader<List<LnsCategory>> loader,
                                           List<LnsCategory> data) {
                    onCategoriesLoaded(loader, data);
                }

                @Override
                public Loader<List<LnsCategory>> onCreateLoader(int loaderId, Bundle args) {
                    // Category loads always show the progress bar, unlike entity loads.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                        }
                    });
                    // The current sort is attached to the requested category object before it goes
                    // to the loader.
                    LnsCategory bundleCategory = (LnsCategory) args.getParcelable("bundle_category");
                    if (bundleCategory != null) {
                        bundleCategory.setDefaultSort(sort);
                    }
                    return new CategoriesLoader(getActivity(),
                            getEventId(),
                            args.getString("bundle_moduleId"),
                            args.getString("bundle_categoryId"),
                            bundleCategory,
                            args.getBoolean("bundle_category_with_fdid"));
                }

                public void onCategoriesLoaded(Loader<List<LnsCategory>> loader,
                                               List<LnsCategory> data) {
                    // Results that arrive while an entity load is pending are dropped.
                    if (loading) {
                        return;
                    }

                    // No categories: the arguments switch to the all mode and the reload takes the
                    // entity path.
                    if (isCategoryListEmpty(data)) {
                        getArguments().putBoolean("key_all", true);
                        reload();
                    } else if (hasSingleEffectiveCategory(data)) {
                        // A single effective category is opened in place: the arguments point at
                        // it and the reload lists it instead of showing a one-row category list.
                        Bundle arguments = getArguments();
                        arguments.putParcelable("key_category", data.get(0));
                        arguments.putString("key_category_id", data.get(0).getId());
                        arguments.putBoolean("key_all", false);
                        reload();
                    } else {
                        // The list view's current adapter is adopted when it is resettable, so a
                        // recreated fragment reuses it.
                        StickyListHeadersAdapter wrapperAdapter = listView.getWrappedAdapter();
                        if (wrapperAdapter instanceof ResettableAdapter) {
                            adapter = wrapperAdapter;
                        }

                        // An existing category adapter only swaps its data; otherwise a new one is
                        // built from the list template: 0, 1 with or without date categories, 2,
                        // and any other value, including -1, for the plain category adapter.
                        if (adapter != null && wrapperAdapter == adapter && adapter instanceof BaseCategoryAdapter) {
                            ((BaseCategoryAdapter) adapter).changeData(data, null);
                        } else {
                            // The list is hidden and faded back in over 220 ms once attached; when
                            // the list is not ready yet, onAnimationEnd attaches the adapter
                            // later.
                            listView.setAlpha(0f);
                            switch (getListTemplate()) {
                                case 0:
                                    adapter = new CategoryTemplate0Adapter(
                                            getActivity(),
                                            data,
                                            (LnsBackground) getBackground(),
                                            (LnsModuleData) getData(),
                                            getModule().getLnsSettings());
                                    break;
                                case 1:
                                    if (((LnsModuleData) getData()).hasDateCategory(data)) {
                                        adapter = new DateCategoryAdapter(
                                                getActivity(),
                                                data,
                                                (LnsBackground) getBackground(),
                                                (LnsModuleData) getData(),
                                                getModule().getLnsSettings());
                                    } else {
                                        adapter = new CategoryTemplate1Adapter(
                                                getActivity(),
                                                data,
                                                (LnsBackground) getBackground(),
                                                (LnsModuleData) getData(),
                                                getModule().getLnsSettings());
                                    }
                                    break;
                                case 2:
                                    adapter = new DesignCategoryAdapter(
                                            getActivity(),
                                            data,
                                            (LnsBackground) getBackground(),
                                            (LnsModuleData) getData(),
                                            getModule().getLnsSettings());
                                    break;
                                default:
                                    adapter = new CategoryAdapter(
                                            getActivity(),
                                            data,
                                            (LnsBackground) getBackground(),
                                            (LnsModuleData) getData(),
                                            getModule().getLnsSettings());
                                    break;
                            }
                            if (isListReady()) {
                                ObjectAnimator.ofFloat(listView, "alpha", 1f).setDuration(220).start();
                                listView.setAdapter(adapter);
                                listView.setEmptyView(emptyView);
                                attachAdapterView(listView);
                            }
                        }

                        listView.setOnItemClickListener(new CategoryClickListener());
                        // The menu is rebuilt only outside a search, so the search view is not
                        // recreated while the user types.
                        if (TextUtils.isEmpty(searchTerm)) {
                            getActivity().invalidateOptionsMenu();
                        }
                        trackScreen();
                        // During a refresh the progress bar stays; otherwise it is hidden, and
                        // phones show the filter button when filters exist and the list has rows.
                        if (!refreshing) {
                            progressBar.setVisibility(View.GONE);
                            if (getModule().getLnsSettings().getFilters() != null && adapter.getCount() > 0 && !tablet) {
                                filterButton.setVisibility(View.VISIBLE);
                                maybeShowFiltersOnFirstLaunch();
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<LnsCategory>> loader) {
                    progressBar.setVisibility(View.GONE);
                }
            };

    /**
     * Posted to run after the current message: the top back stack entry of this fragment's manager
     * is popped, then the entity's details open.
     */
    private void openCursorEntityDelayed(final Cursor c) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getFragmentManager().popBackStack();

                openEntityFromCursor(c);
            }
        });
    }

    /**
     * Builds or refreshes the entity list from the last loader cursors. The cursor list must hold
     * at least three entries (header, main, footer), and the group and segment flags apply to this
     * one update only.
     */
    public void updateList() {
        Cursor cursor;

        LnsLoader loader = entitiesLoader;
        ArrayList<Cursor> data = cursors;

        boolean empty = true;
        Cursor c;

        // Checks whether any cursor has a row; only an all-empty result sets the empty view here.
        // Each cursor checked is moved to its first row.
        for (Cursor cursorData : data) {
            c = cursorData;
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                empty = false;
                break;
            }
        }

        if (empty) {
            listView.setEmptyView(emptyView);
        }

        Cursor headerCursor = data.get(0);
        updateHeader(headerCursor);

        // The more button is added only for a limited load whose footer cursor has rows.
        if (data.get(2) != null && data.get(2).getCount() > 0 && limitList) {
            addMoreButton();
        }

        Cursor footerCursor = data.get(2);
        updateFooter(footerCursor);

        cursor = data.get(1);

        // Without a group the main cursor is cached. With a group, the cached full list is shown
        // again unless the group or segments were just chosen or a search is running, in which
        // case the fresh cursor is used.
        if (TextUtils.isEmpty(groupName)) {
            cachedCursor = cursor;
        } else if (!skipNextUpdate && TextUtils.isEmpty(searchTerm) && !segmentsSelected) {
            cursor = cachedCursor;
        }

        // A single result outside of a search opens its details directly
        boolean openOnly = !skipNextUpdate;
        // Also requires that the update was not driven by a group or segment choice, and the
        // search term checked is the one the loader was created with.
        if (openOnly && !segmentsSelected
                && cursor != null && cursor.getCount() == 1
                && cursor.moveToFirst()
                && TextUtils.isEmpty(loader.getSearchTerm())) {
            openCursorEntityDelayed(cursor);
        } else {

            // Both one-shot flags are cleared before binding, so the next update follows the cache
            // and auto-open rules again.
            skipNextUpdate = false;
            segmentsSelected = false;
            StickyListHeadersAdapter wrapperAdapter = listView.getWrappedAdapter();

            if (wrapperAdapter instanceof ResettableAdapter) {
                adapter = (ListAdapter) wrapperAdapter;
            }

            // An existing entity adapter keeps its views and only receives the new sort, cursor
            // and search term.
            if (adapter != null && adapter instanceof EntityCursorAdapter) {
                ((EntityCursorAdapter) adapter).setSort(sort);
                ((EntityCursorAdapter) adapter).changeData(cursor, searchTerm);
            } else {
                listView.setAlpha(0f);
                // A null list style gives -1 and a null template number gives 0. Template 2 builds
                // the agenda adapter, 1 builds EntityListAdapter2 for social feeds and
                // EntityListAdapter otherwise, 0 builds LnsEntityListAdapter, and -1 or any
                // unknown value builds SocialEntityListAdapter or EntityListAdapter3. The
                // favourite listener is passed only when the loader reports favourites enabled.
                switch (((LnsBackground) getBackground()).getLnsListStyle() == null ? -1
                        : NullSafeUtils.nullToZeroInt(((LnsBackground) getBackground()).getLnsListStyle().getTpl())) {
                    case 2:
                        adapter = new LnsAgendaAdapter(
                                getActivity(),
                                cursor,
                                (LnsModuleData) getData(),
                                (LnsBackground) getBackground(),
                                loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        break;
                    case 1:
                        if (socialFeed) {
                            adapter = new EntityListAdapter2(
                                    getActivity(),
                                    cursor,
                                    (LnsModuleData) getData(),
                                    (LnsBackground) getBackground(),
                                    loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        } else {
                            adapter = new EntityListAdapter(
                                    getActivity(),
                                    cursor,
                                    (LnsModuleData) getData(),
                                    (LnsBackground) getBackground(),
                                    loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        }
                        break;
                    case 0:
                        adapter = new LnsEntityListAdapter(
                                getActivity(),
                                cursor,
                                (LnsModuleData) getData(),
                                (LnsBackground) getBackground(),
                                loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        break;
                    default:
                        if (socialFeed) {
                            adapter = new SocialEntityListAdapter(
                                    getActivity(),
                                    cursor,
                                    (LnsModuleData) getData(),
                                    (LnsBackground) getBackground(),
                                    loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        } else {
                            adapter = new EntityListAdapter3(
                                    getActivity(),
                                    cursor,
                                    (LnsModuleData) getData(),
                                    (LnsBackground) getBackground(),
                                    loader.isFavoriteEnabled() ? this : null, getModule(), category, sort);
                        }
                        break;
                }
                ((EntityCursorAdapter) adapter).setCursor(headerCursor);
                ((EntityCursorAdapter) adapter).setSecondaryCursor(footerCursor);

                // Scheduler modules sorted by date scroll to the first upcoming entity when the
                // adapter is new.
                if ("scheduler".equals(getModule().getType()) && sort.getType().equals("date")) {
                    scrollToUpcoming(cursor);
                }
            }
            // Tablet social feeds stop a finished swipe refresh and enable pull-to-refresh again,
            // keeping it disabled while a refresh runs.
            if (socialFeed && tablet) {
                if (!refreshing) {
                    if (swipeRefresh.isRefreshing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                    }
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                swipeRefresh.setOnRefreshListener(new RefreshListener());
            }

            // A new adapter is attached with the 220 ms fade when the list is ready; otherwise
            // onAnimationEnd attaches it later.
            if (wrapperAdapter != adapter) {
                if (isListReady()) {
                    ObjectAnimator.ofFloat(listView, "alpha", 1f).setDuration(220).start();
                    listView.setAdapter(adapter);
                    listView.setEmptyView(emptyView);
                    attachAdapterView(listView);
                }
                if (TextUtils.isEmpty(searchTerm)) {
                    ((AppCompatActivity) getActivity()).invalidateOptionsMenu();
                }
            }
            // The section key sets the sticky headers from sort, time zone, category and search
            // state; row dates are hidden only for news sorted by date.
            SectionKey sectionKey = CategoryAdapterFactory.create(sort,
                    Application.getInstance().getTimeZone(),
                    (LnsModuleData) getData(),
                    this.category,
                    !TextUtils.isEmpty(this.searchTerm));
            ((EntityCursorAdapter) adapter).setHeaderProvider(sectionKey);
            ((EntityCursorAdapter) adapter).setShowDates(sort != null && "news".equals(getModule().getType()) && "date".equals(sort.getType()) ? false : true);

            listView.setOnItemClickListener(new EntityClickListener());
            ((EntityCursorAdapter) adapter).setShowFavourites(((LnsModuleData) getData()).isFavoriteEnabled(getEventId()));
            ((EntityCursorAdapter) adapter).setTrafficLightsEnabled(((LnsModuleData) getData()).isLightStatus());

            // During a search inside a dated category with date sort, the action bar title shows
            // the category name read as a millisecond timestamp and formatted in the app time
            // zone; a name that does not parse is only logged.
            if (!TextUtils.isEmpty(searchTerm) && sort.getType().equals("date") && category != null && !TextUtils.isEmpty(category.getType()) && !category.getType().equals("all")) {
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

                if (ab != null && getBackground() != null) {
                    try {
                        String date = DateFormatUtils.formatDate(new Date(Long.parseLong(category.getName())), Application.getInstance().getTimeZone());
                        ab.setTitle(getHeaderTitle(date));
                    } catch (Exception e) {
                        timber.log.Timber.v(e, e.getMessage());
                    }
                }
            }
            // The entity load counts as finished only here, which lets categories loads run again.
            loading = false;
            if (!refreshing) {
                progressBar.setVisibility(View.GONE);
                if (getModule().getLnsSettings().getFilters() != null && adapter.getCount() > 0 && !tablet) {
                    filterButton.setVisibility(View.VISIBLE);
                    maybeShowFiltersOnFirstLaunch();
                }
            }
            // The traffic lights tutorial shows while the light status setting is on and the
            // application still flags the tutorial as pending.
            if (getModule() != null && getModule().getLnsSettings() != null && BooleanUtils.isTrue(getModule().getLnsSettings().getLightStatus()) && Application.getInstance().shouldShowTrafficLightsTutorial()) {
                showTrafficLightsTutorial();
            }
            LnsCategory selectedCategory = ((LnsModuleData) getData()).loadCategory(getEventId(), categoryId);

            // Date groups are skipped when the section key is not date-based, date groups are
            // disabled, a search runs, visit-first mode is on, or the selected category exists
            // with a display other than date. Then a date category sorted by date with
            // segmentation gets the segment container, bound once, and the group container is
            // hidden. Otherwise the group container is bound once while empty, and later updates
            // go to the segment checks.
            if (!(sectionKey instanceof DateKey)
                    && !(sectionKey instanceof CategoryDateKey)
                    && !(sectionKey instanceof TimeKey)
                    || !((LnsBackground) getBackground()).isDateGroupsEnabled()
                    || !TextUtils.isEmpty(this.searchTerm)
                    || getArguments().getBoolean("key_visit_first")
                    || selectedCategory != null && !"date".equals(selectedCategory.getDisplay())) {

                if (category != null && "date".equals(category.getDisplay())
                        && sort.getType().equals("date") && ((LnsModuleData) getData()).isSegmentationEnabled()
                        && TextUtils.isEmpty(this.searchTerm)) {
                    if (segmentContainer.getSegmentCount() == 0) {
                        segmentContainer.setVisibility(View.VISIBLE);
                        segmentContainer.bind((EntityCursorAdapter) adapter, cursor, this, segments);
                    }
                } else {
                    hideSegmentContainer();
                }
                hideGroupContainer();

            } else if (groupContainer.getGroupCount() == 0) {
                groupContainer.setVisibility(View.VISIBLE);
                groupContainer.bind(cursor, (LnsBackground) getBackground(), (EntityCursorAdapter) adapter, this, groupName);
            } else if (sort.getType().equals("date") && ((LnsModuleData) getData()).isSegmentationEnabled()) {
                if (segmentContainer.getSegmentCount() == 0) {
                    segmentContainer.setVisibility(View.VISIBLE);
                    segmentContainer.bind((EntityCursorAdapter) adapter, cursor, this, segments);
                }
            } else {
                hideSegmentContainer();
            }
        }
    }

    /**
     * Shows the overlay; tapping anywhere on it or on its confirm button dismisses it.
     */
    public void showTrafficLightsTutorial() {
        trafficLightsLayout.setVisibility(View.VISIBLE);
        Button dismissButton = (Button) trafficLightsLayout.findViewById(R.id.button_traffic_lights_first_launch_confirm);
        trafficLightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTrafficLightsTutorial();

            }
        });
        if (dismissButton != null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTrafficLightsTutorial();
                }
            });
        }
    }

    /**
     * Hides the overlay and records in the application that the tutorial was seen, which stops
     * updateList from showing it again.
     */
    public void dismissTrafficLightsTutorial() {
        trafficLightsLayout.setVisibility(View.GONE);
        Application.getInstance().setShowTrafficLightsTutorial(false);
    }

    /**
     * Selects the first row dated after now, counted from cursor position 0, and saves that
     * position. For example dates [past, past, future] select index 2; with no future row nothing
     * is selected. The cursor is rewound first and left at the match or after its last row.
     */
    private void scrollToUpcoming(Cursor cursor) {
        long now = System.currentTimeMillis();
        int index = 0;

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Date d = LnsCursorReader.getDate(cursor);

            if (d.getTime() > now) {
                listView.setSelection(index);
                saveListPosition(index, 0);
                break;
            }
            index++;
        }
    }

    /**
     * Cuts the group timestamp to midnight of its day in the app time zone, for example 14:30
     * becomes 00:00 the same day, and looks up the date category for that millisecond value. When
     * found, it becomes the group category and name and the list reloads; when not, nothing
     * reloads and skipNextUpdate stays set for the next update.
     */
    @Override
    public void onGroupSelected(String timestamp) {
        skipNextUpdate = true;
        Calendar calendarWithoutTime = Calendar.getInstance(Application.getInstance().getTimeZone());
        calendarWithoutTime.setTime(new Date(Long.parseLong(timestamp)));
        calendarWithoutTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarWithoutTime.set(Calendar.MINUTE, 0);
        calendarWithoutTime.set(Calendar.SECOND, 0);
        calendarWithoutTime.set(Calendar.MILLISECOND, 0);
        calendarWithoutTime.setTimeZone(Application.getInstance().getTimeZone());
        long zeroTs = calendarWithoutTime.getTimeInMillis();
        LnsCategory category = ((LnsModuleData) getData()).findDateCategory(getModuleId(), String.valueOf(zeroTs));
        if (category != null) {
            getArguments().putParcelable("bundle_group_category", category);
            groupName = category.getName();

            reload();
        }
    }

    /**
     * Hides and clears the group container, so the next date-grouped update binds it again.
     */
    private void hideGroupContainer() {
        groupContainer.setVisibility(View.GONE);
        groupContainer.clear();
    }

    /**
     * Stores the chosen segments, which the entities loader receives when no search runs, and
     * marks the next update as segment-driven.
     */
    @Override
    public void onSegmentSelected(Segments segments) {
        segmentsSelected = true;
        this.segments = segments;

        reload();
    }

    /**
     * Hides and empties the segment container, so its count drops to 0 and it can be bound again.
     */
    private void hideSegmentContainer() {
        segmentContainer.setVisibility(View.GONE);
        segmentContainer.clearSegments();
    }

    /**
     * The previous header row is removed first so repeated updates never stack headers; a null or
     * empty cursor leaves the list without one.
     */
    public void updateHeader(Cursor cursor) {
        listView.removeHeaderView(headerLayout);
        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
            return;
        }

        headerLayout = new HeaderEntitiesLayout(getActivity(),
                cursor,
                (LnsModuleData) getData(),
                (LnsBackground) getBackground(), this);

        listView.addHeaderView(headerLayout);

    }

    /**
     * Called when an entity is clicked.
     *
     * @param entity LnsEntity
     */
    @Override
    public void onEntitySelected(LnsEntity entity) {
        openEntity(entity);
    }

    /**
     * Rebinds the visible row showing the entity with the given id.
     *
     * @param trafficLightEntityId String id of the entity to rebind
     */
    @Override
    public void onEntityIdSelected(String trafficLightEntityId) {
        if (!(adapter instanceof EntityCursorAdapter)) {
            return;
        }

        // Walks the visible positions and converts each to an adapter index by subtracting the
        // header views; for example first visible position 3 with one header view maps child 0 to
        // item 2. The matching row's first child is rebound in place without a data change.
        final int firstVisible = listView.getFirstVisiblePosition();
        final int lastVisible = listView.getLastVisiblePosition();

        for (int position = firstVisible; position <= lastVisible; position++) {
            final View child = listView.getChildAt(position - firstVisible);
            final int itemIndex = position - listView.getHeaderViewsCount();
            if (child == headerLayout || itemIndex < 0 || itemIndex >= adapter.getCount()) continue;

            Cursor cursor = (Cursor) adapter.getItem(itemIndex);
            if (LnsCursorReader.getEntityId(cursor).equals(trafficLightEntityId)) {

                final View v = ((ViewGroup) child).getChildAt(0);
                ((EntityCursorAdapter) adapter).bindView(v, getActivity(), cursor);
                break;
            }
        }
    }

    /**
     * Replaces any previous more button. Clicking hides it and reloads without the list limit.
     */
    public void addMoreButton() {
        listView.removeFooterView(moreButton);
        moreButton = new MoreButtonView(getContext(), (LnsBackground) getBackground());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreButton.setVisibility(View.GONE);
                restartLoaders(false);
            }
        });
        listView.addFooterView(moreButton);
    }

    /**
     * Same rule as updateHeader, for the footer entity row.
     */
    public void updateFooter(Cursor cursor) {
        listView.removeFooterView(footerLayout);
        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
            return;
        }

        footerLayout = new FooterEntitiesLayout(getActivity(),
                cursor,
                (LnsModuleData) getData(),
                (LnsBackground) getBackground(), this);
        listView.addFooterView(footerLayout);
    }


    /**
     * A redirect goes to the redirect listener when one is set; otherwise, or without a redirect,
     * the entity opens normally.
     */
    @Override
    public void onEntityRedirect(View view, LnsEntity entity, Redirect redirect) {
        if (redirect != null && redirectListener != null) {
            redirectListener.onRedirectViewClicked(view, redirect);
        } else {
            openEntity(entity);
        }
    }

    /**
     * True for one category, or for exactly two where one has type all and both have the same
     * count, so the other category holds every entity. For example counts all=5 and other=5 give
     * true, all=5 and other=3 give false, and three categories give false. Null counts count as 0.
     */
    private boolean hasSingleEffectiveCategory(List<LnsCategory> categories) {
        if (ListUtils.isEmpty(categories)) {
            return false;
        }

        if (categories.size() == 1) {
            return true;
        }

        // Check if there are categories other than 'all' which contain entities
        LnsCategory allCategory = ListUtils.find(categories, "all", new ListUtils.Matcher<LnsCategory, String>() {
            @Override
            public boolean matches(LnsCategory s, String val) {
                return s.getType().equals(val);
            }
        });

        if (allCategory == null || categories.size() > 2) {
            return false;
        }

        int nbAll = allCategory.getCount() != null ? allCategory.getCount() : 0;

        for (int i = 0; i < categories.size(); i++) {
            if (nbAll != NullSafeUtils.nullToZeroInt(categories.get(i).getCount())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null and empty lists both count as empty.
     */
    private boolean isCategoryListEmpty(List<LnsCategory> categories) {
        return ListUtils.isEmpty(categories) || categories.size() < 1;
    }

    /**
     * Uses the category list style templates: the second entry for lists opened from a category
     * when there are two or more, else the first, and -1 when there are none. For example [0, 2]
     * gives 0 at the top level and 2 inside a category; [1] gives 1 for both.
     */
    private int getListTemplate() {
        Integer[] modelType = ((LnsBackground) getBackground()).getLnsCategoryListStyle() == null ? new Integer[]{} : ((LnsBackground) getBackground()).getLnsCategoryListStyle().getTpls();

        boolean isSubMenu = getArguments().getParcelable("key_category") != null;

        return !ListUtils.isEmpty(modelType)
                ? (isSubMenu && modelType.length > 1) ? modelType[1] : modelType[0]
                : -1;

    }

    /**
     * Records the shown category with the current sort type and field, sending nulls when no sort
     * is set.
     */
    private void trackScreen() {
        LnsClickTracker.getInstance().track(getEventId(), getModuleId(),
                getArguments().getString("key_category_id"),
                sort == null ? null : sort.getType(),
                sort == null ? null : sort.getFieldDescriptionId());
    }

    /**
     * Attaches an adapter built while the list was not ready, with a shorter 110 ms fade.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        if (adapter != null && listView.getWrappedAdapter() != adapter) {
            listView.setAdapter(adapter);
            attachAdapterView(listView);
            ObjectAnimator.ofFloat(listView, "alpha", 1f).setDuration(110).start();
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Any popover pushed or popped on the child back stack hides or shows the filter button.
     */
    @Override
    public void onBackStackChanged() {
        playFabAnimation();
    }

    /**
     * Any child back stack entry, a filter or sort popover, hides the button; an empty stack shows
     * it.
     */
    private void playFabAnimation() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            hideAnimator.start();
        } else {
            showAnimator.start();
        }
    }

    /**
     * Rebinds the row at the given adapter position when it still shows entityId, then updates the
     * favourite state of the same entity in the header and footer rows.
     */
    @Override
    public void updateFlipImage(final String entityId, FlipImageView viewFlipper, final int position) {
        if (!(adapter instanceof EntityCursorAdapter)) {
            return;
        }

        // Take header layout into account
        final int headerCount;
        final int firstVisible = listView.getFirstVisiblePosition();
        int tempCount = 0;

        // Counts leading visible children that are the header row; the count falls back to 0 when
        // every child is the header.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i) == headerLayout) {
                tempCount++;
            } else {
                break;
            }
        }
        if (tempCount >= listView.getChildCount()) {
            tempCount = 0;
        }

        headerCount = tempCount;

        final int lastVisible = listView.getLastVisiblePosition();
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Skips the header row and every position other than the requested one.
            if (listView.getChildAt(i - firstVisible) == headerLayout || i - headerCount != position) {
                continue;
            }

            Cursor cursor = (Cursor) adapter.getItem(position);

            String newEntityId = LnsCursorReader.getEntityId(cursor);
            if (newEntityId.equals(entityId)) {
                final View v = ((ViewGroup) listView.getChildAt(i - firstVisible + listView.getHeaderViewsCount() - headerCount)).getChildAt(0);
                ((EntityCursorAdapter) adapter).bindView(v, getActivity(), cursor);

                // Update header & footer
                if (headerLayout != null) {
                    headerLayout.setFavoriteState(newEntityId, viewFlipper.a());
                }

                if (footerLayout != null) {
                    footerLayout.setFavoriteState(newEntityId, viewFlipper.a());
                }
                break;
            }
        }
    }

    /**
     * The entity id is read from the cursor's first column.
     */
    private void openEntityFromCursor(Cursor cursor) {
        LnsEntity entity = ((LnsModuleData) getData()).loadEntity(cursor.getString(0));
        openEntity(entity);
    }

    /**
     * Entities with a redirect open their link and skip the details screen. For social feeds the
     * icon comes from the entity's first category and stays empty when that lookup fails; other
     * modules pass null. Details are added under a tag built from the entity id.
     */
    private void openEntity(LnsEntity entity) {
        if (entity != null) {
            //If redirect, then open the link and skip the details
            if (((LnsModuleData) getData()).hasRedirect(entity)) {
                ((LnsModuleData) getData()).openEntityLink(getActivity(), entity);
                return;
            }

            String icon = null;
            if (entity.getALnsEntityCategoryList() != null && entity.getALnsEntityCategoryList().size() > 0 && getModule().getType().equals("social-feed")) {
                icon = "";
                try {
                    icon = ((LnsModuleData) getData()).loadCategory(getEventId(), entity.getALnsEntityCategoryList().get(0).getIdCategory()).getIcon();
                } catch (Exception e) {
                }
            }
            LnsDetailsFragment fragment = AbstractsLnsDetailsFragment.newInstance(entity, icon);
            ((GEMainActivity) getActivity()).addFragment(fragment, "lnsEntity#" + entity.getId());
        }
    }

    /**
     * Follows the social feed service: stores its refreshing state, updates the phone progress
     * indicator and menu, and reloads with the new data.
     */
    public void onEvent(RefreshSocialFeedService.RefreshEvent event) {
        if (socialFeed) {
            refreshing = event.refreshing;
            if (!tablet) {
                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(event.refreshing);
                ((AppCompatActivity) getActivity()).invalidateOptionsMenu();
            }
            reload();
        }
    }

    /**
     * On tablets, ends the visible loading state: progress bar hidden and swipe refresh stopped
     * and enabled.
     */
    public void onEvent(ListLoadedEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tablet) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    swipeRefresh.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posted data changes are handled on the main thread through onDataChanged.
     */
    public void onEventMainThread(DataChangedEvent event) {
        onDataChanged();
    }

    /**
     * When the event data is stale, the update starts on a new thread and the list reloads at once
     * from the current data; otherwise an adapter with no rows triggers a reload.
     */
    @Override
    public void reloadOnFocus() {
        final boolean needUpdateData = Application.getInstance().needsDataUpdate(getEventId());

        if (needUpdateData) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Application.getInstance().updateEventData(getEventId());
                }
            }).start();
            reload();
        } else if (adapter != null && adapter.getCount() == 0) {
            reload();
        }
    }

    /**
     * Opens the clicked category as a new list above this one, using its own type and default sort
     * and this list's visit-first mode; categories displayed as lock send the user to the profile
     * screen instead.
     */
    private class CategoryClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView,
                                View view,
                                int position,
                                long id) {
            LnsCategory category = (LnsCategory) adapterView.getItemAtPosition(position);

            if (!TextUtils.isEmpty(category.getDisplay()) && category.getDisplay().equals("lock")) {
                ((GEMainActivity) getActivity()).launchProfileFragment(LnsModuleData.getModuleTypeName(), true, true);
            } else {
                LnsListFragment fragment = LnsListFragment.newInstanceWithSort(
                        getArguments().getString("key_lns_module_id"),
                        category.getId(),
                        category,
                        "all".equals(category.getType()),
                        getArguments().getBoolean("key_visit_first", false),
                        category.getDefaultSortId());

                ((GEMainActivity) getActivity()).addFragment(fragment, "lns#" + category.getId());
            }
        }
    }

    /**
     * Header rows are ignored. After an entity opens, initializeFragment takes the else branch on
     * the next view creation, which sets this listener again for an entity list.
     */
    private class EntityClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView,
                                View view,
                                int position,
                                long id) {
            if (position >= listView.getHeaderViewsCount()) {
                openEntityFromCursor((Cursor) adapterView.getItemAtPosition(position));
                waitingForEntities = false;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pull-to-refresh counts as a user refresh and shows the progress state.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshSocialFeed(true);
                }
            });
        }
    }
}
