package com.galvarel.app.user.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WalletMoneyList;

import java.util.List;

/**
 * 钱包金额选择
 */
public class WalletMoneyTabAdapter extends BaseQuickAdapter<WalletMoneyList, BaseViewHolder> {

    public WalletMoneyTabAdapter(@Nullable List<WalletMoneyList> data) {
        super(R.layout.user_wallet_money_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyList item, int pos) {
        // tv_money_unit gets no text here, only the selection color.
        helper.setText(R.id.tv_money_num, item.getMoney())
        .setText(R.id.tv_money_num1, "\uffe5" + item.getMoney())
        .setTextColor(R.id.tv_money_num, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
        .setTextColor(R.id.tv_money_unit, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
        .setTextColor(R.id.tv_money_num1, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
        SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66FFFFFF));
        // The selected background is loaded through AppUtils, the unselected one through the
        // SkinCompatResources instance.
        helper.getView(R.id.rl_pay_layout).setBackgroundDrawable(item.isSelect() ? AppUtils.getDrawable(R.drawable.amount_border_drawable)  :  SkinCompatResources.getInstance().getDrawable(R.drawable.amount_not_border_drawable));
    }

}
