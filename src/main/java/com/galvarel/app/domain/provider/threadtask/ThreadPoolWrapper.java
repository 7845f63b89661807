/*
 * Lazily creates one shared holder of two fixed-size thread pools, one for check tasks and one for
 * HTTP requests. getInstance uses double-checked locking on a volatile field so only one instance
 * is built even when called from several threads at once. Work is handed to a pool with
 * checkExecute or httpExecute, and getCheckQueueSize reports how many check tasks are still
 * waiting for a thread.
 */
package com.galvarel.app.domain.provider.threadtask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @describe 线程池
 */
public class ThreadPoolWrapper {

    //用于检测
    private ThreadPoolExecutor checkPool;
    //用于请求用
    private ThreadPoolExecutor httpPool;

    private static volatile ThreadPoolWrapper instance = null;

    public static ThreadPoolWrapper getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolWrapper.class) {
                if (null == instance) {
                    instance = new ThreadPoolWrapper();
                }
            }
        }
        return instance;
    }

    private ThreadPoolWrapper() {
        //1. 初始化检测线程池
        if (checkPool == null) {
            // Type 1 gives a fixed pool: 3 check threads at priority 10, with an unbounded queue
            // holding any extra tasks.
            checkPool = createPool(1, 3, 10);
        }
        if (httpPool == null) {
            // Type 1 again: 2 HTTP threads at priority 10 sharing an unbounded queue.
            httpPool = createPool(1, 2, 10);
        }
    }

    /**
     * Counts only queued tasks, not running ones; returns 0 when the pool is terminated or reading
     * the queue throws.
     */
    public int getCheckQueueSize() {
        try {
            if (checkPool != null && !checkPool.isTerminated()) {
                int size = checkPool.getQueue().size();
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //检测请求
    public void checkExecute(Runnable runnable) {
        checkPool.execute(runnable);
    }

    //具体请求
    public void httpExecute(Runnable runnable) {
        httpPool.execute(runnable);
    }

    /**
     * @param type       创建的线程池类型
     * @param poolSize   线程池大小
     * @param threadProp 线程的优先级 [1 - 10,数字越大，优先级越高]
     * @describe 创建线程池
     * @return 线程池
     */
    private static ThreadPoolExecutor createPool(int type, int poolSize, int threadProp) {
        // Type 0 grows threads on demand and drops idle ones after 60 seconds; type 1 keeps
        // poolSize threads; any other type uses a single thread and ignores poolSize.
        switch (type) {
            case 0:
                return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                        60L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(), new DefaultFactory(threadProp));
            case 1:
                return new ThreadPoolExecutor(poolSize, poolSize,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), new DefaultFactory(threadProp));
            default:
                return new ThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), new DefaultFactory(threadProp));
        }

    }

    private static class DefaultFactory implements ThreadFactory {
        private int priority;

        DefaultFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(priority);
            return thread;
        }
    }
}
