// Stand-in for the in-house com.yb.ballworld.utils (not in the tree): counts today's time on a live
// page, fed by the app's 10-second timer.
package com.yb.ballworld.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActiveStatusManager {
    public static final ActiveStatusManager INSTANCE = new ActiveStatusManager();

    /** Seconds between two addTime calls (the app's timer period). */
    private static final int TICK_SECONDS = 10;

    private boolean living;
    private String day;
    private int activeSeconds;

    private ActiveStatusManager() {
    }

    /**
     * Starts the count for today; a count from an earlier day is dropped.
     */
    public void entryInit() {
        String today = today();
        if (!today.equals(day)) {
            day = today;
            activeSeconds = 0;
        }
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * One timer tick: counts while a live page is showing.
     */
    public void addTime() {
        entryInit();
        if (living) {
            activeSeconds += TICK_SECONDS;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
