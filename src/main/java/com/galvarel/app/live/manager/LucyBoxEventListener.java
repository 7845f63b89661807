/*
 * Callbacks reporting lucky-box open results and enablement, plus a living-state query.
 */
package com.galvarel.app.live.manager;

public interface LucyBoxEventListener {

    void openLuckyBoxResult(boolean isSuccess, String msg);

    void hasEnableLuckyBox(boolean isEnable);

    boolean isLiving();

}
