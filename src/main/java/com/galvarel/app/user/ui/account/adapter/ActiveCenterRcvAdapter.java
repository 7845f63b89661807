/*
 * Binds a list of CommonBannerInfo entries into rows of the user_item_active_center_list layout.
 * Each row shows only the entry's image, and no click handling is attached here.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.user.R;

import java.util.List;

public class ActiveCenterRcvAdapter  extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> {

    private Context context;

    public ActiveCenterRcvAdapter(Context context, @Nullable List<CommonBannerInfo> data) {
        super(R.layout.user_item_active_center_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBannerInfo item, final int pos) {
        STCircleImageView ivImage = helper.getView(R.id.iv_user_item_active_icon);
        // The entry's image URL is loaded into the circular image view with the wrap-rectangle
        // loader.
        ImgLoadUtil.loadWrapRectangle(mContext, item.getImgUrl(), ivImage);
    }

}
