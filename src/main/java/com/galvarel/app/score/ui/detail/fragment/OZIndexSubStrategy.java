/*
 * Index sub-strategy that supplies a fixed literal history title and a EuropeanIndexAdpater,
 * passes data through unchanged, and strips summary rows from the raw list.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.content.Context;

import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.ui.match.score.adapter.EuropeanIndexAdpater;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OZIndexSubStrategy implements IndexSubStrategy {
  @Override
  public String getIndexHistoryTitle() {
    return "历史同赔";
  }

  @Override
  public IndexSubAdapter getAdapter(Context context, int matchType) {
    return new EuropeanIndexAdpater(context, matchType);
  }

  @Override
  public void wrapData(List<MatchIndex> data, OnRxMainListener<List<MatchIndex>> listener) {
    if (listener == null) {
      return;
    }
    // The data reaches the listener synchronously and unmodified; a null listener means it is
    // dropped.
    listener.onMainThread(data);
  }

  @Override
  public List<MatchIndex> getRawData(List<MatchIndex> data) {
    // Works on a copy so the caller's list is never modified; for [A, max row, null, B] the result
    // is [A, B], and null input gives an empty list.
    List<MatchIndex> list = new ArrayList<>();
    if (data != null) {
      list.addAll(data);
      if (list.size() > 0) {
        Iterator<MatchIndex> it = list.iterator();
        while (it.hasNext()) {
          MatchIndex index = it.next();
          if (index == null || index.isMaxBookId() || index.isAvgBookId() || index.isMinBookId()) {
            it.remove();
          }
        }
      }
    }
    return list;
  }
}
