/*
 * Lazily created singleton that hands out the RxJava schedulers: the shared computation pool, the
 * io pool, and the Android main thread for delivering results.
 */
package com.renrovo.ott.solution.android.utils.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's threading: work on the io and computation pools, results on the main thread.
 */
public class AndroidSchedulerProvider implements SchedulerProvider {

    private static AndroidSchedulerProvider INSTANCE;

    private AndroidSchedulerProvider() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized AndroidSchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AndroidSchedulerProvider();
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
