/*
 * Binds one card of a match schedule strip: team names, logos and scores, up to four anchor
 * avatars, a kickoff time for matches not yet started, and a reservation button whose text and
 * style follow the match status. For sport type 2 the home and away sides are drawn in swapped
 * positions. Clicks on the card and on the reservation button are forwarded to the
 * OnAnchorItemClickListener given to the constructor. Both handlers call that listener directly,
 * so it must not be null.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.AnchorInfoBean;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.help.OnAnchorItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FootballMatchHeadAdapter extends BaseQuickAdapter<MatchPlanBean, BaseViewHolder> {

  /**
   * Used for skin color lookups and image loading.
   */
  private Context mContext;

  private OnAnchorItemClickListener<MatchPlanBean> listener;


  public FootballMatchHeadAdapter(Context context, OnAnchorItemClickListener<MatchPlanBean> listener) {
    super(R.layout.item_football_match_plan);
    this.mContext = context;
    this.listener = listener;
  }

  @Override
  protected void convert(BaseViewHolder helper, MatchPlanBean item, int pos) {
    // Listeners are set on every bind, replacing those of the previous item in a recycled view.
    // Each handler uses the pos captured at bind time.
    helper.itemView.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        listener.onItemClick(item, pos);
      }
    });

    helper.getView(R.id.tvReservation).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        // The reservation button vibrates before forwarding the click with this adapter and the
        // button view. This lets the listener tell it apart from a whole-card click.
        VibratorManager.INSTANCE.optGlobeVibrator();
        listener.onItemChildClick(FootballMatchHeadAdapter.this, helper.getView(R.id.tvReservation), pos);
      }
    });
    TextView tvHostScore = helper.getView(R.id.tv_host_score);
    TextView tvGuestScore = helper.getView(R.id.tv_guest_score);
    // When sport type is 2 the two score view references are exchanged, so the host score is
    // written into the guest slot and vice versa. Names and logos below follow the same swap.
    if (item.getSportType() == 2) {
      tvGuestScore = helper.getView(R.id.tv_host_score);
      tvHostScore = helper.getView(R.id.tv_guest_score);
    }

    // Names are passed through SubStringUtil.subString with a limit of 7 before display.
    helper.setText(R.id.tv_guest_name, SubStringUtil.subString(item.getGuestTeamName(),7));
    helper.setText(R.id.tv_host_name2, SubStringUtil.subString(item.getHostTeamName(),7));

    if (item.getSportType() == 2) {

      helper.setText(R.id.tv_host_name2, SubStringUtil.subString(item.getGuestTeamName(),7));
      helper.setText(R.id.tv_guest_name, SubStringUtil.subString(item.getHostTeamName(),7));
    }
    // Concatenating with an empty string makes sure setText receives a string value for the score.
    tvHostScore.setText(item.getHostTeamScore() + "");
    tvGuestScore.setText(item.getGuestTeamScore() + "");
    if (item.getSportType() == 2) {
      ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_guest_logo));
      ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_host_logo));
    } else {
      ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_host_logo));
      ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_guest_logo));
    }
    TextView tvTime = helper.getView(R.id.tv_time);

    TextView tvScore = helper.getView(R.id.tv_score);
    TextView tvReservation = helper.getView(R.id.tvReservation);
    helper.setText(R.id.tv_league, item.getRound());

    List<AnchorInfoBean> anchorList = item.getAnchorList();
    if (anchorList != null) {
      // Any exception while setting anchor slots or loading avatars is printed and caught here, so
      // the time and reservation binding below still runs.
      try {

        // Each anchor slot's visibility flag is tied to whether the list has at least that many
        // entries. With two anchors, slots 1 and 2 get true and slots 3 and 4 get false.
        helper.setGone(R.id.iv_anchor1, anchorList.size() > 0);
        helper.setGone(R.id.iv_anchor2, anchorList.size() > 1);
        helper.setGone(R.id.iv_anchor3, anchorList.size() > 2);
        helper.setGone(R.id.iv_anchor4, anchorList.size() > 3);
        // Avatars are loaded for the first one to four anchors; entries past the fourth are not
        // shown. An empty list loads nothing.
        if (anchorList.size() == 1) {

          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
        } else if (anchorList.size() == 2) {

          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(1).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
        } else if (anchorList.size() == 3) {

          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(1).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(2).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
        } else if (anchorList.size() >= 4) {

          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(0).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(1).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(2).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
          ImgLoadUtil.loadWrapAvatar(mContext, anchorList.get(3).getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_anchor4));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    // The match time is handled as a millisecond timestamp in string form. It feeds both the date
    // formatting and the minutes-until-start check below.
    String time = item.getMatchTime() + "";
    //状态 1 未开始  2 进行中  3 比赛结束
    if (item.getStatus() == 1) {
      SpannableStringBuilder sb = new SpannableStringBuilder();
      // Days are compared as yyyyMMdd integers in the device's default time zone. The label
      // therefore follows calendar days rather than hours remaining.
      int matchTime = StringParser.toInt(millisToDate(time, "yyyyMMdd"));
      int nowTime = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
      // Tomorrow is found by adding 86,400,000 ms (24 hours) to the current time before
      // formatting.
      int tomorrowTime = StringParser.toInt(millisToDate((System.currentTimeMillis() + 86400000l) + "", "yyyyMMdd"));
      if (matchTime == nowTime) {
        sb.append("今天").append("\n").append(millisToDate(time, "HH:mm"));
      } else if (matchTime == tomorrowTime) {
        sb.append("明天").append("\n").append(millisToDate(time, "HH:mm"));
      } else {
        // Matches on any other day show month-day above hour:minute.
        sb.append(millisToDate(time, "MM-dd")).append("\n").append(millisToDate(time, "HH:mm"));
      }
      tvTime.setText(sb);
      tvTime.setVisibility(View.VISIBLE);

      tvHostScore.setVisibility(View.GONE);
      tvGuestScore.setVisibility(View.GONE);
    } else {
      // INVISIBLE rather than GONE keeps the time view's space in the layout while the scores are
      // shown.
      tvTime.setVisibility(View.INVISIBLE);

      tvHostScore.setVisibility(View.VISIBLE);
      tvGuestScore.setVisibility(View.VISIBLE);
    }


    // Status 2 hides the reservation button and passes true to setVisibleGone for the anchor
    // layout. Every other status shows the button and passes false.
    if (item.getStatus() == 2) {
      tvReservation.setVisibility(View.GONE);
      helper.setVisibleGone(R.id.layout_anchor1, true);
    } else {
      tvReservation.setVisibility(View.VISIBLE);
      helper.setVisibleGone(R.id.layout_anchor1, false);
      try {

        if (item.getStatus() == 3) {
          // A finished match shows its status name in the muted text color and background used for
          // non-bookable states.
          tvReservation.setText(item.getStatusName() + "");
          tvReservation.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_d2b79c_99ffffff));
          tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
        } else {

          boolean isAppointment = item.isUserIsAppointment();

          if (isAppointment) {
            tvReservation.setText("已预约");
            tvReservation.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_d2b79c_99ffffff));
            tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
          } else {
            // Minutes until kickoff use integer division. A match 5 min 59 s away gives 359000 /
            // 60000 = 5 and shows the not-started label, while 6 min 30 s gives 6 and shows the
            // booking label. Start times already past give negative values and also take the first
            // branch.
            if ((StringParser.toLong(time) - System.currentTimeMillis()) / (60 * 1000) <= 5) {
              tvReservation.setText("未开赛");
              tvReservation.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_d2b79c_99ffffff));
              tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
            } else {
              tvReservation.setText("预约");
              tvReservation.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_FFFFFF));
              tvReservation.setBackgroundResource(R.drawable.ic_anchor_yuyue3);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Parses the string as epoch milliseconds and formats it with the given pattern in the default
   * locale and time zone. A non-numeric string prints the stack trace and returns an empty string.
   */
  private String millisToDate(String time, String format) {
    try {
      long milliSeconds = Long.valueOf(time);
      Date date = new Date(milliSeconds);
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      return sdf.format(date);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

}
