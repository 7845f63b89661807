/*
 * Draws a two-row comparison graphic centred in the view, with counts assigned to fixed values
 * inside onDraw on every frame rather than passed in. Each row has a centred caption and a 100dp
 * bar split blue/red in proportion to a left and right count, with each count printed just outside
 * its end of the bar. The first row puts three icons on each side, and the second row puts grey
 * text at the same horizontal positions. All coordinates are relative to a translated origin, so
 * the layout stays centred whatever the view size.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.score.R;

public class FootballMatchLineView extends View {

    /**
     * Shared by both bars: its 4dp stroke gives the bar thickness, and its colour is switched
     * between the blue and red segments.
     */
    private Paint mLinePaint;
    private Paint mTextPaint;
    /**
     * Decoded once in init and drawn on every frame, each at two mirrored positions.
     */
    private Bitmap bitmapJq;
    private Bitmap bitmapHongpai;
    private Bitmap bitmapHuangpai;
    private Paint bitmapPaint;


    /**
     * Overwritten at the start of each row in onDraw, so they only hold the values last drawn.
     */
    private int shootTargetLeft;
    private int shootTargetRight;
    private int shootAsideLeft;
    private int shootAsideRight;

    public FootballMatchLineView(Context context) {
        this(context, null);
    }

    public FootballMatchLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballMatchLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(dp2px(4));

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#1e1e1e"));
        mTextPaint.setTextSize(sp2px(11));
        mTextPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapJq = BitmapFactory.decodeResource(getResources(), R.mipmap.jq);
        bitmapHongpai = BitmapFactory.decodeResource(getResources(), R.mipmap.hongpai);
        bitmapHuangpai = BitmapFactory.decodeResource(getResources(), R.mipmap.huangpai);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The origin moves to the view centre, raised 10dp; the first row sits at y = 0 and the
        // second at y = 40dp.
        canvas.translate(getWidth() / 2, getHeight() / 2 - dp2px(10));

        //目标球门进攻
        shootTargetLeft = 76;
        shootTargetRight = 24;
        String left =String.valueOf(shootTargetLeft);
        String right =String.valueOf(shootTargetRight);
        // A separate paint with the same text size measures the digit heights; wl and wr are used
        // to centre each number vertically on the bar (baseline = 1dp + height / 2).
        Paint paintTest = new Paint();
        paintTest.setTextSize(mTextPaint.getTextSize());
        Rect rect = new Rect();
        paintTest.getTextBounds(left, 0, left.length(), rect);
        int wl = rect.height();
        paintTest.getTextBounds(right, 0, right.length(), rect);
        int wr = rect.height();

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Setting the dark colour here also undoes the grey set for the second row's labels on the
        // previous frame.
        mTextPaint.setColor(Color.parseColor("#1e1e1e"));
        canvas.drawText(AppUtils.getString(R.string.score_fight_ball_door), 0, -dp2px(10), mTextPaint);

        float startX = -dp2px(50);
        // dp2px returns a float, so the ratio is computed in floating point: 76 / (76 + 24) =
        // 0.76, giving endX ≈ -50dp + 76dp = 26dp. Blue covers -50..26dp and red covers 26..50dp.
        float endX = -dp2px(50) + dp2px(100) * shootTargetLeft / (shootTargetLeft + shootTargetRight);
        float startY = 0;
        float endY = 0;

        mLinePaint.setColor(Color.parseColor("#3683ff"));
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        mLinePaint.setColor(Color.parseColor("#e15756"));

        canvas.drawLine(endX, startY, dp2px(50), endY, mLinePaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Numbers sit at ±58dp, 8dp beyond the bar ends; the alignments make each number grow away
        // from the bar.
        canvas.drawText(left, -dp2px(58), dp2px(1) + wl / 2, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(right, dp2px(58), dp2px(1) + wr / 2, mTextPaint);

        // Subtracting half the bitmap size centres each icon on -95, -120 and -145dp; the next
        // block mirrors them on the right.
        canvas.drawBitmap(bitmapHuangpai, -dp2px(95) - bitmapHuangpai.getWidth() / 2, -bitmapHuangpai.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapHongpai, -dp2px(120) - bitmapHongpai.getWidth() / 2, -bitmapHongpai.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapJq, -dp2px(145) - bitmapJq.getWidth() / 2, -bitmapJq.getHeight() / 2, bitmapPaint);

        canvas.drawBitmap(bitmapHuangpai, dp2px(95) - bitmapHuangpai.getWidth() / 2, -bitmapHuangpai.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapHongpai, dp2px(120) - bitmapHongpai.getWidth() / 2, -bitmapHongpai.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapJq, dp2px(145) - bitmapJq.getWidth() / 2, -bitmapJq.getHeight() / 2, bitmapPaint);


        //偏标球门进攻
        shootAsideLeft = 48;
        shootAsideRight = 11;
        left =String.valueOf(shootAsideLeft);
        right =String.valueOf(shootAsideRight);
        // paintTest and rect are reused from the first row; only the measured heights change.
        paintTest.getTextBounds(left, 0, left.length(), rect);
        wl = rect.height();
        paintTest.getTextBounds(right, 0, right.length(), rect);
        wr = rect.height();



        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(AppUtils.getString(R.string.score_fight_pian_ball_door), 0, dp2px(30), mTextPaint);

        startX = -dp2px(50);
        // Same split as the first row, at y = 40dp: 48 / 59 ≈ 0.81, so the colour change falls at
        // about 31dp.
        endX = -dp2px(50) + dp2px(100) * shootAsideLeft / (shootAsideLeft + shootAsideRight);
        startY = dp2px(40);
        endY = dp2px(40);

        mLinePaint.setColor(Color.parseColor("#3683ff"));
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        mLinePaint.setColor(Color.parseColor("#e15756"));

        canvas.drawLine(endX, startY, dp2px(50), endY, mLinePaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(left, -dp2px(58), dp2px(40) + dp2px(1) + wl / 2, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(right, dp2px(58), dp2px(40) + dp2px(1) + wr / 2, mTextPaint);

        mTextPaint.setColor(Color.parseColor("#7e7e7e"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Centred on the same x positions as the first-row icons, so each label lines up under an
        // icon column.
        canvas.drawText("2", dp2px(95), dp2px(40) + dp2px(1) + wr / 2, mTextPaint);
        canvas.drawText("2", dp2px(120), dp2px(40) + dp2px(1) + wr / 2, mTextPaint);
        canvas.drawText("2", dp2px(145), dp2px(40) + dp2px(1) + wr / 2, mTextPaint);

        canvas.drawText("2", -dp2px(95), dp2px(40) + dp2px(1) + wl / 2, mTextPaint);
        canvas.drawText("2", -dp2px(120), dp2px(40) + dp2px(1) + wl / 2, mTextPaint);
        canvas.drawText("2", -dp2px(145), dp2px(40) + dp2px(1) + wl / 2, mTextPaint);
    }

    /**
     * Adds 0.5 but keeps the float, so each result is half a pixel above density × dp; at density
     * 3, dp2px(4) = 12.5.
     */
    private float dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * Uses scaledDensity, so text size follows the user's font-scale setting.
     */
    private float sp2px(float spValue) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
