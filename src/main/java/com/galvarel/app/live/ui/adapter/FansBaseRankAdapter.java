/*
 * Binds fan ranking rows from the fourth place down, showing a name, an avatar, a formatted score,
 * and a follow view whose state comes from the item's flags. Rows whose anchorId is -100 act as
 * empty slots and hide both the score and the follow view. Taps on the follow view reach the
 * adapter's item child click listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.AnchorRankAttentionView;
import com.galvarel.app.live.R;

import java.util.List;

public class FansBaseRankAdapter extends BaseQuickAdapter<AnchorRankBean, BaseViewHolder> {

  public FansBaseRankAdapter(@Nullable List<AnchorRankBean> data) {
    super(R.layout.main_fans_base_rank_layout, data);
  }

  @Override
  protected void convert(
      BaseViewHolder helper, final AnchorRankBean item, int pos) {

    // An anchorId of -100 marks a slot with no user.
    boolean hasUser = !item.getAnchorId().equals("-100");

    helper.setVisibleGone(R.id.tv_rank_fans, hasUser);

    TextView tv_name = helper.getView(R.id.tv_rank_name);
    tv_name.setText(item.getNickname());

    String strMoney = StringUtils.getBlance(item.getPrice());

    // The displayed rank is pos + 4, so the first row shows 4. The score is StringUtils.getBlance
    // of the price, passed to getWanStr2 and shown after the 壕气 prefix.
    helper
        .setText(R.id.tv_rank_pos, (pos + 4) + "")
        .setText(R.id.tv_rank_fans, "壕气 " + StringUtils.getWanStr2(strMoney));

    ImageView iv_header = helper.getView(R.id.iv_rank_header);
    // The avatar is requested at 40dp in both dimensions, with ic_user_default as the fallback
    // image.
    ImgLoadUtil.loadWrap(
        mContext,
        item.getHeadImageUrl(),
        iv_header,
        R.drawable.ic_user_default,
        DisplayUtil.dip2px(40),
        DisplayUtil.dip2px(40));

    AnchorRankAttentionView followView = helper.getView(R.id.attention_rank);
    followView.setVisibility(hasUser ? View.VISIBLE : View.GONE);
    helper.addOnClickListener(R.id.attention_rank);
    // isShow 1 sets the follow view to state 0. Otherwise fansType 1 gives state 1, and any other
    // value gives state 2.
    if (item.getIsShow().equals("1")) {
      followView.setAttentionIsBottom(0);
    } else {
      followView.setAttentionIsBottom(item.getFansType().equals("1") ? 1 : 2);
    }
  }
}
