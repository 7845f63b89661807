/*
 * Reuses the history adapter with the hot-expert row layout. Each nickname is cut to four
 * characters by subStringWithEnd, and tvSearch gets a skin-aware text colour and a grey background
 * on every bind.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;

import java.util.List;

/**
 * 搜索专家 热门专家适配器
 */
public class MaterialSpecialSearchHotAdapter extends MaterialSpecialSearchHistoryAdapter {

    public MaterialSpecialSearchHotAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.item_material_special_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int pos) {
        helper.setText(R.id.tvSearch, SubStringUtil.subStringWithEnd(item.getNickname(), 4));
        TextView tvSearch = helper.getView(R.id.tvSearch);
        // The colour is resolved through SkinCompatResources on each bind, so rows follow the
        // currently active skin.
        helper.setTextColor(R.id.tvSearch, SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.tvSearch, R.drawable.bg_search_item_grey);
    }
}
