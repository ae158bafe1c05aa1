package com.alsadex.utils;

public class FragmentTransactionUtils {

    /** Sets up a fragment transaction (animations and the like) before it is committed. */
    public interface TransactionConfigurator<T> {
        void configure(T transaction);
    }
}
