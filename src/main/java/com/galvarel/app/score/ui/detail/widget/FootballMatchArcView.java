package com.galvarel.app.score.ui.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatHelper;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.chartlib.view.animation.AngleEvaluator;

/**
 * Draws a ring split between a left and a right value, with a title in the middle and the two
 * numbers on either side, and animates the split when values arrive. The constructor reads the XML
 * attributes first, then builds the animator, then the paints and the oval, because the paints use
 * the sizes and colours read from those attributes. setValues and setValuesHL store the numbers
 * and start a one-second animation that drives percentage. On each frame onDraw scales both arc
 * sweeps by percentage. applySkin re-resolves the colour resources and rebuilds the paints when
 * the skin changes.
 */
public class FootballMatchArcView extends View implements SkinCompatSupportable {

    private int mLeftColor;
    private int mRightColor;

    /**
     * Right-arc colour used only when type is 2.
     */
    private int mRightDrawColor;

    private int mTitleTextColorsResId = 0;//标题
    private int mLeftRightTextColorsResId = 0;//左右显示颜色

    private float mTitleSize;
    /**
     * Ring radius in pixels; mOval is built from it, so a change only takes effect after
     * initPainters runs again.
     */
    private float mArcRadio;
    private float mArcWidth;
    /**
     * The canvas centre is moved up by this amount before drawing, which shifts the ring and texts
     * upwards inside the view.
     */
    private float heightOffset;
    private boolean showValue;// 控制mLeftV，mRightV是否显示

    //画弧线
    private Paint mArcPaint = new Paint();

    //中间显示文字的画笔
    private Paint mTextPaint = new Paint();

    /**
     * Bounding box of the ring centred on the origin, which matches the canvas translation done in
     * onDraw.
     */
    private RectF mOval;

    private String mTitle = "title";
    private int mLeftV = 0, mRightV = 0;
    private int sportType;//显示哪个队颜色 1:主队 2:客队

    private ValueAnimator anim;
    /**
     * Animation progress from 0 to 1 that scales both sweeps. It starts at 0, so values from XML
     * alone draw zero-length arcs until setValues animates it or setTitle sets it to 1.
     */
    private float percentage;
    /**
     * Reused on each draw to measure the title so it can be centred vertically.
     */
    private Rect calRect;

    //-1:默认配色；0/1/2:指定右侧弧线颜色
    private int type = -1;

    public FootballMatchArcView(Context context) {
        this(context, null);
    }

