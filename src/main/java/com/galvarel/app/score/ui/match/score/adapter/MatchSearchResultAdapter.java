/*
 * Lists match search results in a single-layout adapter that starts empty, binding only each
 * result's getTintName text into tv_name.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchSearch;
import com.galvarel.app.score.R;

import java.util.ArrayList;

public class MatchSearchResultAdapter extends BaseQuickAdapter<MatchSearch, BaseViewHolder> {

    public MatchSearchResultAdapter() {
        super(R.layout.item_match_search_result, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchSearch item, int pos) {
        helper.setText(R.id.tv_name, item.getTintName());
    }

}
