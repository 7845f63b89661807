/*
 * Wraps a single WheelView that fills the picker's width. Data, the selected position and every
 * styling option are handed straight to that wheel. The wheel's selection callback is turned into
 * the three-column options callback, with the second and third columns left empty. getOptionsWv1
 * exposes the wheel for settings this class does not pass on.
 */
package com.galvarel.app.base.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.galvarel.app.base.common.widget.picker.listener.OnOptionSelectedListener;
import com.galvarel.app.base.common.widget.picker.wheel.WheelView;

import java.util.List;

/**
 * A picker of one column of options (a {@link WheelView}); the styling calls pass on to the wheel.
 */
public class OptionPickerView<T> extends LinearLayout {
    private final WheelView<T> optionsWv1;
    private OnOptionSelectedListener<T> onOptionSelectedListener;

    public OptionPickerView(Context context) {
        this(context, null);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        optionsWv1 = new WheelView<>(context);
        // Width 0 with weight 1 makes the wheel take the whole width of the picker.
        addView(optionsWv1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Forwards only the first column's position and data. The second and third columns always
        // come as −1 and null, so listeners should not read them here.
        optionsWv1.setOnItemSelectedListener((wheelView, data, position) -> {
            if (onOptionSelectedListener != null) {
                onOptionSelectedListener.onOptionsSelected(position, data, -1, null, -1, null);
            }
        });
    }

    public void setData(List<T> data) {
        optionsWv1.setData(data);
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    public void setOnOptionsSelectedListener(OnOptionSelectedListener<T> listener) {
        this.onOptionSelectedListener = listener;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setSelectedItemPosition(position);
    }

    public T getOpt1SelectedData() {
        return optionsWv1.getSelectedItemData();
    }

    /**
     * The unit flag is passed to the wheel unchanged, and the same holds for the other size
     * setters that take an isSp or isDp flag.
     */
    public void setTextSize(float size, boolean isSp) {
        optionsWv1.setTextSize(size, isSp);
    }

    public void setAutoFitTextSize(boolean autoFit) {
        optionsWv1.setAutoFitTextSize(autoFit);
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        optionsWv1.setSelectedItemTextColorRes(colorRes);
    }

    public void setNormalItemTextColorRes(int colorRes) {
        optionsWv1.setNormalItemTextColorRes(colorRes);
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        optionsWv1.setLineSpacing(lineSpacing, isDp);
    }

    public void setVisibleItems(int visibleItems) {
        optionsWv1.setVisibleItems(visibleItems);
    }

    public void setShowDivider(boolean showDivider) {
        optionsWv1.setShowDivider(showDivider);
    }

    public void setDividerColorRes(int colorRes) {
        optionsWv1.setDividerColorRes(colorRes);
    }

    public void setDividerHeight(float dividerHeight) {
        optionsWv1.setDividerHeight(dividerHeight);
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        optionsWv1.setTextBoundaryMargin(margin, isDp);
    }

    public void setResetSelectedPosition(boolean reset) {
        optionsWv1.setResetSelectedPosition(reset);
    }
}
