/*
 * One side of a ratio bar. onDraw fills the whole view with the base color, then draws a gradient
 * shape whose width is percent of the view. Style 1 anchors the shape at the right edge and style
 * 2 at the left edge, and the inner edge is slanted by offset pixels. initParams and setPercent
 * update this state and request a redraw.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.match.R;

public class PercentView extends View {
    /**
     * pBg fills the background; p draws the gradient shape.
     */
    private Paint pBg = new Paint();
    private Paint p = new Paint();
    /**
     * Any value other than 1 or 2 draws only the background.
     */
    private int style = 1;//1 左边，2 右边
    private float percent;
    private int offset;//角度处理
    private int bgColor;
    private int startColor;
    private int endColor;

    public PercentView(Context context) {
        super(context);
        init();
    }

    public PercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Defaults used until initParams or setPercent is called.
        percent = 0.8f;
        bgColor = Color.parseColor("#e7f0fc");
        startColor = Color.parseColor("#387fd2");
        endColor = Color.parseColor("#6cabff");
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        // The cast truncates the dimension to whole pixels.
        offset = (int) getResources().getDimension(R.dimen.dp_3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paths are rebuilt from the current size on every draw, so a resize needs no extra call.
        Path path = getBgPath();
        pBg.setColor(bgColor);
        canvas.drawPath(path, pBg);
        if (style == 1) {
            path = getLeftPath();
            p.setShader(getLeftLinearGradient());
        } else if (style == 2) {
            path = getRightPath();
            p.setShader(getRightLinearGradient());
        }
        if (path != null) canvas.drawPath(path, p);
    }

    private Path getBgPath() {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        return path;
    }

    private Path getLeftPath() {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The fill starts at w times (1 - percent) and runs to the right edge. With w 200, percent
        // 0.25 and offset 3, the top edge spans 150 to 200 and the bottom spans 153 to 200, which
        // gives the slant.
        int x = (int) (w * (1 - percent));
        path.moveTo(x, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(x + offset, h);
        path.close();
        return path;
    }

    private LinearGradient getLeftLinearGradient() {
        int w = getWidth();
        int h = getHeight();
        // endColor comes first, and the gradient runs diagonally across the whole view from top
        // left to bottom right.
        return new LinearGradient(0, 0, w, h, endColor, startColor,
                Shader.TileMode.CLAMP);
    }

    private Path getRightPath() {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The fill runs from the left edge to w times percent along the top, and offset less along
        // the bottom: w 200 and percent 0.25 give 50 on top and 47 below.
        int x = (int) (w * percent);
        path.moveTo(0, 0);
        path.lineTo(x, 0);
        path.lineTo(x - offset, h);
        path.lineTo(0, h);
        path.close();
        return path;
    }

    private LinearGradient getRightLinearGradient() {
        int w = getWidth();
        int h = getHeight();
        int x = (int) (w * percent);
        // The gradient ends at the bottom of the slanted edge, so the full color range spans the
        // filled part rather than the whole view.
        return new LinearGradient(0, 0, x - offset, h, startColor, endColor,
                Shader.TileMode.CLAMP);
    }

    /**
     * Replaces all drawing parameters at once and redraws.
     */
    public void initParams(int style, int offset, int bgColor, int startColor, int endColor) {
        this.style = style;
        this.offset = offset;
        this.bgColor = bgColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.invalidate();
    }

    /**
     * Read as a fraction of the view width; PercentLayout passes each side's share of the sum.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        this.invalidate();
    }

}
