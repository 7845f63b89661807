/*
 * Binds the horizontal row of ranked experts: avatar with a circle background, a streak marker, a
 * record string and nickname. Each item's right margin is worked out from the screen width so that
 * five fixed-width slots and an edge gap share the row evenly.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import java.util.List;

public class MaterialDetailHotExpertAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public MaterialDetailHotExpertAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.main_item_material_hot2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int position) {
        ImageView iv = helper.itemView.findViewById(R.id.iv_anchor);
        TextView redNumView = helper.itemView.findViewById(R.id.tv_red_continuous);
        TextView recentView = helper.itemView.findViewById(R.id.tv_percent);
        TextView nameView = helper.itemView.findViewById(R.id.tv_name);

        iv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cir_st_circle));

        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), iv);
        int redNum = item.getNewCount();
        // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned across items.
        if (redNum > 0) {
            redNumView.setVisibility(View.VISIBLE);
        } else {
            redNumView.setVisibility(View.INVISIBLE);
        }

        long continueWin = StringParser.toLong(item.sumCount);
        // The sumCount string is parsed to a number while winCount is appended as it stands, with
        // the separator string between them.
        String percent = continueWin + AppUtils.getString(R.string.mtl_buy_dialog_z) + item.winCount;

        recentView.setText(percent);
        if (TextUtils.isEmpty(recentView.getText())) {
            recentView.setVisibility(View.INVISIBLE);
        } else {
            recentView.setVisibility(View.VISIBLE);
        }
        nameView.setText(item.getNickname());
        int screenWidth = ScreenUtils.getScreenWidth();
        // Gap per item = (screen width − 5 × dp_60 − dp_12) / 5; e.g. 1080px screen, dp_60 =
        // 180px, dp_12 = 36px gives (1080 − 900 − 36) / 5 = 28.8, so a 28px margin.
        float itemWidth = (1.0f * (screenWidth - mContext.getResources().getDimension(R.dimen.dp_60) * 5 - mContext.getResources().getDimension(R.dimen.dp_12))) * 1.0f / 5;
        // The margin is set only when the row's params are RecyclerView params; otherwise the row
        // is left as it is.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.rightMargin = (int) itemWidth;
            helper.itemView.setLayoutParams(params);
        }
    }
}
