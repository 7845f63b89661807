/*
 * Binds spend records from WallSpendData into item_ball_ticket rows: an icon loaded from the flow
 * type image with R.drawable.qiupiao_2 as fallback, the flow type name, the creation time as
 * given, and an amount and status styled through BallTicketStatus. A missing status is written
 * back into the item before mapping, so the record itself changes.
 */
package com.galvarel.app.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.BallTicketStatus;
import com.galvarel.app.user.data.WallSpendData;

import java.util.List;

/**
 * 消费记录
 */
public class SpendListAdapter extends BaseQuickAdapter<WallSpendData.WallSpendListData, BaseViewHolder> {


    public SpendListAdapter(@Nullable List<WallSpendData.WallSpendListData> data) {
        super(R.layout.item_ball_ticket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallSpendData.WallSpendListData item, int pos) {
        ImageView ivTicket = (ImageView) helper.getView(R.id.ivTicket);
        TextView tvTypeName = (TextView) helper.getView(R.id.tvTypeName);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        TextView tvPrice = (TextView) helper.getView(R.id.tvPrice);
        TextView tvState = (TextView) helper.getView(R.id.tvState);
        ImgLoadUtil.loadWrap(mContext, item.getFlowTypeImg(),ivTicket,R.drawable.qiupiao_2);
        // A flow type name of exactly "915" is replaced by the R.string.user_competition string;
        // any other name is shown as is.
        tvTypeName.setText(item.getFlowTypeName().equals("915") ? AppUtils.getString(R.string.user_competition) : item.getFlowTypeName());
        tvTime.setText(item.getCreateTime());
        // An empty status or the literal text "null" becomes "2" on the item itself, so later
        // binds of the same item see "2" too.
        if (TextUtils.isEmpty(item.getStatus()) || item.getStatus().equals("null")) {
            item.setStatus("2");
        }
        BallTicketStatus status = BallTicketStatus.getStatus(StringParser.toInt(item.getStatus()));
        tvPrice.setTextColor(status.getColor());
        tvState.setText(status.getText());
        if (TextUtils.isEmpty(item.getAmount())) {
            tvPrice.setText("");
        } else {
            // Same sign rule as the recharge list: "5" becomes "+5", while "-5" stays as it is.
            if (!item.getAmount().contains("-")) {
                tvPrice.setText("+" + item.getAmount());
            } else {
                tvPrice.setText(item.getAmount());
            }
        }
    }
}
