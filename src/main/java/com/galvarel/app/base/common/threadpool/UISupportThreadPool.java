/*
 * A single, lazily created executor with one worker thread, so submitted tasks run one at a time
 * in the order they were submitted. The instance is built under double-checked locking, and
 * execute calls init first, which creates a new executor whenever none exists or the current one
 * has been shut down.
 */
package com.galvarel.app.base.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background thread for start-up and UI support work.
 */
public class UISupportThreadPool {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed
     * instance.
     */
    private static volatile UISupportThreadPool instance;
    private ExecutorService executor;

    public static UISupportThreadPool getInstance() {
        if (instance == null) {
            synchronized (UISupportThreadPool.class) {
                if (instance == null) {
                    instance = new UISupportThreadPool();
                }
            }
        }
        return instance;
    }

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
