package com.galvarel.app.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.galvarel.app.base.baselib.widget.datepicker.LoopScrollListener;

import java.util.List;

/**
 * Looping wheel of bank names. The listener gets the index of the name the wheel settles on.
 */
public class BankListView extends NumberPicker {
    public BankListView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public BankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setLoopListener(LoopScrollListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelect(newVal));
    }

    /** Shows the list from its first entry. */
    public void setDataList(List<String> dataList) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(dataList.size() - 1, 0));
        if (!dataList.isEmpty()) {
            setDisplayedValues(dataList.toArray(new String[0]));
        }
        setValue(0);
        setWrapSelectorWheel(true);
    }
}
