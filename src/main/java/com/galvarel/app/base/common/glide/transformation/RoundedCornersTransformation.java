/*
 * Glide bitmap transformation that copies the source image into a same-sized ARGB_8888 bitmap and
 * clips one corner, one side's pair of corners or all four to a circular arc. transform builds a
 * paint whose shader samples the source, then drawRoundRect picks a shape routine by roundType.
 * Each routine paints the kept area as a round rect plus plain rects, so the corner pixels that no
 * shape covers stay transparent. radius and diameter are fixed at construction.
 */
package com.galvarel.app.base.common.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvarel.app.base.common.glide.utils.RoundType;

import java.security.MessageDigest;

/**
 * 圆角裁剪
 */
public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner arc radius in pixels, used both as the round-rect radii and as the width of the
     * straight strips that join the rounded part to the rest of the image.
     */
    private final int radius;
    private final int diameter;
    private final RoundType roundType;

    /**
     * The result takes its size from the source bitmap, not from outWidth and outHeight, so a
     * 300x200 input gives a 300x200 output.
     */
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        float width = (float) toTransform.getWidth();
        float height = (float) toTransform.getHeight();
        Bitmap bitmap = pool.get((int) width, (int) height, config);
        // Alpha must be enabled so that the corner regions no shape covers come out transparent
        // rather than opaque.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With the source as the shader, every shape drawn later fills with the source's own
        // pixels at the same coordinates; CLAMP only matters past the source edge, which the
        // same-sized canvas never reaches.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundRect(canvas, paint, width, height);
        return bitmap;
    }

    private final void drawRoundRect(Canvas canvas, Paint paint, float width, float height) {
        // roundType must be non-null, because switching on a null enum throws
        // NullPointerException; the default branch rounds all four corners like ALL for any
        // constant not listed.
        switch (this.roundType) {
            case ALL:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), (float) this.radius, (float) this.radius, paint);
                return;
            case TOP_LEFT:
                drawTopLeftRoundRect(canvas, paint, width, height);
                return;
            case TOP_RIGHT:
                drawTopRightRoundRect(canvas, paint, width, height);
                return;
            case BOTTOM_LEFT:
                drawBottomLeftRoundRect(canvas, paint, width, height);
                return;
            case BOTTOM_RIGHT:
                drawBottomRightRoundRect(canvas, paint, width, height);
                return;
            case TOP:
                drawTopRoundRect(canvas, paint, width, height);
                return;
            case BOTTOM:
                drawBottomRoundRect(canvas, paint, width, height);
                return;
            case LEFT:
                drawLeftRoundRect(canvas, paint, width, height);
                return;
            case RIGHT:
                drawRightRoundRect(canvas, paint, width, height);
                return;
            default:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), (float) this.radius, (float) this.radius, paint);
                return;
        }
    }

    /**
     * A single rounded corner comes from a round rect only diameter wide and high, whose top-left
     * arc is the one kept; the two rects then fill everything else. Example with radius 10 on
     * 100x80: round rect (0,0,20,20), strip (0,10,10,80) below the arc, block (10,0,100,80) to its
     * right, leaving only the area outside the top-left arc unpainted.
     */
    private final void drawTopLeftRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) this.diameter, (float) this.diameter), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, (float) this.radius, (float) this.radius, height), paint);
        canvas.drawRect(new RectF((float) this.radius, 0.0f, width, height), paint);
    }

    private final void drawTopRightRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(width - ((float) this.diameter), 0.0f, width, (float) this.diameter), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, 0.0f, width - ((float) this.radius), height), paint);
        canvas.drawRect(new RectF(width - ((float) this.radius), (float) this.radius, width, height), paint);
    }

    private final void drawBottomLeftRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(0.0f, height - ((float) this.diameter), (float) this.diameter, height), (float) this.radius, (float) this.radius, paint);
        // Covers the left strip above the arc; it is diameter wide, so it overlaps the block drawn
        // next, which changes nothing because both paint the same shader pixels.
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) this.diameter, height - ((float) this.radius)), paint);
        canvas.drawRect(new RectF((float) this.radius, 0.0f, width, height), paint);
    }

    private final void drawBottomRightRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(width - ((float) this.diameter), height - ((float) this.diameter), width, height), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, 0.0f, width - ((float) this.radius), height), paint);
        canvas.drawRect(new RectF(width - ((float) this.radius), 0.0f, width, height - ((float) this.radius)), paint);
    }

    /**
     * A full-width round rect of height diameter rounds both top corners; the rect starting at
     * y=radius repaints its lower half and everything below with square corners.
     */
    private final void drawTopRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, (float) this.diameter), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, (float) this.radius, width, height), paint);
    }

    private final void drawBottomRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(0.0f, height - ((float) this.diameter), width, height), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, 0.0f, width, height - ((float) this.radius)), paint);
    }

    /**
     * Same idea as the top case turned sideways: the round rect is diameter wide and full height,
     * and the rect from x=radius squares off its right-hand corners.
     */
    private final void drawLeftRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) this.diameter, height), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF((float) this.radius, 0.0f, width, height), paint);
    }

    private final void drawRightRoundRect(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRoundRect(new RectF(width - ((float) this.diameter), 0.0f, width, height), (float) this.radius, (float) this.radius, paint);
        canvas.drawRect(new RectF(0.0f, 0.0f, width - ((float) this.radius), height), paint);
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public RoundedCornersTransformation(int radius, RoundType roundType) {
        this.radius = radius;
        this.roundType = roundType;
        // diameter sizes the square or strip whose round rect yields the curved corners, e.g.
        // radius 12 gives 24; the product is int arithmetic, so a radius above Integer.MAX_VALUE /
        // 2 overflows.
        this.diameter = radius * 2;
    }
}
