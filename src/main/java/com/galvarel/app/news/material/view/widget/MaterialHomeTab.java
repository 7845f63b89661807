/*
 * A horizontal tab strip that inflates one item view per tab name and tracks a single selected tab
 * plus an arrow toggle on it. All items share one click listener. Tapping a different tab
 * deselects the previous tab and its arrow, selects the new one, and reports both through
 * OnTabClickListener. Tapping the same tab again only flips its arrow. setCurrentItem drives the
 * same listener through performClick, so programmatic and user selection fire identical callbacks.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.SelectorTextView;
import com.galvarel.app.news.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialHomeTab extends LinearLayout {
    /**
     * Child index of the selected tab, or -1 before the first click. getCurrentItem returns it as
     * is.
     */
    private int lastPosition = -1;
    /**
     * Holds the text view of the last item inflated. changeSelectorTextViewBg uses it only as a
     * check that setItems has added at least one item.
     */
    private SelectorTextView selectorTextView;

    private OnTabClickListener tabClickListener;
    public MaterialHomeTab(Context context) {
        super(context);
    }

    public MaterialHomeTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialHomeTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Orientation is set even when the input is null or empty. Each call appends items and never
     * removes existing children. For example, setItems("A","B") followed by setItems("C") leaves
     * three tabs, and ItemViews grows the same way.
     */
    public void setItems(String... tabName) {
        setOrientation(HORIZONTAL);
        if (tabName == null || tabName.length <= 0) {
            return;
        }

        for (int i = 0; i < tabName.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_material_home, this, false);
            view.setOnClickListener(onClickListener);
            ItemViews.add(view);
            selectorTextView = view.findViewById(R.id.tv_text);
            selectorTextView.setText(DefaultV.stringV(tabName[i]));
            addView(view);
        }
    }

    /**
     * Every item view ever inflated, in order. changeSelectorTextViewBg walks it to restyle each
     * tab's text.
     */
    private  List<View> ItemViews = new ArrayList<>();

    /**
     * Each item first tries the skin-aware drawable lookup. If that throws, the item falls back to
     * setting the resource directly.
     */
    public void changeSelectorTextViewBg(int bgResouse){
        if(selectorTextView != null){
            for (int i = 0; i < ItemViews.size(); i++) {
                try {
                    ItemViews.get(i).findViewById(R.id.tv_text).setBackground(SkinCompatResources.getDrawable(getContext(),bgResouse));
                }catch (Exception e){
                    ItemViews.get(i).findViewById(R.id.tv_text).setBackgroundResource(bgResouse);
                }
            }
        }
    }
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Items are direct children added in order, so the child index equals the tab index.
            int position = indexOfChild(v);
            View ivArrow = v.findViewById(R.id.iv_arrow);

            if (lastPosition != position) {
                if (lastPosition > -1) {
                    View child = getChildAt(lastPosition);
                    View lastView = child.findViewById(R.id.iv_arrow);
                    child.setSelected(false);
                    lastView.setSelected(false);
                    if (tabClickListener != null) {
                        // The old tab is reported with false, because its arrow was cleared just
                        // above.
                        tabClickListener.onChangeDropDown(lastPosition,lastView.isSelected());
                    }
                }
                v.setSelected(true);
                ivArrow.setSelected(true);
                lastPosition = position;
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                    // onTabClick comes first; then the new tab's drop-down is reported as open
                    // (true).
                    tabClickListener.onChangeDropDown(position,ivArrow.isSelected());
                }
            } else {
                // Re-tapping the selected tab does not fire onTabClick. Tapping tab 1 twice gives
                // onTabClick(1) and onChangeDropDown(1,true), then onChangeDropDown(1,false).
                ivArrow.setSelected(!ivArrow.isSelected());
                if (tabClickListener != null) {
                    tabClickListener.onChangeDropDown(position,ivArrow.isSelected());
                }
            }
        }
    };

    /**
     * Indexes outside the child range are ignored. Passing the already-selected index toggles its
     * arrow, just as a second tap would.
     */
    public void setCurrentItem(int index) {
        if (index > -1 && index < getChildCount()) {
            View v = getChildAt(index);
            if (v != null) {
                v.performClick();
            }
        }
    }

    public int getCurrentItem() {
        return lastPosition;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);

        void onChangeDropDown(int position,boolean selected);
    }
    /**
     * Clears only the first child's arrow. The tab's own selected state and lastPosition stay
     * unchanged. Any exception, for example when there are no children, is printed and swallowed.
     */
    public void setChildInitSelector(){
        try {
            View child = getChildAt(0);
            View lastView = child.findViewById(R.id.iv_arrow);
            lastView.setSelected(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
