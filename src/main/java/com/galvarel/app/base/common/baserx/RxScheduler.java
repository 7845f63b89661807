/*
 * Runs one task on the scheduler from SchedulersUtils and hands its result to a listener on the
 * main thread. execute wraps onSubThread in an Observable and observes on
 * AndroidSchedulers.mainThread; failures are only logged, and the returned Disposable can cancel
 * delivery.
 */
package com.galvarel.app.base.common.baserx;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import capture.utils.SchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxScheduler {

    @SuppressLint("CheckResult")
    public static <T> Disposable execute(@Nullable OnRxSubListener<T> subListener,
            @NonNull OnRxMainListener<T> mainListener) {
        return Observable.create((ObservableOnSubscribe<T>) emitter -> {
            if (emitter != null) {
                // With no subListener nothing is emitted, so onMainThread is never called.
                if (subListener != null) {
                    // An exception, or a null result (which RxJava 2 rejects in onNext), becomes
                    // an error that is logged instead of delivered.
                    emitter.onNext(subListener.onSubThread());
                }
                emitter.onComplete();
            }
        }).subscribeOn(SchedulersUtils.getScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mainListener::onMainThread,
                        throwable -> Log.w("RxScheduler", "Background task failed", throwable));
    }

}
