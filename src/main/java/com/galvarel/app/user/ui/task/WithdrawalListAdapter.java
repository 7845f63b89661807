/*
 * Fills each withdrawal record row with a signed amount, the time, a fixed label and a status. The
 * status code sets both the colour of the amount and the status text.
 */
package com.galvarel.app.user.ui.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WithdrawalListBean;

import java.util.List;

public class WithdrawalListAdapter extends BaseQuickAdapter<WithdrawalListBean.WithdrawalItemBean, BaseViewHolder> {

    public WithdrawalListAdapter(@Nullable List<WithdrawalListBean.WithdrawalItemBean> data) {
        super(R.layout.user_item_withdrawal_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalListBean.WithdrawalItemBean bean, int pos) {
        //金额
        String amount = StringUtils.getBlanceV1(bean.getActualAmount());
        // Adds a plus sign unless the formatted amount is exactly "+". For example, "12.5" becomes
        // "+12.5".
        if (!amount.equals("+")) {
            amount = "+" + amount;
        }
        holder.setText(R.id.tv_item_record_reward
               , amount);
        holder.setText(R.id.tv_item_record_time, bean.getCreateTime());
        holder.setText(R.id.tv_item_record_content, "球钻提现");
        // getStatus must not be null, because equals is called on it. "1" gives green, "0" gives
        // amber and any other value gives grey.
        holder.setTextColor(R.id.tv_item_record_reward,bean.getStatus().equals("1")?0xFF00CF79:bean.getStatus().equals("0")?0xFFCB9A66:0xFFA5A5A5);
        // Uses the same codes as the colour above, so the label and the colour always match.
        holder.setText(R.id.tv_item_status,bean.getStatus().equals("1")?"成功":bean.getStatus().equals("0")?"交易处理中":"失败");
    }
}
