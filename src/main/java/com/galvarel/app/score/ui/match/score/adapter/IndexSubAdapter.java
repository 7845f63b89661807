/*
 * Declares what table adapters of match index data must provide: refreshing their rows, stopping
 * their timers and exposing the current list.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.base.score.data.MatchIndex;

import java.util.List;

public abstract class IndexSubAdapter extends BaseTableAdapter {

    public abstract void update(List<MatchIndex> indices, boolean isBack, boolean onBackEvent);

    public abstract void cancelAllTimers();

    public abstract List<MatchIndex> getData();
}
