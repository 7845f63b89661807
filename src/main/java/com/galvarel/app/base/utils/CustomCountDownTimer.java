/*
 * Counts down on a Handler tied to the thread that created the timer. Callers set the total and
 * the interval, call start, and override onTick and onFinish. Each message works out the time
 * left, rounds it to whole seconds, and then ticks, waits or finishes. status is shared by the
 * setters, cancel and the handler: setters are ignored while it is 2, and 1 stops rescheduling.
 */
package com.galvarel.app.base.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class CustomCountDownTimer {

    private static final int MSG = 1;

    // 倒计时总时长
    private long mMillisInFuture;

    /**
     * Milliseconds between onTick calls.
     */
    private long mCountdownInterval;

    // 结束时间，使用SystemClock.elapsedRealtime()当前值 + mMillisInFuture
    private long mStopTimeInFuture;

    /**
     * The handler holds the timer only weakly, so queued messages do not keep it alive. Once the
     * timer is collected, messages are dropped.
     */
    private final CountDownHandler mHandler = new CountDownHandler(new WeakReference<>(this));

    // 0 初始化 1 已停止  2 计时中  4 计时结束
    private int status = 0;

    /**
     * Ignored while running (status 2), so a countdown in progress keeps its length.
     */
    public CustomCountDownTimer setMills(long total) {
        if (status == 2) {
            return this;
        }
        mMillisInFuture = total;
        return this;
    }

    public CustomCountDownTimer setInterval(long i) {
        if (status == 2) {
            return this;
        }
        mCountdownInterval = i;
        return this;
    }

    protected void onTick(long millisUntilFinished) {
    }


    protected void onFinish() {
    }

    /**
     * A total of zero or less calls onFinish at once and leaves status unchanged. Otherwise it
     * fixes the end time on elapsedRealtime, which wall-clock changes do not affect, clears any
     * queued tick, posts the first one immediately and sets status to 2.
     */
    public final synchronized CustomCountDownTimer start() {
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.removeMessages(MSG);
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        status = 2;
        return this;
    }

    /**
     * Removes queued ticks and sets status to 1. A tick already running sees 1 and does not
     * reschedule. onFinish is not called.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
        status = 1;
    }

    public int getStatus() {
        return status;
    }


    private static class CountDownHandler extends Handler {

        WeakReference<CustomCountDownTimer> reference;

        private CountDownHandler(WeakReference<CustomCountDownTimer> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (reference.get() == null) {
                    return;
                }
                long millisLeft;

                try {
                    millisLeft = reference.get().mStopTimeInFuture - SystemClock.elapsedRealtime();
                    // Rounds the time left to the nearest whole second, half up. For example, 4400
                    // ms becomes "4" and then 4000, 4600 becomes 5000, and 400 becomes 0, which
                    // finishes. Scale 0 leaves no decimal point, so parseLong can read the string.
                    millisLeft = Long.parseLong(mul(divUp(millisLeft, 1000, 0), "1000"));

                    //结束就回调onFinish
                    if (millisLeft <= 0) {
                        reference.get().onFinish();
                        reference.get().status = 4;
                    }
                    //剩余不足一个间隔就延迟发送消息，否则回调onTick
                    else if (millisLeft < reference.get().mCountdownInterval) {
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        // Measures from before onTick, so time spent in the callback comes off the
                        // next delay.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        reference.get().onTick(millisLeft);
                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + reference.get().mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to the next interval
                        while (delay < 0) delay += reference.get().mCountdownInterval;

                        // Does not reschedule when cancel ran during onTick.
                        if (reference.get().status != 1) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Multiplies the string forms exactly with BigDecimal. Returns "0" if either value does not
     * parse.
     */
    private static String mul(Object v1, Object v2) {
        String result = "0";
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            result = b1.multiply(b2).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Divides with the given number of decimals, rounding half up. A negative scale throws; a
     * division by zero or an unparseable value returns "0".
     */
    private static String divUp(Object v1, Object v2, int scale) {
        String result = "0";
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            result = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
