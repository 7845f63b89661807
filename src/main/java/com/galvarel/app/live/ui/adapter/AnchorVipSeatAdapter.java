/*
 * Binds VIP seat rows with an avatar, a badge image and a nickname. It also adjusts each row's
 * divider so that only the last row's divider starts at the left edge.
 */
package com.galvarel.app.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorVipSeat;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorVipSeatAdapter
    extends BaseQuickAdapter<AnchorVipSeat, BaseViewHolder> {

  public AnchorVipSeatAdapter(@Nullable List<AnchorVipSeat> data) {
    super(R.layout.item_anchor_vip_seat, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, final AnchorVipSeat item, int pos) {
    ImageView ivAvatar = helper.getView(R.id.ivAvatar);
    ImageView ivVipLevel = helper.getView(R.id.ivVipLevel);
    TextView tvName = helper.getView(R.id.tvName);

    ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), ivAvatar);
    ImgLoadUtil.loadWrap(mContext, item.getBadgeUrl(), ivVipLevel);
    tvName.setText(item.getNickname());
    View view = helper.getView(R.id.divideLine);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
        .getLayoutParams();
    // The last row's divider starts at the left edge, while earlier rows are indented by the dp_68
    // dimension, truncated to whole pixels by the int cast. The margin is set on every bind, so a
    // recycled row that is no longer last gets its indent back.
    if (pos == getItemCount() - 1) {
      layoutParams.leftMargin = 0;
    } else {
      layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_68);
    }
    view.setLayoutParams(layoutParams);
  }
}
