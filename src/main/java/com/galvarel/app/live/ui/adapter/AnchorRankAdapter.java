/*
 * Binds anchor contribution ranking rows, with medal styling for the first three positions and a
 * numeric rank for the rest. convert runs for each bound row and loads the avatar and badge images
 * through ImgLoadUtil. Entries whose user id equals a fixed placeholder string are treated as
 * empty slots. Row taps go through an OnMultiClickListener on the root view and are forwarded to
 * the single OnClickListener from setOnClickListener. That field is read at click time, so the
 * listener can be registered before or after rows are bound.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;

import java.util.List;

/** title: 主播贡献榜item */
@SuppressWarnings("all")
public class AnchorRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {

  /**
   * Holds the same list reference that the constructor hands to the base adapter.
   */
  private List<AnchorContribution> data;
  private static final int MAX = 50;

  public AnchorRankAdapter(@Nullable List<AnchorContribution> data) {
    super(R.layout.main_item_live_anchor_contributions, data);
    this.data = data;
  }

  /**
   * Binds one contribution row. A null item returns at once and leaves the recycled row's views as
   * they were.
   */
  @Override
  protected void convert(BaseViewHolder helper, final AnchorContribution item, int pos) {
    if (item == null) return;

    ImageView iv_header = helper.getView(R.id.iv_header);

    ImgLoadUtil.loadWrap(mContext, item.getHeadImgUrl(), iv_header, R.mipmap.img_morentu);

    // The text is cleared first so that medal rows, which show only a background, never keep a
    // number from a recycled row.
    TextView tv_pos = helper.getView(R.id.tv_pos);
    tv_pos.setText("");

    // Positions 0 to 2 get medal backgrounds on both the position badge and the avatar frame. Any
    // other position gets a transparent badge showing pos + 1 through StringUtils.getWanStr, so
    // pos 3 reads as rank 4, and its avatar frame is cleared.
    if (pos == 0) {
      tv_pos.setBackgroundResource(R.drawable.ic_rank_1_v1);
      iv_header.setBackgroundResource(R.drawable.img_dengji_top_1);
    } else if (pos == 1) {
      tv_pos.setBackgroundResource(R.drawable.ic_rank_2_v1);
      iv_header.setBackgroundResource(R.drawable.img_dengji_top_2);
    } else if (pos == 2) {
      tv_pos.setBackgroundResource(R.drawable.ic_rank_3_v1);
      iv_header.setBackgroundResource(R.drawable.img_dengji_top_3);
    } else {
      tv_pos.setBackgroundResource(R.color.transparent);
      tv_pos.setText(StringUtils.getWanStr(String.valueOf(pos + 1)));
      iv_header.setBackground(null);
    }

    // A user id equal to the placeholder string marks an empty slot. Such a row only shows the
    // not-user label, and none of the score, name, badge or click bindings below run for it.
    if (item.getUserId().equals("没有用户,占位置用的")) {
      helper.getView(R.id.tv_rank_not_user_name).setVisibility(View.VISIBLE);
    } else {
      helper.getView(R.id.tv_rank_not_user_name).setVisibility(View.GONE);
      helper
          .setText(R.id.tv_score, StringUtils.getBlance(item.getAnchorContribution()))
          .setText(R.id.tv_rank_user_name, item.getNickname());

      // The noble and wealth badges are each shown only when their image URL is non-empty and are
      // set to GONE otherwise, so a recycled row does not keep a stale badge.
      ImageView iv_rank_vip = (ImageView) helper.getView(R.id.iv_rank_vip);
      if (!TextUtils.isEmpty(item.getNobleImg())) {
        iv_rank_vip.setVisibility(View.VISIBLE);
        ImgLoadUtil.loadWrap(mContext, item.getNobleImg(), iv_rank_vip);
      } else {
        iv_rank_vip.setVisibility(View.GONE);
      }

      ImageView iv_rank_wealth = (ImageView) helper.getView(R.id.iv_rank_wealth);
      if (!TextUtils.isEmpty(item.getWealthImg())) {
        iv_rank_wealth.setVisibility(View.VISIBLE);
        ImgLoadUtil.loadWrap(mContext, item.getWealthImg(), iv_rank_wealth);
      } else {
        iv_rank_wealth.setVisibility(View.GONE);
      }

      // rankType 1 selects icon_xiangshang, 2 selects icon_xiangxia, and any other value falls
      // back to icon_heng.
      if (item.getRankType() == 1) {
        helper.getView(R.id.iv_rank_type).setBackgroundResource(R.drawable.icon_xiangshang);
      } else if (item.getRankType() == 2) {
        helper.getView(R.id.iv_rank_type).setBackgroundResource(R.drawable.icon_xiangxia);
      } else {
        helper.getView(R.id.iv_rank_type).setBackgroundResource(R.drawable.icon_heng);
      }
      helper
          .getView(R.id.ll_root_view)
          .setOnClickListener(
              new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                  // The placeholder check is repeated here, and the click is dropped while no
                  // listener has been registered through setOnClickListener.
                  if (mOnClickListener != null
                      && !item.getUserId().equals("没有用户,占位置用的")) {
                    mOnClickListener.onClick(item);
                  }
                }
              });
    }
  }

  /**
   * Receives the tapped row's AnchorContribution and stays null until setOnClickListener is
   * called.
   */
  private OnClickListener mOnClickListener;

  public void setOnClickListener(OnClickListener onClickListener) {
    mOnClickListener = onClickListener;
  }

  public interface OnClickListener {
    void onClick(AnchorContribution item);
  }
}
