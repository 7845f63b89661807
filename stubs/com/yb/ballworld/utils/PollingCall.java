// Stand-in for the in-house com.yb.ballworld.utils (not in the tree): a callback of PollingTimeHelper.
package com.yb.ballworld.utils;

public interface PollingCall {

    /**
     * Called every this many ticks.
     */
    int getRateValue();

    /**
     * time: seconds since the helper started.
     */
    void callBack(long time);
}
