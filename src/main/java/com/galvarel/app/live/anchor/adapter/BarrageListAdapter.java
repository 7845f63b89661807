/*
 * Binds each LivePackData into a barrage option row: a selection background, a level label built
 * as "V" plus the sorted value, three image segments loaded from the left, bottom and right URLs,
 * and a count label; for example, sorted 3 and count 5 show "V3" and "X5".
 */
package com.galvarel.app.live.anchor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class BarrageListAdapter extends BaseQuickAdapter<LivePackData, BaseViewHolder> {
    public BarrageListAdapter(@Nullable List<LivePackData> data) {
        super(R.layout.main_barrage_popuwindow_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePackData item, int pos) {
        RelativeLayout rlMain = helper.getView(R.id.rl_barrage_layout);
        ImageView ivLeft = helper.getView(R.id.iv_barrage_left);
        ImageView ivMid = helper.getView(R.id.iv_barrage_mid);
        ImageView ivRight = helper.getView(R.id.iv_barrage_right);
        TextView tvLevel = helper.getView(R.id.tv_barrage_level);
        TextView tvCount = helper.getView(R.id.tvCount);
        // The background is cleared when the item is not selected, so a reused row does not keep
        // the highlight.
        if(item.isSelected()){
            rlMain.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_barrage_select));
        }else {
            rlMain.setBackground(null);
        }
        String strLevel = "V"+item.getSorted();
        tvLevel.setText(strLevel);
        ImgLoadUtil.loadOrigin(mContext, item.getColorBarrageLeftUrl(),ivLeft,0);
        ImgLoadUtil.loadOrigin(mContext, item.getColorBarrageBottomUrl(),ivMid,0);
        ImgLoadUtil.loadOrigin(mContext, item.getColorBarrageRightUrl(),ivRight,0);
        String count = "X"+item.getCount();
        tvCount.setText(count);
    }
}
