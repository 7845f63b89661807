/*
 * Hosts an inflated two-item filter group whose items act as a toggle pair, with at most one of
 * them selected through clicks. A click flips the clicked item, clears the other one, then passes
 * the code from getCurrentSelect (1, 2 or 3) to the listener. The selected state is copied onto
 * each item's tv and iv children as well as the item itself.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

public class MatchLibFilterView extends FrameLayout {
    private ViewGroup item1;
    private ViewGroup item2;
    /**
     * Clicking an already selected item deselects it, which reports 1; the listener runs only
     * after both items are updated, so it sees the final state.
     */
    private View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectStatus((ViewGroup) v, !v.isSelected());
            if (v == item1) {
                setSelectStatus(item2, false);
            } else if (v == item2) {
                setSelectStatus(item1, false);
            }

            if (selectedChangeListener != null) {
                selectedChangeListener.onChange(getCurrentSelect());
            }
        }
    };
    private OnSelectedChangeListener selectedChangeListener;

    public MatchLibFilterView(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchLibFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchLibFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The layout must provide item1 and item2, each containing tv and iv children, or the
        // lookups below and in setSelectStatus fail.
        LayoutInflater.from(getContext())
                .inflate(R.layout.item_match_lib_filter_group, this, true);

        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);

        item1.setOnClickListener(listener);
        item2.setOnClickListener(listener);
    }

    private void setSelectStatus(ViewGroup group, boolean isSelected) {
        // A null group is ignored; otherwise the group and both of its children get the same
        // state.
        if (group != null) {
            group.setSelected(isSelected);
            group.findViewById(R.id.tv).setSelected(isSelected);
            group.findViewById(R.id.iv).setSelected(isSelected);
        }
    }

    /**
     * 获取当前筛选  1、表示不做任何筛选  2、表示选择了item1  3、表示选择了item2
     */
    public int getCurrentSelect() {
        // item1 is checked first, so it wins if both items were ever marked selected.
        if (item1.isSelected()) {
            return 2;
        } else if (item2.isSelected()) {
            return 3;
        }

        return 1;
    }

    /**
     * May be null, in which case clicks still change the selection but report nothing.
     */
    public void setSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

    public interface OnSelectedChangeListener {
        /**
         * 1、表示不做任何筛选  2、表示选择了item1  3、表示选择了item2
         */
        void onChange(int index);
    }
}
