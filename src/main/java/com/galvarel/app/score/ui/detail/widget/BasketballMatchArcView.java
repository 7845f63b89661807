/*
 * Draws a two-color ring comparing two integer values, with a title above it and each value
 * printed beside it. The constructor reads styled attributes through initAttributes and only then
 * calls initPainters, because the paints and the ring bounds in mOval are built from the radius,
 * width, colors and size read there. onDraw moves the origin to the view center, where mOval is
 * centered, and splits the circle in proportion to the two values. When neither value is positive
 * it draws a neutral grey ring with zero labels instead. After construction only the title can
 * change, through setTitle.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvarel.app.score.R;

public class BasketballMatchArcView extends View {

    private Paint mArcPaint;

    private Paint mTextPaint;

    private String mTitle;
    private int mTitleColor;
    private float mTitleSize;

    /**
     * Ring radius and stroke width in pixels. mOval is derived from the radius once in
     * initPainters, so a later change to the radius would not move the ring.
     */
    private float mArcRadio;
    private float mArcWidth;



    private int mLeftColor;
    private int mRightColor;

    /**
     * The compared values are read as integers from attributes but kept as floats, so the angle
     * division runs in floating point.
     */
    private float mLeftV;
    private float mRightV;

    private int mArcVColor;
    private RectF mOval;

    public BasketballMatchArcView(Context context) {
        this(context, null);
    }

    public BasketballMatchArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketballMatchArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint = new Paint();
        mTextPaint = new Paint();
        mTitle = "title";

        mLeftV = 0;
        mRightV = 0;
        // Attributes come from the FootballMatchArcView styleable. All reads happen in
        // initAttributes before recycle, because the TypedArray must not be used after it is
        // recycled.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FootballMatchArcView, defStyleAttr, 0);
        initAttributes(typedArray);
        typedArray.recycle();
        initPainters();
    }

    protected void initAttributes(TypedArray typedArray) {
        String title = typedArray.getString(R.styleable.FootballMatchArcView_arc_title);
        // The default title is kept when the attribute is absent.
        if (title != null) {
            mTitle = title;
        }
        mTitleColor = typedArray.getColor(R.styleable.FootballMatchArcView_arc_title_color, getResources().getColor(R.color.color_1e1e1e));
        mTitleSize = typedArray.getDimension(R.styleable.FootballMatchArcView_arc_title_size, sp2px(11));

        // With the defaults of a 13dp radius and a 4dp stroke, the ring's outer edge lies 15dp
        // from the center.
        mArcRadio = typedArray.getDimension(R.styleable.FootballMatchArcView_arc_radio, dp2px(13));
        mArcWidth = typedArray.getDimension(R.styleable.FootballMatchArcView_arc_width, dp2px(4));

        mLeftColor = typedArray.getColor(R.styleable.FootballMatchArcView_arc_left_color, getResources().getColor(R.color.color_e9eaeb));
        mRightColor = typedArray.getColor(R.styleable.FootballMatchArcView_arc_right_color, getResources().getColor(R.color.color_ff6b00));

        mLeftV = typedArray.getInteger(R.styleable.FootballMatchArcView_arc_left_value, 0);
        mRightV = typedArray.getInteger(R.styleable.FootballMatchArcView_arc_right_value, 0);
        mArcVColor = typedArray.getColor(R.styleable.FootballMatchArcView_arc_value_color, getResources().getColor(R.color.color_1e1e1e));
    }

    protected void initPainters() {
        mArcPaint.setColor(0xFF0000FF);
        // Butt caps make each arc end exactly at its sweep angle instead of extending past it.
        mArcPaint.setStrokeCap(Paint.Cap.BUTT);//设置线冒样式，为平头样式
        mArcPaint.setStyle(Paint.Style.STROKE);//设置空心
        mArcPaint.setStrokeWidth(mArcWidth);//设置画笔宽度
        mArcPaint.setAntiAlias(true);//设置抗锯齿

        mTextPaint.setColor(mTitleColor);
        mTextPaint.setStrokeWidth(dp2px(4));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mTitleSize);
        mTextPaint.setAntiAlias(true);

        // The bounds are centered on the origin, so the ring is drawn around the point onDraw
        // translates to.
        mOval = new RectF(-mArcRadio,
                -mArcRadio,
                mArcRadio,
                mArcRadio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //移到中心点
        canvas.translate(getWidth() / 2, getHeight() / 2 + dp2px(5));

        mArcPaint.setColor(mLeftColor);

        // Requiring at least one positive value sends the all-zero case to the grey ring instead
        // of dividing by a zero sum.
        if (mLeftV > 0 || mRightV > 0) {
            // This is the left share of the circle; for example, left 3 and right 1 give 360*3/4 =
            // 270 degrees, leaving 90 for the right.
            float leftAngle = 360 * mLeftV * 1f / (mLeftV + mRightV);
            float rightAngle = 360 - leftAngle;
            // Starting at -90 degrees (12 o'clock), the negative sweep runs counterclockwise, so
            // the left value fills the left side of the ring.
            canvas.drawArc(mOval,
                    - 90,
                    -leftAngle,
                    false, mArcPaint);//画圆弧

            mArcPaint.setColor(mRightColor);
            // The right arc runs clockwise from the same start, and the extra degree overlaps the
            // left arc to close the seam, so with 3 and 1 it sweeps 91 degrees.
            canvas.drawArc(mOval,
                    - 90,
                    rightAngle + 1,
                    false, mArcPaint);//画圆弧

            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(mTitleColor);
            // The title baseline sits 9dp above the top of the ring.
            canvas.drawText(mTitle, 0, -(mArcRadio + dp2px(9)), mTextPaint);//画标题


            mTextPaint.setColor(mArcVColor);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Values are printed as whole numbers, right-aligned to the left of the ring and
            // left-aligned to its right, each 10dp clear of the radius, with the baseline 4dp
            // below the center line.
            canvas.drawText(String.valueOf((int) mLeftV), -(mArcRadio + dp2px(10)), dp2px(4), mTextPaint);

            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf((int) mRightV), mArcRadio + dp2px(10), dp2px(4), mTextPaint);
        } else {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(mTitleColor);
            canvas.drawText(mTitle, 0, -(mArcRadio + dp2px(9)), mTextPaint);//画标题


            mTextPaint.setColor(mArcVColor);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("0", -(mArcRadio + dp2px(10)), dp2px(4), mTextPaint);

            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("0", mArcRadio + dp2px(10), dp2px(4), mTextPaint);

            // With no positive value the ring is split into two grey halves, the left drawn
            // counterclockwise and the right clockwise from the top.
            mArcPaint.setColor(Color.parseColor("#E9EAEB"));
            canvas.drawArc(mOval,
                    - 90,
                    -180,
                    false, mArcPaint);//画圆弧

            mArcPaint.setColor(Color.parseColor("#DCDCDC"));
            canvas.drawArc(mOval,
                     - 90,
                    180,
                    false, mArcPaint);//画圆弧
        }
    }

    /**
     * invalidate schedules a new onDraw so the new title appears.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        this.invalidate();
    }

    /**
     * dp转为px
     */
    private float dp2px(float dp) {
        // Adds 0.5 but keeps the float, so every result is half a pixel over dp * density.
        float density = getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }


    /**
     * sp转为px
     */
    private float sp2px(float sp) {
        // scaledDensity follows the user's font size setting, so title sizes given in sp scale
        // with it.
        float density = getResources().getDisplayMetrics().scaledDensity;
        return sp * density;
    }
}
