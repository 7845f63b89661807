/*
 * Lists lucky-package records as rows of a shortened nickname, a converted amount and a duration
 * formatted by LuckyPkgVM.formatTime.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LuckyPkgVM;

import java.util.List;

public class LuckyPkgListAdapter extends BaseQuickAdapter<LuckyPkg, BaseViewHolder> {

    public LuckyPkgListAdapter(@Nullable List<LuckyPkg> data) {
        super(R.layout.main_lucky_list_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyPkg item, int pos) {
        // The amount string is parsed as a double, divided by 100, and truncated toward zero by
        // the long cast before the "球钻" suffix is added. "12345" gives 123.45 and shows "123球钻";
        // "99" shows "0球钻".
        helper.setText(R.id.item_lucky_item_name, format(item.getNickname()))
                .setText(R.id.item_lucky_item_money, (long) (StringParser.toDouble(item.getAmount()) / 100.0) + "球钻")
                .setText(R.id.item_lucky_item_time, LuckyPkgVM.formatTime(item.getDuration()));

    }

    /**
     * Null or empty names become "". Names of up to four characters are returned unchanged; longer
     * ones are cut to 4 by SubStringUtil.subString and followed by "...".
     */
    private String format(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        }
        if (nickname.length() > 4) {
            String substring = SubStringUtil.subString(nickname, 4);
            return substring + "...";

        } else {
            return nickname;
        }
    }
}
