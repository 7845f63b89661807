/*
 * A lucky package with nickname, amount, time and id, plus a local target time used for counting
 * down.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import android.os.SystemClock;

public class LuckyPkg {

    private String nickname;
    private String amount;
    private String time;
    private long targetTime;
    private String id;

    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    /** Milliseconds left until targetTime, which the list's served time sets when it arrives. */
    public long getDuration() {
        // elapsedRealtime is monotonic, so wall-clock changes don't move it; with targetTime 10000
        // and now 7000 this returns 3000, and it turns negative once the target passes.
        return targetTime - SystemClock.elapsedRealtime();
    }

    public String getTime() {
        return time;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public String getId() {
        return id;
    }
}
