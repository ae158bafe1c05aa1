/*
 * Opens a web-link module chosen by event and module ID. The module's URL is first parsed as an
 * in-app entity link, and a valid one opens directly. Otherwise the module's open mode chooses
 * between the external browser and an in-app WebLinkModuleFragment, which the activity shows under
 * the module's title.
 */
package com.alsadex.modules.weblink;

import android.net.Uri;

import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.guri.EntityLink;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.utils.ShareUtils;

public class WebLinkLauncher {

    /**
     * @param activity activity
     * @param eventId event ID
     * @param moduleId module ID corresponding to weblink module
     */
    public static void launch(
            GEMainActivity activity,
            long eventId,
            String moduleId) {

        WebLinkModuleKey webLinkModuleModel = new WebLinkModuleKey(eventId, moduleId);
        String openMode = webLinkModuleModel.getOpenMode();;
        EntityLink link = EntityLink.fromUri(eventId, Uri.parse(webLinkModuleModel.getUrl()));

        // A valid entity link takes priority: the open mode is read but not used on this path.
        if(link.isValid()){
            link.open(activity);
        }else{
            // The mode "browser" hands the URL to ShareUtils. The mode "app" shows the fragment
            // without its open-in-browser button. Any other value shows the fragment with that
            // button.
            switch (openMode) {
                case "browser":
                    openInBrowser(activity, webLinkModuleModel);
                    break;
                case "app":
                    openModule(activity, webLinkModuleModel, eventId, moduleId, false);
                    break;
                default:
                    openModule(activity, webLinkModuleModel, eventId, moduleId, true);
                    break;
            }
        }
    }

    private static void openModule(
            GEMainActivity activity,
            WebLinkModuleKey webLinkModuleModel,
            long eventId,
            String moduleId,
            boolean showBrowser) {
        // A null title and a null URL make the fragment fall back to the stored module name and to
        // the URL held by the model key.
        WebLinkModuleFragment fragment = WebLinkModuleFragment.newInstance(
                WebLinkModuleFragment.createArguments(eventId, moduleId, null, null, showBrowser)
        );
        activity.changeModule(fragment, webLinkModuleModel.getTitle(), false);
    }

    private static void openInBrowser(GEMainActivity activity, WebLinkModuleKey webLinkModuleModel) {
        ShareUtils.openUrl(activity, webLinkModuleModel.getUrl());
    }
}
