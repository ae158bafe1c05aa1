package com.alsadex.modules.weblinkbis;

import com.alsadex.Application;
import com.alsadex.data.WebLinkBisModuleKey;
import com.alsadex.modules.weblink.WebLinkModuleFragment;

/**
 * The second web link module: the web link screen of the module that its home button names.
 */
public class WebLinkBisModuleFragment extends WebLinkModuleFragment {

    public WebLinkBisModuleFragment() {
        long eventId = Application.getInstance().getCurrentEventId();
        setArguments(createArguments(eventId, new WebLinkBisModuleKey(eventId).getModuleId(), null, null, true));
    }
}
