package com.galvarel.app.base.rxjava;

import com.galvarel.app.base.rxjava.task.RxAsyncTask;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

/**
 * Runs {@link RxAsyncTask}s: the thread part in the background, the UI part on the main thread.
 */
public class RxJavaUtils {

    /** Runs the task on the shared single background thread, one task after another. */
    public static <T, R> Disposable executeAsyncSingleTask(RxAsyncTask<T, R> task) {
        return execute(task, SchedulerType._SINGLE_MAIN);
    }

    /** Runs the task on the I/O pool. */
    public static <T, R> Disposable executeAsyncIOTask(RxAsyncTask<T, R> task) {
        return execute(task, SchedulerType._IO_MAIN);
    }

    private static <T, R> Disposable execute(RxAsyncTask<T, R> task, SchedulerType type) {
        // The task itself is emitted with its result stored in it, because a result may be null
        // (Void tasks), which a stream cannot carry.
        return Flowable.create(new RxTaskOnSubscribe<RxAsyncTask<T, R>>(task) {
                    @Override
                    public void subscribe(FlowableEmitter<RxAsyncTask<T, R>> emitter) {
                        RxAsyncTask<T, R> t = getTask();
                        t.setOutData(t.doInThread(t.getInData()));
                        emitter.onNext(t);
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.LATEST)
                .compose(new SchedulerTransformer<RxAsyncTask<T, R>>(type))
                .subscribe(t -> t.doInUIThread(t.getOutData()), Throwable::printStackTrace);
    }
}
