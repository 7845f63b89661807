/*
 * Draws a bar chart with an overlaid polyline and optional dashed reference lines on one shared
 * baseline. setData copies the bars and runs init, which sets up the paints and measures the total
 * bar run and the largest absolute value; onDraw then turns data units into pixels with
 * getWidthByScale and getHeightByScale. The baseline sits at the bottom, or at mid-height when
 * centered mode is on, in which case bars and points below zero go downward. setStartCenter and
 * setLines only store state, so they must be called before setData or followed by a redraw to take
 * effect.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {

    private Paint linePaint = new Paint();
    private Paint linePaint2 = new Paint();
    private Paint histogramPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * Owned copy of the caller's bars; setData clears and refills it, so later edits to the
     * caller's list do not show.
     */
    private List<Histogram> mList = new ArrayList<>();
    //第一个柱子开始到最后一个柱子结束的长度，因为最后一个柱子没有间隔距离
    private int horizontalLineLength = 0;
    //柱子中最大值的大小
    private int verticalLineHight = 0;
    private float hScalSize = 1.0f;//竖scal
    private float wScalSize = 1.0f;//横scal

    //10dp
    private int histogramMarginLeft = DensityUtil.dip2px(getContext(), 10f);
    //43dp
    private int histogramMarginRight = DensityUtil.dip2px(getContext(), 43f);
    //40
    private int lineMarginRight = DensityUtil.dip2px(getContext(), 40f);
    //3
    private int lineTextMarginLeft = DensityUtil.dip2px(getContext(), 3f);

    private List<LineInfo> lines;

    private boolean isStartCenter;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At construction the list is always empty, so the paints and totals are first set up when
        // setData calls this.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        linePaint.setColor(Color.GRAY);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
        linePaint.setStyle(Paint.Style.FILL);

        linePaint2.setColor(Color.GRAY);
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        linePaint2.setStyle(Paint.Style.FILL);

        histogramPaint.setAntiAlias(true);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //12dp
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));

        horizontalLineLength = 0;
        verticalLineHight = 0;
        float max = 0;
        for (int i = 0; i < mList.size(); i++) {
            Histogram histogram = mList.get(i);
            // A null entry ends the scan early, before the vertical range below is set.
            if (histogram == null) {
                return;
            }

            if (i == mList.size() - 1) {
                horizontalLineLength = horizontalLineLength + histogram.valueWidth;
            } else {
                horizontalLineLength = horizontalLineLength + histogram.spaceWidth + histogram.valueWidth;
            }
            if (max < Math.abs(histogram.value)) {
                max = Math.abs(histogram.value);
            }
            if (max < Math.abs(histogram.asiaRate)) {
                max = Math.abs(histogram.asiaRate);
            }
        }
        // Headroom over the largest absolute bar or polyline value: for max 60 the range is 63
        // centered and 66 otherwise.
        if (isStartCenter) {
            verticalLineHight = (int) (max + max * 0.05f);
        } else {
            verticalLineHight = (int) (max + max * 0.1f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (mList == null || mList.isEmpty()) {
                return;
            }
            float p = 0f;
            //柱子开始的X坐标
            float startX = p;
            // Bars grow up from this y; in centered mode negative values give a y1 below it.
            float startY = isStartCenter ? getHeight() / 2 : getHeight();
            //第一个柱子的左边X坐标
            float posX = p + histogramMarginLeft;
            float[] oKPoint = new float[2];

            if (isStartCenter) {
                //x轴
                linePaint2.setColor(Color.parseColor("#e9eaeb"));
                linePaint2.setPathEffect(null);
                canvas.drawLine(startX + histogramMarginLeft, startY, getWidth() - lineMarginRight, startY, linePaint2);

                textPaint.setColor(linePaint2.getColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                // The zero label sits just right of the axis end and is shifted by half the text
                // size so it roughly centers on the axis.
                canvas.drawText("0", getWidth() - lineMarginRight + lineTextMarginLeft, startY - DensityUtil.dip2px(getContext(), 2) + textPaint.getTextSize() / 2f, textPaint);
            }

            for (int i = 0; i < mList.size(); i++) {
                Histogram histogram = mList.get(i);
                histogramPaint.setColor(histogram.getHistogramColor());
                textPaint.setColor(histogram.getTextColor());
                textPaint.setTextAlign(Paint.Align.CENTER);

                histogramPaint.setStrokeWidth(0f);

                float cellHalfWidth = getWidthByScale(histogram.getValueWidth()) / 2f;
                // posX now marks the bar's center, which is also where its polyline point goes.
                posX = posX + cellHalfWidth;

                float y1 = startY - getHeightByScale(histogram.value);
                //圆角半径
                int cornerRadius = DensityUtil.dip2px(getContext(), 2);
                // For a positive value top is the baseline and bottom is the higher y1, so the
                // rounded rectangle is drawn from an inverted RectF.
                RectF rectf = new RectF((posX - cellHalfWidth), startY, (posX + cellHalfWidth), y1);
                //上圆角
                canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, histogramPaint);
                //创建一个与上面相同的RectF对象矩形，然后向该矩形的底部添加一个长宽等于圆角半径的矩形，以实现下圆角半径为0的效果。
                if (Math.abs(startY - y1) > cornerRadius) {
                    // For a bar 20px tall with a 2dp radius, the square copy reaches from the
                    // baseline to 2dp short of the tip, so only the tip keeps rounded corners;
                    // bars shorter than the radius stay fully rounded.
                    if (y1 <= startY) {
                        rectf.bottom = rectf.bottom + cornerRadius;
                    } else {
                        rectf.bottom = rectf.bottom - cornerRadius;
                    }
                }
                canvas.drawRoundRect(rectf, 0, 0, histogramPaint);


                //折线
                if (i != 0) {
                    linePaint.setColor(Color.parseColor("#4a90e2"));
                    // Each step joins the previous bar's point to this one, then draws the
                    // previous dot over the line's start so the dot sits on top.
                    canvas.drawLine(oKPoint[0], oKPoint[1], posX, startY - getHeightByScale(histogram.getAsiaRate()), linePaint);
                    //画圆点
                    canvas.drawCircle(oKPoint[0], oKPoint[1], DensityUtil.dip2px(getContext(), 3), linePaint);
                    //画中心点
                    linePaint.setColor(Color.WHITE);
                    canvas.drawCircle(oKPoint[0], oKPoint[1], DensityUtil.dip2px(getContext(), 1.5f), linePaint);
                }
                oKPoint[0] = posX;
                oKPoint[1] = startY - getHeightByScale(histogram.getAsiaRate());
                //最后一个圆点
                if (i == mList.size() - 1) {
                    //画圆点
                    linePaint.setColor(Color.parseColor("#4a90e2"));
                    canvas.drawCircle(oKPoint[0], oKPoint[1], DensityUtil.dip2px(getContext(), 3), linePaint);
                    //画中心点
                    linePaint.setColor(Color.WHITE);
                    canvas.drawCircle(oKPoint[0], oKPoint[1], DensityUtil.dip2px(getContext(), 1.5f), linePaint);
                }

                //下个柱子的中心X的坐标
                posX = posX + cellHalfWidth + getWidthByScale(histogram.spaceWidth);//间隔的距离
            }

            // Dashes of 4dp with 8dp gaps, used by every reference line drawn below.
            linePaint2.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 8)}, 0));  //绘制虚线的样式

            float lastP = 0f;
            // With no reference lines the chart ends after the bars and polyline.
            if (lines == null || lines.isEmpty()) {
                return;
            }
            for (LineInfo info : lines) {
                linePaint2.setColor(info.getColor());

                float y1 = startY - getHeightByScale(info.getValue());
                canvas.drawLine(startX, y1, getWidth() - lineMarginRight, y1, linePaint2);

                textPaint.setColor(info.getColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                String textCon = "" + info.value;

                Rect bounds = new Rect();
                textPaint.getTextBounds(textCon, 0, textCon.length(), bounds);

                // Default baseline for the label, one half text height below the line so the text
                // roughly centers on it.
                float startP2 = y1 + bounds.height() / 2;
                float s = startY - y1;
                // When a line is within one text height of the zero baseline, its label is pushed
                // away from the zero label: above the baseline for lines above it and below for
                // lines beneath.
                if (Math.abs(s) <= bounds.height()) {
                    //大于0 中线位置在下方
                    if (s > 0) {
                        //在中线上面
                        if (s > bounds.height() / 2) {
                            startP2 = startP2 - bounds.height() / 2;
                        } else {
                            startP2 = startY - bounds.height() / 2;
                        }
                    } else {


                        //在中线下面
                        if (Math.abs(s) > bounds.height() / 2) {
                            startP2 = y1 + bounds.height();
                        } else {
                            startP2 = startY + bounds.height() * 1.5f;
                        }
                    }
                }

                // Keeps labels of lines near the top edge from being clipped by placing the text
                // baseline one text height down.
                if (y1 < bounds.height() / 2) {
                    startP2 = bounds.height();
                }

                // lastP is only assigned while it is still 0, so each later label is checked for
                // overlap against the first line only and moved below it when too close.
                if (lastP == 0) {
                    lastP = y1;
                } else {
                    if (y1 >= lastP && y1 - lastP < bounds.height()) {
                        if (y1 - lastP < bounds.height() / 2) {
                            startP2 = lastP + bounds.height() * 1.5f;
                        } else {
                            startP2 = y1 + bounds.height();
                        }
                    }
                }

                canvas.drawText(info.getName(), getWidth() - lineMarginRight + lineTextMarginLeft, startP2, textPaint);

            }
        } catch (Exception e) {
            // Any error ends this frame's drawing early with what has been drawn so far.
            e.printStackTrace();
        }
    }

    //获取水平方向的真实距离
    private float getWidthByScale(float x) {
        float scal = 1;
        if (getWidth() - histogramMarginLeft - histogramMarginRight < horizontalLineLength) {
            scal = (float) horizontalLineLength / (getWidth() - histogramMarginLeft - histogramMarginRight);
        }
        return x / scal;
    }

    //获取垂直方向的真实距离
    private float getHeightByScale(float y) {
        int startY = isStartCenter ? getHeight() / 2 : getHeight();
        float scal = (float) verticalLineHight / startY;
        return y / scal;
    }


    /**
     * init resets the text size to 12dp whenever setData runs, so a size set before setData is
     * overwritten.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setData(List<Histogram> list) {
        this.mList.clear();
        this.mList.addAll(list);
        // Recomputes the paints and ranges from the new bars before the redraw, so
        // getHeightByScale sees the new maximum.
        init();
        invalidate();
    }

    public List<LineInfo> getLines() {
        return lines;
    }

    public void setLines(List<LineInfo> lines) {
        // Stores the list as given without copying or redrawing; the next onDraw reads it.
        this.lines = lines;
    }

    public void setStartCenter(boolean startCenter) {
        // Changes the baseline immediately but the headroom only on the next setData, since init
        // computes it.
        isStartCenter = startCenter;
    }

    /**
     * One bar: value sets its height, asiaRate the height of its polyline point, and valueWidth
     * and spaceWidth its width and the gap after it, in pixels before horizontal scaling.
     */
    public static class Histogram {

        private float value = 0f;
        private String valueName = "A";
        private int valueWidth = 100;
        private int spaceWidth = 50;
        private int histogramColor;
        private int textColor;

        private float asiaRate;

        public int getValueWidth() {
            return valueWidth;
        }

        public int getHistogramColor() {
            return histogramColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public float getAsiaRate() {
            return asiaRate;
        }

    }

    /**
     * A dashed reference line at a data value, drawn across the full width with its name to the
     * right in the given color.
     */
    public static class LineInfo {

        private float value;
        private int color;
        private String name;

        public float getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        public String getName() {
            // Returns an empty string for a missing name so drawText always gets text.
            return name == null ? "" : name;
        }

    }

}
