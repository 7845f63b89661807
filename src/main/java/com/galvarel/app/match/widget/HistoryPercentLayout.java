/*
 * Draws a thin two-colour comparison bar. A light background track dp4 tall sits at the top
 * padding, and gradient segments over it have lengths equal to each side's share of the left plus
 * right values. The values arrive as strings and are parsed on every draw. The two flags choose
 * whether only the left share, both shares, or only the larger share is drawn. onLayout caches the
 * width and paddings that the drawing methods use, and init creates the paints, paths and dp sizes
 * once. The setters only store state, so callers set them before the view draws or request a
 * redraw afterwards.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.StringParser;

/**
 *  赛事情报-历史交锋-颜色比例柱状图布局
 */
public class HistoryPercentLayout extends View {
    /**
     * Default ARGB gradient ends for each side; setColor replaces all four at once.
     */
    private int leftStartColor = 0xFF6CABFF;
    private int leftEndColor = 0xFF387FD2;
    private int rightStartColor = 0xFFF64D4D;
    private int rightEndColor = 0xFFFB8484;

    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    /**
     * Pixel sizes of 1dp and 4dp, computed once in init; dp4 is the bar thickness.
     */
    private int dp1;
    private int dp4;
    private int width;

    private Paint rectPaint;
    private Paint leftPaint;
    private Paint rightPaint;
    private Path leftPath;
    private Path rightPath;
    private String leftValue;
    private String rightValue;
    /**
     * Checked before showAll in drawText, so it wins when both are set.
     */
    private boolean onlyShowLeft;
    /**
     * When neither flag is set, only the larger share is drawn, and both shares are drawn when
     * they are equal.
     */
    private boolean showAll;
    private Context context;

    public HistoryPercentLayout(Context context) {
        super(context);
        init();
    }

    public HistoryPercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoryPercentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public void setOnlyShowLeft(boolean onlyShowLeft) {
        this.onlyShowLeft = onlyShowLeft;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setColor(int leftStart, int leftEnd, int rightStart, int rightEnd){
        leftStartColor = leftStart;
        leftEndColor = leftEnd;
        rightStartColor = rightStart;
        rightEndColor = rightEnd;
    }

    private void init() {
        context = getContext();
        rectPaint = new Paint();
        rectPaint.setColor(0xFFE7F0FC);
        rectPaint.setAntiAlias(true);
        leftPaint = new Paint();
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setAntiAlias(true);
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        leftPath = new Path();
        rightPath = new Path();
        // Depends on context being assigned above; without it dp2px returns 0 and the bar has no
        // height.
        dp1 = dp2px(1);
        dp4 = dp2px(4);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because drawLeft and drawRight compute the bar ends from these values; a
        // draw before the first layout would use a width of zero.
        width = getWidth();
        paddingStart = getPaddingStart();
        paddingTop = getPaddingTop();
        paddingEnd = getPaddingEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        float translateY = getPaddingTop();
        // The track spans the full padded width whatever the values are, so it shows even when no
        // share is drawn.
        Rect bg = new Rect(getPaddingStart(), (int) translateY, width - paddingEnd, (int) translateY + dp4);
        rectPaint.setColor(0xFFE7F0FC);
        canvas.drawRect(bg, rectPaint);
        float left = StringParser.toFloat(leftValue);
        float right = StringParser.toFloat(rightValue);

        // Two zeros would make the division below zero over zero, so only the empty track is
        // drawn.
        if (left == 0 && right == 0) {
            return;
        }

        // Each side's share of the sum: left 3 and right 1 give 0.75 and 0.25, and in the default
        // mode only the 0.75 left bar is drawn.
        float leftPercent = left / (left + right);
        float rightPercent = right / (left + right);
        if (onlyShowLeft) {
            drawLeft(canvas, leftPercent);
            return;
        }

        if (showAll) {
            drawLeft(canvas, leftPercent);
            drawRight(canvas, rightPercent);
            return;
        }

        if (left > right) {
            drawLeft(canvas, leftPercent);
        } else if (right > left) {
            drawRight(canvas, rightPercent);
        } else {
            // Equal values, such as 2 and 2, draw both halves at 0.5 so they meet in the middle.
            drawLeft(canvas, leftPercent);
            if (onlyShowLeft) {
                return;
            }
            drawRight(canvas, rightPercent);
        }
    }

    private void drawLeft(Canvas canvas, float percent) {
        // A zero share draws nothing, not even the end cap.
        if (percent == 0) return;
        // The bar ends at the start padding plus its length, the padded inner width scaled by the
        // share. For example, an inner width of 200px at 0.75 gives a 150px bar.
        float width = paddingStart + (this.width - paddingStart - paddingEnd) * percent;
        leftPath.reset();
        leftPath.moveTo(paddingStart, paddingTop);
        leftPath.lineTo(width, paddingTop);
        leftPath.lineTo(width, paddingTop + dp4);
        leftPath.lineTo(paddingStart, paddingTop + dp4);
        leftPath.close();
        // The gradient spans only the bar itself, so the whole colour range is stretched over the
        // bar's length, however long it is.
        leftPaint.setShader(getLinearGradient(paddingStart, paddingTop, (int) width, paddingTop + dp4, leftStartColor, leftEndColor));
        canvas.drawPath(leftPath, leftPaint);
        // The end cap's radius and vertical center are both r, which comes from the view height.
        // With a 20px height, 4px top padding and a 3px dp1, r is 10 - 4 - 1.5 = 4.5.
        float r = getHeight() / 2f - paddingTop - dp1 / 2f;
        canvas.drawCircle(width, r, r, leftPaint);
    }

    private void drawRight(Canvas canvas, float percent) {
        if (percent == 0) return;
        // The right bar grows leftward from the right end, so its start x is the full width minus
        // the end padding minus its length.
        float width = this.width - paddingEnd - (this.width - paddingStart - paddingEnd) * percent;
        rightPath.reset();
        // The path starts at the bottom-left corner of the right bar and runs round to the right
        // padded edge.
        rightPath.moveTo(width, paddingTop + dp4);
        rightPath.lineTo(width, paddingTop);
        rightPath.lineTo(this.width - paddingEnd, paddingTop);
        rightPath.lineTo(this.width - paddingEnd, paddingTop + dp4);
        rightPath.close();
        rightPaint.setShader(getLinearGradient((int) width, paddingTop, this.width - paddingEnd, paddingTop + dp4, rightStartColor, rightEndColor));
        canvas.drawPath(rightPath, rightPaint);
        float r = getHeight() / 2f - paddingTop - dp1 / 2f;
        // The cap sits at the bar's left end, on the side facing the middle.
        canvas.drawCircle(width, r, r, rightPaint);
    }

    private int dp2px(float dp) {
        if (context == null)
            return 0;
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.75 gives
        // 3.25, truncated to 3.
        return (int) (dp * density + 0.5f);
    }

    private LinearGradient getLinearGradient(int startX, int startY, int endX, int endY, int startColor, int endColor) {
        // CLAMP holds the end colours beyond the endpoints, so the round caps that stick out past
        // the bar take the nearest end colour.
        return new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
