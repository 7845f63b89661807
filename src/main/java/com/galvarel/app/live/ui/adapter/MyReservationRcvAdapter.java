/*
 * Renders the user's reserved matches, one MatchInfo per item_my_reservation row. convert first
 * resets the views a recycled holder may have changed, then fills in the league, time, teams,
 * logos and scores. The match status decides the date label, the reservation button, the live
 * indicator and the score block. It then rebuilds the anchor avatar row and sets the row margins
 * by position. Taps on tvReservation and layoutAnchors are registered as child clicks, so the
 * owning screen handles them through the adapter's child click listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;

import java.util.List;

/**
 * 我的预约
 */
public class MyReservationRcvAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {


    public MyReservationRcvAdapter(List<MatchInfo> data) {
        super(R.layout.item_my_reservation, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, int pos) {
        TextView tvLeague = helper.getView(R.id.tvLeague);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvReservation = helper.getView(R.id.tvReservation);
        TextView tvNameA = helper.getView(R.id.tvNameA);
        ImageView ivLogoA = helper.getView(R.id.ivLogoA);
        TextView tvNameB = helper.getView(R.id.tvNameB);
        ImageView ivLogoB = helper.getView(R.id.ivLogoB);
        TextView tvAnchorCount = helper.getView(R.id.tvAnchorCount);
        LinearLayout llAnchors = helper.getView(R.id.llAnchors);

        // Team names are bolded through the paint's fake bold, so the bolding does not depend on
        // the layout's typeface.
        tvNameA.getPaint().setFakeBoldText(true);
        tvNameB.getPaint().setFakeBoldText(true);

        View layoutScore = helper.getView(R.id.layout_score);
        ImageView ivLeft = helper.getView(R.id.iv_left);
        TextView tvScoreA = helper.getView(R.id.tvScoreA);
        TextView tvScoreB = helper.getView(R.id.tvScoreB);
        View layout_ing = helper.getView(R.id.layout_ing);
        ImageView iv_ing = helper.getView(R.id.iv_ing);

        helper.addOnClickListener(R.id.tvReservation).addOnClickListener(R.id.layoutAnchors);

        VibratorManager.INSTANCE.addVibratorView(helper.getView(R.id.tvReservation));

        tvLeague.setText(item.getLeagueName());
        // The match time is parsed as a long and formatted as HH:mm, and DefaultV.stringV receives
        // the raw match time string as the fallback value.
        String time = TimeUtil.getStringByFormat(StringParser.toLong(item.getMatchTime()), "HH:mm");
        tvDate.setText(DefaultV.stringV(time, item.getMatchTime()));
        tvDate.setVisibility(View.VISIBLE);
        // The first bind stores the view's original text colours in a tag keyed by tvDate's id,
        // and every later bind restores them. The status branches below can paint the date in
        // 0xfff26161, and a recycled row would otherwise keep that colour.
        if (tvDate.getTag(R.id.tvDate) == null) {
            tvDate.setTag(R.id.tvDate, tvDate.getTextColors());
        }
        tvDate.setTextColor((ColorStateList) tvDate.getTag(R.id.tvDate));

        String status = item.getStatus();
        // Both scores pass through StringParser.toInt and back to text, so the row always shows
        // the parsed integer form.
        String scoreHost = StringParser.toInt(item.getHostTeamScore()) + "";
        String scoreGuest = StringParser.toInt(item.getGuestTeamScore()) + "";

        // For sport type "2", the guest team goes on the A side and the host on the B side. The
        // logos and names below follow the same order, so each score stays next to its own team.
        if ("2".equals(item.getSportType())) {
            tvScoreA.setText(scoreGuest);
            tvScoreB.setText(scoreHost);
        } else {
            tvScoreA.setText(scoreHost);
            tvScoreB.setText(scoreGuest);
        }
        // The score block starts hidden; only statuses "2" and "3" show it again.
        layoutScore.setVisibility(View.GONE);


        // A reserved match gets the un_yuyue3 background, #b6bccb text and the label 已预约. An
        // unreserved match gets the yuyue3 background, white text and 预约.
        boolean hasYuyue = item.isUserIsAppointment();
        tvReservation.setBackgroundResource(hasYuyue ? R.drawable.ic_anchor_un_yuyue3 : R.drawable.ic_anchor_yuyue3);
        tvReservation.setTextColor(Color.parseColor(hasYuyue ? "#b6bccb" : "#ffffff"));
        tvReservation.setText(hasYuyue ? "已预约" : "预约");

        // For status "1", the date keeps its HH:mm text unless status code 40, 41, 42 or 43
        // replaces it with a label in 0xfff26161. Any other code leaves the time shown, and the
        // reservation button stays visible.
        if ("1".equals(status)) {
            String statusCode = item.getStatusCode();
            if ("40".equals(statusCode)) {
                tvDate.setTextColor(0xfff26161);
                tvDate.setText("取消");
            } else if ("41".equals(statusCode)) {
                tvDate.setTextColor(0xfff26161);
                tvDate.setText("延期");
            } else if ("42".equals(statusCode)) {
                tvDate.setTextColor(0xfff26161);
                tvDate.setText("推迟");
            } else if ("43".equals(statusCode)) {
                tvDate.setTextColor(0xfff26161);
                tvDate.setText("中断");
            }
            tvReservation.setVisibility(View.VISIBLE);
            layoutScore.setVisibility(View.GONE);
            layout_ing.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            tvDate.setVisibility(View.GONE);
            layout_ing.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_live_ing_gif).into(iv_ing);
            tvReservation.setVisibility(View.GONE);
            layoutScore.setVisibility(View.VISIBLE);
        } else if ("3".equals(status)) {
            tvDate.setText("完场");
            layout_ing.setVisibility(View.GONE);
            tvReservation.setVisibility(View.GONE);
            layoutScore.setVisibility(View.VISIBLE);
        } else if ("4".equals(status)) {
            tvDate.setTextColor(0xfff26161);
            tvDate.setText("取消");
            layout_ing.setVisibility(View.GONE);
            tvReservation.setVisibility(View.VISIBLE);
            layoutScore.setVisibility(View.GONE);
        }

        if ("2".equals(item.getSportType())) {
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), ivLogoA);
            tvNameA.setText(SubStringUtil.subString(item.getGuestTeamName(), 7));
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), ivLogoB);
            tvNameB.setText(SubStringUtil.subString(item.getHostTeamName(), 7));
        } else {
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), ivLogoA);
            tvNameA.setText(SubStringUtil.subString(item.getHostTeamName(), 7));
            ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), ivLogoB);
            tvNameB.setText(SubStringUtil.subString(item.getGuestTeamName(), 7));
        }

        // The anchor area is reset before it is rebuilt, because a recycled holder still holds the
        // previous item's avatars. The count is hidden and cleared, the avatars are removed, and
        // the avatar row's right margin is set to dp_0.
        tvAnchorCount.setVisibility(View.INVISIBLE);

        tvAnchorCount.setText("");

        llAnchors.removeAllViews();

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llAnchors.getLayoutParams();
        llParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dp_0);
        llAnchors.setLayoutParams(llParams);

        // Avatars are dp_13 squares with dp_1 padding on every side. params1, with no left margin,
        // is used only for the first avatar of a long list; all other avatars share params2.
        int sizeImg = (int) mContext.getResources().getDimension(R.dimen.dp_13);
        int paddingGap = (int) mContext.getResources().getDimension(R.dimen.dp_1);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(sizeImg, sizeImg);
        params1.leftMargin = 0;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(sizeImg, sizeImg);
        params2.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_2);
        // setGone with false hides layoutAnchors. It is shown again only when the anchor list is
        // non-null and non-empty.
        helper.setGone(R.id.layoutAnchors, false);
        List<AnchorInfo2> list = item.getAnchors();
        if (list != null && !list.isEmpty()) {
            helper.setGone(R.id.layoutAnchors, true);
            int size = list.size();

            // With more than three anchors, only the first three avatars are drawn, and the second
            // and third use the dp_m_5 left margin. The count shows the full total: five anchors
            // give three avatars and 5位主播, with a dp_4 gap before the count.
            if (size > 3) {
                params2.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_m_5);

                for (int i = 0; i < 3; i++) {
                    STCircleImageView temp = new STCircleImageView(mContext);
                    temp.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    temp.setBackgroundResource(R.drawable.bg_cir_st_circle);
                    temp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoadUtil.loadWrapAvatar(mContext, list.get(i).getHeadImageUrl(), temp);

                    if (i == 0) {
                        temp.setLayoutParams(params1);
                    } else {
                        temp.setLayoutParams(params2);
                    }
                    llAnchors.addView(temp);
                }

                tvAnchorCount.setText(size + "位主播");
                tvAnchorCount.setVisibility(View.VISIBLE);
                llParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dp_4);
                llAnchors.setLayoutParams(llParams);
            } else {
                // With three or fewer anchors, every avatar, including the first, gets the dp_2
                // left margin, and the count stays hidden.
                params2.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_2);
                for (int i = 0; i < size; i++) {
                    STCircleImageView temp = new STCircleImageView(mContext);
                    temp.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    temp.setBackgroundResource(R.drawable.bg_cir_st_circle);
                    temp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoadUtil.loadWrapAvatar(mContext, list.get(i).getHeadImageUrl(), temp);

                    temp.setLayoutParams(params2);
                    llAnchors.addView(temp);
                }

                tvAnchorCount.setVisibility(View.INVISIBLE);

                tvAnchorCount.setText("");
                llParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dp_0);
                llAnchors.setLayoutParams(llParams);
            }
        }

        View itemView = helper.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // The first row has no top margin and every later row has 4dp, which leaves 4dp between
        // rows; all rows get 8dp left and right.
        if(pos == 0){
            layoutParams.setMargins(DisplayUtil.dp2px(8), DisplayUtil.dp2px(0), DisplayUtil.dp2px(8), 0);
        }else{
            layoutParams.setMargins(DisplayUtil.dp2px(8), DisplayUtil.dp2px(4), DisplayUtil.dp2px(8), 0);
        }
        itemView.setLayoutParams(layoutParams);
    }
}