    public FootballMatchArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballMatchArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray must be recycled once read, so every attribute is copied into fields
        // inside initAttributes before this point.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FootballMatchArcView, defStyleAttr, 0);
        initAttributes(ta);
        ta.recycle();
        initAnim();
        initPainters();

    }

    /**
     * Only stores the colour; it shows on the next draw, since no invalidate is requested here.
     */
    public void setLeftColor(int mLeftColor) {
        this.mLeftColor = mLeftColor;
    }

    public void setRightColor(int mRightColor) {
        this.mRightColor = mRightColor;
    }

    protected void initAttributes(TypedArray ta) {
        if (ta.hasValue(R.styleable.FootballMatchArcView_arc_title)) {
            mTitle = ta.getString(R.styleable.FootballMatchArcView_arc_title);
        }
        if (ta.hasValue(R.styleable.FootballMatchArcView_arc_title_color)) {
            mTitleTextColorsResId = ta.getResourceId(R.styleable.FootballMatchArcView_arc_title_color, 0);
        }
        if (ta.hasValue(R.styleable.FootballMatchArcView_arc_value_color)) {
            mLeftRightTextColorsResId = ta.getResourceId(R.styleable.FootballMatchArcView_arc_value_color, 0);
        }
        // Defaults apply when an attribute is absent: 11sp title, 13dp radius, 4dp stroke, 5dp
        // upward offset, sportType 1 and values shown.
        mTitleSize = ta.getDimension(R.styleable.FootballMatchArcView_arc_title_size, sp2px(11));
        mArcRadio = ta.getDimension(R.styleable.FootballMatchArcView_arc_radio, dp2px(13));
        mArcWidth = ta.getDimension(R.styleable.FootballMatchArcView_arc_width, dp2px(4));
        mLeftColor = ta.getColor(R.styleable.FootballMatchArcView_arc_left_color, getResources().getColor(R.color.color_ff4343));
        mRightColor = ta.getColor(R.styleable.FootballMatchArcView_arc_right_color, getResources().getColor(R.color.color_647aef));
        mLeftV = ta.getInteger(R.styleable.FootballMatchArcView_arc_left_value, 0);
        mRightV = ta.getInteger(R.styleable.FootballMatchArcView_arc_right_value, 0);
        sportType = ta.getInt(R.styleable.FootballMatchArcView_arc_sport_type, 1);
        showValue = ta.getBoolean(R.styleable.FootballMatchArcView_arc_show_value, true);
        heightOffset = ta.getDimension(R.styleable.FootballMatchArcView_arc_height_offset, dp2px(5));
        mRightDrawColor = getResources().getColor(R.color.color_66e58d);
    }

    /**
     * Resets both paints and recreates mOval and calRect. It runs from the constructor and again
     * from applySkin. The text colour set here is replaced by geTitleTextColor in onDraw before
     * any text is drawn.
     */
    protected void initPainters() {
        mArcPaint.setColor(Color.BLUE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setAntiAlias(true);

        if (mTitleTextColorsResId == 0) {
            mTextPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_8b8885_66ffffff));
        } else {
            mTextPaint.setColor(SkinCompatResources.getColor(getContext(), mTitleTextColorsResId));
        }
        // A round cap on a stroked arc reaches half the stroke width past each end, which matters
        // where the coloured arc meets the grey one.
        mTextPaint.setStrokeWidth(dp2px(4));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mTitleSize);
        mTextPaint.setAntiAlias(true);

        mOval = new RectF(-mArcRadio, -mArcRadio, mArcRadio, mArcRadio);
        calRect = new Rect();
    }

    /**
     * A resource id of 0 means no arc_value_color was given, so the skin's default value colour is
     * used.
     */
    private int getLeftRightTextColor() {
        if (mLeftRightTextColorsResId == 0) {
            return SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF);
        }
        return SkinCompatResources.getColor(getContext(), mLeftRightTextColorsResId);
    }

    /**
     * Runs on every draw and passes the stored id through SkinCompatHelper.checkResourceId before
     * it is resolved. Its fallback differs from the one in initPainters, and this one wins because
     * onDraw calls it.
     */
    private int geTitleTextColor() {
        mTitleTextColorsResId = SkinCompatHelper.checkResourceId(mTitleTextColorsResId);
        if (mTitleTextColorsResId == 0) {
            return SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF);
        }
        return SkinCompatResources.getColor(getContext(), mTitleTextColorsResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the centre lets every arc and text below use coordinates relative
        // to the ring's centre.
        canvas.translate(getWidth() / 2, getHeight() / 2 - heightOffset);
        if (2 == sportType) {
            mArcPaint.setColor(mRightColor);
        } else {
            mArcPaint.setColor(mLeftColor);
        }

        // When both values are 0 or less there is no share to show, so a full grey ring with "0"
        // on both sides is drawn and percentage is ignored.
        if (mLeftV <= 0 && mRightV <= 0) {
            //中间显示文字
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(geTitleTextColor());
            mTextPaint.setFakeBoldText(false);
            // mTitle.length() is read here, so the title comes from arc_title, setTitle or the
            // field's default before the first draw.
            mTextPaint.getTextBounds(mTitle, 0, mTitle.length(), calRect);
            int h = calRect.height();
            // The text is drawn on a baseline of half its measured height. For example, bounds
            // 20px tall give a baseline at y=10, which roughly centres the glyphs on the origin.
            canvas.drawText(mTitle, 0, h / 2, mTextPaint);

            mTextPaint.setFakeBoldText(true);
            mTextPaint.setColor(getLeftRightTextColor());
            if (showValue) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                // Values sit 10dp outside the ring on each side, right-aligned on the left and
                // left-aligned on the right, so longer numbers grow away from the ring.
                canvas.drawText("0", -(mArcRadio + dp2px(10)), dp2px(6), mTextPaint);

                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("0", mArcRadio + dp2px(10), dp2px(6), mTextPaint);
            }

            //绘制圆弧
            mArcPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
            // Two half-circle sweeps from the top, one clockwise and one anticlockwise, together
            // close the full ring.
            canvas.drawArc(mOval, -90, 180, false, mArcPaint);
            canvas.drawArc(mOval, -90, -180, false, mArcPaint);
        } else {
            // Example with left 3 and right 1: leftAngle is 3/4*360=270 and rightAngle is 90. At
            // percentage 0.5 they become 135 and 45.
            float leftAngle = (mLeftV * 1.0f) / (mLeftV + mRightV) * 360;
            float rightAngle = 360 - leftAngle;
            rightAngle = (rightAngle) * percentage;
            leftAngle = (leftAngle) * percentage;
            // With the default type and a left value at least as large as the right, the grey part
            // is drawn clockwise first. The coloured left share is then drawn anticlockwise from
            // the top, so its round cap lies over the grey arc's butt end.
            if (type == -1 && mLeftV >= mRightV) {
                mArcPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                mArcPaint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawArc(mOval, -90, rightAngle, false, mArcPaint);

                if (2 == sportType) {
                    mArcPaint.setColor(mRightColor);

                } else {
                    mArcPaint.setColor(mLeftColor);
                }
                mArcPaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawArc(mOval, -90, -leftAngle, false, mArcPaint);

            } else {
                mArcPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                mArcPaint.setStrokeCap(Paint.Cap.BUTT);
                // In this branch the roles swap: the left share is grey and the right share is
                // coloured, again drawn last with a round cap.
                canvas.drawArc(mOval, -90, -leftAngle, false, mArcPaint);

                if (2 == sportType) {
                    mArcPaint.setColor(mLeftColor);
                } else {
                    mArcPaint.setColor(mRightColor);
                }

                // Any type other than -1 always comes here and overrides the sportType colour
                // choice: 0 gives the left colour, 1 the right colour and 2 mRightDrawColor.
                if (type == 0) {
                    mArcPaint.setColor(mLeftColor);
                } else if (type == 1) {
                    mArcPaint.setColor(mRightColor);
                } else if (type == 2) {
                    mArcPaint.setColor(mRightDrawColor);
                }
                mArcPaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawArc(mOval, -90, rightAngle, false, mArcPaint);
            }

            //中间显示文字
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(geTitleTextColor());
            mTextPaint.setFakeBoldText(false);
            mTextPaint.getTextBounds(mTitle, 0, mTitle.length(), calRect);
            int h = calRect.height();
            canvas.drawText(mTitle, 0, h / 2, mTextPaint);

            mTextPaint.setFakeBoldText(true);
            mTextPaint.setColor(getLeftRightTextColor());
            if (showValue) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(mLeftV), -(mArcRadio + dp2px(10)), dp2px(6), mTextPaint);

                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(mRightV), mArcRadio + dp2px(10), dp2px(6), mTextPaint);
            }

        }
    }

    /**
     * The animator runs from 0.0 to 1.0 with ease-in-out timing; the update listener and duration
     * are added in startAnimation.
     */
    private ValueAnimator initAnim() {
        anim = ValueAnimator.ofObject(new AngleEvaluator(), 0.0f, 1.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    /**
     * Cancelling first stops an earlier run from writing percentage after the new one starts. A
     * new animator is built for each run, so listeners do not pile up on one instance.
     */
    protected void startAnimation() {
        if (anim != null) {
            anim.cancel();
        }
        anim = initAnim();
        if (anim == null) {
            invalidate();
            return;
        }
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(animation -> {
            evaluatorData(animation);
            invalidate();
        });
        anim.setDuration(1000);
        anim.start();
    }

    /**
     * Copies the animator's current value into percentage; the update listener calls invalidate
     * right after so onDraw uses it.
     */
    protected void evaluatorData(ValueAnimator animation) {
        percentage = (float) animation.getAnimatedValue();
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
        // Setting percentage to 1 makes the arcs draw at full sweep straight away, with no
        // animation.
        percentage = 1.0f;
        invalidate();
    }

    /**
     * Zero on both sides needs no animation because that branch of onDraw ignores percentage. The
     * type set by setValuesHL is left unchanged here.
     */
    public void setValues(int mLeftV, int mRightV) {
        this.mLeftV = mLeftV;
        this.mRightV = mRightV;
        if (mLeftV == 0 && mRightV == 0) {
            invalidate();
        } else {
            startAnimation();
        }
    }


    /**
     * Like setValues, but also stores type, which stays in effect for later setValues calls.
     */
    public void setValuesHL(int mLeftV, int mRightV, int type) {
        this.type = type;
        this.mLeftV = mLeftV;
        this.mRightV = mRightV;
        if (mLeftV == 0 && mRightV == 0) {
            invalidate();
        } else {
            startAnimation();
        }
    }

    /**
     * Adds 0.5 after scaling but returns a float, so the result is not rounded. For example, at
     * density 3, 4dp gives 12.5.
     */
    private float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    private float sp2px(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    @Override
    public void applySkin() {
        // Re-resolves both stored colour ids for the current skin, then rebuilds the paints;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        mTitleTextColorsResId = SkinCompatHelper.checkResourceId(mTitleTextColorsResId);
        mLeftRightTextColorsResId = SkinCompatHelper.checkResourceId(mLeftRightTextColorsResId);
        initPainters();
        postInvalidate();
    }
}
