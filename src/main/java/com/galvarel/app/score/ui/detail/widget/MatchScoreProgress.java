/*
 * Draws a split bar centered in the view. A background track runs from the center to each side.
 * Over it, a left segment and a right segment are drawn, each a fraction of the half length.
 * sportType sets which side gets which base color, and the side with the smaller fraction is drawn
 * with lower alpha.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MatchScoreProgress extends View {

    private Paint leftPaint;
    private Paint rightPaint;
    private Paint bgPaint;
    /**
     * onDraw overwrites this with the half length before any use.
     */
    private int width = 110;
    /**
     * These are fractions of the half length; the defaults of 0.5 draw both segments halfway out.
     */
    private float leftProgress = 0.5f;
    private float rightProgress = 0.5f;
    private int sportType = 1;

    public MatchScoreProgress(Context context) {
        this(context, null);
    }

    public MatchScoreProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchScoreProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setColor(0xFF647AEF);
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setStrokeCap(Paint.Cap.ROUND);
        leftPaint.setStrokeWidth(dp2px(4));

        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(0xFFFF4343);
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setStrokeCap(Paint.Cap.ROUND);
        rightPaint.setStrokeWidth(dp2px(4));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(0xFFE9EAEB);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(dp2px(4));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(getWidth() / 2, getHeight() / 2);

        // A 240px-wide view at density 2 gives (int)(120 − 16.5) = 103.
        width = (int) (getWidth() / 2 - dp2px(8));

        canvas.drawLine(0, 0, -width, 0, bgPaint);
        canvas.drawLine(0, 0, width, 0, bgPaint);

        // 根据比分修改颜色
        if (sportType == 2) {
            // sportType 2 puts 647AEF on the left and FF4343 on the right, and any other value
            // swaps them. On a tie both colors are opaque; otherwise the smaller side's alpha
            // drops to 0x4D, which is 77 of 255.
            if (leftProgress == rightProgress) {
                leftPaint.setColor(0xFF647AEF);
                rightPaint.setColor(0xFFFF4343);
            } else if (leftProgress > rightProgress) {
                leftPaint.setColor(0xFF647AEF);
                rightPaint.setColor(0x4DFF4343);
            } else {
                leftPaint.setColor(0x4D647AEF);
                rightPaint.setColor(0xFFFF4343);
            }
        } else {
            if (leftProgress == rightProgress) {
                leftPaint.setColor(0xFFFF4343);
                rightPaint.setColor(0xFF647AEF);
            } else if (leftProgress > rightProgress) {
                leftPaint.setColor(0xFFFF4343);
                rightPaint.setColor(0x4D647AEF);
            } else {
                leftPaint.setColor(0x4DFF4343);
                rightPaint.setColor(0xFF647AEF);
            }
        }

        // Segments start 2dp off center, and a fraction of zero or less draws nothing. With a
        // width of 103 and leftProgress 0.6, the line ends at −61.8. The round caps extend half
        // the stroke width past each end.
        if (leftProgress > 0) {
            canvas.drawLine(-dp2px(2), 0, -width * leftProgress, 0, leftPaint);
        }

        if (rightProgress > 0) {
            canvas.drawLine(dp2px(2), 0, width * rightProgress, 0, rightPaint);
        }
    }

    private float dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }
}
