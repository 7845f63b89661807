/*
 * Maps an item position to a coordinate and a size, each returned as an Android Point.
 */
package com.galvarel.app.base.common.glide.widget;

import android.graphics.Point;

public interface LayoutHelper {
    Point getCoordinate(int position);
    Point getSize(int position);
}
