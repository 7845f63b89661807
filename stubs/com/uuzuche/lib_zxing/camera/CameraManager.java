// Stand-in for lib_zxing's CameraManager: no camera is driven, so there is never an open manager
// and get() answers null.
package com.uuzuche.lib_zxing.camera;

import android.graphics.Rect;

public final class CameraManager {

    public static CameraManager get() {
        return null;
    }

    public Rect getFramingRect() {
        return null;
    }
}
