/*
 * Draws a radar (spider-web) chart. onSizeChanged fixes the centre and the outer radius. onDraw
 * then paints, in order, the concentric polygon rings, the spokes from the centre to each outer
 * vertex, and the data polygon with a dot on each vertex. All three passes place vertex j at
 * angle*j clockwise from straight up, using x = centerX + sin(angle*j)*r and y = centerY -
 * cos(angle*j)*r, so rings, spokes and data line up. setRegionData, setCount and setLayerCount
 * store their values and invalidate; the data polygon is drawn only after setRegionData has
 * supplied a non-empty array.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.utils.DpUtil;

public class RadarView extends View {

    /**
     * Number of axes, which is also the number of vertices of each polygon. angle must be
     * recomputed whenever this changes, and setCount does that.
     */
    private int count = 5;

    private int layerCount = 6;

    /**
     * Central angle between neighbouring axes, in radians. With count 5 it is 2π/5, about 1.2566
     * (72 degrees).
     */
    private float angle = (float) (Math.PI * 2 / count);

    /**
     * Outer-ring radius in pixels, set in onSizeChanged. It is zero until the view has been sized,
     * so any earlier draw collapses to the centre point.
     */
    private float radius;

    private Paint polygonPaint = new Paint();

    private Paint polygonPaintbg;

    private Paint linePaint;

    private Paint txtPaint;

    private Paint circlePaint;

    private Paint regionColorPaint;

    private Paint regionCircleColorPaint;

    private Paint regionStrokeColorPaint;

    private int centerX;
    private int centerY;
    /**
     * Per-axis values as fractions of radius, with index i matching axis i; a value of 1.0 reaches
     * the outer ring.
     */
    private Double[] percents;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        polygonPaint.setColor(Color.parseColor("#1ea9a7bc")); // 蜘蛛网边线
        polygonPaint.setAntiAlias(true);
        polygonPaint.setStyle(Paint.Style.STROKE);
        polygonPaint.setStrokeWidth(2);

        polygonPaintbg = new Paint();
        polygonPaintbg.setColor(Color.parseColor("#0fa9a7bc")); // 蜘蛛网背景
        polygonPaintbg.setAntiAlias(true);
        polygonPaintbg.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#1ea9a7bc")); // 对角线
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        txtPaint = new Paint();
        txtPaint.setColor(Color.parseColor("#222222")); // 文字
        txtPaint.setAntiAlias(true);
        txtPaint.setStyle(Paint.Style.STROKE);
        txtPaint.setTextSize(DpUtil.dp2px(context, 12.0F));


        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        regionColorPaint = new Paint();
        regionColorPaint.setColor(Color.parseColor("#b5dafb"));
        regionColorPaint.setStyle(Paint.Style.FILL);
        regionColorPaint.setAlpha(148);
        regionColorPaint.setAntiAlias(true);

        regionCircleColorPaint = new Paint();
        regionCircleColorPaint.setColor(Color.parseColor("#5790FF"));
        regionCircleColorPaint.setStyle(Paint.Style.FILL);
        regionCircleColorPaint.setAntiAlias(true);


        regionStrokeColorPaint = new Paint();
        regionStrokeColorPaint.setColor(Color.parseColor("#5790FF"));
        regionStrokeColorPaint.setStyle(Paint.Style.STROKE);
        regionStrokeColorPaint.setAntiAlias(true);
        regionStrokeColorPaint.setStrokeWidth(4);
    }

    /**
     * onMeasure()之后执行
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.min(h, w) / 2 is integer division done before the float scale. With w 300 and h 201
        // it gives 201 / 2 = 100, then 100 * 0.9 = 90, which leaves a 10% margin for the dots and
        // the stroke.
        radius = Math.min(h, w) / 2 * 0.9f; // 记录最小的值为半径
        centerX = w / 2; // 中心点
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters because later passes paint over earlier ones, so the data region sits on
        // top of the web.
        drawPolygon(canvas); // 蜘蛛网
        drawLines(canvas); // 对角线
        drawRegion(canvas); // 覆盖区域
    }

    public void setRegionData(Double[] percents) {
        this.percents = percents;
        invalidate();
    }

    private void drawPolygon(Canvas canvas) {
        // The path is built once and never reset, so each drawPath at layer i draws rings 1..i
        // again. At the last layer the fill covers the outermost polygon, since all rings wind the
        // same way.
        Path path = new Path();

        // Rings are evenly spaced: radius 90 with 6 layers gives rings at 15, 30, … 90.
        float r = radius / layerCount; // 蜘蛛丝之间的间距

        // 中心点不用绘制
        for (int i = 1; i <= layerCount; i++) { // 中心点与每条轴线的交点
            float curR = r * i; // 当前半径
            for (int j = 0; j < count; j++) {
                if (j == 0) { // 第一个点
                    // Axis 0 points straight up, where sin is 0 and cos is 1, so its point is
                    // written directly.
                    path.moveTo(centerX, centerY - curR);
                } else {   // 根据半径，计算出每个交点
                    float x = (float) (centerX + Math.sin(angle * j) * curR); // angle是中心角，通过中心角，计算对应点的x坐标和y坐标
                    float y = (float) (centerY - Math.cos(angle * j) * curR);
                    path.lineTo(x, y);
                }
            }
            path.close(); // 闭合
            canvas.drawPath(path, polygonPaint); // 绘制当前蜘蛛丝

            // The background fill is drawn once, after the outline of the last ring.
            if (i==layerCount){
                canvas.drawPath(path, polygonPaintbg); // 绘制当前蜘蛛丝背景
            }
        }
    }

    /**
     * @param canvas 中心点到每个蜘蛛丝交点绘制线段
     */
    private void drawLines(Canvas canvas) {
        for (int i = 0; i < count; i++) { // 绘制count条直线
            // Spokes end on the outer ring, at the full radius.
            float x = (float) (centerX + Math.sin(angle * i) * radius);
            float y = (float) (centerY - Math.cos(angle * i) * radius);
            canvas.drawLine(centerX, centerY, x, y, linePaint); // 从中心点到外圈
        }
    }

    private void drawRegion(Canvas canvas) {
        // Without data only the web is drawn. Otherwise the array must hold at least count
        // non-null entries, because each entry is unboxed for axis i.
        if (percents == null || percents.length == 0) return;
        Path path = new Path(); // 蓝色区域
        for (int i = 0; i < count; i++) {
            // A value of 0.5 with radius 90 places the vertex 45 px from the centre along axis i.
            float x = (float) (centerX + Math.sin(angle * i) * (radius * percents[i]));
            float y = (float) (centerY - Math.cos(angle * i) * (radius * percents[i]));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // The same path is filled with the translucent colour and then outlined with the 4 px
        // stroke.
        canvas.drawPath(path, regionColorPaint);
        canvas.drawPath(path, regionStrokeColorPaint);

        // Vertex positions are recomputed for the 12 px dots, which are drawn last so they cover
        // the outline.
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + Math.sin(angle * i) * (radius * percents[i]));
            float y = (float) (centerY - Math.cos(angle * i) * (radius * percents[i]));
            canvas.drawCircle(x, y, 12, regionCircleColorPaint);
        }
    }

    /**
     * 设置多边形个数
     *
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
        // Keeps angle in step with the new axis count; for example, count 6 gives π/3.
        angle = (float) (Math.PI * 2 / count);
        invalidate(); // 触发重绘
    }

    /**
     * 设置蜘蛛丝层数
     *
     * @param layerCount
     */
    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
        invalidate();
    }
}
