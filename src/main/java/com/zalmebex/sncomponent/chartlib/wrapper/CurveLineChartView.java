/*
 * Draws one filled line of integer values over day labels, with an optional second set of points
 * placed halfway between them. setData copies the input lists into the member lists. initData
 * turns them into point and axis values and picks a rounded Y ceiling. buildLineChart and
 * buildLineChartData wrap these in library model objects, and setData then installs the data and
 * fixes the viewport from the same ceiling. The member lists are shared state rebuilt on each
 * call, so these steps must run in this order.
 */
package com.zalmebex.sncomponent.chartlib.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class CurveLineChartView extends LineChartView {

    private List<PointValue> mPointValues = new ArrayList<>();
    private List<PointValue> mMiddlePointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();
    private List<CurveLineData> mDataList = new ArrayList<>();
    private List<CurveLineData> mMiddleDataList = new ArrayList<>();

    private boolean isCubic = false;
    /**
     * 默认显示7天
     */
    private int totalDays = 7;
    /**
     * minY stays 0 and is the viewport bottom. maxY is recomputed by initData and later read by
     * setData for the viewport top.
     */
    private float minY = 0, maxY = 100;
    private DecimalFormat fnum = new DecimalFormat("##0.#");

    public CurveLineChartView(Context context) {
        super(context);
    }

    public CurveLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //赋值
        mAxisXValues.clear();
        mPointValues.clear();
        mMiddlePointValues.clear();
        // Resetting maxY to 100 makes 100 the smallest possible ceiling, so empty or all-low data
        // still gets a 0 to 100 scale.
        maxY = 100;
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                CurveLineData data = mDataList.get(i);
                // X axis values are the list indexes, each labelled with its entry's day string.
                // Only the main list adds labels.
                mAxisXValues.add(new AxisValue(i).setLabel(data.dayStr));

                if (data.value > maxY) {
                    maxY = data.value;
                }
                //图表的数据点
                PointValue pointValue = new PointValue(i, data.value);
                mPointValues.add(pointValue);
            }
        }

        if (mMiddleDataList != null) {
            for (int i = 0; i < mMiddleDataList.size(); i++) {
                CurveLineData data = mMiddleDataList.get(i);
                if (data.value > maxY) {
                    maxY = data.value;
                }
                //图表的数据点
                PointValue pointValue = new PointValue(i + 0.5f, data.value);
                mMiddlePointValues.add(pointValue);
            }
        }

        mAxisYValues.clear();
        // Rounds maxY up to a whole step of 10000, 1000 or 100, depending on its size. For
        // example, 1234 becomes 2000 and 15000 becomes 20000.
        if (maxY > 10000) {
            maxY = (float) (Math.ceil(maxY / 10000) * 10000);
        } else if (maxY > 1000) {
            maxY = (float) (Math.ceil(maxY / 1000) * 1000);
        } else {
            maxY = (float) (Math.ceil(maxY / 100) * 100);
        }
        // The division and multiplication by 10 cancel, so this is ceil(maxY / 8). For maxY 2000
        // the step is 250 and the nine ticks run 0, 250, ..., 2000. For maxY 100 the step is 13
        // and the ticks end at 104.
        int singleYQuancheng = (int) Math.ceil(maxY / 8 / 10 * 10);
        for (int i = 0; i <= 8; i++) {
            int tempValue = i * singleYQuancheng;
            String yString = Integer.valueOf(tempValue) + "";
            if (tempValue > 10000) {
                yString = fnum.format(tempValue / 1000f) + "k";
            }
            // Tick positions are kept, but every label is set to empty.
            mAxisYValues.add(new AxisValue(tempValue).setLabel(""));
        }
    }

    /**
     * Same as the three-argument form with no middle points.
     */
    public void setData(List<CurveLineData> dataList,  boolean isCubic) {
        setData(dataList, null, isCubic);
    }

    public void setData(List<CurveLineData> dataList,List<CurveLineData> middleDataList, boolean isCubic) {
        this.isCubic = isCubic;
        // The contents are copied, so later changes to the caller's lists do not reach the chart
        // until setData runs again. A null list counts as empty.
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }

        mMiddleDataList.clear();
        if (middleDataList != null){
            mMiddleDataList.addAll(middleDataList);
        }

        // initData must run before the builders, because they read the lists and the maxY it
        // fills.
        initData();
        List<Line> lines = buildLineChart();
        LineChartData data = buildLineChartData(lines);
        this.setInteractive(true);
        this.setZoomType(ZoomType.HORIZONTAL);
        this.setMaxZoom(1f);
        this.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        setLineChartData(data);

        setVisibility(VISIBLE);
        /**
         * 坐标轴最大值
         */
        Viewport v = new Viewport(getMaximumViewport());
        // These are set after setLineChartData so this range replaces the one taken from the data.
        // The top is nine Y steps, one step above the last tick: maxY 100 gives step 13 and top
        // 117. The maximum viewport goes first, so the equal current viewport lies within it.
        v.bottom = minY;
        v.top = (int) Math.ceil(maxY / 8 / 10 * 10) * 9;
        setMaximumViewport(v);
        setCurrentViewport(v);
    }

    /**
     * 构建折线图
     */
    private List<Line> buildLineChart() {
        List<Line> lines = new ArrayList<Line>();
        //折线的颜色
        Line line = new Line(mPointValues)
                .setColor(Color.parseColor("#CB9A66"));
        // Middle points ride on the same Line object instead of a second series.
        line.setMiddleValues(mMiddlePointValues);
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形 方形 三角形）
        line.setCubic(isCubic);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//折线图填充
        line.setHasLabels(true);//数据是否在图表上显示
        // Value labels show only for a selected point, and the formatter below appends a percent
        // sign to them.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setFillColor(Color.parseColor("#ffe1cc"));
        line.setPointColor(Color.parseColor("#CB9A66"));
        line.setHasLabels(true);
        line.setHasPoints(true);
        line.setHasCoordinateLine(false);
        line.setStrokeWidth(2);
        LineChartValueFormatter neededFormatter = new SimpleLineChartValueFormatter().setAppendedText("%".toCharArray());
        line.setFormatter(neededFormatter);

        lines.add(line);

        return lines;
    }

    /**
     * 构建LineChartData
     */
    private LineChartData buildLineChartData(List<Line> lines) {
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //设置X轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);  //X轴标签是否倾斜显示
        axisX.setName("");  //x轴的统计名字
        axisX.setTextColor(Color.parseColor("#999999"));  //坐标轴字体颜色
        axisX.setLineColor(Color.parseColor("#e9eaeb"));      //X轴分割线颜色
        axisX.setTextSize(10);  //设置字体大小
        axisX.setMaxLabelChars(0);  //标签最多字符数
        axisX.setHasLines(false);
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX);

        //设置Y轴
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setLineColor(Color.parseColor("#e9eaeb"));  //y轴分割线颜色
        axisY.setTextColor(Color.parseColor("#999999"));  //坐标轴字体颜色
        axisY.setTextSize(10);  //设置字体大小
        axisY.setName("");  //y轴的统计名字
        axisY.setHasSeparationLine(true);
        axisY.setValues(mAxisYValues);
        data.setAxisYLeft(axisY);

        data.setValueLabelBackgroundEnabled(false);  //数值标签是否带背景
        data.setValueLabelsTextColor(Color.parseColor("#333333"));
        data.setValueLabelTextSize(10);
        data.setValueLabelTypeface(Typeface.MONOSPACE);
        data.setBaseValue(0);
        return data;
    }
    /**
     * Holds one point: dayStr labels the X axis (main list only) and value is the Y value.
     */
    public static class CurveLineData{
        public String dayStr;
        public int value;

        public CurveLineData(String dayStr, int value) {
            this.dayStr = dayStr;
            this.value = value;
        }

        @Override
        public String toString() {
            return "CurveLineData{" +
                    "dayStr='" + dayStr + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
