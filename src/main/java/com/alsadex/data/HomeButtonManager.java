package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.HomeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's model: the event's home buttons, in their order. The configuration module
 * ("confi") is the one that may be reached only through its home button.
 */
public class HomeButtonManager extends AuthParams {

    private List<HomeButton> buttons = new ArrayList<>();

    public HomeButtonManager(long eventId) {
        super(eventId);
    }

    public static String getModuleName() {
        return "confi";
    }

    @Override
    public void load() {
        buttons = Application.getInstance().getDaoSession(eventId).getHomeButtonDao().loadAll();
    }

    public List<HomeButton> getButtons() {
        return buttons;
    }
}
