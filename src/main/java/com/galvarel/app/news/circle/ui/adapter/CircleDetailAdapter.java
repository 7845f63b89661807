/*
 * Multi-type list adapter over circle post items; it hands the list straight to the base adapter,
 * and its convert hook binds no data to any view.
 */
package com.galvarel.app.news.circle.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.circle.model.entity.CircleDetailListBean;

import java.util.List;

/**
 * 圈子帖子列表
 */

public class CircleDetailAdapter extends BaseMultiItemQuickAdapter<CircleDetailListBean.CircleItemBeam, BaseViewHolder> {

    public CircleDetailAdapter(List<CircleDetailListBean.CircleItemBeam> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetailListBean.CircleItemBeam item, int pos) {
    }
}
