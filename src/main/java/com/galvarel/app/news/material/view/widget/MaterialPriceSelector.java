/*
 * A Selector subclass that refuses taps on positions listed in canSelectItems, showing a toast
 * instead. Any other tap, apart from one on the current selection, goes to Selector's own onClick.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialPriceSelector extends Selector {
    private List<Integer> canSelectItems = new ArrayList<>();

    public MaterialPriceSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialPriceSelector(Context context) {
        this(context,null);
    }

    public MaterialPriceSelector(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    public void onClick(View v) {
        // A tap on the child that is already selected returns at once, with no toast and no call
        // to super.
        int position = indexOfChild(v);
        View currentView = getChildAt(getCurrentSelected());
        if (currentView != null && v == currentView) {
            return;
        }

        // Positions listed in canSelectItems are blocked and show a hint instead
        if(canSelectItems != null && !canSelectItems.isEmpty()) {
            for (int i = 0; i < canSelectItems.size(); i++) {
                Integer value = canSelectItems.get(i);
                if(position == value) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_you_rank_not_support));
                    return;
                }
            }
        }

        super.onClick(v);
    }

    /**
     * Despite the name, the list holds the positions to block. A null or empty list lets every tap
     * through.
     */
    public void setCanSelectItems(List<Integer> canSelectItems) {
        this.canSelectItems = canSelectItems;
    }
}
