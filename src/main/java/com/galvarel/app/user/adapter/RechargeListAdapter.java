/*
 * Binds recharge records from WallRechargeData into item_recharge rows: business name, order id, a
 * relative creation time, pay type, a signed amount colored by status, and the status text.
 * getDateFriendlyStr renders the time through millisToDate, and taps on the copy view are
 * forwarded to the item-child click listener with the row position.
 */
package com.galvarel.app.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.BallTicketStatus;
import com.galvarel.app.user.data.WallRechargeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 充值记录
 */
public class RechargeListAdapter extends BaseQuickAdapter<WallRechargeData.RecordsBean, BaseViewHolder> {

    public RechargeListAdapter(@Nullable List<WallRechargeData.RecordsBean> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallRechargeData.RecordsBean item, final int pos) {
        helper.setText(R.id.tv_title, item.getBusinessName());
        helper.setText(R.id.tv_order_num, item.getPayOrderId());
        // createTime is turned into a string so millisToDate can parse it as epoch milliseconds.
        helper.setText(R.id.tv_charge_time, getDateFriendlyStr(item.getCreateTime() + ""));
        helper.setText(R.id.tv_pay_type, item.getPayType());

        TextView tvPrice = (TextView) helper.getView(R.id.tv_order_amount);
        if (TextUtils.isEmpty(item.getAmount())) {
            tvPrice.setText("");
        } else {
            // Amounts without a minus sign get a "+": "10" shows as "+10", while "-10" is shown
            // unchanged.
            if (!item.getAmount().contains("-")) {
                tvPrice.setText("+" + item.getAmount());
            } else {
                tvPrice.setText(item.getAmount());
            }
        }
        TextView tvState = (TextView) helper.getView(R.id.tv_charge_state);
        // The status string is parsed to an int and mapped through BallTicketStatus, whose color
        // also tints the amount.
        BallTicketStatus status = BallTicketStatus.getStatus(StringParser.toInt(item.getStatus()));
        tvPrice.setTextColor(status.getColor());
        tvState.setText(status.getText());
        helper.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is captured at bind time, so the listener reports the position the row had
                // when it was last bound.
                getOnItemChildClickListener().onItemChildClick(RechargeListAdapter.this, v, pos);
            }
        });
    }

    private String getDateFriendlyStr(String createTime) {
        // Compares calendar days as yyyyMMdd integers: the day of now gets the R.string.user_today
        // prefix plus HH:mm, the day of now minus 86,400,000 ms gets the R.string.user_yesterday
        // prefix plus HH:mm, and any other day shows yyyy-MM-dd HH:mm.
        int dateM = StringParser.toInt(millisToDate(createTime, "yyyyMMdd"));
        int dateN = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
        int yesToday = StringParser.toInt(millisToDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000 + "", "yyyyMMdd"));
        String timeStr;
        if (dateM == dateN) {
            timeStr = AppUtils.getString(R.string.user_today) + millisToDate(createTime, "HH:mm");
        } else if (dateM == yesToday) {
            timeStr = AppUtils.getString(R.string.user_yesterday) + millisToDate(createTime, "HH:mm");
        } else {
            timeStr = millisToDate(createTime, "yyyy-MM-dd HH:mm");
        }
        return timeStr;
    }

    private String millisToDate(String time, String formatTime) {
        // Any parse failure, such as a non-numeric time, is caught and yields an empty string.
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sdf = new SimpleDateFormat(formatTime);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
