/*
 * Binds gift choices in a bet result list: the icon, a shortened name, the cost, and a frame that
 * reflects each Gift's select state.
 */
package com.galvarel.app.live.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.utils.GiftCompatUrl;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;

import java.util.List;

public class BetResultGiftRcvAdapter
    extends BaseQuickAdapter<Gift, BaseViewHolder> {

  public BetResultGiftRcvAdapter(@Nullable List<Gift> data) {
    super(R.layout.main_item_bet_result_gift, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, final Gift item, int pos) {

    ImageView icon = helper.getView(R.id.iv_item_bet_gift_icon);
    // GiftCompatUrl.getGifUrl receives both the animation URL and the static image URL, and its
    // result is loaded with ImgLoadUtil.loadOrigin.
    ImgLoadUtil.loadOrigin(
        mContext, GiftCompatUrl.getGifUrl(item.getAnimationUrl(), item.getImgUrl()), icon);

    String strName = item.getName();
    // Names longer than four characters keep the first four plus an ellipsis, so ABCDEF shows as
    // ABCD....
    if (strName.length() > 4) {
      strName = strName.substring(0, 4) + "...";
    }
    helper.setText(R.id.tv_item_bet_gift_name, strName);

    // Type 1 gifts show their integral with the 球票 unit. Every other type shows the price through
    // StringUtils.getBlance with 球钻.
    if (item.getType() == 1) {
      helper.setText(R.id.tv_item_bet_gift_cost, item.getIntegral() + "球票");
    } else {
      helper.setText(
          R.id.tv_item_bet_gift_cost, StringUtils.getBlance(item.getPrice()) + "球钻");
    }

    LinearLayout rootLl = helper.getView(R.id.ll_item_bet_gift_container);
    // Both branches set the background, so a recycled row loses the stroke frame when its gift is
    // not selected.
    if (item.isSelectState()) {
      rootLl.setBackgroundResource(R.drawable.main_corner_stroke_yellow_cb9a66);
    } else {
      rootLl.setBackgroundColor(0xfffffdfa);
    }
  }
}
