/*
 * Callback contract for three events: screen on, screen off, user present.
 */
package com.galvarel.app.base.common.receiver;

public interface ScreenStatusListener {
    void onScreenOn();

    void onScreenOff();

    void userPresent();
}
