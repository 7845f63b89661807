/*
 * Holds football match-library items in a list that starts as an empty ArrayList; convert writes
 * nothing to the row views, and the context argument is not kept.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchLibFootballBean;

import java.util.ArrayList;

/**
 * 赛程库-足球适配器
 */
public class MatchLibFootballAdapter extends BaseQuickAdapter<MatchLibFootballBean, BaseViewHolder> {

    public MatchLibFootballAdapter(Context context) {
        super(new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchLibFootballBean item, int i) {
    }
}
