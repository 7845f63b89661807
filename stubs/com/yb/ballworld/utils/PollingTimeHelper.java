// Stand-in for the in-house com.yb.ballworld.utils (not in the tree): one ticker on the main thread
// that calls each registered PollingCall every getRateValue() ticks.
package com.yb.ballworld.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PollingTimeHelper {
    public static final PollingTimeHelper INSTANCE = new PollingTimeHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PollingCall> calls = new CopyOnWriteArrayList<>();
    private int periodSeconds;
    private long ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            long time = ticks * periodSeconds;
            for (PollingCall call : calls) {
                int rate = Math.max(1, call.getRateValue());
                if (ticks % rate == 0) {
                    call.callBack(time);
                }
            }
            handler.postDelayed(this, periodSeconds * 1000L);
        }
    };

    private PollingTimeHelper() {
    }

    /**
     * Starts (or restarts) ticking every periodSeconds seconds.
     */
    public void startTime(int periodSeconds) {
        this.periodSeconds = Math.max(1, periodSeconds);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, this.periodSeconds * 1000L);
    }

    public void addCallBack(PollingCall call) {
        if (call != null && !calls.contains(call)) {
            calls.add(call);
        }
    }

    public void removeCallBack(PollingCall call) {
        calls.remove(call);
    }
}
