/*
 * Read-only result holding a receiver flag and a qz String.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LuckyPkgResult {

    private boolean receiver;
    private String qz;

    public boolean isReceiver() {
        return receiver;
    }

    public String getQz() {
        return qz;
    }
}
