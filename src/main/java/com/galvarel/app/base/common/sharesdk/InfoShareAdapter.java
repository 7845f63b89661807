/*
 * Binds each InfoShareBean in the info share grid to an icon and a label chosen by its id. It
 * registers the item's root view as a clickable child, so taps reach the owning dialog's
 * child-click listener. It also puts a bottom margin on the last item only. Both InfoShareDialog
 * and InfoShareDialog2 use it.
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

public class InfoShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public InfoShareAdapter(@Nullable List<InfoShareBean> data) {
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
        // Without this registration, the dialogs' child-click listeners would never see
        // ll_share_root_view taps.
        helper.addOnClickListener(rootViewId);
        // Ids 1 to 7 and 11 have their own icon and label.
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
            case 6: // 面对面分享
                ivIcon.setBackgroundResource(R.drawable.mian);
                tvType.setText(BaseCommonConstant.Face_To_Face);
                break;
            case 7:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_copy);
                tvType.setText(BaseCommonConstant.Copy);
                break;
            // Id 11 is the entry both info dialogs append after their numbered ids; they route it
            // to SystemShareManager.
            case 11://系统分享
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_more);
                tvType.setText(BaseCommonConstant.More);
                break;
            // Any unlisted id still gets an icon and a label, so an item is never left with the
            // views from a previous bind.
            default:
                ivIcon.setBackgroundResource(R.drawable.icon_info_share_zone);
                tvType.setText(BaseCommonConstant.Test_shareSDK);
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
