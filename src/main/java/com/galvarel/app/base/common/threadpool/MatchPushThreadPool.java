/*
 * Keeps one lazily created instance that owns a single-thread executor. Every execute call runs
 * init first, so the executor is created on first use and created again if it was shut down. Tasks
 * then run one at a time in the order they were submitted.
 */
package com.galvarel.app.base.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for match push messages, so they are handled in arrival order.
 */
public class MatchPushThreadPool {
    private static volatile MatchPushThreadPool instance;
    private ExecutorService executor;

    public static MatchPushThreadPool getInstance() {
        if (instance == null) {
            synchronized (MatchPushThreadPool.class) {
                if (instance == null) {
                    instance = new MatchPushThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that two threads cannot both see no executor and each create one.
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
