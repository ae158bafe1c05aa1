/*
 * Shows a profile as a header view above a sticky list of fields, with a bottom action bar and an
 * optional edit button. bindViews wires the views, picks the edit action from the event settings,
 * and records in a static flag whether the profile is someone else's. onLoadResult then turns the
 * loaded list into an LnsBaseAdapter, sets up the header and bar, and can jump to a field named in
 * the arguments. Header height changes feed into the adapter's top margin so rows start below the
 * header. A scroll listener attached in applyTopBar/applyActionBar moves the header with the first
 * row.
 */
package com.alsadex.modules.lns.details.profiles;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.alsadex.Application;
import com.alsadex.common.events.ui.OpenWebViewEvent;
import com.alsadex.common.events.ui.ShowMapEvent;
import com.alsadex.common.ui.dialogs.WebViewDialog;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.entities.Coordinate;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.MapViewActivity;
import com.alsadex.modules.lns.details.BaseLnsDetailsFragment;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.lns.details.adapters.LnsBaseAdapter;
import com.alsadex.modules.lns.details.ui.BottomBarView;
import com.alsadex.modules.lns.details.ui.ProfileHeaderView;
import com.alsadex.modules.lns.details.ui.QuickReturnStickyListView;
import com.alsadex.modules.lns.list.LnsListFragment;
import com.alsadex.modules.profile.ui.ProfilePhotoHomeFragment;
import com.alsadex.utils.DeviceUtils;
import com.alsadex.utils.ListUtils;

import java.util.List;

public class ProfileViewDetailsFragment extends BaseLnsDetailsFragment implements AbsListView.OnScrollListener {

    protected LnsBaseAdapter adapter;
    protected ProfileHeaderView headerView;
    protected BottomBarView bottomBarView;
    @Nullable
    protected QuickReturnStickyListView stickyListView;
    @Nullable
    private ProfileViewDetailsFragment.DetailsScrollListener scrollListener;
    @Nullable
    protected Button editProfileButton;
    private int headerHeight;
    /**
     * Static and shared by all instances. Each bindViews overwrites it with that fragment's
     * isRootInstance result.
     */
    public static boolean isNotOwnProfile = false;

    public ProfileViewDetailsFragment() {
    }

    public static ProfileViewDetailsFragment newInstance(Bundle bundle) {
        ProfileViewDetailsFragment fragment = new ProfileViewDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.alsadex.syt.R.layout.profile_view_details_layout;
    }

