/*
 * Shows search history entries in a single-layout list that starts empty. It binds only each
 * HotSearch name into tvSearch, so entries appear only after the caller supplies data.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.score.R;

import java.util.ArrayList;

public class MatchSearchHistoryAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {

    public MatchSearchHistoryAdapter() {
        super(R.layout.item_match_search_history, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int pos) {
        helper.setText(R.id.tvSearch, item.getName());
    }

}
