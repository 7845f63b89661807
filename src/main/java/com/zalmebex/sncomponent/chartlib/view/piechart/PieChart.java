/*
 * Setters store a value and invalidate, and onDraw does all the work. It fills the background,
 * stops while loading, sums the slice values, fits a square ring inside the padding and strokes
 * one arc per slice, moving the angle on by each sweep. Labels are drawn last, whether or not any
 * arc was drawn.
 */
package com.zalmebex.sncomponent.chartlib.view.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each slice's sweep is its share of the total, drawn clockwise from the start angle
 * in the colour of the same index in the rgb table (repeating when the table is shorter). Zero
 * slices are dropped unless setShowZeroPart(true), in which case they keep their colour index.
 * Labels, if given, are drawn one per line in the middle of the ring.
 */
public class PieChart extends View {

    private static final String TAG = "PieChart";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final List<PieChartBean> dataList = new ArrayList<>();
    private List<String> lables;
    /**
     * Each row is red, green, blue, from 0 to 255, and needs at least three entries.
     */
    private int[][] arrColorRgb = {{255, 96, 96}, {65, 133, 255}, {0, 153, 0}};
    private int backColor = Color.TRANSPARENT;
    private int ringWidth;
    /**
     * Android arcs count degrees clockwise from three o'clock, so -90 starts at twelve o'clock.
     */
    private float startAngle = -90;
    private boolean showZeroPart;
    /**
     * True until setData; while true only the background is drawn.
     */
    private boolean loading = true;
    private boolean debug;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = (int) (10 * getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setShowZeroPart(boolean showZeroPart) {
        this.showZeroPart = showZeroPart;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setArrColorRgb(int[][] arrColorRgb) {
        this.arrColorRgb = arrColorRgb;
        invalidate();
    }

    /**
     * The slice list is copied and the label list kept by reference; loading ends even for empty
     * or null data.
     */
    public void setData(List<PieChartBean> dataList, List<String> lables) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        this.lables = lables;
        loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backColor);
        if (loading) {
            return;
        }
        float total = 0;
        for (PieChartBean bean : dataList) {
            // Negative values count as zero, both in the total and when the slices are drawn.
            total += Math.max(bean.getNum(), 0);
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so taking off a full width keeps its outer edge
        // inside: a 200 px square with a 30 px ring gives radius 85 and an outer edge at 100.
        float radius = (size - ringWidth) / 2f;
        // With nothing to share, no room or no colours, the ring is skipped but the labels are
        // still drawn.
        if (total > 0 && radius > 0 && arrColorRgb != null && arrColorRgb.length > 0) {
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            ringPaint.setStrokeWidth(ringWidth);
            float angle = startAngle;
            int colorIndex = 0;
            for (PieChartBean bean : dataList) {
                float num = Math.max(bean.getNum(), 0);
                if (num == 0 && !showZeroPart) {
                    continue;
                }
                // colorIndex advances only for drawn slices, so a skipped zero does not shift
                // later colours.
                int[] rgb = arrColorRgb[colorIndex++ % arrColorRgb.length];
                // Values 3 and 1 give a total of 4 and sweeps of 270 and 90: from -90 the first
                // runs to 180 and the second to 270.
                float sweep = num / total * 360f;
                ringPaint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                canvas.drawArc(ringRect, angle, sweep, false, ringPaint);
                if (debug) {
                    Log.d(TAG, "slice " + bean.getName() + " from " + angle + " sweep " + sweep);
                }
                angle += sweep;
            }
        }
        if (lables != null && !lables.isEmpty()) {
            float lineHeight = textPaint.getFontSpacing();
            // Puts the block's middle on cy: with three labels and 20 px spacing the first is
            // centred 20 px above cy. The ascent/descent term turns that centre into a baseline.
            float y = cy - lineHeight * (lables.size() - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String lable : lables) {
                canvas.drawText(lable, cx, y, textPaint);
                y += lineHeight;
            }
        }
    }
}
