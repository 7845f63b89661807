package com.galvarel.app.base.common.data;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor database work runs on: one background thread, so writes keep their order.
 */
public class DbExecutors {
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public Executor diskIO() {
        return diskIO;
    }
}
