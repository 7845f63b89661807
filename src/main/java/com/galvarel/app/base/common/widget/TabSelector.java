/*
 * Shows a row of tab views built by a TabAdapter and tracks which one is selected. setAdapter
 * registers a data observer, and every data change rebuilds all children through updateView and
 * clears the selection. Clicks on each child go to onClick, which asks the adapter to restyle the
 * old and new tab and then notifies the OnItemClickListener. setSelectItem takes the same path by
 * simulating a click, while setSelectItemNoAction only restyles and records the index.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TabSelector<T> extends LinearLayout implements View.OnClickListener {
    private TabAdapter<T> adapter;
    /**
     * Child index of the selected tab, or -1 when none is selected; it is reset to -1 whenever the
     * children are rebuilt.
     */
    private int lastSelected = -1;

    public TabSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabSelector(Context context) {
        this(context, null);
    }

    public TabSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setAdapter(TabAdapter<T> adapter) {
        // A null adapter is ignored, so the current adapter and its children stay in place.
        if (adapter == null) {
            return;
        }
        // The same observer instance moves from the old adapter to the new one, so changes in the
        // old adapter no longer rebuild this view.
        if (this.adapter != null && observer != null) {
            try {
                this.adapter.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter = adapter;
        try {
            adapter.registerDataSetObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateView();
    }

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateView();
        }
    };

    private void updateView() {
        if (adapter == null) {
            return;
        }
        // Children are rebuilt from scratch: getView always gets a null convertView, and a null
        // view from the adapter is skipped, so child indices can differ from adapter positions.
        removeAllViews();
        this.lastSelected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            if (child != null) {
                child.setOnClickListener(this);
                addView(child);
            }

        }
    }

    @Nullable
    public T getCurrentItem() {
        if (adapter != null) {
            return adapter.getItem(getCurrentSelected());
        }
        return null;
    }

    private OnItemClickListener<T> listener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // getChildAt returns null for an index outside the children, so when lastSelected is -1
        // the old child is null and the adapter receives a null view to deselect.
        int index = indexOfChild(v);
        View child =getChildAt(lastSelected);
        // Clicking the tab that is already selected counts as a reselect: the adapter gets
        // setReselected, the listener gets onSelectedItem, and lastSelected is unchanged.
        if (child!=null&&v == child) {
            if (adapter!=null) {
                adapter.setReselected(v, true, index);
            }
            if (listener != null&&adapter!=null) {
                listener.onSelectedItem(adapter.getItem(lastSelected), lastSelected);
            }
            return;
        }

        if (adapter!=null) {
            adapter.setSelected(child, false, lastSelected);
            adapter.setSelected(v, true, index);
        }
        // The new index is stored before the listener runs, so getCurrentSelected and
        // getCurrentItem called inside onItem already see the new tab.
        this.lastSelected = index;
        if (listener != null&&adapter!=null) {
            listener.onItem(adapter.getItem(index), index);
        }


    }

    public int getCurrentSelected() {
        return lastSelected;
    }

    /**
     * Selecting this way runs the full click path, including the listener callbacks; an index with
     * no child does nothing because getChildAt returns null.
     */
    public void setSelectItem(int index) {
        if (index >= 0 && index <= getChildCount()) {
            View v = getChildAt(index);
            if (v != null) {
                v.performClick();
            }
        }
    }

    /**
     * Restyles the tabs the same way a click does, but no listener is called, and selecting the
     * current tab again does nothing.
     */
    public void setSelectItemNoAction(int index){
        if (index >= 0 && index <= getChildCount()) {
            View v = getChildAt(index);
            if (v != null) {
                View child =getChildAt(lastSelected);
                if (child!=null&&v == child) {
                    return;
                }

                if (adapter!=null) {
                    adapter.setSelected(child, false, lastSelected);
                    adapter.setSelected(v, true, index);
                }
                this.lastSelected = index;
            }
        }
    }


    /**
     * onItem must be implemented for a new selection; onSelectedItem is optional and fires only
     * when the selected tab is clicked again.
     */
    public static abstract class OnItemClickListener<T> {
        public abstract void onItem(T t, int pos);

        public void onSelectedItem(T t, int pos) {
        }

    }
}
