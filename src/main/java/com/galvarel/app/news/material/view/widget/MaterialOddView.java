/*
 * A row of fixed text options inflated from a layout, each bound by index to a
 * MaterialOddViewModel. setModelList writes the text, selected, enabled and visible state of each
 * child and sets the widths and margins from the number of visible options. A tap toggles the
 * option, and tempSelect tracks the order of the picks. When picks exceed maxSelect, the oldest
 * pick is dropped. After every tap the listener receives the currently selected models, read back
 * from modelList.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialOddViewModel;

import java.util.ArrayList;
import java.util.List;

public class MaterialOddView extends LinearLayout implements View.OnClickListener {

    private LinearLayout layoutContainer;
    /**
     * The number of options that may stay selected at once. It defaults to 1 and is replaced by
     * setModelList.
     */
    private int maxSelect = 1;
    private OnSelectListener onSelectListener;
    /**
     * Picks in the order they were made, oldest first. On setModelList it is rebuilt from the
     * already-selected models in list order.
     */
    private List<MaterialOddViewModel> tempSelect = new ArrayList<>();
    private List<MaterialOddViewModel> modelList = new ArrayList<>();

    public MaterialOddView(Context context) {
        this(context, null);
    }

    public MaterialOddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialOddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_material_odd, this, true);
        layoutContainer = findViewById(R.id.layout_container);
        int count = layoutContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutContainer.getChildAt(i);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * A null list keeps the previous models and maxSelect, but the selection order and the views
     * are still rebuilt. One model is read per container child by index, so the list needs at
     * least as many entries as there are children. A null model leaves its child unchanged and is
     * not counted as shown.
     */
    public void setModelList(List<MaterialOddViewModel> modelList, int maxSelect) {
        if (modelList != null) {
            this.modelList = modelList;
            this.maxSelect = maxSelect;
        }
        tempSelect = new ArrayList<>();

        int childCount = layoutContainer.getChildCount();
        int showCount = 0;

        for (int i = 0; i < childCount; i++) {
            MaterialOddViewModel model = this.modelList.get(i);
            if (model != null) {
                if (model.isSelected()) {
                    tempSelect.add(model);
                }

                TextView textView = (TextView) layoutContainer.getChildAt(i);
                textView.setSelected(model.isSelected());

                String odd = model.getValue();
                String title = model.getTitle();
                // This "title value" text is also what onClick matches against when it clears an
                // evicted pick.
                textView.setText(title + " " + odd);
                textView.setEnabled(model.isCanSelect());

                if(model.isShow()){
                    showCount++;
                    textView.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.GONE);
                }
            }
        }

        // With three visible options, every child gets width dp_112 and each child after the first
        // gets the same left margin. The gap uses childCount, not showCount. If the screen is
        // 1080px, dp_112 is 300px and dp_24 is 60px, the gap is (1080-900-60)/2 = 60px.
        if (3 == showCount) {
            float screenWidth = ScreenUtils.getScreenWidth(getContext());
            int gap = (int) (screenWidth - childCount * getResources().getDimension(R.dimen.dp_112) - getResources().getDimension(R.dimen.dp_24)) / (childCount - 1);

            View leftView = layoutContainer.getChildAt(0);
            ViewGroup.LayoutParams leftLayoutParam = leftView.getLayoutParams();
            leftLayoutParam.width = (int) getResources().getDimension(R.dimen.dp_112);
            leftView.setLayoutParams(leftLayoutParam);

            for (int i = 1; i < childCount; i++) {
                View view = layoutContainer.getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp_112);
                layoutParams.leftMargin = gap;
                view.setLayoutParams(layoutParams);
            }

        } else {
            // For any other count, child 1 gets zero width, the others get dp_170, and only child
            // 2 gets the gap as its left margin. With two shown, a 1080px screen, dp_170 at 480px
            // and dp_24 at 60px, the gap is (1080-960-60)/1 = 60px. The float is truncated to int
            // before the division.
            int gap = (int) (ScreenUtils.getScreenWidth(getContext()) - showCount * getResources().getDimension(R.dimen.dp_170) - getResources().getDimension(R.dimen.dp_24)) / (showCount - 1);
            for (int i = 0; i < childCount; i++) {
                View view = layoutContainer.getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if (i == 1) {
                    layoutParams.width = 0;
                } else {
                    layoutParams.width = (int) getResources().getDimension(R.dimen.dp_170);
                }
                if (i == 2) {
                    layoutParams.leftMargin = gap;
                } else {
                    layoutParams.leftMargin = 0;
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Scans modelList, so results come in list order rather than pick order. Every entry must be
     * non-null.
     */
    public List<MaterialOddViewModel> getSelectList() {
        int count = modelList.size();
        List<MaterialOddViewModel> selectList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MaterialOddViewModel model = modelList.get(i);
            if (model.isSelected()) {
                selectList.add(model);
            }
        }
        return selectList;
    }

    /**
     * Returns the container child at that index cast to TextView, in layout order.
     */
    public TextView getChildView(int i) {
        return (TextView) layoutContainer.getChildAt(i);
    }

    @Override
    public void onClick(View v) {
        int position = layoutContainer.indexOfChild(v);
        if (v == null) {
            return;
        }
        boolean isSelected = v.isSelected();
        v.setSelected(!isSelected);

        // Model state and pick order change only when the tapped position has a model. A tap
        // beyond the list still flips the view's state.
        if (!modelList.isEmpty() && position < modelList.size()) {
            modelList.get(position).setSelected(v.isSelected());
            MaterialOddViewModel model = modelList.get(position);
            if (v.isSelected()) {
                if (!tempSelect.contains(model)) {
                    tempSelect.add(model);
                }
            } else {
                if (tempSelect.contains(model)) {
                    tempSelect.remove(model);
                }
            }
        }

        // Over the cap, the oldest pick is removed. Its view is found by the "title value" text
        // and its model by identity, and only the first matching view is cleared, so repeated texts
        // clear the first such view.
        if (tempSelect.size() > maxSelect) {
            MaterialOddViewModel oldM = tempSelect.remove(0);
            String oldOdd = oldM.getValue();
            String oldTitle = oldM.getTitle();
            int childCount = layoutContainer.getChildCount();

            for (int i = 0; i < childCount; i++) {
                TextView childAt = ((TextView) layoutContainer.getChildAt(i));
                if (childAt != null) {
                    if (childAt.getText().equals(oldTitle + " " + oldOdd)) {
                        childAt.setSelected(false);
                        break;
                    }
                }
            }

            int modelSize = modelList.size();
            for (int i = 0; i < modelSize; i++) {
                MaterialOddViewModel newM = modelList.get(i);
                if (newM != null) {
                    if (newM == oldM) {
                        newM.setSelected(false);
                        break;
                    }
                }
            }
        }

        // The listener is called on every tap, after any eviction, so it sees the post-cap
        // selection.
        if (onSelectListener != null) {
            List<MaterialOddViewModel> select = getSelectList();
            onSelectListener.onSelected(select);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(List<MaterialOddViewModel> select);
    }
}
