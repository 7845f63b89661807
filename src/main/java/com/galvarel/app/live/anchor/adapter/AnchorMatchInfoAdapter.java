/*
 * Binds match schedule rows: a kick-off time, league, team logos and names, then a score block and
 * a status and appointment area chosen by the status code. Code "1" means not started and shows
 * dashes plus a booking button. Code "2" means in progress and can show an anchor count and up to
 * three anchor avatars. Any other code shows the finished state. Recycled views are reset at the
 * start of every bind so that state from an earlier row does not leak in. setAppointmentView lets
 * a caller restyle one button after a booking changes without rebinding the row.
 */
package com.galvarel.app.live.anchor.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主播赛程
 */
public class AnchorMatchInfoAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {

    private int matchType;
    /**
     * Captured once from the first bound row's status view, before any red in-progress colour is
     * applied, and reapplied on every bind to undo that colour on recycled views.
     */
    private ColorStateList statusTextColors;

    public AnchorMatchInfoAdapter(@Nullable List<MatchInfo> data, int matchType) {
        super(R.layout.item_anchor_match, data);
        this.matchType = matchType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, final int pos) {
        if (item == null)
            return;

        helper.setText(R.id.tv_time, millisToDate(item.getMatchTime())); //赛事时间
        helper.setText(R.id.tv_league, item.getLeagueName());//联赛
        ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_host));
        ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_logo_guest));

        helper.setText(R.id.tv_name_host, SubStringUtil.subString(item.getHostTeamName(), 7));//主队名称
        helper.setText(R.id.tv_name_guest, SubStringUtil.subString(item.getGuestTeamName(), 7));//客队

        // For example, host 2 and guest 1 show "2-1" in the centre and "2" and "1" on each side in
        // brown. A not-started match shows grey dashes on both sides and an empty centre.
        if ("1".equals(item.getStatus())) {//未开赛
            try {
                helper.setTextColor(R.id.tv_score_host, Color.parseColor("#959db0"));
                helper.setTextColor(R.id.tv_score_guest, Color.parseColor("#959db0"));
                helper.setText(R.id.tv_score_host, "-");
                helper.setText(R.id.tv_score_guest, "-");
                helper.setText(R.id.tv_score, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                helper.setTextColor(R.id.tv_score, Color.parseColor("#3a3a3c"));
                helper.setText(R.id.tv_score, item.getHostTeamScore() + "-" + item.getGuestTeamScore());
                helper.setTextColor(R.id.tv_score_host, Color.parseColor("#9f6324"));
                helper.setTextColor(R.id.tv_score_guest, Color.parseColor("#9f6324"));
                helper.setText(R.id.tv_score_host, item.getHostTeamScore() + "");
                helper.setText(R.id.tv_score_guest, item.getGuestTeamScore() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView tvAppointment = helper.getView(R.id.tv_appointment);
        TextView tv_status = helper.getView(R.id.tv_status);
        if (statusTextColors == null)
            statusTextColors = tv_status.getTextColors();
        tv_status.setTextColor(statusTextColors);
        // Defaults for every bind: the booking button is visible, the avatar strip is hidden, and
        // the anchor count is gone. The branches below only switch on what their status needs.
        tvAppointment.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.layout_anchor1, false);
        helper.setGone(R.id.tv_anchor_count, false);
        if ("1".equals(item.getStatus())) {
            boolean isAppointment = item.isUserIsAppointment();//是否预约了
            tv_status.setText("未");
            // A booked match shows "已预约" whether or not enableAppointment() allows booking. An
            // unbooked match whose booking is disabled hides the button.
            if (isAppointment) {
                tvAppointment.setBackgroundResource(R.drawable.btn_yuyue);
                tvAppointment.setTextColor(Color.parseColor("#b6bccb"));
                tvAppointment.setText("已预约");
            } else {
                if (!item.enableAppointment()) {
                    tvAppointment.setVisibility(View.GONE);
                } else {
                    tvAppointment.setBackgroundResource(R.drawable.btn_yuyue_l);
                    tvAppointment.setTextColor(Color.parseColor("#ffffff"));
                    tvAppointment.setText("预约");
                }
            }
        } else if ("2".equals(item.getStatus())) {
            tvAppointment.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#f26161"));
            tv_status.setText("进行中");

            try {
                // If getAnchors() returns null, the resulting exception is caught and the row
                // keeps the "进行中" status with no avatars.
                List<AnchorInfo2> anchorList = item.getAnchors();
                // 如果是直播
                if (!anchorList.isEmpty()) {
                    tv_status.setText("直播中");
                    helper.setGone(R.id.tv_anchor_count, true);
                    helper.setText(R.id.tv_anchor_count, anchorList.size() + "位主播");
                    helper.setVisible(R.id.layout_anchor1, true);
                    // setGone with true makes a view visible. With 2 anchors, avatars 1 and 2 show
                    // and avatar 3 is gone. With 5 anchors, only the first three avatars load,
                    // while the count reads "5位主播".
                    helper.setGone(R.id.iv_anchor1, anchorList.size() > 0);
                    helper.setGone(R.id.iv_anchor2, anchorList.size() > 1);
                    helper.setGone(R.id.iv_anchor3, anchorList.size() > 2);
                    if (anchorList.size() == 1) {
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                    } else if (anchorList.size() == 2) {
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
                    } else if (anchorList.size() >= 3) {
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
                        ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every status other than "1" and "2", including null, is treated as finished.
            tvAppointment.setText("已结束");
            tvAppointment.setTextColor(Color.parseColor("#b6bccb"));
            tvAppointment.setBackgroundResource(R.drawable.bg_match_finish);
            tv_status.setText("完");
        }

        // Clicks on these two views go to the adapter's child-click listener. They are registered
        // on every bind because the views are recycled.
        helper.addOnClickListener(R.id.tv_appointment);
        helper.addOnClickListener(R.id.layout_anchor1);
    }

    /**
     * Parses the string as epoch milliseconds and formats it as HH:mm in the device's default time
     * zone. A null or non-numeric string throws, is logged, and yields "".
     */
    private String millisToDate(String millisStr) {
        try {
            Date dat = new Date(Long.valueOf(millisStr));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(dat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Applies the same booked or unbooked styling as the bind code. It does not check
     * enableAppointment() or change visibility, and any exception, such as a null product, is only
     * logged.
     */
    public void setAppointmentView(TextView tvAppointment, MatchInfo product) {
        try {
            if (product.isUserIsAppointment()) {
                tvAppointment.setBackgroundResource(R.drawable.btn_yuyue);
                tvAppointment.setTextColor(Color.parseColor("#b6bccb"));
                tvAppointment.setText("已预约");
            } else {
                tvAppointment.setBackgroundResource(R.drawable.btn_yuyue_l);
                tvAppointment.setTextColor(Color.parseColor("#ffffff"));
                tvAppointment.setText("预约");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
