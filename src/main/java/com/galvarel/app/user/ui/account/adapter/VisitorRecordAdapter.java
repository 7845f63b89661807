/*
 * Binds record rows showing a masked phone number, the creation time without its last
 * colon-separated part, and the commission divided by 100 after a "+ " prefix. A null entry
 * returns early, so the row keeps whatever it showed before.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.VisitorRecord;

import java.util.List;

public class VisitorRecordAdapter extends BaseQuickAdapter<VisitorRecord.RecordsBean, BaseViewHolder> {
    public VisitorRecordAdapter(@Nullable List<VisitorRecord.RecordsBean> data) {
        super(R.layout.item_invit_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorRecord.RecordsBean item, int pos) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_phone, getStarMobile(item.getMobile()));
        // A time such as "12:30:45" becomes "12:30". An empty or null time is passed through as
        // is.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTsStr()) ? item.getCreateTsStr() : item.getCreateTsStr().substring(0, item.getCreateTsStr().lastIndexOf(":")));
        helper.setText(R.id.tv_score, "+ " + (item.getCommission() / 100));
    }


    /**
     * 手机号码打*
     */
    public static String getStarMobile(String mobile) {
        // An 11-digit number such as "12345678901" keeps indices 0 to 2 and 7 onward, giving
        // "123****8901". Numbers shorter than 8 characters are returned unmasked, and null or
        // empty input gives "".
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 8) {
                return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            } else {
                return mobile;
            }
        } else {
            return "";
        }
    }
}
