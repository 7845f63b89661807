/*
 * Binds MatchInfo records into rows of the anchor search match list, filling the time, league,
 * both team logos and names, a score or "VS" label and a status badge. convert fills one row per
 * call. When the sport type parses to 2, it swaps which side of the row each team occupies,
 * mirroring logo, name and score order. Score colour, size and badge style are set in every status
 * branch because recycled rows keep what the previous item left. millisToDate supplies the HH:mm
 * time text and yields an empty string when the timestamp cannot be parsed.
 */
package com.galvarel.app.live.anchor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorSearchMatchAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {


    /**
     * The list may be null; every row inflates item_search_anchor_match.
     */
    public AnchorSearchMatchAdapter(@Nullable List<MatchInfo> data) {
        super(R.layout.item_search_anchor_match, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, int pos) {
        // A null entry returns at once and leaves the recycled row showing its previous content.
        if (item == null) return;
        helper.setText(R.id.tv_time, millisToDate(item.getMatchTime()));
        helper.setText(R.id.tv_league, item.getLeagueName());
        // For sport type 2 the host team goes into the guest slots and the guest team into the
        // host slots, so the row reads guest-first; the score string below follows the same order.
        if (StringParser.toInt(item.getSportType()) == 2) {//反转
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_guest));
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_host));
            // Both names go through SubStringUtil with a length of 7 before display.
            helper.setText(R.id.tv_name_host, SubStringUtil.subString(item.getGuestTeamName(), 7));
            helper.setText(R.id.tv_name_guest, SubStringUtil.subString(item.getHostTeamName(), 7));

            // Status "1" shows a smaller "VS" label in place of a score.
            if ("1".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                helper.setText(R.id.tv_score, "VS");
                helper.setTextSize(R.id.tv_score, 14);
            } else {
                // Status "2" uses the highlight colour and "3" a second skin colour; any other
                // value falls back to the same colour as "1".
                if ("2".equals(item.getStatus())) {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.color_f26161));
                } else if ("3".equals(item.getStatus())) {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
                } else {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                }
                // The guest score comes first to match the swapped logos, e.g. host 2 and guest 1
                // shows "1-2".
                helper.setText(R.id.tv_score, StringParser.toInt(item.getGuestTeamScore()) + "-" + StringParser.toInt(item.getHostTeamScore()));
                helper.setTextSize(R.id.tv_score, 18);
            }
        } else {
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_host));
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_guest));
            helper.setText(R.id.tv_name_host, SubStringUtil.subString(item.getHostTeamName(), 7));
            helper.setText(R.id.tv_name_guest, SubStringUtil.subString(item.getGuestTeamName(), 7));

            if ("1".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                helper.setText(R.id.tv_score, "VS");
                helper.setTextSize(R.id.tv_score, 14);
            } else {
                if ("2".equals(item.getStatus())) {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.color_f26161));
                } else if ("3".equals(item.getStatus())) {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
                } else {
                    helper.setTextColor(R.id.tv_score, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                }
                // The host score comes first here, e.g. host 2 and guest 1 shows "2-1".
                helper.setText(R.id.tv_score, StringParser.toInt(item.getHostTeamScore()) + "-" + StringParser.toInt(item.getGuestTeamScore()));
                helper.setTextSize(R.id.tv_score, 18);
            }
        }
        TextView scoreTv = helper.getView(R.id.tv_score);
        // Fake bold is set on the score paint on every bind, so it applies to every row whatever
        // the status.
        scoreTv.getPaint().setFakeBoldText(true);

        TextView statusTv = helper.getView(R.id.tv_status);
        // Badge text: "1" is not started, "2" is live, and every other value, unknown ones
        // included, is shown as ended.
        if ("1".equals(item.getStatus())) {
            statusTv.setText("未开赛");
            statusTv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
            statusTv.setBackgroundResource(R.drawable.bg_status_finish);
        } else if ("2".equals(item.getStatus())) {
            statusTv.setBackgroundResource(R.drawable.bg_status_going);
            statusTv.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_f26161));
            statusTv.setText("直播中");
        } else {
            statusTv.setBackgroundResource(R.drawable.bg_status_finish);
            statusTv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
            statusTv.setText("已结束");
        }

        View itemView = helper.itemView;
    }

    /**
     * 时间戳转换
     */
    private String millisToDate(String time) {
        // Reads time as epoch milliseconds and formats it as hour:minute in the device's default
        // time zone, e.g. "0" gives "00:00" where that zone is UTC. A null or non-numeric value
        // throws inside the try, and the method then returns the empty string.
        String res = "";
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            res = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
