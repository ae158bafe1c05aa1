/*
 * Shows a login screen with a ViewPager holding a login page and, when the event allows sign-up, a
 * register page. The factories put the event id in the arguments and also in a static field that
 * the pager adapter reads. restoreEventId copies it back from the arguments before the model
 * lookup and before the adapter is built. onCreateView reads the top bar and the prelaunch flag
 * before delegating to the base class; bindViews finds the views and builds the adapter, and
 * onViewCreated attaches it and styles the header. In prelaunch mode, back closes or restarts the
 * activity on the last event, and several bottom items are hidden.
 */
package com.alsadex.modules.profile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsadex.Application;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.AuthLogin;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;

import java.util.List;

public class ProfileConnectionFragment extends GEBasicFragment {

    //Adapter
    FragmentStatePagerAdapter pagerAdapter;
    //Views
    private LinearLayout pageContainer;
    private LinearLayout headerLayout;
    private View avatarCircle;
    private ImageView avatarView;
    private ViewPager viewPager;
    private PagerTabStrip pagerTabStrip;
    /**
     * Read from the "isPrelaunch" argument in onCreateView before the base class call, and handed
     * to the adapter in bindViews.
     */
    public boolean prelaunch;
    //Data
    private static long eventId;
    /**
     * Static and written only by newInstance. newInstanceFromBundle keeps whatever value an
     * earlier call stored, and getItem passes it to the login page.
     */
    private static String loginName;

    @Override
    protected AuthParams createModel() {
        return getEventDataManager();
    }

    @Override
    protected DesignTheme createTheme() {
        return getAuthProfileTheme();
    }

    /**
     * The bundle is used as given, so isPrelaunch comes from the caller. A missing "key_event_id"
     * stores 0.
     */
    public static ProfileConnectionFragment newInstanceFromBundle(Bundle arguments){

        ProfileConnectionFragment list = new ProfileConnectionFragment();

        eventId = arguments.getLong("key_event_id", 0);
        list.setArguments(arguments);
        return list;
    }

    public static ProfileConnectionFragment newInstance(boolean prelaunch, String loginName) {

        ProfileConnectionFragment list = new ProfileConnectionFragment();
        Application app = Application.getInstance();

        // The event id comes from the application's current event. It travels in the arguments
        // with prelaunch, which is read back in onCreateView.
        ProfileConnectionFragment.eventId = app.getCurrentEventId();
        // Read later by the adapter's getItem when it builds the login page.
        ProfileConnectionFragment.loginName = loginName;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPrelaunch", prelaunch);
        bundle.putLong("key_event_id", ProfileConnectionFragment.eventId);
        list.setArguments(bundle);
        return list;
    }

    /**
     * Restoring first makes the model match this fragment's own arguments instead of whichever
     * event another instance last stored.
     */
    protected EventDataManager getEventDataManager() {
        restoreEventId();
        return EventDataManager.getInstance(eventId);
    }

