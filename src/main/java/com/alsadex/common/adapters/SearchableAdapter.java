package com.alsadex.common.adapters;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over items and the search query they were found with.
 */
public abstract class SearchableAdapter<T> extends BaseAdapter implements ResettableAdapter<List<T>> {

    private String query;

    public abstract void setData(List<T> data, String query);

    protected void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void changeData(List<T> data, String query) {
        setData(data, query);
    }
}
