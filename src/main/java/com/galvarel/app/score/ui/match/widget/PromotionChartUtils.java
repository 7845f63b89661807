/*
 * Builds Path outlines of rectangles with one pair of corners rounded by quadratic curves, and
 * scales bitmaps with a Matrix. Each public corner helper calls roundedRect with a different set
 * of corner flags.
 */
package com.galvarel.app.score.ui.match.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Drawing helpers for the promotion charts.
 */
public class PromotionChartUtils {

    /**
     * Rectangle path with only the top corners rounded.
     *
     * @param conformToOriginalPost when true, rx and ry are each limited to half the width and
     *                              height; when false the smaller radius is used for both
     */
    public static Path roundedRectTop(float left, float top, float right, float bottom, float rx, float ry,
                                      boolean conformToOriginalPost) {
        return roundedRect(left, top, right, bottom, rx, ry, conformToOriginalPost, true, true, false, false);
    }

    /**
     * Rectangle path with only the bottom corners rounded.
     */
    public static Path roundedRectBottom(float left, float top, float right, float bottom, float rx, float ry,
                                         boolean conformToOriginalPost) {
        return roundedRect(left, top, right, bottom, rx, ry, conformToOriginalPost, false, false, true, true);
    }

    /**
     * Clamps the radii, then draws relative segments that start on the right edge just below the
     * top corner and run across the top, down the left, across the bottom and up the right. A
     * corner flagged false is drawn as two straight lines meeting at the square corner, so every
     * side keeps the same length and the path closes where it began.
     */
    private static Path roundedRect(float left, float top, float right, float bottom, float rx, float ry,
                                    boolean conformToOriginalPost, boolean tl, boolean tr, boolean br, boolean bl) {
        Path path = new Path();
        if (rx < 0) {
            rx = 0;
        }
        if (ry < 0) {
            ry = 0;
        }
        float width = right - left;
        float height = bottom - top;
        // Radii are capped at half the side. Example: width 40 and rx 30 give rx 20, so the
        // straight top run is 0 and the two top curves meet.
        if (rx > width / 2) {
            rx = width / 2;
        }
        if (ry > height / 2) {
            ry = height / 2;
        }
        // Example: rx 10 and ry 4 become 4 and 4 when the flag is false, giving circular-looking
        // corners.
        if (!conformToOriginalPost) {
            float r = Math.min(rx, ry);
            rx = r;
            ry = r;
        }
        // Length of the straight part of each side between the corners. Example: width 100 and rx
        // 8 leave 84.
        float widthMinusCorners = width - 2 * rx;
        float heightMinusCorners = height - 2 * ry;

        path.moveTo(right, top + ry);
        if (tr) {
            // The control point (0, -ry) relative to the start is the square corner itself, and
            // the curve ends rx to its left on the top edge.
            path.rQuadTo(0, -ry, -rx, -ry);
        } else {
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }
        path.rLineTo(-widthMinusCorners, 0);
        if (tl) {
            path.rQuadTo(-rx, 0, -rx, ry);
        } else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }
        path.rLineTo(0, heightMinusCorners);
        if (bl) {
            path.rQuadTo(0, ry, rx, ry);
        } else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }
        path.rLineTo(widthMinusCorners, 0);
        if (br) {
            path.rQuadTo(rx, 0, rx, -ry);
        } else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }
        path.rLineTo(0, -heightMinusCorners);
        path.close();
        return path;
    }

    /**
     * Scales the bitmap to the given size; a null bitmap gives null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio is not kept. Example: 200x100 scaled to
        // 100x100 uses 0.5 and 1.0.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        // The true flag turns on bilinear filtering while scaling.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
