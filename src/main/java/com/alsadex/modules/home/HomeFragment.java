/*
 * The event's root screen. HomeButtonManager supplies the buttons; it is built for the event id in
 * the arguments, falling back to getEventId. A ModernHomeDesign draws them: it names the layout,
 * finds its views in bindViews and binds the buttons in onLoadResult. Taps come back through
 * onHomeButtonClicked.
 */
package com.alsadex.modules.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alsadex.backgrounds.MenuBackground;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.HomeButtonManager;
import com.alsadex.models.HomeButton;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.home.designs.HomeDesign;
import com.alsadex.modules.home.designs.suchdesign.ModernHomeDesign;

/**
 * The event's home screen (the root, tag "home"): its home buttons in the home design; a button
 * opens its module, a locked one the sign-in of the locked profile.
 */
public class HomeFragment extends GEBasicFragment<HomeButtonManager, DesignTheme> implements HomeDesign.OnHomeButtonClickListener {

    private HomeDesign design;

    public static HomeFragment newInstance(long eventId, boolean prelaunch) {
        Bundle args = new Bundle();
        args.putLong("key_event_id", eventId);
        args.putBoolean("isPrelaunch", prelaunch);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate runs, so getLayoutId, bindViews and getScrollableView, which
        // all go through design, find it already set.
        design = new ModernHomeDesign(getActivity(), false);
        design.setButtonListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return design.getLayoutId();
    }

    @Override
    protected DesignTheme createTheme() {
        return MenuBackground.getInstance();
    }

    @Override
    protected HomeButtonManager createModel() {
        return new HomeButtonManager(getSafeArguments().getLong("key_event_id", getEventId()));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        design.initView(view);
    }

    @Override
    protected void onLoadResult(Object result) {
        // The result object itself is unused; the buttons are read from the model instead.
        design.bindButtons(getModel().getButtons(), this);
    }

    @Override
    protected AdapterView getScrollableView() {
        return design.getListView();
    }

    @Override
    public void onHomeButtonClicked(HomeButton button) {
        GEMainActivity activity = (GEMainActivity) getActivity();
        // Only a display of exactly "lock" opens the profile sign-in instead of the module. The
        // isEmpty check keeps a null display from reaching equals.
        if (!TextUtils.isEmpty(button.getDisplay()) && button.getDisplay().equals("lock")) {
            activity.launchProfileFragment("profile", false, true);
        } else {
            activity.tryDispatchModule(button.getModule(), button.getModuleId(), null, false);
        }
    }
}
