/*
 * Holds a balance string and a page hash code, and broadcasts balance changes over one
 * LiveEventBus channel. postBalanceChangeEvent sends a state to the observers added through
 * registerBalanceChangeEvent, each bound to the LifecycleOwner it was registered with.
 */
package com.galvarel.app.base.common.data.bean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Description:  用户余额存储以及更新 <br>
 */
public class BalanceState {

    private String balance;
    /**
     * Set and read only through its accessors; nothing in this class derives it.
     */
    private int pageHashCode;

    public BalanceState() {

    }

    /**
     * Passes the stored balance through DefaultV.stringV instead of returning the raw field.
     */
    public String getBalance() {
        return DefaultV.stringV(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getPageHashCode() {
        return pageHashCode;
    }

    public void setPageHashCode(int pageHashCode) {
        this.pageHashCode = pageHashCode;
    }

    // ------------------------------------ 余额更新公用 -------------------------------------------

    private static final String KEY_EVENT_BALANCE_STATE_CHANGE_ = "KEY_EVENT_BALANCE_STATE_CHANGE_";

    public static void postBalanceChangeEvent(BalanceState state) {
        // Null states are dropped, so observers are never sent null through this method.
        if (state == null)
            return;
        LiveEventBus.get(KEY_EVENT_BALANCE_STATE_CHANGE_, BalanceState.class).post(state);
    }

    public static void registerBalanceChangeEvent(LifecycleOwner owner,
                                                  Observer<BalanceState> observer) {
        // Same key and type as the post above, so this observer receives every state posted there
        // while its owner allows delivery.
        LiveEventBus.get(KEY_EVENT_BALANCE_STATE_CHANGE_, BalanceState.class)
                .observe(owner, observer);
    }

}
