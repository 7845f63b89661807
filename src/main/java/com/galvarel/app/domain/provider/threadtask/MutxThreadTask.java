/*
 * Runs one of several competing tasks that share a MutxCtlObj. run calls doTask, stores the
 * result, and if it shows both network and target success counts it as valid; the first such task
 * alone fires the callback and onFirstSucceededFinished. Every run then raises the shared
 * completed count, calling onFirstFinished for the first finisher and onAllCompleted once the
 * count reaches the task size. Counter and flag changes lock on the shared object.
 */
package com.galvarel.app.domain.provider.threadtask;

import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.callback.Callback;

/**
 * @describe：任务执行逻辑：多个互斥任务中，只要有成功结果立即回调，之后的结果不再回调
 */
public abstract class MutxThreadTask<T extends PingResultBean> extends ThreadTask<T> {
    private MutxCtlObj mutxCtlObj;

    public MutxThreadTask(Callback<T> callback, MutxCtlObj mutxCtlObj) {
        super(callback);
        this.mutxCtlObj = mutxCtlObj;
    }

    //控制是否允许回调，如果已经回调过了，则不再回调，在多任务完成的情况下只允许一个任务回调
    protected boolean allowBack() {
        synchronized (mutxCtlObj) {
            boolean result = mutxCtlObj.isCallbackFlag();
            return result;
        }
    }

    //设置回调的标志位
    private void setCallbackFlag(boolean callbackFlag) {
        synchronized (mutxCtlObj) {
            mutxCtlObj.setCallbackFlag(callbackFlag);
        }
    }

    //设置完成任务的数量
    private void setCompletedCount(int count) {
        // Counts above the task size are not stored; e.g. with size 3 a fourth completion leaves
        // the stored count at 3.
        if (count > mutxCtlObj.getMutxTaskSize()) {
            return;
        }
        synchronized (mutxCtlObj) {
            mutxCtlObj.setCompletedCount(count);
        }
    }

    //获取完成任务的数量
    private int getCompletedCount() {
        synchronized (mutxCtlObj) {
            int count = mutxCtlObj.getCompletedCount();
            return count;
        }
    }

    //成功任务数量加1
    private void increaseValidCount() {
        synchronized (mutxCtlObj) {
            mutxCtlObj.setValidCount(mutxCtlObj.getValidCount() + 1);
        }
    }

    public MutxCtlObj getMutxCtlObj() {
        return mutxCtlObj;
    }

    @Override
    public void run() {
        //执行任务
        T rst = doTask();

        //将结果存入队列
        mutxCtlObj.addPingResultBean(rst);

        if (rst != null && rst.isNetState() && rst.isState()) {  //需要外网ok，待执行的请求结果为true
            //成功任务数量加1
            increaseValidCount();

            boolean first;
            // Checking and clearing the flag in one locked block means that when two tasks succeed
            // together only one sees first as true; the nested locks on the same object are
            // reentrant.
            synchronized (mutxCtlObj) {
                first = callback != null && allowBack();
                if (first) {
                    setCallbackFlag(false);
                }
            }
            if (first) {
                callback.onCallback(rst);

                onFirstSucceededFinished(rst);
            }

        }

        //finishedInc++
        int completedCount;
        // Read and increment happen under one lock so concurrent finishers each get a distinct
        // count, e.g. 1, 2 and 3 for three tasks.
        synchronized (mutxCtlObj) {
            completedCount = getCompletedCount() + 1;
            setCompletedCount(completedCount);
        }

        if (completedCount == 1) {
            onFirstFinished();
        }

        //任务结束发出通知，主要用所有的任务结束的通知
        if (completedCount >= mutxCtlObj.getMutxTaskSize()) {
            //所有线路都探测完毕
            onAllCompleted();
        }


    }

    /**
     * @describe 已完成任务数量为1时回调
     */
    public abstract void onFirstFinished();

    /**
     * @describe 首个成功任务完成的时候，
     */
    public abstract void onFirstSucceededFinished(T fastSucceededResult);

    /**
     * @describe 所有任务完成的时候，只要完成就不管是否成功
     */
    public abstract void onAllCompleted();
}
