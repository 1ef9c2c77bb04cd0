/*
 * Abstracts the RxJava schedulers for computation, io and ui work, so callers can swap
 * implementations.
 */
package com.renrovo.ott.solution.android.utils.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface SchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
