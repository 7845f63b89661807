/*
 * Base for background tasks: subclasses implement doTask to produce a result and keep a callback
 * their run method can report it to.
 */
package com.galvarel.app.domain.provider.threadtask;

import com.galvarel.app.domain.provider.callback.Callback;

/**
 * @describe：域名配置检测的线程任务
 */
public abstract class ThreadTask<T> implements Runnable {
    protected Callback<T> callback;

    public ThreadTask(Callback<T> callback) {
        this.callback = callback;
    }


    //执行任务, 用于子类实现实际的请求逻辑
    public abstract T doTask();


}
