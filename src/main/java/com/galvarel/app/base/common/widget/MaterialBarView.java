/*
 * Draws a vertical bar chart from BarInfo entries installed by setData, with colours chosen by the
 * dark-skin flag from SkinUpdateManager. init derives the paddings and the 20dp bar width from the
 * dp_1 resource, and onDraw spreads the bars evenly between the side paddings. Each bar gets a
 * blurred base shadow, a name below, a percent label above, a full-height track and a gradient
 * fill whose height follows the entry's percent. A two-line count is printed inside the top of the
 * fill when it is tall enough, or at a fixed height near the bottom when it is not. The skin flag
 * is read again on every draw, so a skin change shows on the next invalidate.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialBarView extends View {
    /**
     * Owned by the view; setData empties it and refills it.
     */
    private List<BarInfo> mList = new ArrayList<>();
    /**
     * Still 0 while the field initializers below run, so every size starts at 0 until init
     * recomputes it.
     */
    private float dp_1 = 0;
    private int leftPadding = (int) (dp_1 * 25);//距离左边
    private int rightPadding = (int) (dp_1 * 25);//距离右边
    private int topPadding = (int) (dp_1 * 20);
    private int bottomPadding = (int) (dp_1 * 20);
    private int barWidth = (int) (dp_1 * 36);

    Paint grayTextPaint = new Paint();
    Paint ContentTextPaint = new Paint();
    Paint paint = new Paint();//内部填充
    Paint shadowPaint = new Paint();//底部圆形的阴影

    public MaterialBarView(Context context) {
        super(context);
        init();
    }

    public MaterialBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read first because every padding, width and text size below is a multiple of it.
        dp_1 = getResources().getDimension(R.dimen.dp_1);

        leftPadding = (int) (dp_1 * 27);
        rightPadding = (int) (dp_1 * 27);
        topPadding = (int) (dp_1 * 26);
        bottomPadding = (int) (dp_1 * 26);
        barWidth = (int) (dp_1 * 20);

        // Uses the software renderer so the BlurMaskFilter shadows drawn in onDraw take effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setStyle(Paint.Style.FILL);
        grayTextPaint.setTextSize(dp_1 * 11);
        grayTextPaint.setTextAlign(Paint.Align.CENTER);

        ContentTextPaint.setAntiAlias(true);
        ContentTextPaint.setStyle(Paint.Style.FILL);
        // This colour is overwritten by each entry's content colour in onDraw, so only the size,
        // alignment and anti-aliasing set here last.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ContentTextPaint.setColor(Color.parseColor("#66ffffff"));
        }else{
            ContentTextPaint.setColor(Color.parseColor("#9BA7BD"));
        }

        ContentTextPaint.setTextSize(dp_1 * 10);
        ContentTextPaint.setTextAlign(Paint.Align.CENTER);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        super.onDraw(canvas);

        // With no entries nothing is drawn at all.
        if (mList == null || mList.isEmpty()) {
            return;
        }

        // Under the dark skin the background is left unpainted and the view's own background shows
        // through.
        if (!SkinUpdateManager.getInstance().isDarkSkin()) {
            canvas.drawColor(0xFFFFFFFF);
        }

        int viewWidth = getWidth();   //总宽度
        int viewHeight = getHeight(); //总高度

        int gridSpaceY = (viewHeight - topPadding - bottomPadding) / 5;  //格子之间偏移的距离

        // Height of a full bar; a percent of 1.0 reaches the top padding.
        int bodyHeight = viewHeight - topPadding - bottomPadding;  //柱状体主体部分高度

        int spaceWidth = 0;
        // With n bars the leftover width is split into n-1 gaps, so the last bar ends at the right
        // padding. For example, with dp_1 = 1, a width of 360 and 3 bars, the gap is (360-54-60)/2
        // = 123. A lone bar never uses its gap and sits at the left padding.
        if (mList.size() < 2) {
            spaceWidth = (viewWidth - leftPadding - rightPadding - mList.size() * barWidth);
        } else {
            spaceWidth = (viewWidth - leftPadding - rightPadding - mList.size() * barWidth) / (mList.size() - 1);
        }
        for (int i = 0; i < mList.size(); i++) {
            BarInfo barInfo = mList.get(i);
            float percent = barInfo.getPercent();

            int countLeft = 0;
            // Percents up to 0.05 get a fixed 4dp stub; above that, 0.3 of a 200px body gives
            // 60px.
            if (percent <= 0.05f) {
                countLeft = (int) (dp_1 * 4);  //最低4dp
            } else {
                countLeft = (int) (bodyHeight * percent); //代表的是每个柱状图的高度
            }

            // Centre of bar i; with the numbers above, i = 1 gives 27 + 20 + 123 + 10 = 180.
            int nowX = leftPadding + barWidth * i + spaceWidth * i + barWidth / 2;  //当前的横坐标

            int top = viewHeight - countLeft - bottomPadding;    // 填充的顶部高度
            int bottom = viewHeight - bottomPadding;             //底部高度
            int left = viewHeight - countLeft / 2 - bottomPadding;

            // barWidth / 2 is integer division; a radius of half the width makes the ends fully
            // round.
            float RX = barWidth / 2;
            float RY = barWidth / 2;


            // The shadow uses the gradient's top colour y.
            shadowPaint.setColor(barInfo.getContentBGColor().y);
            shadowPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
            RectF shadowOvel = new RectF(
                    nowX - dp_1 * 4,
                    bottom + dp_1 * 4,
                    nowX + dp_1 * 4,
                    bottom - dp_1 * 4);
            canvas.drawOval(shadowOvel, shadowPaint);

            Rect textBound = new Rect();
            // grayTextPaint keeps the 11dp size from init, so this glyph height is the same for
            // every bar.
            grayTextPaint.getTextBounds("场", 0, 1, textBound);
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                grayTextPaint.setColor(Color.parseColor("#66ffffff"));
            }else{
                grayTextPaint.setColor(Color.parseColor("#9BA7BD"));
            }
            int grayTextHeight = textBound.height();
            // The name's baseline sits two glyph heights below the bar bottom.
            canvas.drawText(barInfo.getName(), nowX, bottom + grayTextHeight * 2, grayTextPaint);

            //统计的数字
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                grayTextPaint.setColor(Color.parseColor("#66ffffff"));
            }else{
                grayTextPaint.setColor(Color.parseColor("#B6BFCE"));
            }

            // The percent label comes from getPercentName with a percent sign added, and sits just
            // above the top padding so all labels line up.
            canvas.drawText(barInfo.getPercentName() + "%", nowX, topPadding - grayTextHeight * .8f, grayTextPaint);

            // The shader is cleared so the previous bar's gradient does not cover the flat track
            // colour.
            paint.setShader(null);

            //背景色
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                paint.setColor(Color.parseColor("#1e2734"));
            }else{
                paint.setColor(Color.parseColor("#eaf5ff"));
            }
            RectF ovel = new RectF(nowX - RX, bottom - bodyHeight, nowX + RX, bottom);
            canvas.drawRoundRect(ovel, RX, RY, paint);


            //创建LinearGradient渐变器
            LinearGradient lg = new LinearGradient(nowX, bottom, nowX, top,
                    new int[]{barInfo.getContentBGColor().x, barInfo.getContentBGColor().y}, null,
                    Shader.TileMode.CLAMP);
            paint.setShader(lg);

            // A rounded rect needs a height of at least the width for both round ends; shorter
            // fills use an oval whose half-width is the chord of the end circle. For example, with
            // r = 10 and countLeft = 4, sqrt(100 - 64) = 6, which gives a 12 by 4 oval.
            if (countLeft >= barWidth) {
                RectF rectF = new RectF(nowX - RX, top, nowX + RX, bottom);
                canvas.drawRoundRect(rectF, RX, RY, paint);
            } else {
                float width2 = (float) Math.sqrt(Math.pow(barWidth / 2, 2) - Math.pow(barWidth / 2 - countLeft / 2f, 2));

                RectF ovel2 = new RectF(
                        nowX - width2,
                        top,
                        nowX + width2,
                        bottom);
                canvas.drawOval(ovel2, paint);
            }

            Rect centTextRect = new Rect();
            // Uses each entry's content colour and the 10dp size from init, plus a soft dark
            // shadow so the text reads on top of the gradient.
            ContentTextPaint.setColor(barInfo.getContentColor());
            ContentTextPaint.getTextBounds("场", 0, 1, centTextRect);
            ContentTextPaint.setShadowLayer(4, 2, 2, Color.parseColor("#80000000"));
            String content = "";
            // Empty content shows 0. The reference glyph is removed from the text and drawn by
            // itself on a second line.
            if (TextUtils.isEmpty(barInfo.getContent())) {
                content = "0";
            } else {
                content = barInfo.getContent();
            }

            content=content.replace("场","");
            // Needs at least three glyph heights of fill to place both lines inside its top. For
            // example, with an 8px glyph, a 20px fill fails, and the lines go 22dp plus two and
            // one glyph heights above the bottom instead.
            if (countLeft >= centTextRect.height() * 3) {
                canvas.drawText(content, nowX, top + centTextRect.height() * 1.4f, ContentTextPaint);
                canvas.drawText("场", nowX, top + centTextRect.height() * 2.4f, ContentTextPaint);
            } else {
                canvas.drawText(content, nowX, bottom - dp_1 * 22 - centTextRect.height() * 2, ContentTextPaint);
                canvas.drawText("场", nowX, bottom - dp_1 * 22 - centTextRect.height() * 1, ContentTextPaint);
            }
        }
    }

    /**
     * Keeps its own copy of the entries and calls invalidate so onDraw runs with them.
     */
    public void setData(List<? extends BarInfo> list) {
        mList.clear();
        mList.addAll(list);
        invalidate();
    }
}
