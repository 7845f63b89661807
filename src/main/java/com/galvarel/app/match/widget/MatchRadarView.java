/*
 * Draws a radar chart of two polygons, an average set and a match set, over a web of three rings
 * and one spoke per entry. setDataList must be given at least three RadarData entries; it sets
 * count and the angle between spokes. Until then onDraw only moves the canvas to the centre and
 * draws nothing. onSizeChanged sets the radius, and each value is scaled from 0 to 100 onto it, so
 * 100 reaches the outer ring.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.RadarView;
import com.galvarel.app.match.R;

import java.util.List;

public class MatchRadarView extends View {

    private static final String TAG = RadarView.class.getSimpleName();

    private int count = 6;
    private float angle;
    private float radius;
    private int mainColor = 0x0fa9a7bc;
    private int mainStrokeColor = 0x1ea9a7bc;

    private int valueAvgColor = 0x4c959db0;
    private int valueStrokeAvgColor = 0xff959db0;

    private int valueColor = 0x6667b6ff;
    private int valueStrokeColor = 0xff67b6ff;

    private int textColor = 0xff808080;

    private float maxValue = 100;

    private float mainLineWidth = 1;
    private float valueLineWidth = 1;

    private float valuePointRadius = 2;
    private float textSize = 14;
    private Paint mainPaint;
    private Paint mainStrokePaint;
    private Paint textPaint;
    private Paint valuePaint;
    private Paint valueStrokePaint;
    private List<RadarData> dataList;
    private int mHeight;
    private int mWidth;

    public MatchRadarView(Context context) {
        this(context, null);
    }

    public MatchRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(mainColor);
        mainPaint.setStyle(Paint.Style.FILL);

        mainStrokePaint = new Paint();
        mainStrokePaint.setAntiAlias(true);
        mainStrokePaint.setColor(mainStrokeColor);
        mainStrokePaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
        valuePaint.setStyle(Paint.Style.FILL);

        valueStrokePaint = new Paint();
        valueStrokePaint.setAntiAlias(true);
        valueStrokePaint.setColor(valueStrokeColor);
        valueStrokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);

        // These skin colours replace the defaults after the main paints were made; drawRegion
        // re-reads the value colours on every draw, so those reach the screen.
        mainColor = SkinCompatResources.getColor(getContext(), R.color.skin_0fa9a7bc_14ffffff);
        mainStrokeColor = SkinCompatResources.getColor(getContext(), R.color.skin_1ea9a7bc_24ffffff);
        valueAvgColor = SkinCompatResources.getColor(getContext(), R.color.skin_4c959db0_44ffffff);
        valueStrokeAvgColor = SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_99FFFFFF);
        valueColor = 0x6667b6ff;
        valueStrokeColor = 0xff67b6ff;
        textColor = AppUtils.getColor(R.color.color_theme_text_color);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division before widening: a 301 px side gives a radius of 150.
        radius = Math.min(h, w) / 2;
        mWidth = w;
        mHeight = h;

        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(mWidth / 2, mHeight / 2);
        if (isDataListValid()) {
            // The rotation is applied to the spokes and polygons alike, so it turns the whole
            // chart without changing how they line up.
            canvas.rotate(-150);
            drawSpiderweb(canvas);
            drawRegion(canvas, true);
            drawRegion(canvas, false);
        }
    }


    /**
     * With radius 150 the rings sit at 50, 100 and 150. The filled disc under them is drawn first
     * so the rings and spokes stay visible on top.
     */
    private void drawSpiderweb(Canvas canvas) {
        mainStrokePaint.setStrokeWidth(dip2px(getContext(), mainLineWidth));
        //蜘蛛丝之间的间距
        float r = radius / (3);
        //中心阴影
        canvas.drawCircle(0, 0, radius, mainPaint);
        //大圆圈
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(0, 0, r * (i + 1), mainStrokePaint);
        }

        //绘制从中心到各顶点的连线
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            line.reset();
            line.moveTo(0, 0);
            // Spoke i points at angle·i from the rotated x axis, which is why angle must come from
            // setDataList before any drawing.
            float x = (float) (radius * Math.cos(angle * i));
            float y = (float) (radius * Math.sin(angle * i));
            line.lineTo(x, y);
            canvas.drawPath(line, mainStrokePaint);
        }
    }

    /**
     * @param canvas  绘制区域数据
     * @param isAvger true为绘制平均数据，否则为数据比赛数据
     */
    private void drawRegion(Canvas canvas, boolean isAvger) {
        // The paints are shared by both passes, so colours and width are set again each call.
        // onDraw draws the average first so the match polygon lies on top.
        valueStrokePaint.setStrokeWidth(dip2px(getContext(), valueLineWidth));
        valueStrokePaint.setColor(isAvger ? valueStrokeAvgColor : valueStrokeColor);
        valuePaint.setColor(isAvger ? valueAvgColor : valueColor);
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // Values are capped at 100 but not raised from below zero, so a negative value puts
            // its vertex on the far side of the centre.
            double percent = dataList.get(i).getPercentage(isAvger) / maxValue;
            // Taking sine for x and cosine for y with a half-angle offset still puts vertices on
            // spokes for six entries. With angle 60°, vertex 0 lands at 90 − 30 = 60°, which is
            // spoke 1, and vertex 1 at 0°, which is spoke 0, so the polygon runs the opposite way
            // round.
            float x = (float) (radius * Math.sin(angle / 2 + angle * i) * percent);
            float y = (float) (radius * Math.cos(angle / 2 + angle * i) * percent);

            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        //封闭区域，形成多边形
        path.close();
        //绘制填充区域
        canvas.drawPath(path, valuePaint);
        //绘制外围线
        canvas.drawPath(path, valueStrokePaint);
    }

    /**
     * 判断雷达图的数据是否为空
     */
    private boolean isDataListValid() {
        // Guards onDraw, because dataList and angle are unset until setDataList succeeds.
        return dataList != null && dataList.size() >= 3;
    }

    public void setDataList(List<RadarData> dataList) {
        if (dataList == null || dataList.size() < 3) {
            // Fewer than three points cannot close a polygon, so the call fails instead of leaving
            // the chart blank.
            throw new RuntimeException("The number of data can not be less than 3");
        }
        this.dataList = dataList;
        this.count = dataList.size();
        this.angle = (float) (Math.PI * 2 / count);
        invalidate();
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0,
        // which becomes 2.
        return (int) (dipValue * scale + 0.5f);
    }

    public static class RadarData {
        private double percentage;
        private double avgPercentage;

        public RadarData(double percentage, double avgPercentage) {
            // Each value is capped at 100 so no vertex goes past the outer ring.
            this.percentage = percentage > 100 ? 100 : percentage;
            this.avgPercentage = avgPercentage > 100 ? 100 : avgPercentage;
        }

        public double getPercentage(boolean isAvger) {
            return isAvger ? avgPercentage : percentage;
        }
    }
}
