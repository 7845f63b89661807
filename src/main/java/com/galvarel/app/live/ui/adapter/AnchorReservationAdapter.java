/*
 * Binds reservable match rows: the league, kickoff time, both teams, and a reservation button. The
 * button's text, enabled state and look depend on whether the user already booked, how close
 * kickoff is, and the match status. The button's inflated background and text colours are cached
 * once in a view tag and restored at the start of each bind. The booking branch and then the
 * status branches may override them, with later steps winning. Button taps are reported as child
 * clicks on R.id.tvReservation, and the dark skin check runs last to set the date colour and the
 * row margins.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorAppointment;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;

import java.util.List;

/** title: 预约比赛赛事 item */
@SuppressWarnings("all")
public class AnchorReservationAdapter
    extends BaseQuickAdapter<AnchorAppointment, BaseViewHolder> {

  public AnchorReservationAdapter(List<AnchorAppointment> data) {
    super(R.layout.item_my_reservation, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AnchorAppointment item, int pos) {
    TextView tvLeague = helper.getView(R.id.tvLeague);
    TextView tvDate = helper.getView(R.id.tvDate);
    TextView tvReservation = helper.getView(R.id.tvReservation);
    // Keep the inflated background and text colours of the button so a recycled row can restore them.
    if (tvReservation.getTag(R.id.tvReservation) == null) {
      tvReservation.setTag(
          R.id.tvReservation,
          new Object[] {tvReservation.getBackground(), tvReservation.getTextColors()});
    }

    TextView tvNameA = helper.getView(R.id.tvNameA);
    ImageView ivLogoA = helper.getView(R.id.ivLogoA);
    TextView tvNameB = helper.getView(R.id.tvNameB);
    ImageView ivLogoB = helper.getView(R.id.ivLogoB);

    tvNameA.getPaint().setFakeBoldText(true);
    tvNameB.getPaint().setFakeBoldText(true);

    // setGone with false hides the anchors layout. addOnClickListener routes taps on the button to
    // the adapter's item child click listener.
    helper.setGone(R.id.layoutAnchors, false);
    helper.addOnClickListener(R.id.tvReservation);
    tvLeague.setText(item.getTournamentName());
    // The date is cleared first so a row without a match time shows no date instead of a recycled
    // one. The grey colour is applied only when a time exists.
    tvDate.setText("");
    if (!TextUtils.isEmpty(item.getMatchTime())) {
      // matchTime is read as epoch milliseconds and formatted as HH:mm. The raw matchTime is
      // passed to DefaultV.stringV alongside the formatted time.
      String time =
          TimeUtil.getStringByFormat(StringParser.toLong(item.getMatchTime()), "HH:mm");
      tvDate.setText(DefaultV.stringV(time, item.getMatchTime()));
      tvDate.setTextColor(0xff333333);
    }

    // The status overrides below replace the button's background and text colour, so a recycled
    // row gets the inflated ones back first.
    Object[] defaults = (Object[]) tvReservation.getTag(R.id.tvReservation);
    tvReservation.setBackground((Drawable) defaults[0]);
    tvReservation.setTextColor((ColorStateList) defaults[1]);
    // An existing booking takes precedence over the time check: the button reads 已预约 and is
    // disabled and selected.
    if (item.isUserIsAppointment()) {
      tvReservation.setText("已预约");
      tvReservation.setEnabled(false);
      tvReservation.setSelected(true);
    } else {
      // 如果已经开球 不给点击预约
      long start = System.currentTimeMillis();
      long target = StringParser.toLong(item.getMatchTime());
      // Whole minutes until kickoff, truncated by integer division. A match 10 minutes away gives
      // 10 and stays bookable. A match 3 minutes away gives 3, and one already started gives a
      // negative value; both disable the button.
      long delValue = (target - start) / (60 * 1000);
      if (delValue <= 5) {
        tvReservation.setText("未开赛");
        tvReservation.setEnabled(false);
        tvReservation.setSelected(true);
      } else {
        tvReservation.setText("预约");
        tvReservation.setEnabled(true);
        tvReservation.setSelected(false);
      }
    }

    String status = item.getStatus();
    // Status 1 with statusCode 40 to 43 replaces the date with a red state label. It also forces a
    // disabled button with a white 预约 label on ic_yuyue_enable_false. Other codes keep the result
    // of the booking branch.
    if ("1".equals(status)) {
      // 进行中的状态 根据statusCode 替换status显示
      String statusCode = item.getStatusCode();
      if ("40".equals(statusCode)) {
        tvDate.setTextColor(0xfff26161);
        tvDate.setText("取消");
        tvReservation.setText("预约");
        tvReservation.setTextColor(0xffffffff);
        tvReservation.setBackgroundResource(R.drawable.ic_yuyue_enable_false);
        tvReservation.setEnabled(false);
      } else if ("41".equals(statusCode)) {
        tvDate.setTextColor(0xfff26161);
        tvDate.setText("延期");
        tvReservation.setText("预约");
        tvReservation.setTextColor(0xffffffff);
        tvReservation.setBackgroundResource(R.drawable.ic_yuyue_enable_false);
        tvReservation.setEnabled(false);
      } else if ("42".equals(statusCode)) {
        tvDate.setTextColor(0xfff26161);
        tvDate.setText("推迟");
        tvReservation.setText("预约");
        tvReservation.setTextColor(0xffffffff);
        tvReservation.setBackgroundResource(R.drawable.ic_yuyue_enable_false);
        tvReservation.setEnabled(false);
      } else if ("43".equals(statusCode)) {
        tvDate.setTextColor(0xfff26161);
        tvDate.setText("中断");
        tvReservation.setText("预约");
        tvReservation.setTextColor(0xffffffff);
        tvReservation.setBackgroundResource(R.drawable.ic_yuyue_enable_false);
        tvReservation.setEnabled(false);
      }
    }
    // Status 4 applies the same disabled styling with the 取消 label. Because it runs after the
    // booking branch, it also replaces an 已预约 label.
    if ("4".equals(status)) {
      // 状态为4时统一显示为取消
      tvDate.setTextColor(0xfff26161);
      tvDate.setText("取消");
      tvReservation.setText("预约");
      tvReservation.setTextColor(0xffffffff);
      tvReservation.setBackgroundResource(R.drawable.ic_yuyue_enable_false);
      tvReservation.setEnabled(false);
    }

    item.getSportId();
    ImgLoadUtil.loadWrapTeamLogo(mContext, item.getHostTeamLogo(), ivLogoA);
    // Team names are cut through SubStringUtil.subString with a limit of 7 before display.
    tvNameA.setText(SubStringUtil.subString(item.getHostTeamName(), 7));
    ImgLoadUtil.loadWrapTeamLogo(mContext, item.getGuestTeamLogo(), ivLogoB);
    tvNameB.setText(SubStringUtil.subString(item.getGuestTeamName(), 7));
    View itemView = helper.itemView;
    // The item view's RecyclerView layout params are changed in place and then set back, so the
    // new margins take effect on the next layout.
    RecyclerView.LayoutParams layoutParams =
        (RecyclerView.LayoutParams) itemView.getLayoutParams();
    // This check runs after the status handling, so in the dark skin the translucent white date
    // colour replaces both the grey and the red status colours. In the dark skin every row gets
    // 7dp side and top margins. In the light skin only the first row gets a 6dp top margin, and
    // every other row gets none.
    if (SkinUpdateManager.getInstance().isDarkSkin()) {
      tvDate.setTextColor(0xe6ffffff);
      layoutParams.setMargins(
          DisplayUtil.dp2px(7), DisplayUtil.dp2px(7), DisplayUtil.dp2px(7), 0);
    } else {
      if (pos == 0) {
        layoutParams.setMargins(
            DisplayUtil.dp2px(7), DisplayUtil.dp2px(6), DisplayUtil.dp2px(7), 0);
      } else if (pos == getItemCount() - 1) {
        layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(0), DisplayUtil.dp2px(7), 0);
      } else {
        layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(0), DisplayUtil.dp2px(7), 0);
      }
    }
    itemView.setLayoutParams(layoutParams);
  }
}
