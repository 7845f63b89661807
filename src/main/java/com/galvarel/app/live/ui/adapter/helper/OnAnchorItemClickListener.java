/*
 * Callback base for a row list: onItemClick must be implemented, while child-view clicks are
 * optional and ignored by default.
 */
package com.galvarel.app.live.ui.adapter.helper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnAnchorItemClickListener<T> {

    public abstract void onItemClick(T item, int pos);

    /**
     * 当RecyclerView某个view拥有点击事件的时候能否响应需要这个方法的实现
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
