// Stand-in for the bfw preloader library: starts a loader at once on a background thread and hands its result to
// the listeners registered for its id (on the main thread), whether they come before or after it arrives; a loader
// that throws delivers a failed PreloaderResult, as its callers count every preload's answer, failed or not.
package com.bfw.lib.preloader;

import android.os.Handler;
import android.os.Looper;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.lib.preloader.listener.DataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Preloader {

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, Task> TASKS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Preloader() {
    }

    /**
     * Returns the id (always above 0) to listen to the result with.
     */
    public static <T> int preload(DataLoader<T> loader) {
        int id = IDS.incrementAndGet();
        Task task = new Task();
        TASKS.put(id, task);
        EXECUTOR.execute(() -> {
            Object data;
            try {
                data = loader.loadData();
            } catch (Throwable e) {
                e.printStackTrace();
                data = PreloaderResult.buildErrorObj();
            }
            task.finish(data);
        });
        return id;
    }

    /**
     * False when there is no preload with this id (never started or destroyed).
     */
    public static boolean listenData(int id, DataListener<?> listener) {
        Task task = TASKS.get(id);
        if (task == null) {
            return false;
        }
        task.listen(listener);
        return true;
    }

    public static void destroy(int id) {
        Task task = TASKS.remove(id);
        if (task != null) {
            task.destroy();
        }
    }

    private static final class Task {
        private final List<DataListener<?>> listeners = new ArrayList<>();
        private boolean done;
        private Object data;

        synchronized void finish(Object result) {
            data = result;
            done = true;
            for (DataListener<?> l : listeners) {
                deliver(l);
            }
            listeners.clear();
        }

        synchronized void listen(DataListener<?> listener) {
            if (done) {
                deliver(listener);
            } else {
                listeners.add(listener);
            }
        }

        synchronized void destroy() {
            listeners.clear();
        }

        @SuppressWarnings("unchecked")
        private void deliver(DataListener<?> listener) {
            final Object result = data;
            MAIN.post(() -> ((DataListener<Object>) listener).onDataArrived(result));
        }
    }
}
