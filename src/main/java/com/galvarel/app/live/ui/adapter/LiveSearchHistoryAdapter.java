/*
 * Shows one LiveSearchPopular entry per row by putting its content into the tvSearch view of
 * item_live_search; LiveSearchHotAdapter extends this class and restyles that same view.
 */
package com.galvarel.app.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveSearchHistoryAdapter extends BaseQuickAdapter<LiveSearchPopular, BaseViewHolder> {

    public LiveSearchHistoryAdapter(List<LiveSearchPopular> data) {
        super(R.layout.item_live_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int pos) {

        helper.setText(R.id.tvSearch, item.getContent());

    }
}
