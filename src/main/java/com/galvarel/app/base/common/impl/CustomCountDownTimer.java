/*
 * Counts down on the thread of the Handler it creates, calling onTick about once per interval and
 * onFinish at the end, with the remaining time rounded to whole seconds. start fixes a stop time
 * on the elapsed-realtime clock and posts message 1. Each handled message recomputes the time
 * left, may tick, and reposts itself until time runs out or cancel removes it. Subclasses override
 * onTick and onFinish, and four flags record whether the timer is started, ticking, finished or
 * cancelled.
 */
package com.galvarel.app.base.common.impl;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class CustomCountDownTimer {
    private final long mCountdownInterval;
    private       long mMillisInFuture;
    private long mStopTimeInFuture;
    private final CountDownHandler mHandler;

    private boolean isCancelled;
    private boolean isStarted;
    private boolean isTicking;
    private boolean isFinished;

    protected CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        isCancelled = false;
        isStarted = false;
        isTicking = false;
        isFinished = false;

        // The handler holds only a weak reference to the timer. It is created without a Looper
        // argument, so the timer must be built on a thread that has one, and callbacks run on that
        // thread.
        this.mHandler = new CountDownHandler(new WeakReference<>(this));
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /* 一旦定时器结束，就会回调 */
    protected void onFinish() {

    }

    /* 每隔countDownInterval时间就会回调该函数 */
    protected void onTick(long millisUntilFinished) {

    }

    public void setMillsInFuture(long mills) {
        // A new duration is accepted only after cancel or finish. Before the first start and while
        // running, the call is ignored.
        if (isCancelled || isFinished) {
            this.mMillisInFuture = mills;
        }
    }

    public final synchronized CustomCountDownTimer start() {
        // A zero or negative duration calls onFinish at once on the caller's thread, posting
        // nothing and changing no flags.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // The elapsedRealtime clock keeps counting during sleep and is unaffected by wall-clock
        // changes.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(1));
        isStarted = true;
        isTicking = false;
        isFinished = false;
        isCancelled = false;
        return this;
    }

    public final void cancel() {
        // Removing message 1 drops the queued tick, and isCancelled also keeps a tick in progress
        // from reposting.
        mHandler.removeMessages(1);
        isStarted = false;
        isTicking = false;
        isFinished = false;
        isCancelled = true;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isTicking() {
        return isTicking;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isCanceled() {
        return isCancelled;
    }

    /**
     * 乘法
     */
    private static String mul(Object v1, Object v2) {
        // On any parse failure the result stays "0", so the caller's Long.parseLong still
        // succeeds.
        String bigResult = "0";
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            bigResult = b1.multiply(b2).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigResult;
    }

    /**
     * 除法 四舍五入，大于等于0.5就多加一个单位
     */
    private static String divUp(Object v1, Object v2, int precision) {
        String bigResult = "0";
        if (precision < 0) {
            throw new IllegalArgumentException(
                "The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            // HALF_UP at scale 0 rounds to whole units: 2499/1000 gives "2", 2500/1000 gives "3",
            // and -400/1000 gives "0".
            bigResult = b1.divide(b2, precision, BigDecimal.ROUND_HALF_UP)
                .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigResult;
    }

    private static class CountDownHandler extends Handler {

        WeakReference<CustomCountDownTimer> reference;

        private CountDownHandler(
           WeakReference<CustomCountDownTimer> weakReference) {
            this.reference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {

            synchronized (this) {
                // Stops quietly once the timer has been garbage-collected.
                if (reference.get() == null) {
                    return;
                }
                try {
                    long millisLeft = reference.get().mStopTimeInFuture - SystemClock.elapsedRealtime();
                    // 剩余时间按秒取整
                    millisLeft = Long.parseLong(mul(divUp(millisLeft, 1000, 0), "1000"));
                    if (millisLeft <= 0) {
                        reference.get().onFinish();
                        reference.get().isStarted = false;
                        reference.get().isTicking = false;
                        reference.get().isFinished = true;
                        reference.get().isCancelled = false;
                    } else if (millisLeft < reference.get().mCountdownInterval) {
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        reference.get().isStarted = true;
                        reference.get().isTicking = true;
                        reference.get().isFinished = false;
                        reference.get().isCancelled = false;
                        reference.get().onTick(millisLeft);
                        // The delay is measured from before onTick, so slow tick work shortens the
                        // wait. If onTick overran, the loop adds whole intervals: with a 1000 ms
                        // interval and a 2300 ms tick, the delay goes -1300, -300, then 700.
                        long delay = lastTickStart + reference.get().mCountdownInterval - SystemClock
                           .elapsedRealtime();
                        while (delay < 0) {
                            delay += reference.get().mCountdownInterval;
                        }
                        // If cancel was called inside onTick, isCancelled is set and no further
                        // tick is queued.
                        if (!reference.get().isCancelled) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
