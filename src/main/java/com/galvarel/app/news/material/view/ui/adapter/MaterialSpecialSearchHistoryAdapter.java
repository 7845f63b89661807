/*
 * Binds search-history entries by putting each nickname into tvSearch. The layout-taking
 * constructor lets subclasses reuse this binding with their own row layout.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;

import java.util.List;

/**
 * 搜索专家历史记录
 */
public class MaterialSpecialSearchHistoryAdapter extends BaseQuickAdapter<MaterialSpecialSearch, BaseViewHolder> {
    /**
     * Any layout passed here must contain a view with id tvSearch, since convert writes to it.
     */
    public MaterialSpecialSearchHistoryAdapter(int layoutResId, List<MaterialSpecialSearch> data) {
        super(layoutResId, data);
    }

    public MaterialSpecialSearchHistoryAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.item_material_special_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int pos) {
        helper.setText(R.id.tvSearch, item.getNickname());
    }
}
