/*
 * Draws a centred column of labels and turns touches on it into an item index. The highlighted
 * item is held in currentIndex, which both the touch path and setScrollPosition write. onDraw
 * computes itemHeight on each pass and onTouchEvent reuses it, so touches fall through to the
 * default handling until the first draw with items has happened. setIndexItems clears the
 * highlight and asks for a new layout and drawing pass.
 */
package com.galvarel.app.score.component.widget.sideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar beside a grouped list. Touching or sliding over it picks an index item,
 * shows it in the overlay text view and reports (item, position); the list reports its first
 * visible row through setScrollPosition so the matching item is highlighted.
 */
public class SideIndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    /**
     * This is the view's own list, refilled by setIndexItems, so later changes to the caller's
     * list are not seen until setIndexItems is called again.
     */
    private final List<String> indexItems = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlayTextView;
    private OnIndexChangedListener onIndexChangedListener;
    /**
     * -1 means nothing is highlighted. No loop index equals it, so onDraw paints every label in
     * textColor.
     */
    private int currentIndex = -1;
    /**
     * Written only in onDraw. It stays 0 until the first draw with items, and onTouchEvent ignores
     * touches while it is 0 so it never divides by it.
     */
    private float itemHeight;
    private final int textColor = Color.parseColor("#959698");
    private final int selectedColor = Color.parseColor("#E3AC72");

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 11sp is converted to pixels for this display. Centre alignment makes the x passed to
        // drawText the middle of each label.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A null list clears the bar, the same as an empty one.
     */
    public void setIndexItems(List<String> items) {
        indexItems.clear();
        if (items != null) {
            indexItems.addAll(items);
        }
        // The old index could point at a different item or past the end of the new list, so the
        // highlight is dropped.
        currentIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * Returns this so the setters can be chained.
     */
    public SideIndexBar setOverlayTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.onIndexChangedListener = listener;
        return this;
    }

    /**
     * Highlights the item of the list's first visible row.
     */
    public void setScrollPosition(int position) {
        // The position is used as an index into indexItems, so the caller must pass an item index,
        // not an adapter row. Out-of-range or unchanged values skip the redraw.
        if (position >= 0 && position < indexItems.size() && position != currentIndex) {
            currentIndex = position;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = indexItems.size();
        if (size == 0) {
            return;
        }
        // Each row is the smaller of an even share of the height and 18dp. At height 900 with 26
        // items that is 34.6 px (18dp is 54 px at density 3). With 10 items it is 54 px, and the
        // column is then shorter than the view.
        itemHeight = Math.min(getHeight() / (float) size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
        // Centres the column vertically. For 10 rows of 54 px in a 900 px view, top = (900 - 540)
        // / 2 = 180. onTouchEvent repeats this formula, so the two must stay in step.
        float top = (getHeight() - itemHeight * size) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this puts the middle of the glyph box at
        // the row's centre. With itemHeight 54, top -30 and bottom 8, the offset is (54 - 8 + 30)
        // / 2 = 38, and the box middle at 38 - 11 = 27 is the row centre.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < size; i++) {
            paint.setColor(i == currentIndex ? selectedColor : textColor);
            canvas.drawText(indexItems.get(i), getWidth() / 2f, top + itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = indexItems.size();
        // With no items, or before the first draw, the touch gets the default View handling.
        if (size == 0 || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float top = (getHeight() - itemHeight * size) / 2;
                // Uses the same top as onDraw. With top 180 and rows of 54, y = 300 gives (300 -
                // 180) / 54 = 2.2, which becomes item 2.
                int index = (int) ((event.getY() - top) / itemHeight);
                // Clamps touches above or below the column to the first or last item. For example,
                // y = 100 gives -1.48, which truncates to -1 and is clamped to 0.
                index = Math.max(0, Math.min(size - 1, index));
                // A down event always updates, so touching the item that is already highlighted
                // still shows the overlay and notifies the listener. A move event updates only
                // when the finger crosses into another item.
                if (index != currentIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentIndex = index;
                    invalidate();
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(indexItems.get(index));
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(indexItems.get(index), index);
                    }
                }
                // Consuming the down event is what keeps the move, up and cancel events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the overlay is hidden. currentIndex is kept, so the last touched item stays
                // highlighted.
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
