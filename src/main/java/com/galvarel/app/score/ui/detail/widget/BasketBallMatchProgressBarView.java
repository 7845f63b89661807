/*
 * Draws a fixed basketball match progress chart: two team logos on the left, a grid of four rows
 * by four time-slot cells, time and scale labels, and two filled polygons above and below a center
 * baseline. Every constructor ends in init, which prepares the paints and decodes and scales the
 * logos once, so onDraw only reuses them. onDraw moves the origin to the vertical middle of the
 * view, so negative y values draw the upper half and positive values the lower half. All positions
 * come from dp2px on fixed dp offsets, and nothing depends on the view's width or on outside data.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

public class BasketBallMatchProgressBarView extends View {

    private Bitmap mBitmap;
    private Bitmap mBitmapUp;
    private Bitmap mBitmapDown;
    private Paint mPaintRect;
    private Paint mPaintText;
    private Paint mPaintBitmap;
    /**
     * Shared scratch objects: onDraw overwrites every coordinate of rectF, and resets or replaces
     * path, before each use.
     */
    RectF rectF = new RectF();
    Path path = new Path();
    private Paint mPaintPath;

    public BasketBallMatchProgressBarView(Context context) {
        this(context, null);
    }

    public BasketBallMatchProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketBallMatchProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setStrokeWidth(dp2px(2));
        mPaintRect.setColor(Color.RED);

        mPaintText = new Paint();
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(sp2px(9));
        mPaintText.setTextAlign(Paint.Align.CENTER);

        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jq);
        Bitmap defaultLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_placeholder_match_event);
        // Both logos start as the same placeholder scaled to a 20dp square, and onDraw positions
        // them from that scaled size.
        mBitmapUp = scaleBitmap(defaultLogo, dp2px(20), dp2px(20));
        mBitmapDown = scaleBitmap(defaultLogo, dp2px(20), dp2px(20));

        mPaintPath = new Paint();
        mPaintPath.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // After this translation y = 0 is the view's vertical center, which is the line between
        // the two middle rows of cells.
        canvas.translate(0, getHeight() / 2);
        // The upper logo spans x 10 to 30dp and y -30 to -10dp (half a width in, one and a half
        // heights up), and the lower one mirrors it from y 10 to 30dp, both left of the cells that
        // start at 40dp.
        canvas.drawBitmap(mBitmapUp, mBitmapUp.getWidth() / 2, -mBitmapUp.getHeight() * 3 / 2, mPaintBitmap);
        canvas.drawBitmap(mBitmapDown, mBitmapDown.getWidth() / 2, mBitmapDown.getHeight() / 2, mPaintBitmap);

        mPaintRect.setColor(Color.parseColor("#F1E8DE"));
        float left = dp2px(40);
        float top = -dp2px(16);
        float right = left + dp2px(70);
        float bottom = 0f;
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        // Each row has four 70dp cells whose left edges step by 71dp, leaving a 1dp gap. Because
        // dp2px adds 0.5 to every result, at density 2 the first cell runs from 80.5 to 221px and
        // the next starts at 80.5 + 142.5 = 223px.
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(71);
            right = left + dp2px(70);
            rectF.left = left;
            rectF.right = right;
        }

        // The second row sits directly above the first, from -32dp to -16dp, in a lighter shade,
        // and the next two rows mirror these below the center line.
        left = dp2px(40);
        top = -dp2px(16) * 2;
        right = left + dp2px(70);
        bottom = -dp2px(16);
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        mPaintRect.setColor(Color.parseColor("#faf0e6"));
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(71);
            right = left + dp2px(70);
            rectF.left = left;
            rectF.right = right;
        }

        mPaintRect.setColor(Color.parseColor("#f0f0f0"));
        left = dp2px(40);
        top = 0f;
        right = left + dp2px(70);
        bottom = dp2px(16);
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(71);
            right = left + dp2px(70);
            rectF.left = left;
            rectF.right = right;
        }

        // bottom ends here at about 32dp and is kept after the loop, because the time labels are
        // placed 12dp below it.
        left = dp2px(40);
        top = dp2px(16);
        right = left + dp2px(70);
        bottom = dp2px(16) + top;
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;


        mPaintRect.setColor(Color.parseColor("#f9f9f9"));
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(71);
            right = left + dp2px(70);
            rectF.left = left;
            rectF.right = right;
        }

        // The five labels mark the column boundaries, each centered at 40 + i*71 dp, so FT falls
        // at 324dp, just past the right edge of the fourth cell at 323dp.
        String[] strings = new String[]{"0", "12'", "24'", "36'", "FT"};
        mPaintText.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < strings.length; i++) {
            canvas.drawText(strings[i], dp2px(40) + i * dp2px(71), bottom + dp2px(12), mPaintText);
        }

        mPaintText.setTextAlign(Paint.Align.LEFT);
        // The scale labels sit at x 328dp, left-aligned to the right of the grid, with baselines
        // on the row boundaries at -16, 0 and 16dp.
        canvas.drawText("20", dp2px(40) + dp2px(288), -dp2px(16), mPaintText);
        canvas.drawText("0", dp2px(40) + dp2px(288), 0, mPaintText);
        canvas.drawText("20", dp2px(40) + dp2px(288), dp2px(16), mPaintText);

        // Drawn at -38dp, above the top row, which begins at -32dp.
        canvas.drawText("40'", dp2px(40) + dp2px(280), -dp2px(38), mPaintText);

        // The blue polygon rises from the baseline at 40dp to a peak 12dp up at 70dp and returns
        // to the baseline at 100dp. close adds the edge back along y = 0, and the paint's default
        // fill style fills the shape.
        float startPosX = dp2px(40);
        float startPosY = 0f;
        path.reset();
        path.moveTo(startPosX, startPosY);// 此点为多边形的起点
        path.lineTo(startPosX + dp2px(20), startPosY - dp2px(8));
        path.lineTo(startPosX + dp2px(30), startPosY - dp2px(12));
        path.lineTo(startPosX + dp2px(40), startPosY - dp2px(10));
        path.lineTo(startPosX + dp2px(60), startPosY - dp2px(0));
        path.close(); // 使这些点构成封闭的多边形
        mPaintPath.setColor(Color.parseColor("#5697fd"));
        canvas.drawPath(path, mPaintPath);

        // The red polygon starts where the blue one ends, at 100dp, dips 12dp below the baseline
        // at 110dp and closes back at 130dp. It is built on a new Path assigned to the shared
        // field, so the reset at the start of the next onDraw applies to this one.
        path = new Path();
        path.moveTo(startPosX + dp2px(60), 0);// 此点为多边形的起点
        path.lineTo(startPosX + dp2px(70), dp2px(12));
        path.lineTo(startPosX + dp2px(80), dp2px(10));
        path.lineTo(startPosX + dp2px(90), 0);
        path.close(); // 使这些点构成封闭的多边形
        mPaintPath.setColor(Color.parseColor("#e47271"));
        canvas.drawPath(path, mPaintPath);
    }

    /**
     * Scales origin by separate x and y factors so the result is about newWidth by newHeight
     * pixels; for example, a 60px square and a 40.5px target give a factor of 0.675 on each axis.
     * The filter flag smooths the resampling.
     */
    private Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * dp转为px
     */
    private float dp2px(float dp) {
        // Adds 0.5 but returns the float without truncating, so each result is half a pixel over
        // dp * density, and offsets built by summing several calls carry that extra half pixel
        // once per call.
        float density = getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }


    /**
     * sp转为px
     */
    private float sp2px(float sp) {
        // scaledDensity follows the user's font size setting, and no rounding offset is added
        // here.
        float density = getResources().getDisplayMetrics().scaledDensity;
        return sp * density;
    }
}
