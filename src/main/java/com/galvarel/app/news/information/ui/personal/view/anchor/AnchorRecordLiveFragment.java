/*
 * Embeds the record list in a parent live-zone page, in the same way as AnchorDynamicLIveFragment.
 * It turns off its own pull-to-refresh and reloads when the parent posts a refresh-start event
 * keyed by the parent's hash code. It reports load-more start, load-more end and refresh end on
 * matching keys, with params.getIndex() as payload. The light skin whitens the content area and
 * the placeholder.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

@Route(path = "/LIVEzone/AnchorRecordFragment")
public class AnchorRecordLiveFragment extends AnchorRecordFragment {


    /**
     * Uses the inherited getBundle, so arguments are read back by AnchorRecordFragment.initVM
     * under the same key.
     */
    public static AnchorRecordLiveFragment newInstance(AnchorZoneParams params) {
        AnchorRecordLiveFragment fragment = new AnchorRecordLiveFragment();
        Bundle bundle = getBundle(params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();

        try {
            // The list refreshes only on the parent's event; on failure, the remaining tweaks in
            // this block are skipped and the exception is printed.
            enableRefresh(false);
            recyclerView.setPadding(0, 0, 0, 0);

            ViewGroup.LayoutParams layoutParams = getPlaceholderView().getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getPlaceholderView().setLayoutParams(layoutParams);

            int offSet = (int) (getResources().getDimension(R.dimen.dp_40));
            getPlaceholderView().setPadding(getPlaceholderView().getPaddingLeft(),
                    getPlaceholderView().getPaddingTop() + offSet,
                    getPlaceholderView().getPaddingRight(),
                    getPlaceholderView().getPaddingBottom());

            // Only the light skin whitens the content layout and the placeholder; the dark skin
            // keeps the layout's own colours.
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                findView(R.id.layout_content).setBackgroundColor(Color.WHITE);
                getPlaceholderView().setBgColor(mContext.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        // Any value posted on the parent's refresh-start key leads through onRefreshData to
        // mPresenter.refresh; the payload is ignored.
        super.bindEvent();
        //刷新通知
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + params.getParentHashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRefreshData();
            }
        });
    }

    /**
     * Announces the load with this fragment's index before the presenter request is made.
     */
    @Override
    protected void onLoadMoreData() {
        //加载过程中回调
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
        super.onLoadMoreData();
    }

    @Override
    protected void onloadMorefinish() {
        super.onloadMorefinish();
        //加载完成回调
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }

    /**
     * The base refresh observer calls this hook before its null check, so the end event is posted
     * for every refresh result, including null ones.
     */
    @Override
    protected void onRefreshFinish() {
        super.onRefreshFinish();
        //刷新完成回调
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }

}
