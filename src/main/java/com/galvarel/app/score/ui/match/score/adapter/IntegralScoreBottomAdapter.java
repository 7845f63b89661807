/*
 * Lists promotion zones, one Promotion per row, as a colour block that carries the item's English
 * name, with the CN name beside it.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.score.R;

import java.util.List;

public class IntegralScoreBottomAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {
    public IntegralScoreBottomAdapter(@Nullable List<Promotion> data) {
        super(R.layout.view_match_flag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Promotion item, int pos) {
        View view = helper.getView(R.id.bg_block);
        try {
            // A colour that Color.parseColor rejects, or a null one, is ignored, so the block
            // keeps the colour the recycled view had.
            view.setBackgroundColor(Color.parseColor(item.getPromotionColour()));
        } catch (Exception ignored) {
        }
        // An empty English name sets "" explicitly, which clears text left by an earlier row.
        if(!TextUtils.isEmpty(item.getPromotionEnName())){
            helper.setText(R.id.bg_block, item.getPromotionEnName());
        }else {
            helper.setText(R.id.bg_block, "");
        }

        helper.setText(R.id.tv_name, item.getPromotionCnName());
    }
}
