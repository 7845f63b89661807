/*
 * Samples the device's total received bytes once a second on a java.util.Timer background thread,
 * turns each sample into a KB/s rate and delivers it to the main thread. The timer task posts the
 * rate through a main-looper Handler, whose handleMessage logs it and forwards it to the
 * registered NetSpeedCallback. startSpeedTimer must run before any rate arrives, and
 * stopSpeedTimer ends both the timer and any queued messages.
 */
package com.galvarel.app.base.baselib.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedTimer {
    /**
     * Both values are in milliseconds: the first sample fires one second after start, then one
     * every second.
     */
    private long defaultDelay = 1000;//延时1秒
    private long defaultPeriod = 1000;//每隔1秒发送一次

    private SpeedTimerTask mSpeedTimerTask;//任务类
    private Timer mTimer;
    private NetSpeedCallback callback;
    /**
     * Passed to each task; because it equals the task's sentinel, the task tags messages 101010,
     * the only code handleMessage accepts.
     */
    private int mMsgWhat = -101011010;

    public void setCallback(NetSpeedCallback callback) {
        this.callback = callback;
    }

    /**
     * Bound to the main looper, so the callback and logging run on the UI thread, not on the Timer
     * thread.
     */
    private Handler mHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 101010) {
                        long avgSpeed = (long) msg.obj;
                        if (callback != null) {
                            callback.second(avgSpeed);
                        }
                        Logan.i("0xSpeed/Timer=", avgSpeed);
                    }
                }
            };

    public void startSpeedTimer() {
        // Stopping first keeps at most one timer running and clears messages queued by the
        // previous one.
        stopSpeedTimer();
        Timer timer = new Timer();
        mTimer = timer;
        mSpeedTimerTask = new SpeedTimerTask(mHandler, mMsgWhat);
        timer.schedule(mSpeedTimerTask, defaultDelay, defaultPeriod);
    }

    public void stopSpeedTimer() {
        if (mSpeedTimerTask != null) {
            mSpeedTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            // Removing queued messages stops a rate that was sent just before cancellation from
            // reaching the callback after stop.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static and holding the Handler only weakly, so the running timer does not keep the outer
     * object reachable.
     */
    private static class SpeedTimerTask extends TimerTask {
        /**
         * 上一秒的数据
         */
        private long lastTotalRxBytes = 0;
        /**
         * Rate state lives in the task, so each new task started by startSpeedTimer begins again
         * from zero.
         */
        private long lastTimeStamp = 0;
        private WeakReference<Handler> reference;
        private int mMsgWhat = -101011010;
        public SpeedTimerTask(Handler handler, int msgWhat) {
            reference = new WeakReference<>(handler);
            mMsgWhat = msgWhat;
        }

        @Override
        public void run() {
            try {
                if (reference == null || reference.get() == null) {
                    return;
                }
                Message msg = reference.get().obtainMessage();
                // Any code other than the sentinel is used as given; the sentinel is replaced by
                // 101010 to match handleMessage.
                if (mMsgWhat != -101011010) {
                    msg.what = mMsgWhat;
                } else {
                    msg.what = 101010;
                }
                msg.obj = getNetSpeed();
                reference.get().sendMessage(msg);
            } catch (Exception e) {
                // Exceptions are caught so a failed sample does not end the Timer thread.
                e.printStackTrace();
            }
        }

        /**
         * 网速
         *
         * @return 返回网速 单位KB/s
         */

        public long getNetSpeed() {
            long nowTotalRxBytes = TrafficStats.getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            long duration = nowTimeStamp - lastTimeStamp;
            long speed = 0;
            if (duration > 0) {
                // Bytes per elapsed millisecond, scaled to per second, then to KB; for example
                // 2,097,152 bytes over 1000 ms gives 2,097,152 * 1000 / 1000 / 1024 = 2048 KB/s.
                speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000) / duration / 1024;//毫秒转换
            }

            // Saving this sample makes it the baseline for the next call.
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;

            return speed;
        }

    }

    public interface NetSpeedCallback {
        void second(long avgSpeed);
    }
}
