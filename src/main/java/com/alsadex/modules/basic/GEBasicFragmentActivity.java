/*
 * Hosts one root fragment and an optional bottom navigation bar. internalOnCreate inflates the
 * layout, wires the collapser, loads the event's bar items and adds the subclass's fragment, but
 * only on a fresh start. Tab clicks and redirect views both end in onRedirectViewClicked. The bar
 * can be hidden at two levels: the container, which is hidden when there are no items or by
 * setBottomNavigationVisibility, and the bar view, which the collapser toggles.
 */
package com.alsadex.modules.basic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.models.BottomNavigationItem;
import com.alsadex.models.Redirect;
import com.alsadex.modules.home.designs.bottomnavigation.BottomNavigationView;
import com.alsadex.modules.home.designs.bottomnavigation.CollapserClickListener;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Hosts the screens: a fragment container with the root fragment (getFragment, under
 * getFragmentTag), the event's bottom navigation bar with its collapser, a smooth progress bar and
 * a progress dialog. Redirect views (top bar items, components, tabs) report their clicks here.
 */
public abstract class GEBasicFragmentActivity extends GEBaseActivity implements ActivityHolder, BottomNavigationView.OnTabClickListener {

    protected SmoothProgressBar mSmoothProgressBar;
    protected ProgressDialog mProgressDialog;
    /**
     * Commit id of the transaction that added the root fragment. It stays 0 after a restore or
     * when getFragment returned null.
     */
    protected int mIdFirstFragment;
    /** Set when the user hid the bar with the collapser. */
    public boolean mCollapsedByUser;

    private View bottomNavigationContainer;
    private BottomNavigationView bottomNavigationView;
    private CollapserClickListener collapserClickListener;

    protected abstract Fragment getFragment();

    protected abstract String getFragmentTag();

    /**
     * When true, resetFragmentsStack keeps the first back stack entry instead of clearing them
     * all.
     */
    protected boolean addFirstFragmentToBackStack() {
        return false;
    }

    public abstract void onRedirectViewClicked(View view, Redirect redirect, int position);

    @Override
    protected void internalOnCreate(Bundle savedInstanceState) {
        super.internalOnCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        mSmoothProgressBar = (SmoothProgressBar) findViewById(R.id.smooth_progress_bar);
        bottomNavigationContainer = findViewById(R.id.bottom_navigation_container);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        findViewById(R.id.bottom_navigation_collapser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set even when the click shows the bar again, and nothing here clears it.
                mCollapsedByUser = true;
                handleCollapser();
            }
        });
        installBottomNavigation();

        // Skipped after a restore, because the fragment manager recreates the saved fragments
        // itself and adding again would make a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = getFragment();
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(getResourceFragment(), fragment, getFragmentTag());
                if (addFirstFragmentToBackStack()) {
                    ft.addToBackStack(getFragmentTag());
                }
                // commit returns the back stack entry id only when addToBackStack was called, and
                // a negative value otherwise.
                mIdFirstFragment = ft.commit();
            }
        }
    }

    /** The id of the view that holds the screens. */
    public int getResourceFragment() {
        return R.id.activity_fragment_container;
    }

    /** Back to the root fragment. */
    public void resetFragmentsStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Popping to entry 0 without the inclusive flag keeps that entry, so a stack of root, list
        // and detail becomes just root. Otherwise every entry goes.
        if (addFirstFragmentToBackStack() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        } else {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void closeKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void lockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void showInfoMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // Bottom navigation
    // ---------------------------------------

    /** Reads the event's bottom navigation items again; an event without the bar hides it. */
    public void installBottomNavigation() {
        // An event without the bar gets an empty list, which hides the container below and makes
        // hasBottomNavigation false.
        List<BottomNavigationItem> items = Application.getInstance().isBottomNavigationEnabled(getEventID())
                ? Application.getInstance().getDaoSession(getEventID()).getBottomNavigationItemDao().loadAll()
                : new ArrayList<BottomNavigationItem>();
        bottomNavigationView.setItems(items, this);
        bottomNavigationContainer.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public BottomNavigationView getBottomNavigationView() {
        // Null when the bar has no items, so callers must check it.
        return hasBottomNavigation() ? bottomNavigationView : null;
    }

    public boolean hasBottomNavigation() {
        return !bottomNavigationView.getItems().isEmpty();
    }

    public boolean isBottomNavigationShown() {
        // The collapser hides only the bar view and setBottomNavigationVisibility only the
        // container, so both are checked.
        return hasBottomNavigation() && bottomNavigationContainer.getVisibility() == View.VISIBLE
                && bottomNavigationView.getVisibility() == View.VISIBLE;
    }

    /** Shows or hides the whole bar, collapser included. */
    public void setBottomNavigationVisibility(boolean visible) {
        bottomNavigationContainer.setVisibility(visible && hasBottomNavigation() ? View.VISIBLE : View.GONE);
    }

    public void setBottomNavigationCollapserClickListener(CollapserClickListener listener) {
        this.collapserClickListener = listener;
    }

    /** Shows the bar when hidden, hides it when shown, and tells the screen. */
    public void handleCollapser() {
        // Any state other than VISIBLE counts as hidden, so INVISIBLE also toggles to shown.
        boolean show = bottomNavigationView.getVisibility() != View.VISIBLE;
        bottomNavigationView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (collapserClickListener != null) {
            collapserClickListener.onBottomNavToggle(show);
        }
    }

    /** The selected tab. */
    public int getCurrentItem() {
        return bottomNavigationView.getCurrentItem();
    }

    /** A screen came to the front: its tab is selected. */
    public void onNavigationChanged(Redirect redirect) {
        // A redirect that is not in the bar gives a negative index and leaves the selection
        // unchanged.
        int index = bottomNavigationView.indexOf(redirect);
        if (index >= 0) {
            bottomNavigationView.setCurrentItem(index);
        }
    }

    @Override
    public void onTabClicked(View tab, BottomNavigationItem item, int position) {
        onRedirectViewClicked(tab, item.getRedirect(), position);
    }
}
