/*
 * Lists the event's home buttons by title, and tapping one opens its module. loadRows runs in the
 * background through ModuleRowsFragment. It stores the buttons and builds their titles in the same
 * order, so a row position is also the index into buttons when onRowClicked runs on the main
 * thread.
 */
package com.alsadex.modules.confi;

import android.os.Bundle;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.ConfigBackground;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.models.HomeButton;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.basic.ModuleRowsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration module: the event's home buttons; choosing one opens its module.
 */
public class ConfiFragment extends ModuleRowsFragment {

    private static final String ARGS_REPLACE_FRAGMENT = "args_replace_fragment";

    /**
     * Starts as an empty list, so it is never null before the first load. loadRows replaces it,
     * and onRowClicked reads it by row position.
     */
    private List<HomeButton> buttons = new ArrayList<>();

    public static ConfiFragment newInstance(boolean replaceFragment) {
        ConfiFragment fragment = new ConfiFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_REPLACE_FRAGMENT, replaceFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return ConfigBackground.getInstance();
    }

    @Override
    protected String getModuleKey() {
        return "confi";
    }

    @Override
    protected List<String> loadRows() {
        buttons = Application.getInstance().getDaoSession(getEventId()).getHomeButtonDao().loadAll();
        List<String> rows = new ArrayList<>();
        for (HomeButton button : buttons) {
            rows.add(button.getTitle());
        }
        return rows;
    }

    @Override
    protected void onRowClicked(int position) {
        // The position comes from the list view, whose rows were built from this same list, so row
        // i is buttons.get(i).
        HomeButton button = buttons.get(position);
        ((GEMainActivity) getActivity()).tryDispatchModule(button.getModule(), button.getModuleId(), null, false);
    }
}
