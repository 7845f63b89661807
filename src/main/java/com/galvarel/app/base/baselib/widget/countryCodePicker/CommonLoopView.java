/*
 * Fills a wrapping NumberPicker with one "name code" string per UserAreaNo, with values starting
 * at 0. The picker's value therefore equals the list index, and the loop listener reports that
 * index directly.
 */
package com.galvarel.app.base.baselib.widget.countryCodePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.baselib.widget.datepicker.LoopScrollListener;

import java.util.List;

/** Looping wheel of dialling codes ("name +code"); the listener gets the index the wheel settles on. */
public class CommonLoopView extends NumberPicker {

    public CommonLoopView(Context context) {
        super(context);
        // Blocks focus on the picker's inner text field so the wheel can be turned but not typed
        // into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public CommonLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setLoopListener(LoopScrollListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelect(newVal));
    }

    public void setDataList(List<UserAreaNo> dataList) {
        String[] values = new String[dataList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = dataList.get(i).getZhName() + " " + dataList.get(i).getStateCode();
        }
        // Labels are cleared before the range changes so a longer list never meets the shorter old
        // label array. An empty list leaves a 0 to 0 range with no labels set.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) {
            setDisplayedValues(values);
        }
        setWrapSelectorWheel(true);
    }

    public void setInitPosition(int position) {
        // Clamps into the picker's range: with 10 items, 15 becomes 9 and -1 becomes 0.
        // NumberPicker.setValue does not call the value-change listener.
        setValue(Math.max(getMinValue(), Math.min(position, getMaxValue())));
    }
}
