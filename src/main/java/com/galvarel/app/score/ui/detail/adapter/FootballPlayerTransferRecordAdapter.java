/*
 * Fills one row per transfer record of a player, showing the reason, the origin and destination
 * team logos, a date and the fee. The adapter starts with no data, so records must be supplied to
 * it before any rows appear.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.FootballPlayerTransferRecord;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

public class FootballPlayerTransferRecordAdapter extends BaseQuickAdapter<FootballPlayerTransferRecord.RecordItem, BaseViewHolder> {
    public FootballPlayerTransferRecordAdapter() {
        super(R.layout.item_football_player_transfer_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballPlayerTransferRecord.RecordItem item, int position) {
        helper.setText(R.id.tv_reason, item.getTypeReason());

        ImgLoadUtil.loadWrapTeamLogo(mContext,item.fromTeamLogo, (ImageView) helper.getView(R.id.tv_from));
        helper.setText(R.id.tv_time, getTime(item.startTime));
        ImgLoadUtil.loadWrapTeamLogo(mContext,item.teamLogo, (ImageView) helper.getView(R.id.tv_to));
        // An empty fee shows "-". Otherwise "m" is appended, so "12.5" shows as "12.5m".
        helper.setText(R.id.tv_salary, TextUtils.isEmpty(item.transferFee) ? "-" : item.transferFee + "m");
    }

    /**
     * Keeps only the part before the first space, so "D T" yields "D". A null or empty value, or
     * one with no space, gives "-".
     */
    private String getTime(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(" ")) {
            return "-";
        }
        return time.split(" ")[0];
    }
}
