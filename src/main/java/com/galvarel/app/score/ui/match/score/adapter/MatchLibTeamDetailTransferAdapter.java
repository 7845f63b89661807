/*
 * Binds a team's transfer list, where type 1 items are section headers and other items are player
 * transfer rows. Both paths use getFeeString, which picks the in/out label and fee colour from the
 * item's transfer type. Headers keep the label, while rows drop it and show only the fee. A header
 * at list position 0 is captioned 来自 and any later header 去往, so the incoming section is expected
 * first.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.PlayerTransferIn;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

public class MatchLibTeamDetailTransferAdapter extends BaseMultiItemQuickAdapter<PlayerTransferIn, BaseViewHolder> {

    public MatchLibTeamDetailTransferAdapter(@Nullable List<PlayerTransferIn> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_transfer_header);
        addItemType(2, R.layout.match_lib_team_detail_transfer_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerTransferIn item, int pos) {
        Log.d("打印转会球员记录", item.getTransferType() + "&&&&" + item.getItemType());
        int type = item.getItemType();
        if (type == 1) {
            ((TextView) helper.getView(R.id.tv_zhuru)).setText(Html.fromHtml(getFeeString(item,type)));
            // Only a header at position 0 gets 来自; a header anywhere else gets 去往.
            if (pos == 0) {
                ((TextView) helper.getView(R.id.tv_comefrom)).setText("来自");
            } else {
                ((TextView) helper.getView(R.id.tv_comefrom)).setText("去往");
            }
        } else {
            ImgLoadUtil.loadOrigin(mContext, item.getPlayerPicUrl(), ((ImageView) helper.getView(R.id.tv_logo)));
            String playCName = item.getPlayerCnName();
            // Names longer than 7 characters are cut to 7 plus "...", so a 9-character name shows
            // its first 7 and the ellipsis; null or empty names pass through as they are.
            if (!TextUtils.isEmpty(playCName)&&playCName.length()>7){
                playCName = playCName.substring(0,7)+"...";
            }
            ((TextView) helper.getView(R.id.tv_name)).setText(playCName);
            // Builds position/height/weight such as "后卫/185cm/78kg"; each empty part becomes "-"
            // but keeps its unit, e.g. "-/-cm/-kg".
            String age = "";
            age += TextUtils.isEmpty(item.getPlayerPosition()) ? "-" : item.getPlayerPosition();
            age += "/";
            age += TextUtils.isEmpty(item.getPlayerHeight()) ? "-cm" : item.getPlayerHeight() + "cm";
            age += "/";
            age += TextUtils.isEmpty(item.getPlayerWeight()) ? "-kg" : item.getPlayerWeight() + "kg";
            ((TextView) helper.getView(R.id.tv_age)).setText(age);
            ((TextView) helper.getView(R.id.tv_type)).setText(item.getTypeName());
            // Team alias is capped at 5 characters plus "...", the same way as the player name.
            String teamCName = item.getTransferTeamCnAlias();
            if (!TextUtils.isEmpty(teamCName)&&teamCName.length()>5){
                teamCName = teamCName.substring(0,5)+"...";
            }
            ((TextView) helper.getView(R.id.tv_comeform)).setText(teamCName);
            ((TextView) helper.getView(R.id.tv_time)).setText(item.getStartTime().split(" ")[0]);
            ((TextView) helper.getView(R.id.tv_money)).setText(Html.fromHtml(getFeeString(item,type)));
        }
    }

    /**
     * Returns HTML for Html.fromHtml. Transfer type 1 is incoming (label 转入, fee in red), and any
     * other value is outgoing (label 转出, fee in green). For non-header items the grey label is
     * dropped. The fee has one decimal with the unit appended when non-null, e.g. 25.0 with "万"
     * gives "25.0万"; a null fee gives "-".
     */
    String getFeeString(PlayerTransferIn item,int type){
        String html;
        if (item.getTransferType() == 1) {
            html = "<font  color=#959db0>转入</font>";
            if (type != 1) {
                html = "";
            }
            html += "<font color=#ff4343>" + (item.getTransferFee() != null ? String.format("%.1f", item.getTransferFee()) : "-") + (item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "") + "</font>";
        } else {
            html = "<font color=#959db0>转出</font>";
            if (type != 1) {
                html = "";
            }
            html += "<font color=#009900>" + (item.getTransferFee() != null ? String.format("%.1f", item.getTransferFee()) : "-") + (item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "") + "</font>";
        }

        return html;
    }
}
