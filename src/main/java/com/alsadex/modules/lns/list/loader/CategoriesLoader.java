package com.alsadex.modules.lns.list.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsCategory;

import java.util.List;

/**
 * Loads the categories under a category of an LNS module (the top ones without a category): the
 * children, a field category's values, or a date category's days.
 */
public class CategoriesLoader extends AsyncTaskLoader<List<LnsCategory>> {

    private final LnsModuleData data;
    private final String categoryId;
    private final LnsCategory category;

    /** withFdid tells that the category is a field category, whose values the category itself gives. */
    public CategoriesLoader(Context context, long eventId, String moduleId, String categoryId, LnsCategory category, boolean withFdid) {
        super(context);
        this.data = new LnsModuleData(eventId, moduleId);
        this.categoryId = categoryId;
        this.category = category;
    }

    @Override
    public List<LnsCategory> loadInBackground() {
        return data.getCategories(categoryId, category);
    }
}
