package com.alsadex.modules.lns.details.abstracts;

import android.os.Bundle;

import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.details.LnsDetailsArgs;
import com.alsadex.modules.lns.details.LnsDetailsFragment;

/**
 * The details of an entity opened from a list: the plain details; a feed post shows its category's
 * icon beside the title instead of its own.
 */
public class AbstractsLnsDetailsFragment extends LnsDetailsFragment {

    private static final String KEY_ICON = "key_icon";

    public static LnsDetailsFragment newInstance(LnsEntity entity, String icon) {
        Bundle args = LnsDetailsArgs.createProfileArgs(entity);
        args.putString(KEY_ICON, icon);
        AbstractsLnsDetailsFragment fragment = new AbstractsLnsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLeadingIcon() {
        String icon = getArguments().getString(KEY_ICON);
        return icon != null ? icon : super.getLeadingIcon();
    }
}
