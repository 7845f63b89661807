/*
 * Single-choice row of child views: clicking a child marks it selected and clears the previous
 * one. lastSelected holds the child index of the current choice, or -1 for none, and every select
 * method reads and writes it. getChildAt returns null for an out-of-range index, which is how the
 * no-selection case falls through. Items are either TextViews inflated by setItems from the
 * itemLayoutId attribute, or children from XML hooked up by bindItemClickListener. titles holds
 * their texts for getCurrentSelectedName, and skin support reloads the background and, when
 * skinChange is set, the item text colours.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.github.zalsabex.supportappcompat.widget.SkinCompatBackgroundHelper;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多选项选中逻辑
 */
public class Selector extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    /**
     * -1 means nothing is selected. getChildAt(-1) returns null, so the first click has no
     * previous child to clear.
     */
    private int lastSelected = -1;
    private List<String> titles = new ArrayList<>();

    private OnItemClickListener listener;

    private OnItemReClickListener reClickListener;

    //itemLayoutId
    private int mItemLayoutId = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE marks a resource attribute as not set.
     */
    private int skinTextColor = Integer.MIN_VALUE;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private int skinDrawable = Integer.MIN_VALUE;

    private boolean skinChange = false;

    public Selector(Context context) {
        this(context, null);
    }

    public Selector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Selector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        obtainStyleAttr(context, attrs, defStyleAttr);
    }

    private void obtainStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            // Any exception is printed and swallowed, and fields not yet assigned keep their
            // defaults. While mItemLayoutId is MIN_VALUE, the setItems(List) and
            // setItems(String...) overloads do nothing.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Selector, defStyleAttr, 0);
            mItemLayoutId = a.getResourceId(R.styleable.Selector_itemLayoutId, Integer.MIN_VALUE);
            skinTextColor = a.getResourceId(R.styleable.Selector_skinTextColor, Integer.MIN_VALUE);
            skinDrawable = a.getResourceId(R.styleable.Selector_skinDrawable, Integer.MIN_VALUE);
            skinChange = a.getBoolean(R.styleable.Selector_skinChange, false);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            // Lets the helper record the new resource so that applySkin can reload it for the
            // current skin.
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        // v must be a direct child; index is its position among the children.
        int index = indexOfChild(v);
        View temp = getChildAt(lastSelected);
        // Clicking the child that is already selected only reports a re-click; the selection and
        // the item listener are untouched.
        if (null != temp && v == temp) {
            if (null != reClickListener) {
                reClickListener.onItemReClick(index);
            }
            return;
        }

        if (temp != null) {
            temp.setSelected(false);
        }

        v.setSelected(true);
        lastSelected = index;
        if (listener != null) {
            // Fired after the selection state is updated, so getCurrentSelected already returns
            // index at this point.
            listener.onItem(index);
        }

    }

    public interface OnItemClickListener {
        void onItem(int index);
    }


    public interface OnItemReClickListener {
        void onItemReClick(int index);
    }

    public int getCurrentSelected() {
        return lastSelected;
    }

    @Deprecated
    public void setItems(int itemLayout, String... items) {
        if (items == null || items.length == 0) {
            return;
        }

        try {
            titles.clear();
            Collections.addAll(titles, items);
            for (String item : items) {
                // Uses the given layout rather than mItemLayoutId, and that layout must inflate to
                // a TextView.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
                textView.setText(item);
                textView.setOnClickListener(this);
                addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置集合文案
     *
     * @param items
     */
    public void setItems(List<String> items) {
        if (items == null || items.isEmpty()) return;
        if (mItemLayoutId == Integer.MIN_VALUE) {
            return;
        }

        // Keeps the caller's list itself as titles, so later changes to that list show up in
        // getCurrentSelectedName.
        titles = items;
        for (String item : items) {
            // New views are appended after any existing children.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(mItemLayoutId, this, false);
            textView.setText(item);
            textView.setOnClickListener(this);
            addView(textView);
        }

    }

    public void setItems(String... items) {
        if (items == null || items.length == 0) {
            return;
        }
        if (mItemLayoutId == Integer.MIN_VALUE) {
            return;
        }

        try {
            // Replaces the stored titles, while the new views are appended after the existing
            // children.
            titles.clear();
            Collections.addAll(titles, items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String item : items) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(mItemLayoutId, this, false);
            textView.setText(item);
            textView.setOnClickListener(this);
            addView(textView);
        }
    }

    public String getCurrentSelectedName() {
        try {
            int index = getCurrentSelected();
            // With nothing selected, index is -1, the size check passes and get(-1) throws; the
            // catch then returns an empty string.
            if (titles.size() > index) {

                return titles.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置点击item时候回调
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }

        // With skinChange off, only the background is refreshed.
        if (!skinChange) return;

        int count = getChildCount();
        if (count <= 0) {
            return;
        }

        for (int loop = 0; loop < count; ++loop) {
            View child = getChildAt(loop);

            if (child instanceof TextView) {
                // Only TextView children with a configured skinTextColor have their colour
                // reloaded from the skin resources.
                if (skinTextColor != Integer.MIN_VALUE) {
                    if (skinChange) {
                        ((TextView) child).setTextColor(SkinCompatResources.getColorStateList(getContext(), skinTextColor));
                    } else {
                        ((TextView) child).setTextColor(ContextCompat.getColorStateList(getContext(), skinTextColor));
                    }
                }
            }
        }
    }

    public void setOnItemReClickListener(OnItemReClickListener reClickListener) {
        this.reClickListener = reClickListener;
    }

    /**
     * 默认选中第几个，"0"是第一个
     *
     * @param select
     */
    public void setSelectItem(int select) {
        // An index equal to the child count passes this check, but getChildAt then returns null
        // and nothing happens.
        if (select < 0 || select > this.getChildCount()) {
            return;
        }
        View view = this.getChildAt(select);
        if (null != view) {
            // performClick goes through onClick, so the listeners fire and the previous item is
            // cleared. Reselecting the current item fires the re-click listener instead.
            view.performClick();
        }
    }

    /**
     * 默认选中第几个，"0"是第一个,不回调
     *
     * @param select
     */
    public void setSelectItem2(int select) {
        if (select < 0 || select > this.getChildCount()) {
            return;
        }
        View view = this.getChildAt(select);
        if (null != view) {
            // Does not clear the previous item's selected state and fires no listener.
            view.setSelected(true);
            lastSelected = select;
        }
    }

    /**
     * 默认选中第几个，"0"是第一个,不回调
     *
     * @param select
     */
    public void setSelectItemNoAction(int select) {
        if (select < 0 || select > this.getChildCount()) {
            return;
        }
        View v = this.getChildAt(select);
        if (null == v) {
            return;
        }
        View temp = getChildAt(lastSelected);
        // Reselecting the current item changes nothing.
        if (null != temp && v == temp) {
            return;
        }

        if (temp != null) {
            temp.setSelected(false);
        }

        v.setSelected(true);
        lastSelected = select;
    }


    /**
     * 绑定一下居务点击事务
     */
    public void bindItemClickListener() {
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        // Hooks up children declared in XML so that their clicks reach onClick.
        for (int loop = 0; loop < count; ++loop) {
            View view = this.getChildAt(loop);
            if (null != view) {
                view.setOnClickListener(this);
            }

        }
    }

    public void setLastSelected(int lastSelected) {
        // Changes only the stored index; no view's selected state is updated.
        this.lastSelected = lastSelected;
    }
}
