/*
 * Binds rows of an anchor contribution ranking, with medal images for the first three positions
 * and a numeric rank for the rest, plus an avatar, two text lines and a follow button. A tap on a
 * row's root view passes that row's item to the listener set through setOnClickListener.
 */
package com.galvarel.app.live.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.baselib.widget.round.RoundTextView;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorNewRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {

    private List<AnchorContribution> data;
    private static final int MAX = 20;

    public AnchorNewRankAdapter(@Nullable List<AnchorContribution> data) {
        super(R.layout.item_anchor_rank, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnchorContribution item, int pos) {
        // A null entry returns before any view is set, so the recycled row keeps whatever it
        // showed before.
        if (item == null) {
            return;
        }
        STCircleImageView ivHeader = helper.getView(R.id.iv_header);
        ImgLoadUtil.loadWrap(mContext, item.getHeadImgUrl(), ivHeader, R.mipmap.ic_u_avatar);
        // The content line is HTML rendered by Html.fromHtml: the "获取" label takes one color and
        // the number takes a second, while the "经验值" suffix carries no font tag.
        helper.setText(R.id.tv_nick_name, "梅西")
                .setText(R.id.tv_content, Html.fromHtml(String.format("<font color='#8e8e93'>获取</font>" +
                        "<font color='#d6b577'> %s </font>经验值", "98981")));
        ImageView ivRanking = helper.getView(R.id.iv_ranking);
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        RoundTextView rtvAtavar = helper.getView(R.id.tv_follow_status);
        // Positions 0, 1 and 2 show the ic_rank_1 to ic_rank_3 images and hide the text. Any other
        // position shows the text pos + 1, so position 3 reads "4".
        if (pos == 0) {
            helper.setImageResource(R.id.iv_ranking, R.mipmap.ic_rank_1);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (pos == 1) {
            helper.setImageResource(R.id.iv_ranking, R.mipmap.ic_rank_2);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (pos == 2) {
            helper.setImageResource(R.id.iv_ranking, R.mipmap.ic_rank_3);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_ranking, "" + (pos + 1));
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
        }
        // Every bind resets the follow button to the same text, stroke color, text color and left
        // icon. Without this, recycled rows would keep their earlier styling.
        String strTipLeft = "关注";
        Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_attention_tip);

        rtvAtavar.setText(strTipLeft);
        rtvAtavar.setStrokeColor(mContext.getResources().getColor(R.color.color_d5a674));
        rtvAtavar.setTextColor(mContext.getResources().getColor(R.color.color_d5a674));
        rtvAtavar.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        // The item captured here is this bind's entry. Nothing is sent while mOnClickListener is
        // null.
        helper.getView(R.id.ll_root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            }
        });
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Receives the contribution entry of the tapped row.
     */
    public interface OnClickListener {
        void onClick(AnchorContribution item);
    }

}
