/*
 * Embeds the anchor's dynamic feed inside a parent live-zone page that drives its loading. Its own
 * pull-to-refresh is turned off. It reloads whenever the parent posts a refresh-start event on a
 * LiveEventBus key suffixed with the parent's hash code. It posts load-more start, load-more end
 * and refresh end on matching keys, with its own index as payload. In the light skin, an adapter
 * observer recolours the list after every data change, so the background tracks whether items are
 * present. Play-button taps are treated as taps on the row.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

@Route(path = "/LIVEzone/AnchorDynamicFragment")
public class AnchorDynamicLIveFragment extends AnchorDynamicFragment {

    /**
     * Creates the fragment and attaches params as its arguments through the inherited getBundle.
     */
    public static AnchorDynamicLIveFragment newInstance(AnchorZoneParams params) {
        AnchorDynamicLIveFragment fragment = new AnchorDynamicLIveFragment();
        Bundle bundle = getBundle(params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // The inherited setup runs before the tweaks below, which read recyclerView and the
        // placeholder view.
        super.initView();
        // Any exception from these adjustments, such as missing layout params, is printed and the
        // remaining tweaks are skipped, leaving the inherited layout as it was.
        try {
            // Pull-to-refresh is off here; reloads come from the parent's KEY_ANCHOR_REFRESH_START
            // event registered in bindEvent.
            enableRefresh(false);
            recyclerView.setPadding(0, 0, 0, 0);

            ViewGroup.LayoutParams layoutParams = getPlaceholderView().getLayoutParams();
            // With wrap-content height the empty or error placeholder takes only the space its
            // content needs, rather than its earlier height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getPlaceholderView().setLayoutParams(layoutParams);

            // getDimension returns pixels as a float; the cast truncates it, and the result is
            // added to the existing top padding rather than replacing it.
            int offSet = (int) (getResources().getDimension(R.dimen.dp_40));
            getPlaceholderView().setPadding(getPlaceholderView().getPaddingLeft(),
                    getPlaceholderView().getPaddingTop() + offSet,
                    getPlaceholderView().getPaddingRight(),
                    getPlaceholderView().getPaddingBottom());

            // Only the light skin gets the white placeholder background; the dark skin keeps
            // whatever the layout defines.
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                getPlaceholderView().findViewById(R.id.placeholderLayout).setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        // Inherited bindings are set up first; the refresh-start subscription after it is tied to
        // this fragment's lifecycle, and its key only matches events from the parent whose hash
        // code is in params.
        super.bindEvent();
        //刷新通知
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + params.getParentHashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRefreshData();
            }
        });

        if (floatBt != null)
            floatBt.setVisibility(View.GONE);

        // The observer is attached only if the adapter already exists here. Every kind of change
        // notification funnels into setRVBG, so the background is rechecked after inserts,
        // removals, moves and full resets alike.
        if (releaseAdapter != null)
            releaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    setRVBG();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);

                    setRVBG();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);

                    setRVBG();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);

                    setRVBG();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);

                    setRVBG();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                    setRVBG();
                }
            });
    }

    /**
     * In the light skin, a list with items, for example 3, gets colour 0xFFF8FAFF, and a null or
     * empty list gets white. In the dark skin nothing is changed. Without both the adapter and the
     * list it does nothing.
     */
    private void setRVBG() {
        if (releaseAdapter != null && recyclerView != null) {
            List list = releaseAdapter.getData();
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                if (list != null && list.size() > 0) {
                    recyclerView.setBackgroundColor(0xFFF8FAFF);
                } else {
                    recyclerView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Only delegates to the inherited refresh; this is the method the parent's refresh-start event
     * invokes.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    /**
     * The start event carrying this fragment's index is posted before the inherited load begins,
     * so listeners hear of it before the request goes out.
     */
    @Override
    protected void onLoadMoreData() {
        //加载过程中回调
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
        super.onLoadMoreData();
    }

    /**
     * The end event is posted after the inherited completion handling has run.
     */
    @Override
    protected void onloadMorefinish() {
        super.onloadMorefinish();
        //加载完成回调
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }

    @Override
    protected void onRefreshFinish() {
        super.onRefreshFinish();
        //刷新完成回调
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }

    /**
     * Instead of a separate play action, the tap is forwarded to the adapter's item-click
     * listener, so it behaves like tapping the row. Nothing happens when no listener is set.
     */
    @Override
    protected void onPlayBtClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && adapter.getOnItemClickListener() != null) {
            adapter.getOnItemClickListener().onItemClick(adapter, view, position);
        }
    }
}
