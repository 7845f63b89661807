/*
 * A thin three-segment bar, dp4 high, that shows how three values split their total. settValue
 * stores the values as strings and requests a redraw, and onLayout caches the width and padding
 * that the draw helpers use. onDraw paints a background strip and then, when the total is not
 * zero, draws the three segments in order. The middle segment runs from the end of the left
 * segment to the end padding, and the right segment is painted over its tail, so the visible part
 * of the middle matches its share.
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
 *Description: 对动态盘口显示及线性渐变的边角处理
 */
public class PercentThreeColorLayout extends View {
    /**
     * Read by dp2px, which returns 0 while this is null.
     */
    private Context context;
    private Paint rectPaint;
    private Paint leftPaint;
    private Paint rightPaint;

    private Path leftPath;
    private Path rightPath;

    /**
     * Solid colors of the left, middle and right segments.
     */
    private int color0 = 0xFFF6B32D;
    private int color1 = 0xFF477ED8;
    private int color2 = 0xFF38B7AD;
    private String value0, value1, value2;
    /**
     * width and the padding fields are cached in onLayout and stay zero until the first layout
     * pass.
     */
    private int width;
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int dp1, dp4;

    public PercentThreeColorLayout(Context context) {
        super(context);
        init();
    }

    public PercentThreeColorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentThreeColorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设值
     *
     * @param value0
     * @param value1
     * @param value2
     */
    public void settValue(String value0, String value1, String value2) {
        // Stores the values and asks for a redraw. They are read on the next onDraw.
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        invalidate();
    }

    private void init() {
        context = getContext();
        rectPaint = new Paint();
        rectPaint.setColor(0xffe7f0fc);
        rectPaint.setAntiAlias(true);
        leftPaint = new Paint();
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setAntiAlias(true);
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        leftPath = new Path();
        rightPath = new Path();
        // context is assigned earlier in init, so these conversions do not fall back to 0.
        dp1 = dp2px(1f);
        dp4 = dp2px(4f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached so the draw helpers read plain fields; the values change only on a new layout
        // pass.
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
        // The background strip spans the content width at full bar height; its paint color is set
        // again on each draw.
        int startY = getPaddingTop();
        // 背景
        Rect mRect = new Rect(getPaddingStart(), startY, width - paddingEnd, startY + dp4);
        rectPaint.setColor(0xFFF6F7F9);
        canvas.drawRect(mRect, rectPaint);
        float l = StringParser.toFloat(value0);
        float m = StringParser.toFloat(value1);
        float r = StringParser.toFloat(value2);
        // If all three values are zero the sum would be zero, so only the background is drawn.
        if (l == 0 && m == 0 && r == 0) {
            return;
        }
        // Example: values 2, 1 and 1 give shares of 0.5, 0.25 and 0.25.
        float leftPercent = l / (l + m + r);
        float middlePercent = m / (l + m + r);
        float rightPercent = r / (l + m + r);
        // Order matters, because the middle fill reaches the end padding and the right segment
        // painted after it covers that tail. With width 400 and no padding, the left covers 0 to
        // 200, the middle 200 to 400 and the right 300 to 400, leaving the middle visible from 200
        // to 300.
        drawLeft(canvas, leftPercent);
        drawMiddle(canvas, leftPercent, middlePercent);
        drawRight(canvas, rightPercent);
    }

    private void drawLeft(Canvas canvas, float leftPercent) {
        if (leftPercent == 0) {
            return;
        }
        // The segment ends at the start padding plus the left share of the content width; a zero
        // share draws nothing.
        float endAngle = paddingStart + (width - paddingStart - paddingEnd) * leftPercent;
        float leftTopEnd = endAngle;
        leftPath.reset();
        leftPath.moveTo(paddingStart, paddingTop);
        leftPath.lineTo(leftTopEnd, paddingTop);
        leftPath.lineTo(leftTopEnd, paddingTop + dp4);
        leftPath.lineTo(paddingStart, paddingTop + dp4);
        leftPath.close();
        // The start and end colors are equal, so the gradient gives a solid fill.
        leftPaint.setShader(getLinearGradient(paddingStart, paddingTop, (int) leftTopEnd, paddingTop + dp4, color0, color0));
        canvas.drawPath(leftPath, leftPaint);
    }

    // 中间部分颜色
    private void drawMiddle(Canvas canvas, float leftPercent, float rightPercent) {
        // The third parameter carries the middle share and only skips the draw when it is zero;
        // the left share alone sets where this segment starts.
        if (rightPercent == 0) {
            return;
        }
        float startAngle = paddingStart + (width - paddingStart - paddingEnd) * leftPercent;// 开始位置
        float rightTopStart = startAngle;
        // rightPath and rightPaint are shared with drawRight; each call resets the path, and the
        // two draws happen one after the other.
        rightPath.reset();
        rightPath.moveTo(startAngle, paddingTop + dp4);
        rightPath.lineTo(rightTopStart, paddingTop);
        rightPath.lineTo(width - paddingEnd, paddingTop);
        rightPath.lineTo(width - paddingEnd, paddingTop + dp4);
        rightPath.close();
        rightPaint.setShader(getLinearGradient((int) rightTopStart, paddingTop, width - paddingEnd, paddingTop + dp4, color1, color1));
        canvas.drawPath(rightPath, rightPaint);
    }


    // 右边部分颜色
    private void drawRight(Canvas canvas, float rightPercent) {
        if (rightPercent == 0) {
            return;
        }
        // Measured back from the end padding. Share 0.25 of 400, with width 400, starts at x = 300.
        float rightTopStart = width - paddingEnd - (width - paddingStart - paddingEnd) * rightPercent;
        rightPath.reset();
        rightPath.moveTo(rightTopStart, paddingTop + dp4);
        rightPath.lineTo(rightTopStart, paddingTop);
        rightPath.lineTo(width - paddingEnd, paddingTop);
        rightPath.lineTo(width - paddingEnd, paddingTop + dp4);
        rightPath.close();
        rightPaint.setShader(getLinearGradient((int) rightTopStart, paddingTop, width - paddingEnd, paddingTop + dp4, color2, color2));
        canvas.drawPath(rightPath, rightPaint);
    }

    private int dp2px(float dpValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 4 dp at density 2.75 gives 11.0
        // plus 0.5, which is cast to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    // 线性渐变
    private LinearGradient getLinearGradient(int x0, int y0, int x1, int y1, int startColor, int endColor) {
        // CLAMP repeats the edge colors beyond the gradient's two endpoints.
        return new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP);
    }

}
