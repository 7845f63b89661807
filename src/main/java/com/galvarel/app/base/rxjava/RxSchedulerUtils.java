package com.galvarel.app.base.rxjava;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers shared by the app's background tasks.
 */
public class RxSchedulerUtils {

    private static volatile ExecutorService sIOExecutor;

    /** The shared pool behind the app's I/O scheduler. */
    public static Executor getIOExecutor() {
        if (sIOExecutor == null) {
            synchronized (RxSchedulerUtils.class) {
                if (sIOExecutor == null) {
                    sIOExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sIOExecutor;
    }

    /** A scheduler on the given executor, or RxJava's I/O scheduler when there is none. */
    public static Scheduler io(Executor executor) {
        return executor != null ? Schedulers.from(executor) : Schedulers.io();
    }

    /** One background thread shared by all callers, so tasks run one after another. */
    public static Scheduler single() {
        return Schedulers.single();
    }
}
