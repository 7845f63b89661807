/*
 * Judges whether the app runs in an emulator from four signs: marker strings in the lower-cased
 * build fingerprint, hardware or model, and a missing light sensor. Each sign adds a "name:value;"
 * entry to one findings string. That string goes to the callback even when it is empty, and the
 * method returns true when it holds anything.
 */
package com.galvarel.app.base.common.utils.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Tells whether the app runs in an emulator, from the build properties and the missing light sensor.
 * The callback gets the list of findings.
 */
public class EmulatorCheckUtil {

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();
        // Null build fields become "", so the contains checks below simply fail instead of
        // throwing.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase();
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys")) {
            found.append("fingerprint:").append(fingerprint).append(';');
        }
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            found.append("hardware:").append(hardware).append(';');
        }
        if (model.contains("emulator") || model.contains("android sdk built for") || model.contains("google_sdk")) {
            found.append("model:").append(model).append(';');
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts the same as a missing light sensor.
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            found.append("light sensor missing;");
        }
        if (callback != null) {
            callback.findEmulator(found.toString());
        }
        // Any single sign is enough, so a device that only lacks a light sensor is also reported
        // as an emulator.
        return found.length() > 0;
    }
}
