/*
 * Builds a team profile list from one bean type whose titleType picks what is bound: plain info
 * rows, the honors header, honor rows, the transfer-record header and transfer rows. Layouts are
 * chosen by getItemType through the addItemType mapping, while convert branches on titleType, so
 * both values must agree for the looked-up views to exist. Binding a transfer header stores its
 * direction in the type field, and the transfer rows bound after it read that field to pick the
 * team and date to show.
 */
package com.galvarel.app.match.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;

public class CompetetionTeamInfoAdapter extends
    BaseMultiItemQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> {

  /**
   * Transfer direction from the most recently bound transfer header, 0 meaning the in tab is
   * selected; transfer rows show the direction of whichever header was bound last.
   */
  private int type;

  /**
   * Clicks on the inspect-more link and the two transfer tabs are forwarded to the child click
   * listener; types 0 and 2 share one row layout, and types 1 and 3 share the header layout.
   */
  public CompetetionTeamInfoAdapter() {
    super(null);
    addChildClickViewIds(
        R.id.tv_inspect_more, R.id.tv_transfer_in, R.id.tv_transfer_out
    );
    addItemType(0,
        R.layout.item_competetionteam_info_content_1);
    addItemType(1,
        R.layout.item_competetionteam_info_titile);
    addItemType(2,
        R.layout.item_competetionteam_info_content_1);
    addItemType(3,
        R.layout.item_competetionteam_info_titile);
    addItemType(4,
        R.layout.item_competetionteam_info_content_2);
  }

  @Override
  protected void convert(BaseViewHolder helper, CompetetionTeamInfoBean item) {
    if (item.titleType == 0) {
      helper.setImageResource(R.id.iv_head_pic, item.leftDrawable);
      helper.setText(R.id.tv_left, item.leftText);
      helper.setText(R.id.tv_middle, "");
      helper.setText(R.id.tv_right_text, item.rightText);
      // Rows whose left label contains 奖金 get a fixed blue value text and a gradient background in
      // either skin; other rows use a skin-dependent text color.
      if (SkinUpdateManager.getInstance().isDarkSkin()) {
        helper.setTextColor(R.id.tv_right_text, Color
            .parseColor(item.leftText.contains("奖金") ? "#5790FF" : "#E5FFFFFF"));
      } else {
        helper.setTextColor(R.id.tv_right_text, Color
            .parseColor(item.leftText.contains("奖金") ? "#5790FF" : "#222222"));
      }
      helper.setBackgroundResource(R.id.view_bg,
          item.leftText.contains("奖金") ? R.drawable.common_gradient_fff0cc_fff6e4
              : R.drawable.common_corner_16_f6f7f9);

    } else if (item.titleType == 1) {
      helper.setText(R.id.tv_title, "赛事荣誉");
      // setGone with true hides a view, so the honors header shows the inspect-more link and hides
      // the transfer filter, and the transfer header does the reverse.
      helper.setGone(R.id.tv_inspect_more, false);
      helper.setGone(R.id.ll_filter, true);
    } else if (item.titleType == 2) {
      // Same rank parsing as the honor adapter: letters and parentheses are removed, and a range
      // such as "1-2" is ranked by its first number, with -1 left when nothing remains.
      String rankText = item.ranking.replaceAll("[a-zA-Z]*(（|）|\\(|\\))*", "");
      int rankInt = -1;
      if (!TextUtils.isEmpty(rankText)) {
        if (rankText.contains("-")) {
          String[] split = rankText.split("-");
          rankInt = StringParser.toInt(split[0]);
        } else {
          rankInt = StringParser.toInt(rankText);
        }
      }
      if (rankInt < 4 && rankInt != -1) {
        helper.setText(R.id.tv_left, item.ranking);
        switch (rankInt) {
          case 1:
            helper.setBackgroundResource(R.id.view_bg,
                R.drawable.common_gradient_fff3d6_f6f7f9);
            helper.setImageResource(R.id.iv_head_pic, R.drawable.icon_champion);
            break;
          case 2:
            helper.setBackgroundResource(R.id.view_bg,
                R.drawable.common_gradient_f6f7f9_eff5ff);
            helper.setImageResource(R.id.iv_head_pic, R.drawable.icon_runer_up);
            break;
          case 3:
            helper.setBackgroundResource(R.id.view_bg,
                R.drawable.common_gradient_f6f7f9_ffefe5);
            helper.setImageResource(R.id.iv_head_pic, R.drawable.icon_2nd_runner_up);
            break;
        }
      } else {
        helper.setText(R.id.tv_left, item.ranking);
        helper.setBackgroundResource(R.id.view_bg, R.drawable.common_corner_16_f6f7f9);
        helper.setImageResource(R.id.iv_head_pic, R.drawable.icon_common_ranking);
      }

      helper.setText(R.id.tv_middle, item.middleText);
      helper.setText(R.id.tv_right_text, getHonorTime(item.honorTime));
      helper.setTextColor(R.id.tv_right_text, Color.parseColor("#999999"));

    } else if (item.titleType == 3) {
      helper.setText(R.id.tv_title, "转会记录");
      helper.setGone(R.id.tv_inspect_more, true);
      helper.setGone(R.id.ll_filter, false);
      // Must be set before the transfer rows below this header bind, since they use it to choose
      // the from or to team and the join or leave time.
      type = item.transfer;
      helper.getView(R.id.tv_transfer_in).setSelected(item.transfer == 0);
      helper.getView(R.id.tv_transfer_out).setSelected(item.transfer == 1);
    } else if (item.titleType == 4) {
      helper.setText(R.id.tv_name, item.leftText);
      helper.setText(R.id.tv_pos, item.postion);
      ImgLoadUtil.loadOriginPlayerLogo(getContext(), item.playerLogo,
          (ImageView) helper.getView(R.id.iv_head_pic));
      // For transfers in (type 0) the row shows the team the player came from and when they
      // joined; otherwise it shows the team they went to and when they left.
      helper.setText(R.id.tv_right_text, type == 0 ? item.fromTeamName : item.toTeamName);
      helper.setText(R.id.tv_time,
          type == 0 ? getRecordTime(item.joinTime) : getRecordTime(item.leaveTime));
    }
  }

  /**
   * Treats an empty value or the literal text "null" as blank and keeps only the part before the
   * first space, so "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD".
   */
  private String getRecordTime(String time) {
    if (TextUtils.isEmpty(time) || time.equalsIgnoreCase("null")) {
      return "";
    } else {
      if (time.contains(" ")) {
        time = time.split(" ")[0];
      }
      return time;
    }
  }

  /**
   * Like getRecordTime, but also drops everything up to the first dash, so "YYYY-MM-DD hh:mm"
   * becomes "MM-DD". A value without a space is returned whole, dash included.
   */
  private String getHonorTime(String time) {
    if (TextUtils.isEmpty(time) || time.equalsIgnoreCase("null")) {
      return "";
    } else {
      String returnStr = time;
      if (time.contains(" ")) {
        returnStr = time.split(" ")[0];
        if (returnStr.contains("-")) {
          returnStr = returnStr.substring(returnStr.indexOf("-") + 1);
        }
      }
      return returnStr;
    }
  }


}
