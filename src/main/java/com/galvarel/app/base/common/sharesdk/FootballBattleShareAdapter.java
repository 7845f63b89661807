/*
 * Binds each InfoShareBean in the football share grid to an icon and a label chosen by its id. It
 * registers the item's root view as a clickable child, so taps reach the owning dialog's
 * child-click listener. It also adds a bottom margin to the last item only. Ids 1 to 6 each set an
 * icon and a text. An id outside that range sets neither, and the views keep whatever they already
 * showed.
 */
package com.galvarel.app.base.common.sharesdk;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class FootballBattleShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public FootballBattleShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoShareBean item, int pos) {
        if (item == null) {
            return;
        }
        int shareId = item.getId();
        ImageView ivIcon = helper.getView(R.id.iv_info_share_icon);
        TextView tvType = helper.getView(R.id.tv_info_share_type);
        int rootViewId = R.id.ll_share_root_view;
        // Registering the root id is what makes the dialog's setOnItemChildClickListener fire with
        // ll_share_root_view as the clicked view.
        helper.addOnClickListener(rootViewId);
        // Id 6 is the save entry. Ids 3 and 4 have cases here even though
        // FootballBattleArrayShareDialog leaves them out of its list.
        switch (shareId) {
            case 1:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_weixin);
                tvType.setText(BaseCommonConstant.We_Chat_Friend);
                break;
            case 2:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_friend_circle);
                tvType.setText(BaseCommonConstant.We_Chat_Circle);
                break;
            case 3:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_qq);
                tvType.setText(BaseCommonConstant.Qq_Friend);
                break;
            case 4:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_zone);
                tvType.setText(BaseCommonConstant.Qq_Space);
                break;
            case 5:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_weibo);
                tvType.setText(BaseCommonConstant.Sina_WeiBo);
                break;
            case 6:
                ivIcon.setBackgroundResource(R.drawable.ic_football_battle_img_save);
                tvType.setText(BaseCommonConstant.Save);
                break;
            default:
                break;
        }
        //设置底部边距
        RecyclerView.LayoutParams llRootViewLayoutParams = (RecyclerView.LayoutParams) helper.getView(rootViewId).getLayoutParams();
        if (pos == getItemCount() - 1) {
            llRootViewLayoutParams.bottomMargin = DensityUtil.dp2px(20);
        } else {
            llRootViewLayoutParams.bottomMargin = 0;
        }
    }
}
