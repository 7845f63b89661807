/*
 * Binds one honor entry per row, choosing a medal icon and background from the numeric rank found
 * in the ranking text, and showing the prize and middle text beside it.
 */
package com.galvarel.app.match.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;

public class CompetetionTeamHonorAdapter extends
    BaseQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> {

  public CompetetionTeamHonorAdapter() {
    super(R.layout.item_competetionteam_honor_content);
  }

  @Override
  protected void convert(BaseViewHolder helper, CompetetionTeamInfoBean item) {
    // Strips ASCII letters and both half-width and full-width parentheses. For a range such as
    // "(2-3)", only the part before the dash, "2", is parsed, so a shared place is styled by its
    // best rank.
    String rankText = item.ranking.replaceAll("[a-zA-Z]*(（|）|\\(|\\))*", "");
    // -1 stays when nothing is left after stripping; such rows, like ranks 4 and above, fall to
    // the plain style in the else branch.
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

    // A null or empty prize shows as blank text.
    helper.setText(R.id.tv_middle, !TextUtils.isEmpty(item.price) ? item.price : "");
    helper.setText(R.id.tv_right_text, item.middleText);

  }

}
