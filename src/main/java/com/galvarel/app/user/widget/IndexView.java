/*
 * Splits its padded height into equal cells, one per string, and maps a touch's y position to a
 * cell. A press or slide highlights that cell, redraws and reports its string only when the index
 * changes. Lifting or cancelling clears the highlight and calls onIndexReleased. The measured
 * height grows with the number of strings.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical strip of index letters. Touching or sliding over a letter selects it; each newly
 * touched letter is reported once.
 */
public class IndexView extends View {
    private final List<String> indexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into indexList of the highlighted entry, or -1 for none.
     */
    private int selected = -1;
    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(String index);
    }

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexList(List<String> list) {
        indexList.clear();
        if (list != null) {
            indexList.addAll(list);
        }
        // The old index may point past the end of the new list, so the highlight is dropped.
        selected = -1;
        // The measured height depends on the entry count, so a new list needs a new layout pass.
        requestLayout();
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    protected void onIndexSelected(String index) {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(index);
        }
    }

    /**
     * Empty hook for subclasses, run after the highlight is cleared on lift or cancel.
     */
    protected void onIndexReleased() {
    }

    private float cellHeight() {
        // Content height shared equally: 260 px with no padding and 26 entries gives 10 px per
        // cell, and an empty list gives 0.
        return indexList.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexList.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for about two "W" glyphs of width; resolveSize lets an exact or at-most spec from
        // the parent override the wanted sizes.
        int width = (int) Math.ceil(paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(paint.getFontSpacing() * 1.4f * indexList.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexList.size(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF6600") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + cell * i + cell / 2;
            // Subtracting the midpoint of ascent (negative) and descent puts the glyph's visual
            // centre, not its baseline, on centerY.
            canvas.drawText(indexList.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexList.isEmpty()) {
            // Returning false lets touches pass to views below while there is nothing to pick.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 10 px cells and no padding, y = 35 gives cell 3; the clamp keeps touches
                // above or below the strip on the first or last entry.
                int i = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                i = Math.max(0, Math.min(i, indexList.size() - 1));
                if (i != selected) {
                    selected = i;
                    invalidate();
                    onIndexSelected(indexList.get(i));
                }
                // Consuming the down event is what makes the view receive the later move and up
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                onIndexReleased();
                return true;
            default:
                return true;
        }
    }
}
