/*
 * Adapts the collection-list adapter so rows show a share entry and no collect icon. Each override
 * lets the parent bind the row first, then changes visibility, so these settings win over the
 * parent's. Multi-image-with-head and video rows show a clickable share area; plain rows only hide
 * the collect icon.
 */
package com.galvarel.app.news.information.ui.personal.adapter.info;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;

import java.util.List;

public class InfoZoneFootprintAdapter extends InfoZoneCollectionAdapter {
    public InfoZoneFootprintAdapter(Context context, List<InfoNews> data, String personId) {
        super(context, data, personId);
    }

    @Override
    protected void adapterItemMultiImgWithHead(int type, BaseViewHolder helper, InfoNews item, int pos) {
        // Must run after the parent binding, or the parent could reset the views changed below.
        super.adapterItemMultiImgWithHead(type, helper, item, pos);
        showShare(helper);
    }

    @Override
    protected void adapterItemVideo(int type, BaseViewHolder helper, InfoNews item, int pos) {
        super.adapterItemVideo(type, helper, item, pos);
        showShare(helper);
    }

    @Override
    protected void adapterItem(BaseViewHolder helper, InfoNews item, int pos) {
        super.adapterItem(helper, item, pos);
        // 隐藏收藏图标
        try {
            helper.getView(R.id.iv_collect_icon).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from a layout without these views is printed and skipped, so binding goes on.
     */
    private void showShare(BaseViewHolder helper) {
        try {
            helper.getView(R.id.rl_share_root_view).setVisibility(View.VISIBLE);
            // Registers the share area as a child click, so taps reach the adapter's child-click
            // listener.
            helper.addOnClickListener(R.id.rl_share_root_view);
            helper.getView(R.id.iv_collect_icon).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
