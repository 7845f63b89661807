/*
 * Single-method callback through which a caller receives a string result.
 */
package com.galvarel.app.base.common.utils.device;

public interface EmulatorCheckCallback {
    void findEmulator(String result);
}
