// Stand-in for jsc.kit.wheel's WheelItemView: one wheel column of items, the selected one in the
// middle row between two mask lines. A vertical drag moves the selection by whole rows; no fling
// or 3D effect.
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class WheelItemView extends View {

    private int showCount = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private IWheel[] items = new IWheel[0];
    private int selectedIndex;
    private int itemVerticalSpace;
    private int totalOffsetX;
    private boolean scrolling;
    private float downY;
    private int downIndex;

    public WheelItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        maskPaint.setColor(Color.LTGRAY);
        itemVerticalSpace = (int) (16 * density);
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        requestLayout();
    }

    /** Number of visible rows (odd numbers keep the selection in the middle). */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
        requestLayout();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setItemVerticalSpace(int itemVerticalSpace) {
        this.itemVerticalSpace = itemVerticalSpace;
        requestLayout();
    }

    public void setMaskLineColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setTotalOffsetX(int totalOffsetX) {
        this.totalOffsetX = totalOffsetX;
        invalidate();
    }

    public void setItems(IWheel[] items) {
        this.items = items == null ? new IWheel[0] : items;
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.length - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The withAnimation argument is ignored in this stub, so the selection always jumps straight
     * to the index, whereas the library's WheelItemView scrolls to it when withAnimation is true.
     */
    public void setSelectedIndex(int index, boolean withAnimation) {
        if (index < 0 || index >= items.length) return;
        selectedIndex = index;
        invalidate();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    private int itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) (fm.bottom - fm.top) + itemVerticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight() * showCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int middleTop = itemHeight * (showCount / 2);
        canvas.drawLine(0, middleTop, getWidth(), middleTop, maskPaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, maskPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int row = 0; row < showCount; row++) {
            int index = selectedIndex - showCount / 2 + row;
            if (index < 0 || index >= items.length) continue;
            textPaint.setAlpha(row == showCount / 2 ? 255 : 120);
            float baseline = row * itemHeight + (itemHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(items[index].getShowText(), getWidth() / 2f + totalOffsetX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                scrolling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int rows = Math.round((downY - event.getY()) / itemHeight());
                setSelectedIndex(Math.max(0, Math.min(items.length - 1, downIndex + rows)), false);
                return true;
            default:
                scrolling = false;
                return true;
        }
    }
}
