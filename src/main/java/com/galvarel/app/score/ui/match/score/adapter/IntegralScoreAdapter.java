/*
 * Shows grouped standings: type 1 rows carry a group name, and type 2 rows host a nested list that
 * IntegralScoreSubAdapter builds from the item's stat and promotions lists. floatTabType is passed
 * to every sub-adapter created here.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.api.data.ScoreDataBean;
import com.galvarel.app.score.R;

import java.util.List;

public class IntegralScoreAdapter extends BaseMultiItemQuickAdapter<ScoreData, BaseViewHolder> {

    /**
     * Read only when a type 2 row binds, so a change through setFloatTabType reaches only the rows
     * bound after it unless the list is refreshed.
     */
    private int floatTabType;

    public int getFloatTabType() {
        return floatTabType;
    }

    public void setFloatTabType(int floatTabType) {
        this.floatTabType = floatTabType;
    }

    public IntegralScoreAdapter(List<ScoreData> data) {
        super(data);
        addItemType(1, R.layout.layout_integral_header_new);
        addItemType(2, R.layout.layout_integral_score_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreData item, int pos) {
        final List<Promotion> promotions = item.getPromotions();
        final List<ScoreDataBean> stat = item.getStat();

        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_integral_title_match_type, item.getGroupName());
        } else if (item.getItemType() == 2) {
            // Each bind creates a fresh layout manager and sub-adapter, replacing whatever the
            // recycled row held.
            RecyclerView recyclerViewSbu = helper.getView(R.id.rcv_integral_sub);
            recyclerViewSbu.setLayoutManager(new LinearLayoutManager(mContext));
            IntegralScoreSubAdapter subAdapter = new IntegralScoreSubAdapter(stat, promotions, floatTabType);
            recyclerViewSbu.setAdapter(subAdapter);
        }
    }

}
