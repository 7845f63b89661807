/*
 * Draws a basketball score-margin chart: a grid centred vertically on a zero line, one column per
 * period, and one thin bar per score-difference sample reaching up or down from zero. setData
 * turns a BasketballScoreDiff into y labels, x labels and per-period bar lists, then invalidates.
 * onDraw draws the grid and then the bars on the same canvas. drawValue relies on
 * drawGridBackground running first, because that call moves the origin to the vertical centre and
 * recomputes grid_x_width, the column width the bars use.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.api.data.BasketballScoreDiff;
import com.galvarel.app.base.baselib.api.data.BasketballScoreDiff.ScoreDiff;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BasketballScoreTrackView extends View {
    /**
     * Number of grid steps on each side of the zero line; setData keeps it equal to
     * yLabels.size(), which the drawing loops rely on when they index yLabels.
     */
    private int grid_y_count = 3;
    private float grid_y_height;
    private int grid_x_count = 4;
    /**
     * Pixel width of one period column; the 70dp default from init is replaced on every draw by a
     * width derived from the view.
     */
    private float grid_x_width;
    private List<String> yLabels = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();
    private Paint linePaint;
    private Paint labelsPaint;
    private float defaultBarWidth = 3;

    private RectF rectF = new RectF();
    private RectF rectF1 = new RectF();
    private Rect rect = new Rect();
    private Paint mPaintRect;
    private LinearGradient linearGradient1, linearGradient2;

    /**
     * Score-difference samples grouped by period, in the order each period first appears in the
     * data; each inner list fills one column.
     */
    private List<List<ScoreDiff>> sectionList = new ArrayList<>();
    List<ScoreDiff> diffs = new ArrayList<>();

    public BasketballScoreTrackView(Context context) {
        this(context, null);
    }

    public BasketballScoreTrackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketballScoreTrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        grid_y_height = dp2px(18);
        grid_x_width = dp2px(70);
        defaultBarWidth = dp2px(3);

        yLabels.add("5");
        yLabels.add("10");
        yLabels.add("15");

        xLabels.add("第一节");
        xLabels.add("第二节");
        xLabels.add("第三节");
        xLabels.add("第四节");

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dp2px(1));
        linePaint.setColor(Color.parseColor("#e9eaeb"));

        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setStrokeWidth(dp2px(1));

        labelsPaint = new Paint();
        labelsPaint.setAntiAlias(true);
        labelsPaint.setTextSize(dp2px(10));
        labelsPaint.setTextAlign(Paint.Align.CENTER);
        labelsPaint.setColor(Color.parseColor("#999999"));

        // Both gradients span 25 points at 3.4dp per point, matching the ±25 clamp in drawValue,
        // so a full-height bar covers the whole colour range; linearGradient1 runs upward for
        // negative diffs and linearGradient2 runs downward for positive ones.
        linearGradient1 = new LinearGradient(0, 0, 0, -25 * dp2px(3.4f), Color.parseColor("#ffd1a1"), Color.parseColor("#e8af73"),
                Shader.TileMode.MIRROR);
        linearGradient2 = new LinearGradient(0, 0, 0, 25 * dp2px(3.4f), Color.parseColor("#bcbcff"), Color.parseColor("#6969f1"),
                Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the grid pass translates the canvas and sets grid_x_width, and the bar
        // pass draws in that translated space.
        drawGridBackground(canvas);
        drawValue(canvas);
    }

    /**
     * 画表格
     */
    private void drawGridBackground(Canvas canvas) {
        // Columns fill the space between the 30dp left margin and the 10dp right margin. For
        // example, a 1080px view at density 3 gives (1080 - 120.5) / 4 ≈ 239.9px per column, and
        // 30dp plus four columns ends exactly at stopX.
        grid_x_width = (getWidth() - dp2px(40)) / grid_x_count;
        // Moves the origin to the vertical middle, so y = 0 is the zero line, positive y is below
        // it and negative y is above it; the translation is not restored, so drawValue also draws
        // in this space.
        canvas.translate(0, (getHeight()) / 2);
        float startY = 0;

        float startX = dp2px(30);// 起始 x 位置
        float stopX = getWidth() - dp2px(10);// 结束 x 位置
        String h0 = "0";
        labelsPaint.getTextBounds(h0, 0, h0.length(), rect);
        int h0Height = rect.height();
        float texStartX = dp2px(15);// 起始 x 位置
        canvas.drawText(h0, texStartX, h0Height / 2, labelsPaint); // 0 刻度

        canvas.drawLine(startX, startY, stopX, 0, linePaint);// 0 刻度横线
        int gridY = grid_y_count;
        // Below the axis, the i-th line sits (i + 1) grid steps down and carries yLabels[i], with
        // the text centred on the line.
        for (int i = 0; i < gridY; i++) {
            startY += grid_y_height;//起始 y 位置
            float stopY = startY;// 结束 y 位置
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);// 底部横线
            String yText = yLabels.get(i);// y 坐标的文字
            labelsPaint.getTextBounds(yText, 0, yText.length(), rect);
            int labelH = rect.height();
            canvas.drawText(yText, texStartX, startY + labelH / 2, labelsPaint);// 底部横线文字

        }

        startY = 0;
        gridY = grid_y_count - 1;
        // Above the axis only grid_y_count - 1 lines are drawn; the loop leaves startY on the last
        // of them and gridY as the index of the final label.
        for (int i = 0; i < gridY; i++) {
            startY -= grid_y_height;//起始 y 位置
            float stopY = startY;// 结束 y 位置
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);// 顶部横线
            String yText = yLabels.get(i);// y 坐标的文字
            labelsPaint.getTextBounds(yText, 0, yText.length(), rect);
            int labelH = rect.height();
            canvas.drawText(yLabels.get(i), texStartX, startY + labelH / 2, labelsPaint);// 顶部横线文字

        }
        String text = yLabels.get(gridY);
        // The final label goes one grid step above the last upper line, and no line is drawn at
        // that height.
        canvas.drawText(text, texStartX, startY - grid_y_height, labelsPaint);// 顶部横线文字
        /*画纵向线*/
        float vLineTop = grid_y_count * grid_y_height;              //   线的半长

        // Each pass draws the left edge of a column, then advances startX and centres the period
        // label in the column just passed, 6dp below the bottom of the grid.
        for (int i = 0; i < grid_x_count; i++) {
            canvas.drawLine(startX, -vLineTop, startX, vLineTop, linePaint); //画线
            startX += grid_x_width; //移动 x 的位置
            String xText = xLabels.get(i);// x 坐标的文字
            labelsPaint.getTextBounds(xText, 0, xText.length(), rect);
            int labelH = rect.height();
            canvas.drawText(xText, startX - grid_x_width / 2, vLineTop + labelH + dp2px(6), labelsPaint);// 底部 x 轴文字
        }

    }

    /**
     * 画柱状图
     */
    private void drawValue(Canvas canvas) {

        // The top set here is replaced for each bar, while bottom stays 0, so every bar is
        // anchored on the zero line.
        float rectStartX = dp2px(30);// 起始 x 位置
        float rectStartY = dp2px(30);// 起始 y 位置

        float rectEndX = dp2px(30) + defaultBarWidth;// 结束 x 位置
        float rectEndY = 0;// 结束 y 位置

        rectF.left = rectStartX;
        rectF.top = rectStartY;
        rectF.right = rectEndX;
        rectF.bottom = rectEndY;
        for (int i = 0; i < sectionList.size(); i++) {
            List<ScoreDiff> scoreDiffs = sectionList.get(i);
            for (int j = 0; j < scoreDiffs.size(); j++) {
                // A bar is 3dp wide unless the column cannot fit that many, in which case it
                // shrinks to column width / sample count; for example, 100 samples in a 239.9px
                // column give bars about 2.4px wide instead of 9.5px.
                float width = dp2px(3);

                int diff = scoreDiffs.get(j).getDiff();
                int size = scoreDiffs.size();
                if (size > 0) {
                    float barShare = grid_x_width / (float) size;
                    if (barShare < width) {
                        width = barShare;
                    }
                }
                // The start advances by one width before each bar, so the bars sit side by side
                // and a column's first bar begins one width past the cursor.
                rectStartX += width;
                rectEndX = rectStartX + width;

                rectF.left = rectStartX;
                rectF.right = rectEndX;

                if (diff >= 25) {
                    diff = 25;
                }
                if (diff <= -25) {
                    diff = -25;
                }
                // At 3.4dp per point a bar lines up with the grid. At density 2, a diff of 10
                // gives 10 × 7.3 = 73px, the same as two 18dp steps (2 × 36.5px), which is the
                // line labelled 10.
                rectF.top = (diff * dp2px(3.4f));

                // A positive diff gives a top below the axis. Its top and bottom are swapped into
                // rectF1 so that top is less than bottom, and the bar gets the downward gradient.
                if (rectF.top > 0) {
                    mPaintRect.setShader(linearGradient2);
                    rectF1.left = rectF.left;
                    rectF1.top = rectF.bottom;
                    rectF1.right = rectF.right;
                    rectF1.bottom = rectF.top;
                    canvas.drawRect(rectF1, mPaintRect);
                } else {
                    mPaintRect.setShader(linearGradient1);
                    canvas.drawRect(rectF, mPaintRect);
                }
            }
            // Resets the cursor to the next column's left edge minus one default width, so after
            // its first advance a full-width bar starts exactly at that edge.
            rectStartX = dp2px(30) - defaultBarWidth + (float) (i + 1) * grid_x_width;
        }
    }

    public void setData(BasketballScoreDiff scoreDiff) {

        int periodType = scoreDiff.getPeriodType();
        int maxLeadHost = scoreDiff.getMaxLeadHost();
        int maxLeadGuest = scoreDiff.getMaxLeadGuest();
        // The larger of the two maximum leads picks the y scale: above 15 the labels run from 5 to
        // 25, otherwise from 5 to 15.
        int max = Math.max(maxLeadHost, maxLeadGuest);
        yLabels.clear();
        if (max > 15) {
            yLabels.add("5");
            yLabels.add("10");
            yLabels.add("15");
            yLabels.add("20");
            yLabels.add("25");
        } else {
            yLabels.add("5");
            yLabels.add("10");
            yLabels.add("15");
        }
        grid_y_count = yLabels.size();

        diffs = scoreDiff.getList();
        if (sectionList != null && !sectionList.isEmpty()) {
            sectionList.clear();
        }


        // Groups consecutive samples that share a status name; when the name changes, a copy of
        // the run is stored because tempList is cleared and reused. Names A,A,B,B,B give A→2
        // samples and B→3. If a name comes back after another, put replaces its earlier list but
        // keeps its first position.
        if (diffs.size() > 0) {
            Map<String, List<ScoreDiff>> listMap = new LinkedHashMap<>();
            List<ScoreDiff> tempList = new ArrayList<>();
            String statusNameK = diffs.get(0).getStatusName();
            for (int i = 0; i < diffs.size(); i++) {
                ScoreDiff bean = diffs.get(i);
                String statusName = bean.getStatusName();
                if (!statusNameK.equals(statusName)) {
                    List<ScoreDiff> statusNameV = new ArrayList<>();
                    statusNameV.addAll(tempList);
                    listMap.put(statusNameK, statusNameV);
                    tempList.clear();
                    statusNameK = statusName;
                }
                tempList.add(bean);
            }
            listMap.put(statusNameK, tempList);

            xLabels.clear();
            if (!listMap.isEmpty()) {
                for (Map.Entry<String, List<ScoreDiff>> entry : listMap.entrySet()) {
                    sectionList.add(entry.getValue());

                    String key = entry.getKey();
                    if (!xLabels.contains(key)) {
                        xLabels.add(key);
                    }
                }
            }


            // Labels from the data are kept only when there are more runs than standard periods
            // (more than 2 halves or 4 quarters). Otherwise the standard labels are used, so
            // sectionList can hold fewer lists than there are columns.
            if (periodType == 2) {
                if (xLabels.size() <= 2) {
                    xLabels.clear();
                    xLabels.add("上半场");
                    xLabels.add("下半场");
                }
            } else {
                if (xLabels.size() <= 4) {
                    xLabels.clear();
                    xLabels.add("第一节");
                    xLabels.add("第二节");
                    xLabels.add("第三节");
                    xLabels.add("第四节");
                }
            }

        } else {
            // With no samples, sectionList stays empty and only the standard labels for the period
            // type are set.
            if (periodType == 2) {
                xLabels.clear();
                xLabels.add("上半场");
                xLabels.add("下半场");
            } else {
                xLabels.clear();
                xLabels.add("第一节");
                xLabels.add("第二节");
                xLabels.add("第三节");
                xLabels.add("第四节");
            }
        }

        grid_x_count = xLabels.size();
        invalidate();
    }

    /**
     * The + 0.5 stays in the float result instead of being rounded off, so 3dp at density 2 gives
     * 6.5px.
     */
    private float dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
}
