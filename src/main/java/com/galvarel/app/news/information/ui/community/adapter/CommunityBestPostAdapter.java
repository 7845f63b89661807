/*
 * Binds each featured community post's content text into item_community_best_post and registers
 * that text view as a child-click target, so its taps go to the adapter's item-child click
 * listener set by the owning screen.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityBestPostAdapter extends BaseQuickAdapter<CommunityBestPost, BaseViewHolder> {
    public CommunityBestPostAdapter(@Nullable List<CommunityBestPost> data) {
        super(R.layout.item_community_best_post, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBestPost item, int pos) {
        helper.setText(R.id.tv_item_community_best_post, item.content);
        helper.addOnClickListener(R.id.tv_item_community_best_post);
    }

}