    /**
     * With no arguments or no "key_event_id" key, the static value is left as it is.
     */
    private void restoreEventId() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("key_event_id")) {
            eventId = args.getLong("key_event_id");
        }
    }

    protected AuthProfileTheme getAuthProfileTheme() {
        return AuthProfileTheme.getSharedInstance();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        //get views from layout
        pageContainer = (LinearLayout)view.findViewById(R.id.page_container);
        headerLayout = (LinearLayout)view.findViewById(R.id.ll_profile_header);
        avatarCircle = view.findViewById(R.id.circle_profile_avatar);
        avatarView = (ImageView) view.findViewById(R.id.avatarPicture);
        viewPager = (ViewPager) view.findViewById(R.id.vpPager);
        pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pager_header);
        topBarView = (TopBarView) view.findViewById(R.id.topBarView);

        // The top bar is only made visible here and is never hidden in this method.
        if (useTopBar) {
            topBarView.setVisibility(View.VISIBLE);
        }

        //prepare adapter
        restoreEventId();
        // Uses the child fragment manager, so the login and register pages belong to this
        // fragment.
        pagerAdapter = new ProfileConnectionPagerAdapter(getChildFragmentManager(), prelaunch);

    }

    @Override
    protected void loadAdverts() {
        super.loadAdverts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        savedState = savedInstanceState;
        topBar = ((AuthProfileTheme) getTheme()).getTopBar();
        useTopBar = topBar != null;
        // Adjust-pan shifts the window when the keyboard opens instead of resizing it.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Any failure, such as missing arguments, is swallowed and leaves prelaunch at its current
        // value, false for a new instance.
        try {
            prelaunch = getArguments().getBoolean("isPrelaunch", false);
        } catch (Exception e) {
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //set adapter
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        //hide tabs
        if (pagerAdapter.getCount() < 2) {
            // With only one page (sign-up disabled) the tab strip is hidden.
            pagerTabStrip.setVisibility(View.GONE);
        }


        // After styling, this fragment is registered as the activity's bottom navigation collapser
        // listener.
        styleHeader();
        ((GEMainActivity) getActivity()).setBottomNavigationCollapserClickListener(ProfileConnectionFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adapt header view to theme
     */
    private void styleHeader() {

        headerLayout
                .setBackgroundColor(getResources().getColor(R.color.ge_profile_background_header_color_reference));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0, 0});
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(DimensionUtils.dpToPx(2),
                getResources().getColor(R.color.ge_profile_text_header_color_reference));
        avatarCircle.setBackground(drawable);
        avatarView.setColorFilter(getResources().getColor(R.color.ge_profile_text_header_color_reference));
        viewPager.setBackgroundColor(getResources().getColor(R.color.ge_profile_background_content_reference));
    }

    /**
     * Content padding is ignored and the bottom padding is 0, so the pager reaches the bottom
     * edge.
     */
    @Override
    protected void setContentPadding(int p) {
    }
    @Override
    protected int computeBottomPadding(View view, boolean hasBottomNavAdvert) {
        return 0;
    }

    @Override
    protected boolean isRootInstance() {
        return false;
    }

    @Override
    protected boolean isBackgroundOwner() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_login_fragment;
    }

    @Override
    protected Object doBackgroundWork() {
        super.doBackgroundWork();

        return null;
    }

    @Override
    protected void onLoadResult(Object retObject) {
        super.onLoadResult(retObject);
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * Static nested adapter that takes the event id from the outer static field when it is built
     * and reads the login name at page creation.
     */
    public static class ProfileConnectionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of page needed for that pager adapter
         */
        private int pageCount;
        /**
         * First stored AuthLogin for the event, or null when there is none. It supplies the page
         * titles and labels.
         */
        private AuthLogin authLogin;
        private boolean prelaunch;
        private long eventId;

        public ProfileConnectionPagerAdapter(FragmentManager fm, boolean prelaunch) {
            super(fm);
            this.eventId = ProfileConnectionFragment.eventId;
            // Gives 2 pages when sign-up is enabled for the event and 1 otherwise, so position 1
            // is never requested without sign-up.
            pageCount = EventDataManager.getInstance(eventId).isSignupEnabled() ? 2 : 1;
            this.prelaunch = prelaunch;

            //get ui labels
            List<AuthLogin> authLogins = Application.getInstance().getDaoSession(eventId).getAuthLoginDao().loadAll();
            if (!ListUtils.isEmpty(authLogins)) {
                authLogin = authLogins.get(0);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 produce a fragment; any other position returns null.
            GEBasicFragment fragment = null;
            switch (position) {

                case 0:
                    String title = "";
                    // An empty or missing title falls back to the connection_login string
                    // resource.
                    if (authLogin != null && !TextUtils.isEmpty(authLogin.getTitle())) {
                        title = authLogin.getTitle();
                    } else {
                        title = Application.getInstance().getResources().getString(R.string.connection_login);
                    }
                    fragment = ProfileLoginFragment.newInstance(0,
                            title, prelaunch, eventId, loginName);
                    break;
                case 1:
                    String authLoginLabel = "";
                    // A missing sign-up label gives the register page an empty title.
                    if (authLogin!= null&& !TextUtils.isEmpty(authLogin.getSignupLabel())) {
                        authLoginLabel = authLogin.getSignupLabel();
                    }
                    fragment = ProfileRegisterFragment.newInstance(1,
                            authLoginLabel, prelaunch, eventId);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Unlike getItem, there is no string-resource fallback. A null authLogin gives an
            // empty title, and otherwise the stored value is returned as it is.
            return position == 0 ? ((authLogin != null) ? authLogin.getTitle() : "") : ((authLogin != null) ? authLogin.getSignupLabel() : "");
        }

    }

    @Override
    public boolean handleBackPressed() {
        // In prelaunch, a last event id of 0 only finishes the activity. Otherwise it sets the
        // locale to that event's language, finishes, and starts GEMainActivity again with that id
        // as "key_event_id".
        if (prelaunch) {
            Application app = Application.getInstance();
            long goTo = app.getLastEventId();
            if (goTo == 0) {
                getActivity().finish();
            } else {
                GEMainActivity.setLocaleLang( app.getLanguage(goTo));
                getActivity().finish();
                Intent intent = new Intent(getActivity(), GEMainActivity.class);
                intent.putExtra("key_event_id", goTo);
                startActivity(intent);
            }
        } else {
            // Outside prelaunch, back is reported as not handled once the pager and adapter exist;
            // otherwise the base class decides.
            if(viewPager != null && pagerAdapter != null)
                return false;
            else
                return super.handleBackPressed();
        }

        return false;
    }

    /**
     * Same transparent bar and tinted home icon as the confirmation screen, but the action bar is
     * hidden entirely in prelaunch.
     */
    @Override
    protected void applyActionBar() {
        super.applyActionBar();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyProfileStatusBar();
        }
        // hide action bar for prelaunch
        if (prelaunch) {
            actionBar.hide();
        }


        Drawable homeIcon = getHomeIcon();
        homeIcon.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.ge_profile_text_header_color_reference),
                PorterDuff.Mode.MULTIPLY));
        actionBar.setHomeAsUpIndicator(homeIcon);
    }

    @Override
    protected boolean isTransparentTopBar() {
        return true;
    }

    @Override
    public void applyStatusBarColor() {
        applyProfileStatusBar();
    }

    @Override
    protected int getTypeSixVisibility() {
        // In prelaunch, this item is shown only when the current event has a parent event, meaning
        // a nonzero id. Outside prelaunch it is always visible.
        if (prelaunch) {
            Application app = Application.getInstance();

            long goTo = app.getParentEventId(getEventId());
            if (goTo == 0) {
                return View.GONE;
            } else {
                return View.VISIBLE;
            }
        }

        return View.VISIBLE;
    }

    @Override
    protected int getTypeSevenVisibility() {
        // Items Seven, Eight and Five follow the same rule: hidden in prelaunch, visible
        // otherwise. Item One is always invisible.
        if (prelaunch) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    protected int getTypeEightVisibility() {
        if (prelaunch) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    protected int getTypeOneVisibility() {
        return View.INVISIBLE;
    }

    @Override
    protected int getTypeFiveVisibility() {
        if (prelaunch) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    protected int getStatusBarHeight() {
        return 0;
    }

    @Override
    public void reinstallBottomNavigation() {
        // After the base class rebuilds the bottom navigation, it is hidden again whenever one
        // exists, so this screen shows none.
        super.reinstallBottomNavigation();
        if (hasBottomNav() ){
            activity.setBottomNavigationVisibility(false);
        }
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }
}
