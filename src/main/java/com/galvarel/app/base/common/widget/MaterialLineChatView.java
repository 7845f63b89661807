/*
 * Draws a single-series line chart. renderView turns a list of integer y strings into chart
 * positions, and the next draw uses them to lay out the axes, x labels, value labels, a
 * gradient-filled area, the polyline and ringed dots. renderView must run first; until it stores
 * at least one point, only the two axis lines are drawn. Vertical coordinates are fixed multiples
 * of the dp_1 dimension (call it d), with the baseline at 155d, while horizontal spacing comes
 * from the view width at draw time. The fields pos, index, xValues and yValues carry state from
 * renderView to the drawing pass.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.material.entity.MaterialLineChatViewData;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialLineChatView extends View {

    private Paint gridPaint;
    private Paint pathPaint;
    private Paint circlePaint;
    private Paint ovalPaint;
    private Paint labelsPaint;
    private Paint valuesPaint;
    private Paint shadowPaint;
    private Rect rect = new Rect();

    public MaterialLineChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MaterialLineChatView(Context context) {
        this(context,null);
    }

    public MaterialLineChatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Builds every paint once. Only the label color depends on state: it comes from the skin
     * manager's dark-skin flag at construction, so a later skin switch does not recolor the
     * labels.
     */
    private void init() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(dp2px(1));
        gridPaint.setColor(Color.parseColor("#33d2b79c"));

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(dp2px(2));
        pathPaint.setColor(Color.parseColor("#77aeff"));
        pathPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#5790FF"));
        circlePaint.setStyle(Paint.Style.FILL);

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStrokeWidth(dp2px(3));
        ovalPaint.setColor(Color.parseColor("#ffffff"));
        ovalPaint.setStyle(Paint.Style.STROKE);

        labelsPaint = new Paint();
        labelsPaint.setAntiAlias(true);
        labelsPaint.setTextSize(dp2px(10));
        labelsPaint.setTextAlign(Paint.Align.CENTER);
        if (SkinUpdateManager.getInstance().isDarkSkin()){
            labelsPaint.setColor(Color.parseColor("#99ffffff"));
        }else {
            labelsPaint.setColor(Color.parseColor("#A8A6A3"));
        }

        valuesPaint = new Paint();
        valuesPaint.setAntiAlias(true);
        valuesPaint.setTextSize(dp2px(10));
        valuesPaint.setTextAlign(Paint.Align.CENTER);
        valuesPaint.setColor(Color.parseColor("#5790FF"));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(dp2px(1));
        shadowPaint.setColor(Color.parseColor("#ffffff"));
        shadowPaint.setStyle(Paint.Style.FILL);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer type is set on every draw, before anything is painted.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        drawGridBackground(canvas);
    }

    private float gridW = 70;
    private List<String> xValues = new ArrayList<>();
    private List<String> yValues = new ArrayList<>();
    private void drawGridBackground(Canvas canvas) {
        canvas.translate(0,0);

        // Six columns fill the view minus a 25d margin on each side. For example, a width of 350d
        // gives gridW = 50d, and point i is drawn at x = 25d + 50d*i.
        gridW = (getWidth() - dp2px(50)) / 6;
        //绘制垂直线
        float left = dp2px(25);
        float right = 0;
        float top = dp2px(15);
        // The vertical axis ends at 155d, the same baseline that renderView maps a value of 0 to.
        float bottom = dp2px(30) + dp2px(25) * 5;
        canvas.drawLine(left, top, left, bottom, gridPaint);


        //绘制水平线
        top = dp2px(30);
        left = dp2px(25);
        right = left + gridW * 6;
        // The horizontal axis lies on that 155d baseline and stops 25d short of the right edge.
        canvas.drawLine(left, top + dp2px(25) * 5, right, top + dp2px(25) * 5, gridPaint);


        //绘制标签
        valuesPaint.getTextBounds("0.60", 0, "0.60".length(), rect);
        // The height of a sample value string is measured once. It places the x labels below the
        // axis and lifts each value label above its point.
        int tH = rect.height();
        bottom = tH + bottom + dp2px(8);
        left = dp2px(25);
        if (pos.size() > 0){
            //x轴
            for (int i = 0; i < pos.size(); i++) {

                 // x labels are indexed by point, so xValues needs at least as many entries as
                 // yValues.
                 canvas.drawText(xValues.get(i), left, bottom, labelsPaint);
                 left += gridW;
            }

            // y轴
            for (int i = 0; i < pos.size(); i++) {
                Pos position = pos.get(i);
                // Each stored x holds only the left margin; the column offset gridW*i is added
                // here and in every other per-point draw.
                canvas.drawText(yValues.get(i) + "%", position.x + gridW * i, position.y - tH, valuesPaint);
            }

            //绘制折线
            Path path = new Path();
            Pos ps = pos.get(0);
            path.moveTo(ps.x, ps.y);

            Path path2=new Path();
            // The fill outline starts on the baseline below the first point and climbs to it. It
            // then follows the points and drops back to the baseline below the last one, enclosing
            // the area under the line.
            path2.moveTo(ps.x, dp2px(155));
            path2.lineTo(ps.x, ps.y);
            for (int i = 1; i < pos.size(); i++) {
                Pos p = pos.get(i);
                path.lineTo(p.x + gridW * i, p.y);
                path2.lineTo(p.x + gridW * i, p.y);
            }
            // The closing edge drops straight below the last point to the baseline.
            path2.lineTo(dp2px(25) + gridW * (pos.size() - 1), dp2px(155));
            //绘制阴影
            Shader mShader = new LinearGradient(dp2px(25), pos.get(index).y, dp2px(25), dp2px(155),
                    new int[]{Color.parseColor("#bec5f8"), Color.parseColor("#00bec5f8")},
                    null, Shader.TileMode.REPEAT);
            // The gradient runs vertically from the highest point, found through renderView's
            // index, down to the baseline, fading from opaque to fully transparent. The fill is
            // drawn before the stroke so the line stays on top.
            shadowPaint.setShader(mShader);
            canvas.drawPath(path2,shadowPaint);
            canvas.drawPath(path, pathPaint);



            //绘制圆点
            for (int i = 0; i < pos.size(); i++) {
                Pos p = pos.get(i);
                // Draws a filled dot of radius 3d, then a white ring of radius 4d and stroke width
                // 3d over it.
                canvas.drawCircle(p.x + gridW * i, p.y, dp2px(3), circlePaint);
                canvas.drawCircle(p.x + gridW * i, p.y, dp2px(4), ovalPaint);
            }
        }

    }

    /**
     * Type "win" plots the win list against the dates; any other type, null included, plots the
     * response list. A null data object is ignored.
     */
    public void renderView(MaterialLineChatViewData data) {
        if (data != null) {
            String type = data.getType();
            if ("win".equals(type)) {
                renderView(data.getDateList(),data.getWinList());
            } else {
                renderView(data.getDateList(),data.getResponseList());
            }

        }
    }


    private void renderView(List<String> xVales, List<String> yValues) {
        // Null or empty input returns early and leaves the previous points in place.
        if (xVales == null || xVales.isEmpty() || yValues == null || yValues.isEmpty()) return;
        xValues= (xVales);
        this.yValues = yValues;
        pos.clear();
        List<Integer> listInt = new ArrayList<>();
        for (int i = 0, len = yValues.size(); i < len; i++) {
            // Every y string must parse as an integer. Otherwise parseInt throws
            // NumberFormatException after pos has already been cleared.
            listInt.add(Integer.parseInt(yValues.get(i)));
        }
        double n = 1; //比例
        float h = dp2px(125);
        // With n = 1 the 125d plot height spans 0 to 100, so each unit is 1.25d.
        float per = h / (100);
        int max = Collections.max(listInt);
        // index is the first position of the largest value and sets the top of the fill gradient.
        index = listInt.indexOf(max);
        // Above 100, the scale grows in whole hundreds. For example, max 250 gives n = 3, so the
        // plot spans 0 to 300 and per = 125d/300.
        if (max > 100) {
            n = Math.ceil((max * 1.0 / 100));
            per = (float) (h / (n * 100));
        }
        for (int i = 0; i < listInt.size(); i++) {
            Integer value = listInt.get(i);
            // y = per*(n*100 - value) + 30d, so the scale top lands at 30d and 0 lands at 155d.
            // With n = 1, a value of 80 lands at 1.25d*20 + 30d = 55d.
            pos.add(new Pos(dp2px(25), ((float) (per * (n * 100 - value) + dp2px(30)))));
        }


        invalidate();
    }

    private int index;
    /**
     * Holds one position per y value, in order, with the left margin as x and the scaled height as
     * y.
     */
    private List<Pos> pos = new ArrayList<>();


    static class Pos {
        public float x;
        public float y;

        private Pos(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Multiplies the pixel size of the dp_1 dimension by the count, so dp2px(25) is 25 times that
     * dimension.
     */
    private float dp2px(int dp) {
        return getResources().getDimension(R.dimen.dp_1) * dp;
    }
}
