/*
 * Draws a pill-shaped track with a white round thumb and handles taps itself. Its state lives in
 * one boolean that the click handler and setChecked both change.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A drawn on/off switch: a rounded track with a round thumb on the right when checked. A tap
 * flips it and then tells the listener, which reads the new state with {@link #isChecked()}.
 */
public class SwitchView extends View {
    /**
     * The paint is shared by the track and the thumb, so onDraw sets its colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnClickCheckedListener onClickCheckedListener;

    public interface OnClickCheckedListener {
        void onClickChecked();
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state flips before the listener runs, so isChecked() already returns the new value
        // inside the callback. setChecked alone never notifies the listener.
        setOnClickListener(v -> {
            setChecked(!checked);
            if (onClickCheckedListener != null) {
                onClickCheckedListener.onClickChecked();
            }
        });
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        this.onClickCheckedListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24dp, which the parent's measure spec may override.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF3F7EF7 : 0xFFDDDDDD);
        // Corner radii of half the height round the track into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The thumb sits 2dp inside the track. For a 72-pixel-high view with a 6-pixel pad, the
        // radius is 30.
        float radius = h / 2 - pad;
        paint.setColor(0xFFFFFFFF);
        // In a 132-pixel-wide view with pad 6 and radius 30, the thumb's centre is at x 96 when
        // checked and at x 36 when not.
        canvas.drawCircle(checked ? w - pad - radius : pad + radius, h / 2, radius, paint);
    }
}
