/*
 * Shows odds-company names as a single-choice list. selIndex marks the one checked row. Tapping
 * another row moves selIndex, refreshes the previously checked row and checks the tapped view
 * directly. Every tap, including one on the already-selected row, is then passed to the Action2
 * listener with the item and its position.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.widget.CheckableTextView;
import com.galvarel.app.base.common.callback.Action2;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 足球设置界面-亚盘欧盘公司
 */
public class ScoreFootballSetOddCompanyAdapter extends BaseQuickAdapter<QueryOddsBookBeen, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row starts checked. It is public, so callers may preset it
     * before binding.
     */
    public int selIndex;

    public ScoreFootballSetOddCompanyAdapter(List<QueryOddsBookBeen> queryOddsBookBeenList) {
        super(R.layout.item_foot_score_set_odd_company, queryOddsBookBeenList);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryOddsBookBeen item, int pos) {
        CheckableTextView checkableTextView = helper.getView(R.id.tv_content);
        checkableTextView.setText(item.getName());
        if (pos == selIndex) {
            checkableTextView.setChecked(true);
        } else {
            checkableTextView.setChecked(false);
        }
        helper.itemView.setOnClickListener(v -> {
            if (pos != selIndex) {
                int tempIndex = selIndex;
                selIndex = pos;
                // Only the old row is re-bound to clear its check; the tapped row is checked in
                // place without a rebind.
                notifyItemChanged(tempIndex);
                checkableTextView.setChecked(true);
            }
            if (clickListenre != null) {
                clickListenre.call(item, pos);
            }
        });
    }

    public QueryOddsBookBeen getSelData() {
        // selIndex must point inside the data list; for an empty list this get fails.
        return mData.get(selIndex);
    }

    private Action2<QueryOddsBookBeen, Integer> clickListenre;

    public void setClickListenre(Action2<QueryOddsBookBeen, Integer> clickListenre) {
        this.clickListenre = clickListenre;
    }
}
