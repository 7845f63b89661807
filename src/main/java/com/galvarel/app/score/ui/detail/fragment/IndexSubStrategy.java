/*
 * Contract for the behaviour of one odds tab: a history title, a raw list derived from a given
 * list, a wrapped list handed back through a listener, and an adapter for each match type.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.content.Context;

import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;

import java.util.List;

public interface IndexSubStrategy {

    String getIndexHistoryTitle();

    List<MatchIndex> getRawData(List<MatchIndex> list);

    void wrapData(List<MatchIndex> list, OnRxMainListener<List<MatchIndex>> listener);

    IndexSubAdapter getAdapter(Context context, int matcheType);
}
