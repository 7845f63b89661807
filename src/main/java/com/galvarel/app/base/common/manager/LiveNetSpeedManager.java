/*
 * Turns per-callback readings from NetSpeedTimer into averages delivered to a weakly held
 * SpeedEvent; start and stop drive the timer, and stop also resets the callback count and the
 * samples.
 */
package com.galvarel.app.base.common.manager;

import com.galvarel.app.base.baselib.utils.NetSpeedTimer;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveNetSpeedManager {

    private NetSpeedTimer netSpeedTimer;
    private List<Long> samples = new ArrayList<>();
    private long count;
    private NetSpeedTimer.NetSpeedCallback callback = new NetSpeedTimer.NetSpeedCallback() {
        @Override
        public void second(long netSpeed) {
            count++;
            Logan.i("0xAuto/Net", "count=" + count + "/speed=" + netSpeed);
            // 每 60 次回调取一次样本，凑满 5 个样本后回调平均速度
            if (count % 60 == 0) {
                // Readings of zero or less are skipped, so one zero at callback 120 pushes the
                // fifth sample from callback 300 to 360.
                if (samples.size() < 5 && netSpeed > 0) {
                    samples.add(netSpeed);
                }
                if (samples.size() == 5) {
                    // Integer average: 100, 200, 300, 400 and 500 sum to 1500 and give 300, and
                    // clearing means the next average uses five new samples.
                    long avgSpeed = testSpeed(samples);
                    Logan.i("0xAuto/Net", "avgSpeed=" + avgSpeed);
                    samples.clear();
                    if (reference != null && reference.get() != null) {
                        reference.get().onMinute(avgSpeed);
                    }
                }
            }
        }
    };

    public LiveNetSpeedManager() {
        netSpeedTimer = new NetSpeedTimer();
        netSpeedTimer.setCallback(callback);
    }

    public void start() {
        netSpeedTimer.startSpeedTimer();
    }

    public void stop() {
        netSpeedTimer.stopSpeedTimer();
        count = 0L;
        samples.clear();
    }

    private long testSpeed(List<Long> speedList) {
        if (speedList == null || speedList.isEmpty()) {
            return 0;
        }
        long t = 0L;
        for (Long speed : speedList) {
            t = t + speed;
        }

        return t / speedList.size();
    }

    /**
     * Weak, so this manager does not keep the listener alive; the caller must hold it, and a
     * collected listener simply stops receiving averages.
     */
    private WeakReference<SpeedEvent> reference;

    public void setSpeedEvent(SpeedEvent speedEvent) {
        if (speedEvent == null) {
            reference = null;
        } else {
            reference = new WeakReference<>(speedEvent);
        }
    }

    public interface SpeedEvent {

        void onMinute(long speed);

    }
}
