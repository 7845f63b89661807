/*
 * Builds header rows of three registered item types: 1 is a banner carousel, 2 a list of specials,
 * and 13 a horizontal list of hot matches with a pull-right gesture. The setters store click
 * listeners in fields, and each bind hands them to the banner view or to a newly built helper. The
 * banner row scans the whole data list through hasHotMatch to choose its bottom margin, so its
 * spacing depends on whether a type 13 row exists anywhere in the adapter.
 */
package com.galvarel.app.live.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorSpecial;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.refresh.HorizontalRefreshLayout;
import com.galvarel.app.base.common.widget.refresh.RefreshCallBack;
import com.galvarel.app.base.common.widget.refresh.refreshhead.NiceRefreshHeader;
import com.galvarel.app.base.material.widget.CommonBannerView;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.helper.AnchorHotMatchGroupHelper;
import com.galvarel.app.live.ui.adapter.helper.AnchorSpecialGroupHelper;
import com.galvarel.app.live.ui.adapter.helper.OnAnchorItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class AnchorHeadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives the tapped banner entry and its position. It may stay null, in which case banner
     * taps do nothing.
     */
    private OnAnchorItemClickListener<CommonBannerInfo> bannerListner;
    private OnAnchorItemClickListener specailListener;
    private OnAnchorItemClickListener hotMatchListener;

    public AnchorHeadAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.main_item_anchor_banner);
        addItemType(2, R.layout.main_group_item_anchor_specil);
        addItemType(13, R.layout.main_group_item_anchor_hot_match);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        switch (helper.getItemViewType()) {
            case 1:
                // Only RecyclerView.LayoutParams carry the margins set here. The banner's height
                // is 0 while the stored "riskFlag" is true or has never been saved (the default is
                // true), which hides it; it is wrap-content only when the flag is false.
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
                    if (!SpUtil.getBoolean("riskFlag", true)) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = 0;
                    }
                    // A hot match row anywhere in the list shrinks the gap below the banner to
                    // dp_7; without one the gap is dp_10.
                    if (hasHotMatch()) {
                        ((RecyclerView.LayoutParams) layoutParams).bottomMargin = (int)
                                helper.itemView.getResources().getDimension(R.dimen.dp_7);
                    } else {
                        ((RecyclerView.LayoutParams) layoutParams).bottomMargin = (int)
                                helper.itemView.getResources().getDimension(R.dimen.dp_10);
                    }
                }
                AnchorBannerBeanGroup bannerGroup = (AnchorBannerBeanGroup) item;
                CommonBannerView<CommonBannerInfo> anchorBannerView = helper.getView(R.id.convenientBanner);
                anchorBannerView.setData(bannerGroup.getBannerBeans());
                anchorBannerView.setListener(new CommonBannerView.OnItemClickListener<CommonBannerInfo>() {
                    @Override
                    public void onItemClick(CommonBannerInfo item, int position) {
                        // The field is read at click time, so a listener set after binding still
                        // receives banner taps.
                        if (bannerListner != null) {
                            bannerListner.onItemClick(item, position);
                        }
                    }
                });
                break;
            case 2:
                RecyclerView spRecycleView = (RecyclerView) helper.itemView;
                AnchorSpecialGroup group = (AnchorSpecialGroup) item;
                // A new helper is built on each bind and receives the listener held at that
                // moment. A listener set later reaches this row only after it is bound again.
                new AnchorSpecialGroupHelper(spRecycleView, group.getSpecials(), specailListener);
                break;
            case 13:
                HorizontalRefreshLayout refreshLayout = helper.getView(R.id.refresh_layout);
                refreshLayout.setRefreshHeader(new NiceRefreshHeader(helper.itemView.getContext()), 1);
                refreshLayout.setRefreshCallback(new RefreshCallBack() {
                    @Override
                    public void onLeftRefreshing(long during) {
                    }

                    @Override
                    public void onRightRefreshing(long during) {
                        refreshLayout.onRefreshComplete();
                        // The refresh is ended at once in every case. Only a pull held longer than
                        // 500 ms posts "分类" on "switch_tab_event": 600 ms switches, 300 ms does
                        // nothing.
                        if (during > 500) {
                            // 右侧拉动足够久时切换到分类页
                            LiveEventBus.get("switch_tab_event", String.class).post("分类");
                        }
                    }
                });
                RecyclerView hotRecycleView = helper.getView(R.id.recyclerView);
                AnchorHotMatchGroup group2 = (AnchorHotMatchGroup) item;
                List<AnchorHotMatch> hotMatchs = group2.getHotMatchs();
                // The refresh layout is linked to the inner list before the helper fills it. The
                // helper again takes the hot match listener current at bind time.
                refreshLayout.setRecyclerView(hotRecycleView);
                new AnchorHotMatchGroupHelper(hotRecycleView, hotMatchs, hotMatchListener);
                break;
        }
    }

    public void setOnBannerClickListener(OnAnchorItemClickListener<CommonBannerInfo> listener) {
        this.bannerListner = listener;
    }

    public void setSpecailListener(OnAnchorItemClickListener<AnchorSpecial> specailListener) {
        this.specailListener = specailListener;
    }

    public void setHotMatchListener(OnAnchorItemClickListener<AnchorHotMatch> hotMatchListener) {
        this.hotMatchListener = hotMatchListener;
    }

    /**
     * Walks every row, skipping nulls, and returns true at the first row of type 13. A null or
     * empty list gives false.
     */
    private boolean hasHotMatch() {
        List<MultiItemEntity> data = getData();
        if (data == null || data.isEmpty())
            return false;
        for (MultiItemEntity newEntity : data) {
            if (newEntity == null)
                continue;
            if (newEntity.getItemType() == 13)
                return true;
        }
        return false;
    }
}
