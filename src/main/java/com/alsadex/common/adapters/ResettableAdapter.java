package com.alsadex.common.adapters;

/**
 * A list adapter whose data and search query can be replaced, or cleared with nulls.
 */
public interface ResettableAdapter<D> {
    void changeData(D data, String query);
}
