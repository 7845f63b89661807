/*
 * Binds each withdrawal record to a list row, showing a masked account, the creation time cut at
 * its last colon, the amount divided by 100 with a leading minus, and a status label and colour
 * looked up from two parallel arrays by the record's status.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.RemittanceRecord;

import java.util.List;

/**
 * 提现申请记录
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<RemittanceRecord.RecordsBean, BaseViewHolder> {

    /**
     * Both arrays are indexed by the record's status, so they must keep the same length and order.
     * A status outside 0-2 throws inside the try, and the status text is cleared.
     */
    private String[] status = new String[] {"待审核", "已受理", "已完成"};
    private String[] statusColor = new String[] {"#CB9A66", "#333333", "#89db89"};

    public WithdrawRecordAdapter(@Nullable List<RemittanceRecord.RecordsBean> data) {
        super(R.layout.item_withdraw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemittanceRecord.RecordsBean item, int pos) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_withdraw_account, getStarAccount(item.getAccount()));
        // An empty time is passed through as is; otherwise everything from the last ':' is
        // dropped, so a time ending "12:30:45" shows as "12:30".
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? item.getCreateTime() : item.getCreateTime().substring(0, item.getCreateTime().lastIndexOf(":")));
        // The stored amount is divided by 100 before display and always prefixed with "-".
        helper.setText(R.id.tv_money, "-" + item.getMoney() / 100);
        try {
            helper.setText(R.id.tv_status, status[item.getStatus()]);
            helper.setTextColor(R.id.tv_status, Color.parseColor(statusColor[item.getStatus()]));
        } catch (Exception e) {
            // 状态值可能数组越界
            helper.setText(R.id.tv_status, "");
        }
    }

    /**
     * Returns "" for null or empty input and returns strings shorter than 3 characters unchanged;
     * otherwise it keeps the first and last characters and replaces each middle one with '*', so
     * "13812345678" becomes "1*********8".
     */
    public static String getStarAccount(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";
        if (mobile.length() >= 3) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                if (i == 0) {
                    builder.append(mobile.substring(0, 1));
                } else if (i == mobile.length() - 1) {
                    builder.append(mobile.substring(mobile.length() - 1, mobile.length()));
                } else {
                    builder.append("*");
                }
            }
            return builder.toString();
        } else {
            return mobile;
        }
    }
}
