/*
 * Contract for one kind of odds history view. It supplies the view's title and name, builds its
 * title view and list adapter for a given getWitchView selector, and extracts display strings from
 * IndexHistoryData.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.score.data.IndexHistoryData;
import com.galvarel.app.base.score.data.IndexHistoryItem;

public interface IndexHistoryStrategy {

    String getTitle();

    View getTitleView(Context context, ViewGroup parent, int getWitchView);

    BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int getWitchView);

    String[] getMultTV03(IndexHistoryData data);

    String getName();
}
