package com.alsadex.modules.home.designs.bottomnavigation;

/**
 * Told when the bottom navigation bar is shown or hidden by its collapser.
 */
public interface CollapserClickListener {

    void onBottomNavToggle(boolean shown);
}
