/*
 * Draws a line chart of economic and experience values against match time, with a tap-to-inspect
 * popup. setDataList copies the items and has max() derive the time and value bounds. Each onDraw
 * then runs three steps in a fixed order. drawLine lays out the grid and records the row positions
 * (lineYList) and the x scale (timeStartX, avgX). drawPath reads those, draws both lines, and
 * writes each point's pixel position back into its EconomicXp item. drawClickItem and the touch
 * lookup in getClickData rely on those stored positions, so a tap only finds points after at least
 * one draw.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.dota.EconomicXp;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurveView extends View {
    /**
     * Holds the same item references the caller passed in; drawPath writes pixel coordinates into
     * these shared items.
     */
    private List<EconomicXp> dataList;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Pixel y of the six horizontal grid rows, top first, refilled by drawLine on every draw and
     * read by drawPath and drawClickItem for the top and bottom of the plot.
     */
    private List<Integer> lineYList;
    //绘制范围
    private int viewLeft;
    private int viewTop;
    private int viewRight;
    private int viewBottom;
    //最大值
    private int maxTime = 0;
    private int maxYValue = 2500;
    private int minYValue = 0;
    /**
     * Value step between adjacent grid rows, range divided by 5 because six rows leave five gaps.
     */
    private float avgYValue = 500f;
    //x y平均值
    private float avgX;
    /**
     * Pixel x where time zero is drawn; avgX (above) is pixels per second of match time.
     */
    private int timeStartX;
    private Path economicPath;
    private Path xpPath;
    private Path trianglePath;
    private String hostName;
    private String awayName;

    private Paint clickFlagPaint;
    private Paint clickTextPaint;
    private Paint clickRectPaint;
    private Rect clickTextRect;
    private Rect clickFlagRect;
    private int dp2;
    private int dp35;
    private int dp58;
    private int dp15;
    private int dp10;
    private int dp5;
    private int dp6;
    private int dp4;
    private int dp12;
    private int dp24;
    /**
     * Item chosen by the last touch-down, or null when no popup should be drawn.
     */
    private EconomicXp clickItem;

    public CurveView(Context context) {
        super(context);
        init();
    }

    public CurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty or null input clears the list but leaves the previous time and value bounds in place,
     * because max() returns early on an empty list.
     */
    public void setDataList(List<EconomicXp> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        max(this.dataList);
        invalidate();
    }


    /**
     * Does not invalidate, so new names appear only on the next redraw.
     */
    public void setTeamName(String hostName, String awayName) {
        this.hostName = hostName;
        this.awayName = awayName;
    }

    public void clearClickData() {
        // Redraws only when a popup was actually showing.
        if (clickItem != null) {
            clickItem = null;
            invalidate();
        }
    }


    private void init() {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        }
        lineYList = new ArrayList<>();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(0.5F));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(9F));
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
        clickRectPaint = new Paint();
        clickRectPaint.setAntiAlias(true);
        clickRectPaint.setColor(0xB3000000);
        clickTextPaint = new Paint();
        clickTextPaint.setAntiAlias(true);
        clickTextPaint.setColor(0xffffffff);
        clickTextPaint.setTextSize(dp2px(10F));
        clickFlagPaint = new Paint();
        clickFlagPaint.setAntiAlias(true);
        clickTextRect = new Rect();
        clickFlagRect = new Rect();
        economicPath = new Path();
        xpPath = new Path();
        trianglePath = new Path();
        // Pixel sizes are cached once here because init runs before any draw and the density does
        // not change during the view's life.
        dp35 = dp2px(35F);
        dp58 = dp2px(58F);
        dp15 = dp2px(15F);
        dp4 = dp2px(4F);
        dp12 = dp2px(12F);
        dp10 = dp2px(10F);
        dp2 = dp2px(2F);
        dp5 = dp2px(5F);
        dp6 = dp2px(6F);
        dp24 = dp2px(24F);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        viewLeft = paddingLeft;
        viewTop = paddingTop;
        viewRight = viewWidth - paddingRight;
        viewBottom = viewHeight - paddingBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawPath(canvas);
        drawClickItem(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only touch-down is handled: the nearest point to the touch x becomes the selection,
            // or null if the list is empty.
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                clickItem = getClickData(x);
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 绘制Y轴网格线和X轴时间刻度
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // The path effect is reset here because drawClickItem leaves a dashed effect on the shared
        // linePaint, and drawPath, which runs next, does not clear it.
        linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_66FFFFFF));
        linePaint.setStrokeWidth(dp2px(0.5F));
        linePaint.setPathEffect(null);

        List<String> yList = getYList();
        lineYList.clear();
        //y的默认实线
        for (int i = 0; i < 6; i++) {
            // Rows sit at 8dp, 30dp, 52dp, 74dp, 96dp and 118dp from the view top, regardless of
            // padding or view height.
            int y = dp2px(8) + i * dp2px(22);
            lineYList.add(y);
            canvas.drawLine(paddingLeft + dp35, y, viewWidth - paddingRight, y, linePaint);
            String ecoStr = yList.get(i);
            float measureWidth = textPaint.measureText(ecoStr);
            // Labels are right-aligned to 25dp from the left padding by subtracting their measured
            // width.
            canvas.drawText(ecoStr, paddingLeft + dp2px(25F) - measureWidth, y + dp2px(4F), textPaint);
        }
        //x时间
        //要以5分钟为间隔
        if (maxTime < 600) {
            maxTime = 600;
        }
        timeStartX = paddingLeft + dp35 + dp2px(16F);
        int timeWidth = viewWidth - paddingRight - dp2px(13F) - timeStartX;
        int timeRight = 0;
        // Rounds the axis end up to a whole number of 5-minute blocks. For example, maxTime 1750
        // gives 5 versus 5.83, so timeRight is 1800. An exact multiple such as 1800 is kept as is.
        int time5Value = maxTime / (60 * 5);
        float time5avg = maxTime / (60 * 5F);
        if (time5Value == time5avg) {
            timeRight = maxTime;
        } else if (time5Value < time5avg) {
            timeRight = (time5Value + 1) * 60 * 5;
        }
        // Pixels per second. For example, 1800 seconds over a 900px span gives 0.5.
        avgX = timeWidth / (float) timeRight;
        // Integer step between the six tick labels. 1800 gives 360, so the labels read 00:00,
        // 06:00, 12:00 up to 30:00.
        int timeAvg = (timeRight) / (6 - 1);
        int bottomYPoint = lineYList.get(lineYList.size() - 1);
        for (int i = 0; i < 6; i++) {
            float x = timeStartX + i * timeAvg * avgX;
            canvas.drawLine(x, bottomYPoint, x, bottomYPoint + dp2px(3F), linePaint);
            String timeStr = getTimeStr(i * timeAvg);
            float measureWidth = textPaint.measureText(timeStr);
            canvas.drawText(timeStr, x - measureWidth / 2F, bottomYPoint + dp2px(18F), textPaint);
        }
    }


    /**
     * 绘制折线图
     *
     * @param canvas
     */
    private void drawPath(Canvas canvas) {
        int topY = lineYList.get(0);
        int bottomY = lineYList.get(lineYList.size() - 1);
        // Pixels per value unit. The 110dp between the top and bottom rows is spread over the
        // rounded range, so with a range of 0 to 2500 a value of 1250 lands at the middle row.
        // max() never leaves the range at zero.
        float yAvg = (bottomY - topY) / Math.abs((float) maxYValue - (float) minYValue);
        economicPath.reset();
        xpPath.reset();

        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            EconomicXp dataItem = dataList.get(i);
            if (dataItem == null) {
                continue;
            }
            int itemTime = dataItem.getTiming();
            int itemEconomicValue = dataItem.getEconomic();
            int itemXpValue = dataItem.getXp();

            float pointX = timeStartX + itemTime * avgX;

            // Because minYValue is at or below every value, the abs() does not change the result:
            // the point rises from the bottom row by (value − min) × yAvg.
            float pointEconomicY = bottomY - Math.abs(itemEconomicValue - minYValue) * yAvg;
            float pointXpY = bottomY - Math.abs(itemXpValue - minYValue) * yAvg;
            // These stored coordinates are what getClickData compares touches against and what
            // drawClickItem uses to place its markers.
            dataItem.setX(pointX);
            dataItem.setEconomicY(pointEconomicY);
            dataItem.setXpY(pointXpY);
            if (i == 0) {
                economicPath.moveTo(pointX, pointEconomicY);
                xpPath.moveTo(pointX, pointXpY);
            } else {
                economicPath.lineTo(pointX, pointEconomicY);
                xpPath.lineTo(pointX, pointXpY);
            }
        }
        // Experience is drawn first, so the red economic line is drawn over it where the two
        // cross.
        linePaint.setStrokeWidth(1F * dp2px(1F));
        //经验值
        linePaint.setColor(0xFF3888FF);
        canvas.drawPath(xpPath, linePaint);
        //经济
        linePaint.setColor(0xFFF04141);
        canvas.drawPath(economicPath, linePaint);
    }

    /**
     * 绘制点击标记
     *
     * @param canvas
     */
    private void drawClickItem(Canvas canvas) {
        if (clickItem == null) {
            return;
        }
        float clickX = clickItem.getX();
        float clickEconomicY = clickItem.getEconomicY();
        float clickXpY = clickItem.getXpY();
        //标记点线
        linePaint.setColor(0xFF308AE7);
        linePaint.setStrokeWidth(dp2px(0.5F));
        // Sets a dash of 8px on and 8px off. The effect stays on linePaint until drawLine clears
        // it on the next frame.
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 8,}, 0));
        float starty = lineYList.get(0);
        int bottomYPoint = lineYList.get(lineYList.size() - 1);
        float endy = bottomYPoint;
        canvas.drawLine(clickX, starty, clickX, endy, linePaint);
        //点击圆点
        clickFlagPaint.setColor(0XFF4980F1);
        clickFlagPaint.setStrokeWidth(dp2);
        clickFlagPaint.setStyle(Paint.Style.FILL);
        // Each point gets a small filled dot with a 1.5dp radius, plus a translucent 3dp-wide ring
        // with a 4dp radius around it.
        canvas.drawCircle(clickX, clickXpY, dp2px(1.5F), clickFlagPaint);
        clickFlagPaint.setStyle(Paint.Style.STROKE);
        clickFlagPaint.setStrokeWidth(dp2px(3F));
        clickFlagPaint.setColor(0X33308AE7);
        canvas.drawCircle(clickX, clickXpY, dp4, clickFlagPaint);

        clickFlagPaint.setColor(0XFFF84442);
        clickFlagPaint.setStrokeWidth(dp2);
        clickFlagPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(clickX, clickEconomicY, dp2px(1.5F), clickFlagPaint);
        clickFlagPaint.setStyle(Paint.Style.STROKE);
        clickFlagPaint.setStrokeWidth(dp2px(3F));
        clickFlagPaint.setColor(0X33FC4C51);
        canvas.drawCircle(clickX, clickEconomicY, dp4, clickFlagPaint);
        //顶部的标记
        String timeStr = NumUtil.formatTimePlayed2(clickItem.getTiming());
        clickTextPaint.getTextBounds(timeStr, 0, timeStr.length(), clickTextRect);
        int textHeight = clickTextRect.height();
        Logan.w2("textHeight", textHeight);

        String dxhost = hostName;
        String dxaway = awayName;
        if (!TextUtils.isEmpty(hostName)) {
            // Host names longer than 8 characters are cut to 8 plus "..."; the away name is used
            // in full.
            if (hostName.length() > 8) {
                dxhost = hostName.substring(0, 8) + "...";
            }
        }
        int economicValue = clickItem.getEconomic();
        int xpValue = clickItem.getXp();
        // A positive value means the host leads; zero or negative names the away team. The number
        // shown is always the absolute value.
        String e_lead_team = economicValue > 0 ? dxhost : dxaway;
        String xp_lead_team = xpValue > 0 ? dxhost : dxaway;
        String e_title = (e_lead_team == null ? "" : e_lead_team) + "领先经济:";
        String xp_title = "";

        String eco_divideValue = String.valueOf(Math.abs(economicValue));
        String xp_divideValue = String.valueOf(Math.abs(xpValue));

        float measureEonomicEndWidth = clickTextPaint.measureText(e_title);
        float measureXpEndWidth = clickTextPaint.measureText(xp_title);
        float measureEonomicDivideValueWidth = clickTextPaint.measureText(eco_divideValue);
        float measureXpDivideValueWidth = clickTextPaint.measureText(xp_divideValue);
        float measureContentWidth = measureEonomicEndWidth + measureEonomicDivideValueWidth;
        float measureContentMaxWidth = measureXpEndWidth + measureXpDivideValueWidth;
        // Box width is the 24dp text inset plus 6dp, plus the wider of the two measured content
        // widths. Since xp_title is empty, the second width is just the width of the xp number.
        float winWidth = dp24 + dp6 + Math.max(measureContentWidth, measureContentMaxWidth);
        float rectLeft;
        float rectRight;
        // The box is centered on the touch x when half its width fits on both sides. Near the left
        // edge it starts 12dp left of the point, and near the right edge it ends 12dp right of it,
        // so the pointer stays under the box.
        if (clickX >= viewLeft + winWidth / 2f && clickX <= viewRight - winWidth / 2f) {
            rectLeft = clickX - winWidth / 2f;
            rectRight = rectLeft + winWidth;
        } else if (clickX < viewLeft + winWidth / 2f) {
            rectLeft = clickX - dp12;
            rectRight = rectLeft + winWidth;
        } else {
            rectRight = clickX + dp12;
            rectLeft = rectRight - winWidth;
        }

        // clickMaxFlagY is the lower of the two markers on screen, since y grows downward.
        float clickMaxFlagY = Math.max(clickEconomicY, clickXpY);
        float clickMinFlagY = Math.min(clickEconomicY, clickXpY);

        float rect_top;
        float rect_bottom;
        trianglePath.reset();
        // If 58dp of box plus a 15dp gap fits above the lower marker, the box sits above it with
        // the pointer facing down. Otherwise the box goes 15dp below that marker with the pointer
        // facing up.
        if (clickMaxFlagY > viewTop + dp58 + dp15) {
            rect_bottom = clickMaxFlagY - dp15;
            rect_top = rect_bottom - dp58;
            float triangle_center_x = clickX;
            int triangle_top = dp4;
            trianglePath.moveTo(triangle_center_x, rect_bottom + triangle_top);
            // The pointer's 12dp base is tucked half a pixel inside the box edge, and its tip
            // reaches 4dp past that edge toward the markers.
            trianglePath.lineTo(triangle_center_x - dp12 / 2f, rect_bottom - 0.5f);
            trianglePath.lineTo(triangle_center_x + dp12 / 2f, rect_bottom - 0.5f);
        } else {
            rect_top = clickMaxFlagY + dp15;
            rect_bottom = rect_top + dp58;
            float triangle_center_x = clickX;
            int triangle_top = dp4;
            trianglePath.moveTo(triangle_center_x, rect_top - triangle_top);
            trianglePath.lineTo(triangle_center_x - dp12 / 2f, rect_top + 0.5f);
            trianglePath.lineTo(triangle_center_x + dp12 / 2f, rect_top + 0.5f);
        }
        trianglePath.close();
        canvas.drawRoundRect(rectLeft, rect_top, rectRight, rect_bottom, dp4, dp4, clickRectPaint);
        canvas.drawPath(trianglePath, clickRectPaint);
        clickTextPaint.setColor(0XFFffffff);
        // The time line sits above the box's vertical center and the lead title line below it.
        // Both start 24dp in, after the red mark drawn at the end.
        canvas.drawText(timeStr, rectLeft + dp24, rect_top + dp58 / 2f - textHeight / 2f - dp6, clickTextPaint);
        canvas.drawText(e_title, rectLeft + dp24, rect_top + dp58 / 2f + textHeight / 2f, clickTextPaint);
        clickTextPaint.setColor(0XFFF84442);
        // The lead amount is drawn in red right after the title, offset by the title's measured
        // width.
        canvas.drawText(eco_divideValue, rectLeft + dp24 + measureEonomicEndWidth, rect_top + dp58 / 2f + textHeight / 2f, clickTextPaint);

        //点击点上面的标记
        clickFlagPaint.setColor(0XFFF84442);
        clickFlagPaint.setStrokeWidth(dp2);
        clickFlagPaint.setStyle(Paint.Style.FILL);
        float markLeft = rectLeft + dp6;
        // The red mark spans from 6dp to 18dp inside the box, on the vertical center, in the gap
        // before the text inset.
        float markRight = rectLeft + dp2px(18F);
        float markTop = rect_top + dp58 / 2f - dp2px(1.5F);
        float markBottom = rect_top + dp58 / 2f + dp2px(2.5F);
        canvas.drawRoundRect(markLeft, markTop, markRight, markBottom, dp2, dp2, clickFlagPaint);
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5dp at density 3
     * gives 1.5 + 0.5, which truncates to 2. Without resources every size falls back to 1.
     */
    private int dp2px(float dpValue) {
        if (getResources() == null) {
            return 1;
        } else {
            float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5F);
        }
    }

    private void max(List<EconomicXp> coll) {
        if (coll == null || coll.isEmpty()) {
            return;
        }
        Iterator<EconomicXp> it = coll.iterator();
        // A null first item stops the scan and keeps the previous bounds. Later null items are
        // skipped.
        EconomicXp max = it.next();
        if (max == null) {
            return;
        }
        maxTime = max.getTiming();
        int maxEconomicMax = max.getEconomic();
        int maxEconomicMin = max.getEconomic();
        int maxXpMax = max.getXp();
        int maxXpMin = max.getXp();

        while (it.hasNext()) {
            EconomicXp candidate = it.next();
            if (candidate == null) {
                continue;
            }
            int itTime = candidate.getTiming();
            int eco = candidate.getEconomic();
            int xp = candidate.getXp();
            if (itTime > maxTime) {
                maxTime = itTime;
            }
            if (eco > maxEconomicMax) {
                maxEconomicMax = eco;
            }
            if (eco < maxEconomicMin) {
                maxEconomicMin = eco;
            }

            if (xp > maxXpMax) {
                maxXpMax = xp;
            }

            if (xp < maxXpMin) {
                maxXpMin = xp;
            }
        }
        maxYValue = Math.max(maxEconomicMax, maxXpMax);
        minYValue = Math.min(maxEconomicMin, maxXpMin);
        //要以500为间隔
        int maxInt = maxYValue / 500;
        float maxAvg = maxYValue / 500f;
        if (maxAvg > maxInt) {
            maxYValue = (maxInt + 1) * 500;
        }
        // Rounds a non-multiple bottom down by one 500 step below its truncated quotient. For
        // example, −1200 truncates to −2 versus −2.4, so it becomes −1500.
        int minInt = minYValue / 500;
        float minAvg = minYValue / 500f;
        if (minAvg != minInt) {
            minYValue = (minInt - 1) * 500;
        }
        // Keeps the range from being zero, which drawPath divides by when computing its y scale.
        if (maxYValue == minYValue) {
            maxYValue = minYValue + 500;
        }
        avgYValue = (maxYValue - minYValue) / 5F;
    }


    private String getTimeStr(int time) {
        int v = time / 60;
        // Only whole minutes are shown, so 360 seconds prints as "06:00" and 754 seconds as
        // "12:00".
        return v < 10 ? "0" + v + ":00" : (v + ":00");
    }


    private List<String> getYList() {
        List<String> yStrList = new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Builds the six row values from top to bottom, stepping by avgYValue. With a range of
            // 0 to 2500 the values are 2500, 2000, 1500, 1000, 500 and 0.
            yList.add(maxYValue - avgYValue * i);
        }
        yList.add((float) minYValue);
        for (Float value : yList) {
            // Magnitudes of 1000 or more are divided by 1000 through ArithUtil.divUp with scale 1
            // and get a "K" suffix. Smaller values go through ArithUtil.round with scale 1.
            if (Math.abs(value) >= 1000F) {
                yStrList.add(ArithUtil.divUp(value, 1000, 1) + "K");
            } else {
                yStrList.add(ArithUtil.round(value, 1));
            }
        }
        return yStrList;
    }

    /**
     * Touches left of the first non-null point snap to it, and touches right of the last snap to
     * that one. Otherwise the scan finds the pair of neighbours around the touch and returns the
     * nearer one.
     */
    private EconomicXp getClickData(float clickPointX) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        EconomicXp firstData = null;
        EconomicXp lastData = null;
        for (EconomicXp item : dataList) {
            if (item != null) {
                if (firstData == null) {
                    firstData = item;
                }
                lastData = item;
            }
        }
        if (firstData == null) {
            return null;
        }
        float firstPointX = firstData.getX();
        float lastPointX = lastData.getX();
        if (clickPointX < firstPointX) {
            //取第一个点
            return firstData;
        } else if (clickPointX > lastPointX) {
            //取最后一个点
            return lastData;
        }
        //从差值中来取最小的
        for (int i = 0; i < dataList.size() - 1; i++) {
            EconomicXp one = dataList.get(i);
            EconomicXp next = dataList.get(i + 1);
            if (one == null || next == null) {
                continue;
            }
            float onePointX = one.getX();
            float nextPointX = next.getX();
            if (clickPointX >= onePointX && clickPointX <= nextPointX) {
                float o = clickPointX - onePointX;
                float n = nextPointX - clickPointX;
                // Ties go to the earlier point. With neighbours at 100 and 140, a touch at 120
                // gives o = n = 20, so the first one is returned.
                if (o <= n) {
                    return one;
                }
                return next;
            }
        }
        return null;
    }
}
