/*
 * Draws a centred two-sided progress bar. Gray tracks run left and right from a small ring in the
 * middle, and orange segments lie over them in proportion to hostProgress on the left and
 * guestProgress on the right. The paints and the ring rectangle are built once in init. onDraw
 * recomputes the half-length from the view's current width on every frame.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

public class TennisScoreProgress extends View {
    private Paint paintColor;
    private Paint paintGray;
    private RectF rectF;
    private int width = 110;
    private float hostProgress;
    private float guestProgress;

    public TennisScoreProgress(Context context) {
        this(context, null);
    }

    public TennisScoreProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TennisScoreProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintColor = new Paint();
        paintColor.setAntiAlias(true);
        paintColor.setColor(getResources().getColor(R.color.color_ff6b00));
        paintColor.setStyle(Paint.Style.STROKE);
        paintColor.setStrokeCap(Paint.Cap.ROUND);
        paintColor.setStrokeWidth(dp2px(3f));

        paintGray = new Paint();
        paintGray.setAntiAlias(true);
        paintGray.setColor(getResources().getColor(R.color.color_e9eaeb));
        paintGray.setStyle(Paint.Style.STROKE);
        paintGray.setStrokeCap(Paint.Cap.ROUND);
        paintGray.setStrokeWidth(dp2px(3f));
        // A 10dp square centred on (0,0), so the ring sits at the view's centre once onDraw has
        // translated the canvas.
        rectF = new RectF(-dp2px(5), -dp2px(5), dp2px(5), dp2px(5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre so both sides can use mirrored coordinates: negative x on
        // the left, positive x on the right.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // Half-length is half the view width minus 6dp, so the round caps stay inside the view.
        // For example, 300px wide at density 2 gives 150 - 12.5 = 137.5, truncated to 137.
        width = (int) (getWidth() / 2 - dp2px(6));
        canvas.drawLine(-dp2px(5), 0, -width, 0, paintGray);
        canvas.drawLine(dp2px(5), 0, width, 0, paintGray);


        if (hostProgress > 0 || guestProgress > 0) {
            if (hostProgress > 0) {
                // Progress is read as a fraction of the half-length. hostProgress 0.5 with width
                // 137 ends the left segment at x = -68.5.
                canvas.drawLine(-dp2px(5), 0, -width * hostProgress, 0, paintColor);
            }

            if (guestProgress > 0) {
                canvas.drawLine(dp2px(5), 0, width * guestProgress, 0, paintColor);
            }

            // The ring turns orange when either side has progress, and stays gray only when both
            // are zero or below.
            canvas.drawArc(rectF, 0, 360, false, paintColor);
        } else {
            canvas.drawArc(rectF, 0, 360, false, paintGray);
        }

    }

    private float dp2px(float dpVal) {
        // Adds 0.5 but keeps the result as a float, so dp2px(3) at density 2 returns 6.5, not 6.
        return dpVal * getResources().getDisplayMetrics().density + 0.5f;
    }
}
