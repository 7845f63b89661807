/*
 * Gives RecyclerView adapters a shared base type whose strategy, update and getData hooks do
 * nothing or return null unless a subclass overrides them.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.ui.match.score.adapter.IndexDetailStrategy;

import java.util.List;

public abstract class BaseIndexDetailAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;

    public void updateStrategy(IndexDetailStrategy strategy) {
    }

    public void update(List<MatchIndex> details) {
    }

    public List<MatchIndex> getData() {
        return null;
    }

}
