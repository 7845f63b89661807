/*
 * Draws a thin two-color ratio bar: a flat track across the content width, a left bar growing
 * leftward from the center and a right bar growing rightward. Each bar is a gradient-filled shape
 * with a slanted outer end. onLayout caches padding and content width, and onDraw reads those
 * cached values, so a draw before the first layout works with zeros. With showValue on, the two
 * values become shares of their sum; otherwise each is used directly as a fraction of half the
 * width.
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
import com.galvarel.app.base.skin.SkinUpdateManager;

/**
 * @description 最近战绩比例布局
 */
public class RecentPercentLayout extends View {


    private Context context;
    private Paint rectPaint;
    private int width;
    private int dp3, dp4;
    private int paddingStart;
    private int paddingTop;
    private int paddingEnd;

    // 比例
    private String leftValue, rightValue;
    private boolean showValue;
    private int leftStartColor = 0xff6CABFF;
    private int leftEndColor = 0xff387FD2;
    private int rightStartColor = 0xffF64D4D;
    private int rightEndColor = 0xffFB8484;

    private Paint leftPaint;
    private Paint rightPaint;

    private Path leftPath;
    private Path rightPath;

    public RecentPercentLayout(Context context) {
        super(context);
        init();
    }

    public RecentPercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecentPercentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only stores the value for the next draw; the setter does not request a redraw itself.
     */
    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public void setColor(int leftStartColor, int leftEndColor, int rightStartColor, int rightEndColor) {
        this.leftStartColor = leftStartColor;
        this.leftEndColor = leftEndColor;
        this.rightStartColor = rightStartColor;
        this.rightEndColor = rightEndColor;
    }

    private void init() {
        context = getContext();

        rectPaint = new Paint();
        rectPaint.setColor(0xffE7F0FC);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            rectPaint.setColor(0xff0D0E12);
        }
        rectPaint.setAntiAlias(true);

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);

        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);

        leftPath = new Path();
        rightPath = new Path();

        // Bar thickness (dp4) and the inset of each slanted end (dp3) are converted to pixels
        // once, here.
        dp3 = dp2px(3);
        dp4 = dp2px(4);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paddingStart = getPaddingStart();
        paddingTop = getPaddingTop();
        paddingEnd = getPaddingEnd();
        width = getWidth() - paddingStart - paddingEnd;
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
        float top = getPaddingTop();
        float bottom = top + dp4;
        int left = paddingStart;
        int right = paddingStart + width;
        Rect rect = new Rect(left, (int) top, right, (int) bottom);
        // The track color is chosen again on each draw, so a skin switch shows on the next redraw
        // without rebuilding the view.
        rectPaint.setColor(0xffE7F0FC);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            rectPaint.setColor(0xff0D0E12);
        }
        canvas.drawRect(rect, rectPaint);


        float leftDotValue = StringParser.toFloat(leftValue);
        float rightDotValue = StringParser.toFloat(rightValue);
        if (showValue) {
            float sum = leftDotValue + rightDotValue;
            // Left "3" and right "1" give a sum of 4, so the shares are 0.75 and 0.25. A zero sum
            // yields 0 for both, which avoids dividing by zero and leaves only the track.
            leftDotValue = sum == 0 ? 0 : leftDotValue / sum;
            rightDotValue = sum == 0 ? 0 : rightDotValue / sum;
        }

        drawLeft(canvas, leftDotValue);

        drawRight(canvas, rightDotValue);

    }

    private void drawLeft(Canvas canvas, float leftDotValue) {
        // A zero or negative share draws nothing for this side.
        if (leftDotValue <= 0) {
            return;
        }

        int centerX = paddingStart + width / 2;
        // width / 2 is integer division. With paddingStart 10 and width 200, centerX is 110, and a
        // 0.75 share puts topEnd at 110 - 100 * 0.75 = 35.
        float topEnd = centerX - (width / 2 * leftDotValue);

        leftPath.reset();
        leftPath.moveTo(centerX, paddingTop);
        leftPath.lineTo(topEnd, paddingTop);
        // The bottom edge starts dp3 inward from topEnd, which slants the outer end of the bar.
        leftPath.lineTo(topEnd + dp3, paddingTop + dp4);
        leftPath.lineTo(centerX, paddingTop + dp4);
        leftPath.close();
        // The gradient runs from the outer top corner to the center at the bottom, so the start
        // color sits at the outer end.
        leftPaint.setShader(getLinearGradient((int) topEnd, paddingTop, centerX, paddingTop + dp4, leftStartColor, leftEndColor));
        canvas.drawPath(leftPath, leftPaint);
    }

    private void drawRight(Canvas canvas, float rightDotValue) {
        if (rightDotValue <= 0) {
            return;
        }
        int centerX = paddingStart + width / 2;
        // This mirrors the left side: with the numbers above, a 0.25 share gives topEnd = 110 + 25
        // = 135.
        float topEnd = centerX + (width / 2 * rightDotValue);

        rightPath.reset();
        rightPath.moveTo(centerX, paddingTop);
        rightPath.lineTo(topEnd, paddingTop);
        rightPath.lineTo(topEnd - dp3, paddingTop + dp4);
        rightPath.lineTo(centerX, paddingTop + dp4);
        rightPath.close();
        // Here the gradient starts at the center and ends at the outer end.
        rightPaint.setShader(getLinearGradient(centerX, paddingTop, (int) topEnd, paddingTop + dp4, rightStartColor, rightEndColor));
        canvas.drawPath(rightPath, rightPaint);
    }


    private int dp2px(float dpValue) {
        if (context == null) {
            return 0;
        }
        // 获取屏幕密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.75 is 8.25 +
        // 0.5 = 8.75, giving 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The four coordinates go straight through, in the order received, as x0, y0, x1, y1 of the
     * gradient. CLAMP extends the end colors past that line.
     */
    private LinearGradient getLinearGradient(int startX, int endX, int startY, int endY, int startColor, int endColor) {
        return new LinearGradient(startX, endX, startY, endY, startColor, endColor, Shader.TileMode.CLAMP);
    }

}
