/*
 * Draws a vertical bar chart from a list of BarInfo entries that setData installs before it asks
 * for a redraw. init derives the paddings and the bar width from the dp_1 dimension resource, and
 * onDraw spreads the bars evenly between the left and right paddings. Each bar gets a blurred
 * shadow at its base, a name label below, a content label above, a full-height light track and a
 * gradient fill whose height follows the entry's percent. Fills shorter than the bar width are
 * drawn as a narrowed oval so they stay inside the rounded track end.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBarView extends View {
    /**
     * Owned by the view; setData empties it and refills it, so the caller's list object is never
     * held.
     */
    private List<BarInfo> mList = new ArrayList<>();
    /**
     * Still 0 while the field initializers below run, so they all start at 0 until init overwrites
     * them.
     */
    private float dp_1 = 0;
    private int leftPadding = (int) (dp_1 * 25);
    private int rightPadding = (int) (dp_1 * 25);
    private int topPadding = (int) (dp_1 * 20);
    private int bottomPadding = (int) (dp_1 * 20);
    /**
     * Recomputed on every onDraw from the entry count, so the value set in init only holds until
     * the first draw.
     */
    private int columnWidth = (int) (dp_1 * 36);

    Paint grayTextPaint = new Paint();

    Paint paint = new Paint();

    Paint shadowPaint = new Paint();

    public MatchLibBarView(Context context) {
        super(context);
        init();
    }

    public MatchLibBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchLibBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read first because every size below is a multiple of it.
        dp_1 = getResources().getDimension(R.dimen.dp_1);

        leftPadding = (int) (dp_1 * 27);
        rightPadding = (int) (dp_1 * 27);
        topPadding = (int) (dp_1 * 26);
        bottomPadding = (int) (dp_1 * 26);
        columnWidth = (int) (dp_1 * 20);

        // Uses the software renderer so the BlurMaskFilter shadows drawn in onDraw take effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setStyle(Paint.Style.FILL);
        grayTextPaint.setTextSize(dp_1 * 11);
        grayTextPaint.setTextAlign(Paint.Align.CENTER);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no entries nothing is drawn, not even the white background.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        canvas.drawColor(0xFFFFFFFF);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Height of a full bar; a percent of 1.0 fills exactly this span above the bottom padding.
        int bodyHeight = viewHeight - topPadding - bottomPadding;
        // More than six entries switch to 12dp bars, otherwise bars are 20dp wide.
        columnWidth = (int) (mList.size() > 6 ? (dp_1 * 12) : (dp_1 * 20));

        int spaceWidth = 0;
        // With n bars the leftover width is split into n-1 gaps, so the last bar ends at the right
        // padding. For example, with dp_1 = 1, a width of 360 and 4 bars of 20, the gap is
        // (360-54-80)/3 = 75. A single bar never uses its gap because i is 0, so it sits at the
        // left padding.
        if (mList.size() < 2) {
            spaceWidth = (viewWidth - leftPadding - rightPadding - mList.size() * columnWidth);
        } else {
            spaceWidth = (viewWidth - leftPadding - rightPadding - mList.size() * columnWidth) / (mList.size() - 1);
        }

        for (int i = 0; i < mList.size(); i++) {
            BarInfo barInfo = mList.get(i);

            float percent = barInfo.getPercent();

            int countLeft = 0;

            // Percents up to 0.05 get a fixed 4dp stub so small values stay visible; above that,
            // 0.5 of a 200px body gives 100px.
            if (percent <= 0.05f) {
                countLeft = (int) (dp_1 * 4);
            } else {
                countLeft = (int) (bodyHeight * percent);
            }

            // Centre of bar i; with the numbers above, i = 2 gives 27 + 40 + 150 + 10 = 227.
            int nowX = leftPadding + columnWidth * i + spaceWidth * i + columnWidth / 2;

            int top = viewHeight - countLeft - bottomPadding;
            int bottom = viewHeight - bottomPadding;

            // columnWidth / 2 is integer division, and a radius of half the width makes both ends
            // fully round.
            float RX = columnWidth / 2;
            float RY = columnWidth / 2;

            // The shadow takes the gradient's top colour y.
            shadowPaint.setColor(barInfo.getContentBGColor().y);
            shadowPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
            RectF shadowOvel = new RectF(
                    nowX - dp_1 * 4,
                    bottom + dp_1 * 4,
                    nowX + dp_1 * 4,
                    bottom - dp_1 * 4);
            canvas.drawOval(shadowOvel, shadowPaint);

            // The glyph is measured at 11dp: that size comes from init on the first pass and from
            // the content label of the previous pass after that.
            Rect textBound = new Rect();
            grayTextPaint.getTextBounds("场", 0, 1, textBound);
            int grayTextHeight = textBound.height();
            grayTextPaint.setColor(0xFFCBCBCB);
            grayTextPaint.setTextSize(dp_1 * 10);
            // The name is drawn in 10dp light grey, with its baseline two glyph heights below the
            // bar bottom.
            canvas.drawText(barInfo.getName(), nowX, bottom + grayTextHeight * 2, grayTextPaint);


            grayTextPaint.setColor(0xFF999999);
            grayTextPaint.setTextSize(dp_1 * 11);
            // The content label sits just above the top padding, so every label is on one line
            // whatever the bar height.
            canvas.drawText(barInfo.getContent(), nowX, topPadding - grayTextHeight * .8f, grayTextPaint);

            paint.setShader(null);
            // The full-height track is drawn with the shader cleared so the flat grey is not
            // overridden by the previous bar's gradient.
            paint.setColor(0xFFEEEEEE);
            RectF ovel = new RectF(nowX - RX, bottom - bodyHeight, nowX + RX, bottom);
            canvas.drawRoundRect(ovel, RX, RY, paint);

            //创建LinearGradient渐变器
            LinearGradient lg = new LinearGradient(nowX, bottom, nowX, top,
                    new int[]{barInfo.getContentBGColor().x, barInfo.getContentBGColor().y}, null,
                    Shader.TileMode.CLAMP);
            paint.setShader(lg);

            // A rounded rect needs a height of at least the width to fit both round ends; shorter
            // fills use an oval whose half-width is the chord of the end circle at that height.
            // For example, with r = 10 and countLeft = 4, sqrt(100 - 64) = 6, which gives an oval
            // 12 wide and 4 tall.
            if (countLeft >= columnWidth) {
                RectF rectF = new RectF(nowX - RX, top, nowX + RX, bottom);
                canvas.drawRoundRect(rectF, RX, RY, paint);
            } else {
                float width2 = (float) Math.sqrt(Math.pow(columnWidth / 2, 2) - Math.pow(columnWidth / 2 - countLeft / 2f, 2));

                RectF ovel2 = new RectF(
                        nowX - width2,
                        top,
                        nowX + width2,
                        bottom);
                canvas.drawOval(ovel2, paint);
            }
        }
    }

    /**
     * Keeps its own copy of the entry list and calls invalidate so onDraw runs with the new data.
     */
    public void setData(List<? extends BarInfo> list) {
        mList.clear();
        mList.addAll(list);
        invalidate();
    }
}
