/*
 * Binds each chosen image or video entry to a cell of the upload list: it loads the item's Uri
 * string as an image and makes the delete icon clickable through the adapter's child-click
 * mechanism.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.InfoPublishImgBean;

import java.util.List;

/**
 * 图文视频上传adapter
 */
public class ChoiceImgAdapter extends BaseQuickAdapter<InfoPublishImgBean, BaseViewHolder> {
    public ChoiceImgAdapter(@Nullable List<InfoPublishImgBean> data) {
        super(R.layout.item_img_or_video_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoPublishImgBean item, int position) {
        ImgLoadUtil.loadOriginAdd(mContext, item.getUri().toString(), (ImageView) helper.getView(R.id.iv_img_multi_publish));
        // Taps on the delete icon go to the adapter's child click listener, which the host sets up
        // to remove the entry at that position.
        helper.addOnClickListener(R.id.iv_info_publish_del);
        // The cast assumes the item sits in a RecyclerView. The 12dp right margin is set again on
        // every bind, so recycled views keep the same spacing.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.rightMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_12);
        helper.itemView.setLayoutParams(layoutParams);
    }
}
