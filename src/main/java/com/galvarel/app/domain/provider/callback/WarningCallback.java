/*
 * Listener with a single method that takes no arguments.
 */
package com.galvarel.app.domain.provider.callback;

public interface WarningCallback {

    void onCallback();

}
