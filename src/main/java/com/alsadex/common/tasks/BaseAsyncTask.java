package com.alsadex.common.tasks;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs on the thread pool, beside the other tasks.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public final AsyncTask<Params, Progress, Result> start() {
        return executeTask();
    }
}
