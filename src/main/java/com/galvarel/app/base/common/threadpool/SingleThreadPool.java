/*
 * Keeps one lazily created instance that owns a single-thread executor. execute calls init first,
 * which creates the executor when it is missing or shut down. Tasks run one at a time, first in,
 * first out.
 */
package com.galvarel.app.base.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread: tasks run one after another, in the order given.
 */
public class SingleThreadPool {
    private static volatile SingleThreadPool instance;
    private ExecutorService executor;

    public static SingleThreadPool getInstance() {
        if (instance == null) {
            synchronized (SingleThreadPool.class) {
                if (instance == null) {
                    instance = new SingleThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that concurrent first calls create only one executor.
     */
    public synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void execute(Runnable runnable) {
        init();
        executor.execute(runnable);
    }
}
