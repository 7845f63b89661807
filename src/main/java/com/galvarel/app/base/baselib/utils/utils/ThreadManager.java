/*
 * Provides one shared ThreadPollProxy, created on first request with core size 3, maximum 6 and
 * keep-alive 1000. It runs fixed-rate tasks and later shuts them down. Creation locks on the
 * ThreadPollProxy class, so concurrent first calls get the same instance.
 */
package com.galvarel.app.base.baselib.utils.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    private static ThreadPollProxy mThreadPollProxy;

    public static ThreadPollProxy getThreadPollProxy() {
        synchronized (ThreadPollProxy.class) {
            if (mThreadPollProxy == null) {
                mThreadPollProxy = new ThreadPollProxy(3, 6, 1000);
            }

        }
        return mThreadPollProxy;
    }

    public static class ThreadPollProxy {
        private ScheduledExecutorService scheduledExecutorService;
        private ThreadPoolExecutor poolExecutor;
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        /**
         * Only stores the sizes; executors are created when work is first submitted.
         */
        public ThreadPollProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行定时任务线程
         */
        public void executeFixTimeWork(Runnable r, long time) {
            // Recreates the scheduled pool when it is missing or shut down, so scheduling works
            // again after cancelRunningTask. time is both the initial delay and the period in
            // seconds: with 5 the task first runs after 5 s and then every 5 s. Zero or a negative
            // value makes scheduleAtFixedRate throw IllegalArgumentException.
            if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newScheduledThreadPool(corePoolSize);
            }
            scheduledExecutorService.scheduleAtFixedRate(r, time, time, TimeUnit.SECONDS);
        }

        /**
         * 取消正在运行的线程
         */
        public void cancelRunningTask() {
            //移除定时任务线程
            if (scheduledExecutorService != null) {
                // shutdown also stops the repeats scheduled by executeFixTimeWork. Each executor
                // gets up to 2 seconds to finish before shutdownNow interrupts it, so this call
                // can block the caller for about 4 seconds. An interrupt while waiting forces the
                // shutdown at once.
                scheduledExecutorService.shutdown();

                try {
                    if (!scheduledExecutorService.awaitTermination(2, TimeUnit.SECONDS)) {
                        scheduledExecutorService.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    scheduledExecutorService.shutdownNow();
                }
            }
            //移除普通任务线程
            if (poolExecutor != null) {
                poolExecutor.shutdown();

                try {
                    if (!poolExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                        poolExecutor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    poolExecutor.shutdownNow();
                }
            }

        }
    }
}
