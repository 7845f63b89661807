// Stand-in for DKPlayer (com.dueeeke.videoplayer.threadpool): one background thread for player
// teardown work.
package com.dueeeke.videoplayer.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A lazily created singleton whose tasks run one at a time on a single thread.
 */
public class PlayerPool {

    private static volatile PlayerPool sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private PlayerPool() {
    }

    public static PlayerPool getInstance() {
        if (sInstance == null) {
            synchronized (PlayerPool.class) {
                if (sInstance == null) {
                    sInstance = new PlayerPool();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
