/*
 * Reads a typed Serializable back out of an Intent or a Bundle, with "params" as the default key,
 * which is the key LiveLauncher writes. Each lookup returns null instead of throwing when an
 * argument is missing, the key is empty, nothing is stored, or the stored object has another type.
 */
package com.galvarel.app.base.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class ParamsUtil {
    public static <T> T getSerializable(Intent intent, Class<T> cls) {
        return getSerializable(intent, "params", cls);
    }

    public static <T> T getSerializable(Intent intent, String key, Class<T> cls) {
        if (intent != null &&
                !TextUtils.isEmpty(key) &&
                cls != null) {
            Serializable serializable = intent.getSerializableExtra(key);
            // The isInstance check guards the unchecked cast, so a wrong stored type yields null
            // rather than a ClassCastException in the caller.
            if (serializable != null && cls.isInstance(serializable)) {
                return (T) serializable;
            }
        }

        return null;
    }

    public static <T> T getSerializable(Bundle bundle, Class<T> cls) {
        return getSerializable(bundle, "params", cls);
    }

    public static <T> T getSerializable(Bundle bundle, String key, Class<T> cls) {
        if (bundle != null &&
                !TextUtils.isEmpty(key) &&
                cls != null) {
            Serializable serializable = bundle.getSerializable(key);
            if (serializable != null && cls.isInstance(serializable)) {
                return (T) serializable;
            }
        }

        return null;
    }
}
