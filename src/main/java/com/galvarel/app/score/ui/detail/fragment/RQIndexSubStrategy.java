/*
 * Index sub-strategy that builds a YaPanAdapter for index type 1, reads its history title from
 * string resources, passes data through unchanged, and removes summary rows from the raw list.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.content.Context;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;
import com.galvarel.app.score.ui.match.score.adapter.YaPanAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RQIndexSubStrategy implements IndexSubStrategy {

    /**
     * Handed to YaPanAdapter by getAdapter as the index type.
     */
    public int getIndexType() {
        return 1;
    }

    @Override
    public String getIndexHistoryTitle() {
        return AppUtils.getString(R.string.score_history_same_pan);
    }

    @Override
    public IndexSubAdapter getAdapter(Context context, int matchType) {
        return new YaPanAdapter(context, matchType, getIndexType());
    }

    @Override
    public void wrapData(List<MatchIndex> data, OnRxMainListener<List<MatchIndex>> listener) {
        // The data reaches the listener synchronously and unmodified; with a null listener nothing
        // happens.
        if (listener == null) {
            return;
        }
        listener.onMainThread(data);
    }

    @Override
    public List<MatchIndex> getRawData(List<MatchIndex> data) {
        // Copies the input, then removes null, maximum, minimum and average book rows, leaving the
        // caller's list intact; an input of [max row, A, avg row] yields [A], and null yields an
        // empty list.
        List<MatchIndex> list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
            if (list.size() > 0) {
                Iterator<MatchIndex> it = list.iterator();
                while (it.hasNext()) {
                    MatchIndex index = it.next();
                    if (index == null || index.isMaxBookId() || index.isMinBookId() || index.isAvgBookId()) {
                        it.remove();
                    }
                }
            }
        }
        return list;
    }
}
