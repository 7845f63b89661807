/*
 * Shows a list of image URL strings, each loaded into an ImageView with a placeholder; the
 * constructor's isContent flag selects which of two item layouts the cells inflate.
 */
package com.galvarel.app.news.information.ui.community;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;

import java.util.List;

public class CommunityImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommunityImageAdapter(List<String> data, boolean isContent) {
        super(isContent ? R.layout.item_community_image_content : R.layout.item_community_image_commpent, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        int iv_image = R.id.iv_image;
        ImageView ivImage = helper.getView(iv_image);
        // Width and height both come from dip2px(66f), and icon_default_info_ball is the
        // placeholder drawable.
        ImgLoadUtil.loadWrap(mContext, item, ivImage, R.drawable.icon_default_info_ball, DisplayUtil.dip2px(66f), DisplayUtil.dip2px(66f));
        // Image taps go to the item child click listener, not the item click listener.
        helper.addOnClickListener(iv_image);
    }
}
