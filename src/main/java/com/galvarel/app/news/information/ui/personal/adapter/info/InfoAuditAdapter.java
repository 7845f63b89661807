/*
 * Adapts the collection-list adapter for audit listings. Multi-image-with-head rows and video rows
 * also show a clickable share area and hide the collect icon, while plain rows only hide the
 * collect icon. Tapping an item opens its detail page with its review status. Each view change
 * runs after the parent's binding, so it overrides what the parent set.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

public class InfoAuditAdapter extends InfoZoneCollectionAdapter {

    public InfoAuditAdapter(Context context, List<InfoNews> data, String personId) {
        super(context, data, personId);
    }

    @Override
    protected void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, InfoNews item, int position) {
        super.adapterItemMultiImgWithHead(type, helper, item, position);
        // Runs after super so this visibility wins over the parent's binding.
        showShare(helper);
    }

    @Override
    protected void adapterItemVideo(int type, BaseViewHolder helper, InfoNews item, int position) {
        super.adapterItemVideo(type, helper, item, position);
        showShare(helper);
    }

    @Override
    protected void adapterItem(BaseViewHolder helper, InfoNews item, int pos) {
        super.adapterItem(helper, item, pos);
        // Any exception here, such as from a layout without this view, is only printed and the row
        // still binds.
        try {
            helper.getView(R.id.iv_collect_icon).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShare(BaseViewHolder helper) {
        try {
            helper.getView(R.id.rl_share_root_view).setVisibility(View.VISIBLE);
            // Registering the id routes taps on the share area to the adapter's child-click
            // listener.
            helper.addOnClickListener(R.id.rl_share_root_view);
            helper.getView(R.id.iv_collect_icon).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void jumpDetail(InfoNews item, boolean isVideo) {
        // The isVideo argument is not used; the video flag is taken from the item's media type
        // instead.
        try {
            // media type 1 marks a video item
            NavigateToDetailUtil.navigateToDetail(mContext, item.getId(), item.getMediaType() == 1,
                    item.getReviewStatus());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
