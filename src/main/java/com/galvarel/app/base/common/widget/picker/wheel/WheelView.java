package com.galvarel.app.base.common.widget.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items; dragging scrolls it and on release it settles on the item
 * nearest the middle, which becomes the selected item. Items that are {@link IWheelEntity}
 * show their wheel text, others their toString().
 */
public class WheelView<T> extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private float textSize;
    private boolean autoFitTextSize;
    private int selectedTextColor = 0xFF000000;
    private int normalTextColor = 0xFF999999;
    private float lineSpacing;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean showDivider;
    private float dividerHeight = 1f;
    private float textBoundaryMargin;
    private boolean resetSelectedPosition;
    private int selectedPosition;
    private float scrollY;
    private float lastTouchY;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = toPx(15, TypedValue.COMPLEX_UNIT_SP);
        lineSpacing = toPx(2, TypedValue.COMPLEX_UNIT_DIP);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float toPx(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (resetSelectedPosition || selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        scrollY = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public void setTextSize(float size, boolean isSp) {
        textSize = isSp ? toPx(size, TypedValue.COMPLEX_UNIT_SP) : size;
        requestLayout();
        invalidate();
    }

    public void setAutoFitTextSize(boolean autoFitTextSize) {
        this.autoFitTextSize = autoFitTextSize;
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        this.lineSpacing = isDp ? toPx(lineSpacing, TypedValue.COMPLEX_UNIT_DIP) : lineSpacing;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColorRes(int colorRes) {
        setDividerColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setDividerHeight(float dividerHeight) {
        setDividerHeight(dividerHeight, false);
    }

    public void setDividerHeight(float dividerHeight, boolean isDp) {
        this.dividerHeight = isDp ? toPx(dividerHeight, TypedValue.COMPLEX_UNIT_DIP) : dividerHeight;
        invalidate();
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        textBoundaryMargin = isDp ? toPx(margin, TypedValue.COMPLEX_UNIT_DIP) : margin;
        requestLayout();
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollY = selectedPosition * itemHeight();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public T getSelectedItemData() {
        return selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    private String textOf(T item) {
        if (item == null) return "";
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : item.toString();
    }

    private float itemHeight() {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.bottom - fm.top + lineSpacing * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        float maxWidth = 0;
        for (T item : data) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(textOf(item)));
        }
        int width = (int) (maxWidth + textBoundaryMargin * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxTextWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textBoundaryMargin * 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int size = data.size();
        int center = Math.round(scrollY / itemHeight);
        int half = visibleItems / 2 + 1;
        for (int i = center - half; i <= center + half && size > 0; i++) {
            int index = cyclic ? ((i % size) + size) % size : i;
            if (index < 0 || index >= size) continue;
            String text = textOf(data.get(index));
            textPaint.setTextSize(textSize);
            if (autoFitTextSize && maxTextWidth > 0) {
                float w = textPaint.measureText(text);
                if (w > maxTextWidth) textPaint.setTextSize(textSize * maxTextWidth / w);
            }
            textPaint.setColor(i == center ? selectedTextColor : normalTextColor);
            float y = centerY + i * itemHeight - scrollY;
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        if (showDivider) {
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawRect(0, top - dividerHeight, getWidth(), top, dividerPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + dividerHeight, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY += lastTouchY - event.getY();
                lastTouchY = event.getY();
                if (!cyclic) {
                    scrollY = Math.max(0, Math.min(scrollY, (data.size() - 1) * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = Math.round(scrollY / itemHeight);
                scrollY = position * itemHeight;
                int index = ((position % data.size()) + data.size()) % data.size();
                invalidate();
                if (index != selectedPosition) {
                    selectedPosition = index;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, data.get(index), index);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
