package com.alsadex.common.jobs;

import com.alsadex.api.ApiClient;
import com.alsadex.exceptions.LeadsServerErrorException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import retrofit.RetrofitError;
import timber.log.Timber;

/**
 * Sends jobs to the server in order, off the caller's thread. A job that can't be sent (no network,
 * server down) stays at the head of the queue and goes with the next post.
 */
public class EventPoster {

    private static final EventPoster INSTANCE = new EventPoster();

    private final LinkedBlockingDeque<Job> queue = new LinkedBlockingDeque<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void post(Object job) {
        queue.add((Job) job);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    /** Sends what is queued (blocking); true when nothing is left. */
    public synchronized boolean flush() {
        for (Job job = queue.peek(); job != null; job = queue.peek()) {
            try {
                ApiClient.forEvent(job.getEventId()).postJob(job.getEventId(), job.toRequest());
            } catch (RuntimeException e) {
                if (e instanceof LeadsServerErrorException || e instanceof RetrofitError && (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK
                        || (((RetrofitError) e).getKind() == RetrofitError.Kind.HTTP && ((RetrofitError) e).getResponse() != null
                        && ((RetrofitError) e).getResponse().getStatus() >= 500))) {
                    Timber.w(e, "Job kept for later");
                    return false;
                }
                Timber.e(e, "Job refused");
            }
            queue.remove(job);
        }
        return true;
    }
}
