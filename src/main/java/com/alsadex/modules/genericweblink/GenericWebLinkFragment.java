package com.alsadex.modules.genericweblink;

import com.alsadex.Application;
import com.alsadex.modules.weblink.WebLinkModuleFragment;

/**
 * A web link screen for any address, under the given title, in the current event.
 */
public class GenericWebLinkFragment extends WebLinkModuleFragment {

    public static GenericWebLinkFragment newInstance(String url, String title) {
        GenericWebLinkFragment fragment = new GenericWebLinkFragment();
        fragment.setArguments(createArguments(Application.getInstance().getCurrentEventId(), null, title, url, true));
        return fragment;
    }
}
