/*
 * Draws the payment-method choices of the wallet: each WalletTabList shows its display name, a
 * logo loaded from its URL at 24 dp square, and a title color and border background chosen by its
 * isSelect flag.
 */
package com.galvarel.app.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WalletTabList;

import java.util.List;

/**
 * 钱包选择支付方式
 */
public class WalletTabAdapter extends BaseQuickAdapter<WalletTabList, BaseViewHolder> {

    public WalletTabAdapter(@Nullable List<WalletTabList> data) {
        super(R.layout.user_wallet_tab_item_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WalletTabList item, int pos) {
        helper.setText(R.id.iv_wallet_item_title, item.getShowName());
        // Selected entries use R.color.color_67B6FF; unselected ones use the skin-aware color so
        // they follow the current skin.
        helper.setTextColor(R.id.iv_wallet_item_title, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));
        ImageView imageView = (ImageView) helper.getView(R.id.iv_wallet_item_icon);
        ImgLoadUtil.loadWrap(mContext, item.getLogoUrl(), imageView, DisplayUtil.dip2px(24),
        DisplayUtil.dip2px(24));
        // Unlike the amount tiles, both backgrounds here are plain drawable resources set by id.
        helper.setBackgroundRes(R.id.rl_pay_layout, item.isSelect() ? R.drawable.amount_border_drawable :
                R.drawable.amount_not_border_drawable);
    }

}
