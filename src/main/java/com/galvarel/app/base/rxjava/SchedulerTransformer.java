/*
 * Moves an Observable or a Flowable onto chosen threads, according to the SchedulerType given at
 * construction. Both apply methods use the same mapping: each mode sets where the upstream
 * subscribes, where it unsubscribes and where items are delivered. The I/O modes run on a
 * scheduler that RxSchedulerUtils builds from an Executor. That Executor is either passed in or
 * taken from RxSchedulerUtils' shared I/O executor. Because it implements both transformer
 * interfaces, one instance can be passed to compose on either stream type.
 */
package com.galvarel.app.base.rxjava;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executor;

import org.reactivestreams.Publisher;

public class SchedulerTransformer<T>
        implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    /**
     * Uses the shared I/O executor from RxSchedulerUtils, so callers that don't pass an executor
     * all run on the same pool.
     */
    public SchedulerTransformer(SchedulerType schedulerType) {
        this(schedulerType, RxSchedulerUtils.getIOExecutor());
    }

    /**
     * The executor is kept and wrapped by RxSchedulerUtils.io each time an I/O mode is applied,
     * not once here.
     */
    public SchedulerTransformer(SchedulerType schedulerType, Executor mIOExecutor) {
        this.mSchedulerType = schedulerType;
        this.mIOExecutor = mIOExecutor;
    }

    private SchedulerType mSchedulerType;

    private Executor mIOExecutor;

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Modes without an explicit case leave the stream untouched and return upstream as is.
        switch (mSchedulerType) {
            // Only moves delivery onto the I/O scheduler; subscription and upstream work stay on
            // the thread that subscribes.
            case _IO:
                return upstream.observeOn(RxSchedulerUtils.io(mIOExecutor));
            // The usual background-work-then-UI pattern: work and disposal run on I/O, and results
            // arrive on the Android main thread.
            case _IO_MAIN:
                return upstream
                        .subscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .unsubscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            case _IO_IO:
                return upstream
                        .subscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .unsubscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .observeOn(RxSchedulerUtils.io(mIOExecutor));
            // Runs the work on RxSchedulerUtils' single scheduler, which orders the work of every
            // stream using this mode, then delivers on the main thread.
            case _SINGLE_MAIN:
                return upstream
                        .subscribeOn(RxSchedulerUtils.single())
                        .unsubscribeOn(RxSchedulerUtils.single())
                        .observeOn(AndroidSchedulers.mainThread());
            case _MAIN:
                return upstream.observeOn(AndroidSchedulers.mainThread());
            default:
                return upstream;
        }
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Same mapping as the Observable overload; the cases are listed in a different order, but
        // each mode chains the same operators.
        switch (mSchedulerType) {
            case _IO:
                return upstream.observeOn(RxSchedulerUtils.io(mIOExecutor));
            case _IO_MAIN:
                return upstream
                        .subscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .unsubscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            case _IO_IO:
                return upstream
                        .subscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .unsubscribeOn(RxSchedulerUtils.io(mIOExecutor))
                        .observeOn(RxSchedulerUtils.io(mIOExecutor));
            case _MAIN:
                return upstream.observeOn(AndroidSchedulers.mainThread());
            case _SINGLE_MAIN:
                return upstream
                        .subscribeOn(RxSchedulerUtils.single())
                        .unsubscribeOn(RxSchedulerUtils.single())
                        .observeOn(AndroidSchedulers.mainThread());
            default:
                return upstream;
        }
    }
}
