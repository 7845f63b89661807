/*
 * Reuses the search-history row binding for hot searches, then restyles the tvSearch view.
 */
package com.galvarel.app.live.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveSearchHotAdapter extends LiveSearchHistoryAdapter {

    public LiveSearchHotAdapter(List<LiveSearchPopular> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int pos) {
        // The parent sets the text first. The color, looked up through SkinCompatResources so it
        // follows the active skin, and the grey background are then reapplied on every bind.
        super.convert(helper, item, pos);
        TextView textView = helper.getView(R.id.tvSearch);
        helper.setTextColor(R.id.tvSearch, SkinCompatResources.getColor(mContext,R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.tvSearch,R.drawable.bg_search_item_grey);
    }
}
