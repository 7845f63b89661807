/*
 * A text view that, after measuring and again before each draw, rewrites one of its own edges so
 * that its midpoint on an axis lands at a configured coordinate. XML attributes or the setters
 * supply a position and a gravity for each axis. LEFT or RIGHT picks which horizontal edge is set,
 * TOP or BOTTOM picks which vertical edge is set, and any other gravity leaves that axis alone.
 * Position and gravity are plain fields, so a setter takes effect at the next measure or draw
 * pass.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvarel.app.baselib.R;

/**
 * 可通过xml配置居中在某个位置上, 居中计算在测量后, onDraw前
 *
 * <pre class='prettyprint'>
 *     <com.galvarel.app.base.baselib.widget.PositionCenterTextView
 *             android:id="@+id/tvAllCount"
 *              android:layout_width="wrap_content"
 *              android:layout_height="20dp"
 *              android:textSize="14sp"
 *              app:horizontalGravity="left"
 *              app:horizontalPosition="20dp" />
 * </pre>
 *
 */

public class PositionCenterTextView extends AppCompatTextView {
    /**
     * Gravity codes: LEFT and RIGHT act only on the horizontal gravity, TOP and BOTTOM act only on
     * the vertical one, and NORMAL means no repositioning.
     */
    public static final int NORMAL = 0;
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;
    /**
     * Target coordinates for the view's centre, read from XML as dimensions in pixels.
     */
    private float horizontalPosition = 0;
    private float verticalPosition = 0;
    private int horizontalGravity = 0;
    private int verticalGravity = 0;

    /**
     * Without attributes no init runs, so both gravities stay NORMAL and nothing is repositioned
     * until the setters are used.
     */
    public PositionCenterTextView(Context context) {
        super(context);
    }

    public PositionCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PositionCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public float getHorizontalPosition() {
        return horizontalPosition;
    }

    /**
     * 给定水平位置
     *
     * @param horizontalPosition
     */
    public void setHorizontalPosition(float horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public float getVerticalPosition() {
        return verticalPosition;
    }

    /**
     * 给定垂直位置
     *
     * @param verticalPosition
     */
    public void setVerticalPosition(float verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public int getHorizontalGravity() {
        return horizontalGravity;
    }

    /**
     * 水平居中方式
     *
     * @param horizontalGravity 可选值如下NORMAL\LEFT\RIGHT
     */
    public void setHorizontalGravity(int horizontalGravity) {
        this.horizontalGravity = horizontalGravity;
    }

    public int getVerticalGravity() {
        return verticalGravity;
    }

    /**
     * 垂直居中方式
     *
     * @param verticalGravity 可选值如下NORMAL\TOP\BOTTOM
     */
    public void setVerticalGravity(int verticalGravity) {
        this.verticalGravity = verticalGravity;
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Missing attributes fall back to position 0 and gravity NORMAL, and the typed array is
        // recycled once it has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.positionCenterTextView);

        if (a != null) {
            setHorizontalPosition(a.getDimension(R.styleable.positionCenterTextView_horizontalPosition, 0));
            setVerticalPosition(a.getDimension(R.styleable.positionCenterTextView_verticalPosition, 0));
            setHorizontalGravity(a.getInt(R.styleable.positionCenterTextView_horizontalGravity, NORMAL));
            setVerticalGravity(a.getInt(R.styleable.positionCenterTextView_verticalGravity, NORMAL));
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Edges are recomputed after the superclass has measured, and again in onDraw, using the
        // width and height reported at that moment.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeHorizontal();
        computeVertical();
    }

    protected void computeHorizontal() {
        int width = this.getWidth();
        switch (getHorizontalGravity()) {

            case LEFT:
                // The left edge is set to the position minus half the width, with integer halving:
                // position 100 and width 41 give 100 - 20 = 80.
                setLeft((int) (getHorizontalPosition() - width / 2));
                break;
            case RIGHT:
                // The right edge is set to the position plus half the width, so position 100 and
                // width 41 give 120.
                setRight((int) (getHorizontalPosition() + width / 2));
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeHorizontal();
        computeVertical();
        super.onDraw(canvas);
    }

    protected void computeVertical() {
        int height = this.getHeight();
        switch (getVerticalGravity()) {
            case TOP:
                // The same rule applies on the vertical axis: position 50 and height 30 give top
                // 35 for TOP, or bottom 65 for BOTTOM.
                setTop((int) (getVerticalPosition() - height / 2));
                break;
            case BOTTOM:
                setBottom((int) (getVerticalPosition() + height / 2));
                break;

        }
    }
}
