/*
 * Binds share-target rows, picking each row's icon and label from the InfoShareBean id and
 * registering the root view as a child-click target, so taps reach the adapter's item-child click
 * listener. Only the last row gets a 20dp bottom margin.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.InfoShareBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class InfoShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {
    public InfoShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.item_share_item_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoShareBean item, int position) {
        // A null item returns before anything is set, so a recycled row keeps whatever icon, label
        // and margin it showed before.
        if(item==null){
            return;
        }
        int shareId=item.getId();
        ImageView iv_info_share_icon=helper.getView(R.id.iv_info_share_icon);
        TextView tv_info_share_type=helper.getView(R.id.tv_info_share_type);
        int rootViewId=R.id.ll_share_root_view;
        helper.addOnClickListener(rootViewId);
        // Ids 1 to 4 each have their own icon and label; any other id, including 0 or negative
        // values, falls to the default target.
        switch (shareId){
            case 1:
                iv_info_share_icon.setBackgroundResource(R.drawable.icon_info_share_weixin);
                tv_info_share_type.setText(AppUtils.getString(R.string.info_wechat_friend));
                break;
            case 2:
                iv_info_share_icon.setBackgroundResource(R.drawable.icon_info_share_friend_circle);
                tv_info_share_type.setText(AppUtils.getString(R.string.info_wechat_friend_circle));
                break;
            case 3:
                iv_info_share_icon.setBackgroundResource(R.drawable.icon_info_share_qq);
                tv_info_share_type.setText(AppUtils.getString(R.string.info_qq_friend));
                break;
            case 4:
                iv_info_share_icon.setBackgroundResource(R.drawable.icon_info_share_zone);
                tv_info_share_type.setText(AppUtils.getString(R.string.info_qq_space));
                break;
                default:
                iv_info_share_icon.setBackgroundResource(R.drawable.icon_info_share_weibo);
                tv_info_share_type.setText(AppUtils.getString(R.string.info_sina_com));
                break;
        }

        // Non-last rows must reset to 0 because a recycled view may still carry the 20dp margin
        // from an earlier last position. For example, with 5 items only position 4 gets the
        // margin.
        RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams) helper.getView(rootViewId).getLayoutParams();
        if(position==getItemCount()-1){
            layoutParams.bottomMargin= DensityUtil.dp2px( 20.0F);
        }else{
            layoutParams.bottomMargin=0;
        }
    }
}
