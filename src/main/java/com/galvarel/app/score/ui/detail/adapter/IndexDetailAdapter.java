/*
 * Shows a list of MatchIndex rows whose styled text comes from a swappable IndexDetailStrategy
 * that compares each row with the one after it. convert first passes the row to
 * MatchIndexUtil.changeIndex, then asks the strategy for the text. The score label is toggled by
 * the item's isShowIcon flag. While no strategy is set, rows are left unbound.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;
import com.galvarel.app.score.ui.match.score.adapter.IndexDetailStrategy;

import java.util.ArrayList;

public class IndexDetailAdapter extends BaseQuickAdapter<MatchIndex, BaseViewHolder> {
    boolean isShow = false;
    private IndexDetailStrategy strategy;

    /**
     * Swapping the strategy resets isShow but does not redraw anything; rows already on screen
     * keep the old text until the adapter is notified.
     */
    public void setStrategy(IndexDetailStrategy strategy) {
        isShow = false;
        this.strategy = strategy;
    }

    public IndexDetailAdapter(IndexDetailStrategy strategy) {
        super(R.layout.item_index_detail, new ArrayList<MatchIndex>());
        this.strategy = strategy;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchIndex item, int position) {
        if (strategy == null) {
            return;
        }

        MatchIndexUtil.changeIndex(item);

        MultTextView<StyleString> multiTextView = helper.getView(R.id.mult_tv);
        TextView tvScore = helper.getView(R.id.tv_score);

        multiTextView.setTexts(strategy.getValue(item, getNext(position)));

        if (item.isShowIcon()) {
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the row below position, or a fresh empty MatchIndex for the last row or a null
     * entry, so the strategy always receives a non-null neighbour.
     */
    private MatchIndex getNext(int position) {
        MatchIndex next = null;
        if (position < getItemCount() - 1) {
            next = getItem(position + 1);
        }

        if (next == null) {
            next = new MatchIndex();
        }
        return next;
    }

}
