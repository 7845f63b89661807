/*
 * Two read-only amounts of different types: validBalance is a long, balance a double.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class BetBalance {

    private long validBalance;
    private double balance;

    public long getValidBalance() {
        return validBalance;
    }

    public double getBalance() {
        return balance;
    }
}
