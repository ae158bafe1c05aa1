package com.alsadex.modules.leads;

/**
 * A leads list that the top bar's sort button (redirect 3) reaches: handleBack opens its sort
 * popover, or closes it when it is shown.
 */
public interface LeadsListSortClickListener {

    void handleBack();

    default void onSortClick() {
        handleBack();
    }
}