    @Override
    protected void applyColors() {
        super.applyColors();
        // On large screens the list's action colours are left as they are. Otherwise the theme is
        // cast to LnsBackground, so the theme must be that type.
        if (!DeviceUtils.isLargeScreen()) {
            stickyListView.setActionsColor(((LnsBackground) getTheme()).getActionsColor());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's data when the fragment is destroyed. The adapter is null if loading
        // never finished.
        if (adapter != null) {
            adapter.setNewData(null);
        }
    }


    @Override
    protected void bindViews(View mRoot) {
        super.bindViews(mRoot);
        stickyListView = (QuickReturnStickyListView) mRoot.findViewById(com.alsadex.syt.R.id.listview_lns_details);
        headerView = (ProfileHeaderView) mRoot.findViewById(com.alsadex.syt.R.id.lns_details_header_view);
        // Each header resize goes through setHeaderHeight, which pushes the new height into the
        // adapter as a top margin.
        headerView.setOnSizeChangedInterface(new ProfileHeaderView.OnSizeChangedInterface() {

            @Override
            public void onSizeChanged(ProfileHeaderView view, int w, int h, int oldw, int oldh) {
                int height = headerView.getHeight();
                setHeaderHeight(height);
            }

        });
        headerView.setVisibility(View.VISIBLE);

        stickyListView.setDivider(null);
        stickyListView.setDividerHeight(0);

        bottomBarView = (BottomBarView) mRoot.findViewById(com.alsadex.syt.R.id.bottom_bar_view);

        editProfileButton = (Button)  mRoot.findViewById(com.alsadex.syt.R.id.edit_profile_btn);
        // Runs before any data load in this method, so a null entity makes isRootInstance's first
        // part true.
        isNotOwnProfile = isRootInstance();

        // Full profile editing takes precedence over photo-only editing. If neither is enabled,
        // the button keeps its layout visibility.
        if (EventDataManager.getInstance(getEventId()).isProfileEditEnabled()) {
            editProfileButton.setVisibility(View.VISIBLE);
            editProfileButton.setText(com.alsadex.syt.R.string.edit);
            editProfileButton.setBackgroundColor(getResources().getColor(com.alsadex.syt.R.color.ge_profile_background_button_header_reference));
            editProfileButton.setTextColor(getResources().getColor(com.alsadex.syt.R.color.ge_profile_text_button_header_reference));
            editProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfileEdit();
                }
            });
        } else if (EventDataManager.getInstance(getEventId()).isProfilePhotoEditEnabled()) {
            // The photo-only branch sets colours and a click action but no text, so the button
            // shows whatever text the layout gives it.
            editProfileButton.setVisibility(View.VISIBLE);
            editProfileButton.setBackgroundColor(getResources().getColor(com.alsadex.syt.R.color.ge_profile_background_button_header_reference));
            editProfileButton.setTextColor(getResources().getColor(com.alsadex.syt.R.color.ge_profile_text_button_header_reference));
            editProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfilePhotoEdit();
                }
            });
        }
    }

    /**
     * Returns null when the argument is absent, and scrollToField then does nothing.
     */
    protected Long getKeyFieldId() {
        return getArguments().containsKey("key_field_id") ? getArguments().getLong("key_field_id") : null;
    }

    @Override
    protected void onLoadResult(Object result) {
        // The loaded result must be a List. Its elements go straight into the adapter along with
        // the entity, the theme and whether the entity has a note.
        List lists = (List) result;
        adapter = new LnsBaseAdapter(getActivity(), lists, ((LnsModuleData) getModel()).hasStabiloNote(getEntityKey(entityId)),
                getLnsEntity(), getTheme(), false);

        headerView.setup(AuthProfileTheme.getSharedInstance(), getLnsEntity(), headerMode, getHeaderOptions());
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setVisibility(View.VISIBLE);
        bottomBarView.setValues(getTheme());

        stickyListView.setAdapter(adapter);
        // Hands the list to the base class, which uses it as the scrollable view.
        setupScrollableView(stickyListView);

        // A jump is tried only when the adapter has rows, so a field position can exist.
        if (adapter.getCount() > 0) {
            scrollToField(getKeyFieldId());
        }

        // Rebuilds the options menu only when there are menu actions to show.
        if (!ListUtils.isEmpty(menuActions)) {
            getActivity().invalidateOptionsMenu();
        }

        bottomBarView.setActions(bottomActions);

        stickyListView.setVisibility(View.VISIBLE);

        super.onLoadResult(result);
    }

    private void openProfileEdit() {
        Intent intent = new Intent(Application.getInstance().getApplicationContext(), GEMainActivity.class);
        intent.setAction("key_dispatch_profile_edit");

        // Opens the current user's profile, from the event's profile id, rather than the entity on
        // screen. The replace flag travels with it in the same extras.
        Bundle args = LnsDetailsArgs.createBundle(EventDataManager.getInstance(getEventId()).getProfileId());
        args.putBoolean("key_dispatch_and_replace", true);
        intent.putExtras(args);

        startActivity(intent);
    }

    /**
     * Pushes the photo editor onto the current activity, which is cast to GEMainActivity.
     */
    private void openProfilePhotoEdit() {
        ProfilePhotoHomeFragment editProfileFragment = new ProfilePhotoHomeFragment();
        ((GEMainActivity) getActivity()).addFragment(editProfileFragment, "profile_profilePictureEdit");
    }

    @Override
    protected int getBackgroundColor2() {
        return 0;
    }

    @Override
    protected void setContentPadding(int contentTopPadding) {
    }

    @Override
    protected AdapterView getScrollableView() {
        return stickyListView;
    }

    @Override
    protected void applyBottomPadding(View mRoot, boolean hasBottomBar, boolean hasBottomNav) {
    }

    @Override
    protected void applyTopBar(Bundle extras) {
        super.applyTopBar(extras);
        // applyActionBar repeats these three steps. Whichever runs last leaves its listener
        // installed, and both turn off sticky headers.
        scrollListener = new ProfileViewDetailsFragment.DetailsScrollListener();
        stickyListView.setAreHeadersSticky(false);
        stickyListView.setOnScrollListener(scrollListener);
    }

    @Override
    protected void applyActionBar() {
        super.applyActionBar();

        // Makes the support action bar transparent so the header shows through behind it. This
        // requires an AppCompatActivity with a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        actionBar.setBackgroundDrawable(colorDrawable);

        // The profile status bar styling is applied here only from Lollipop onward.
        // applyStatusBarColor calls it without a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyProfileStatusBar();
        }

        scrollListener = new ProfileViewDetailsFragment.DetailsScrollListener();
        stickyListView.setAreHeadersSticky(false);
        stickyListView.setOnScrollListener(scrollListener);
    }

    @Override
    public void applyStatusBarColor() {
        applyProfileStatusBar();
    }

    @Override
    protected boolean isTransparentTopBar() {
        return true;
    }

    @Override
    protected int getTypeOneVisibility() {
        return View.INVISIBLE;
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // Resets the list screen's static loading flag. Returning false leaves back handling to
        // the caller.
        LnsListFragment.loading = false;
        return false;
    }

    @Override
    protected boolean isRootInstance() {
        // Both conditions must hold: the profile is not the user's own (or no entity is loaded),
        // and the module type is "info" or "social-feed".
        return (getLnsEntity() == null || !getLnsEntity().getIsmyprofile())
                && ("info".equals(getModule2().getType()) || "social-feed".equals(getModule2().getType()));
    }

    @Override
    protected boolean isBackgroundOwner() {
        return false;
    }

    /**
     * A negative position means the field is not in the adapter, and then nothing scrolls.
     */
    private void scrollToField(Long keyFieldId) {
        if (keyFieldId != null) {
            int position = adapter.getFieldPositionForField(keyFieldId);
            if (position >= 0) {
                // Places the field just below the action bar and the header's action area, using
                // their combined height as the offset from the top.
                int scrollToY = getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material) + this.headerView.getActionsHeight();
                this.stickyListView.scrollToPosition(position, scrollToY);
                this.stickyListView.setSelected(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        scrollListener.onScrollStateChanged(view, i);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

    }

    /**
     * Only a changed height rebuilds rows. If the adapter does not exist yet, the value is just
     * stored.
     */
    public void setHeaderHeight(int height) {
        if (headerHeight != height) {
            headerHeight = height;
            if (adapter != null) {
                // Setting the top margin and then notifying makes the list re-lay out its rows
                // against the new header size.
                adapter.setCurrentTopMargin(getHeaderHeight());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void onEventMainThread(OpenWebViewEvent data) {
        // A missing uri opens the dialog with a null url.
        String url = data.uri == null ? null : data.uri.toString();
        WebViewDialog.newInstance(data.title, url)
                .show(getFragmentManager(), "webviewdialog");
    }

    public void onEventMainThread(ShowMapEvent event) {
        // Map events for other events are ignored. The ids are compared with ==.
        if (event.getEventId() == getEventId()) {
            startActivity(MapViewActivity.createIntent(getActivity(), Coordinate.from(event.getCoordinates())));
        }
    }

    @Override
    public void reinstallBottomNavigation() {
        super.reinstallBottomNavigation();
        // Keeps the bottom navigation hidden on this screen whenever it exists.
        if (hasBottomNav()) {
            activity.setBottomNavigationVisibility(false);
        }
    }

    class DetailsScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int i) {
        }

        // Moves the header along with the first row while it is visible
        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Uses the topmost child on screen. With no children the header's translation is not
            // updated.
            final View view = listView.getChildAt(0);
            int translationY = Integer.MIN_VALUE;
            if (view != null) {
                if (firstVisibleItem == 0) {
                    // The offset is measured against the list's own top padding. Example: a first
                    // row at top 100 with padding 60 moves the header by 40. Once item 0 is off
                    // screen, Integer.MIN_VALUE is sent.
                    translationY = view.getTop() - stickyListView.getPaddingTop();
                }
                headerView.setCurrentTranslationY(translationY);
            }

        }
    }
}
