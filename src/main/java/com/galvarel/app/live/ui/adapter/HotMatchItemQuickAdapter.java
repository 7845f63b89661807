/*
 * Binds a mixed feed with four view types: a banner carousel, a jump-link row, live-stream cards
 * and match cards. The constructor maps view types 1 to 4 to their layouts, and convert dispatches
 * each row to the handler for its type. The two card handlers share the same margin rule, so cards
 * fall into two columns with 12dp outer and 6dp inner gaps. Banner pages hold image URLs taken in
 * list order, so a clicked page index also indexes the RecommendInfo list. That entry then decides
 * whether a live room or a match detail screen opens.
 */
package com.galvarel.app.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.MatchLiveEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.RecommendInfo;
import com.galvarel.app.base.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.galvarel.app.base.baselib.data.live.data.itemdata.JumpLinkItem;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.banner.MZBannerView;
import com.galvarel.app.base.common.widget.banner.holder.MZHolderCreator;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩赛事adapter
 */
public class HotMatchItemQuickAdapter extends BaseMultiItemQuickAdapter<HotMatchDataItem, BaseViewHolder> {


    /**
     * Context passed to the constructor; getContext returns it, and startHotMatchActivity uses it
     * for routing.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Each view type number must match the case in convert that binds the same layout's views.
     */
    public HotMatchItemQuickAdapter(Context context, List<HotMatchDataItem> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_hot_banner);
        addItemType(2, R.layout.item_hot_jumplink);
        addItemType(3, R.layout.item_match_live);
        addItemType(4, R.layout.item_match);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HotMatchDataItem item, final int position) {
        // An unregistered view type falls through the switch and is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                handlerBanner(helper, item, position);
                break;
            case 2:
                handlerJumpLink(helper, item);
                break;
            case 3:
                handlerMatchLiveData(helper, item, position);
                break;
            case 4:
                handlerHotMatchData(helper, item, position);
                break;
        }
    }

    /**
     * Binds only when the payload is a JumpLinkItem. The click listener goes on the right-hand
     * text alone, not on the whole row.
     */
    private void handlerJumpLink(BaseViewHolder helper, HotMatchDataItem item) {
        if (item.getData() == null) return;
        if (item.getData() == null) return;
        if (item.getData() instanceof JumpLinkItem) {
            JumpLinkItem jumpLinkItem = (JumpLinkItem) item.getData();
            helper.setImageResource(R.id.leftIcon, jumpLinkItem.getResId());
            helper.setText(R.id.leftText, jumpLinkItem.getLeftText());
            helper.setText(R.id.rightText, jumpLinkItem.getRightText());
            helper.setOnClickListener(R.id.rightText, jumpLinkItem.getOnClickListener());
        }
    }

    /**
     * Sets the margins before the null check, so a card with no payload still takes its column
     * spacing.
     */
    private void handlerMatchLiveData(BaseViewHolder helper, HotMatchDataItem item, int position) {
        RelativeLayout relativeLayout = helper.getView(R.id.itemLayout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
        // basePos is the parity of the section's first index, and odd sections shift position by
        // one. As a result, the item at getBasePos() always gets left-column margins. For example,
        // with basePos 3, position 3 becomes 4, (4-3)%2 is 1, which equals 1, so the margins are
        // 12/6. Position 4 becomes 5, (5-3)%2 is 0, so the margins are 6/12.
        int basePos = item.getBasePos() % 2;
        position = basePos == 0 ? position : position + 1;
        if ((position - item.getBasePos()) % 2 == basePos) {
            layoutParams.leftMargin = DisplayUtil.dip2px(12);
            layoutParams.rightMargin = DisplayUtil.dip2px(6);
        } else {
            layoutParams.leftMargin = DisplayUtil.dip2px(6);
            layoutParams.rightMargin = DisplayUtil.dip2px(12);
        }

        if (item.getData() == null) return;
        if (item.getData() instanceof MatchLiveEntity) {
            MatchLiveEntity matchLiveEntity = (MatchLiveEntity) item.getData();
            // mContext is inherited from the base adapter. liebiao_bg is the placeholder image.
            ImgLoadUtil.loadWrap(mContext, matchLiveEntity.getLiveImage(), (ImageView) helper.getView(R.id.iv_match_image), R.mipmap.liebiao_bg);
            ImgLoadUtil.loadWrapAvatar(mContext, matchLiveEntity.getLiveHeadImage(), (ImageView) helper.getView(R.id.iv_anchor));
            helper.setText(R.id.tv_desc, matchLiveEntity.getLiveTitle());
            helper.setText(R.id.tv_anchor_name, matchLiveEntity.getNickname());
            helper.setText(R.id.tv_scan_count, matchLiveEntity.getScanCount());
        }
    }

    /**
     * Uses the same two-column margin rule as handlerMatchLiveData, applied to a HotMatchEntity
     * instead.
     */
    private void handlerHotMatchData(BaseViewHolder helper, HotMatchDataItem item, int position) {
        RelativeLayout relativeLayout = helper.getView(R.id.itemLayout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
        int basePos = item.getBasePos() % 2;
        position = basePos == 0 ? position : position + 1;
        if ((position - item.getBasePos()) % 2 == basePos) {
            layoutParams.leftMargin = DisplayUtil.dip2px(12);
            layoutParams.rightMargin = DisplayUtil.dip2px(6);
        } else {
            layoutParams.leftMargin = DisplayUtil.dip2px(6);
            layoutParams.rightMargin = DisplayUtil.dip2px(12);
        }

        if (item.getData() == null) return;
        if (item.getData() instanceof HotMatchEntity) {
            HotMatchEntity hotMatchEntity = (HotMatchEntity) item.getData();
            ImgLoadUtil.loadWrap(mContext, hotMatchEntity.getThumbVid(), (ImageView) helper.getView(R.id.iv_match_image), R.mipmap.liebiao_bg);
            // The caption is the host and guest team names joined by " vs ".
            String name = hotMatchEntity.getHostTeamName() + " vs " + hotMatchEntity.getGuestTeamName();
            helper.setText(R.id.tv_desc, name);
        }
    }

    /**
     * Expects the payload to be a List of RecommendInfo; the cast is unchecked. An empty list
     * leaves the banner without new pages and does not call start.
     */
    private void handlerBanner(BaseViewHolder helper, HotMatchDataItem item, int position) {
        if (item.getData() == null) return;
        if (item.getData() instanceof List) {
            final List<RecommendInfo> recommendInfos = (List<RecommendInfo>) item.getData();
            if (recommendInfos.size() > 0) {
                // URLs are collected in the same order as recommendInfos, so a page index maps
                // directly onto that list.
                List<String> images = new ArrayList<>();
                for (RecommendInfo recommendInfo : recommendInfos) {
                    images.add(recommendInfo.getAppImage());
                }

                MZBannerView mzBannerView = helper.getView(R.id.convenientBanner);
                mzBannerView.setIndicatorRes(R.drawable.indicator_square_normal, R.drawable.indicator_square_selected);
                if (images.size() == 1) { //一张图片不能无线滚动
                    mzBannerView.setCanLoop(false);
                } else {
                    mzBannerView.setCanLoop(true);
                }
                //设置页面点击监听
                mzBannerView.setPages(images, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                // The click index is bounds-checked against the list. Type 1 opens
                                // the anchor's live room, which requires mContext to be an
                                // Activity. Type 2 opens match detail, and any other type is
                                // ignored.
                                if (position < recommendInfos.size()) {
                                    RecommendInfo recommendInfo = recommendInfos.get(position);
                                    if (recommendInfo.getType() == 1) {
                                        LiveLauncher.toLiveActivity((Activity) mContext, new LiveParams(recommendInfo.getAnchorId()));
                                    } else if (recommendInfo.getType() == 2) {
                                        startHotMatchActivity(recommendInfo.getMatchId(), recommendInfo.getMatchType());
                                    }

                                }
                            }
                        });
                    }
                });
                mzBannerView.start();
            }
        }
    }

    /**
     * Creates and binds one banner page. createView must run before onBind, because onBind uses
     * the ImageView cached by createView.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        private MZBannerView.BannerPageClickListener bannerPageClickListener;

        public BannerViewHolder(MZBannerView.BannerPageClickListener bannerPageClickListener) {
            this.bannerPageClickListener = bannerPageClickListener;
        }

        @Override
        public View createView(Context context, int position) {
            View hotBannerView = LayoutInflater.from(context).inflate(R.layout.hot_banner_item, null);
            mImageView = (ImageView) hotBannerView.findViewById(R.id.banner_image);
            return hotBannerView;
        }

        @Override
        public void onBind(Context context, final int position, final String path, View itemView) {
            ImgLoadUtil.loadWrap(context, path, mImageView, R.mipmap.banner_bg);
            // The click listener captures the bound position and forwards it, with the image view,
            // to the page click listener supplied by handlerBanner.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerPageClickListener != null) {
                        bannerPageClickListener.onPageClick(mImageView, position);
                    }
                }
            });

        }
    }


    /**
     * The router takes an int id, so matchId is narrowed with a cast. sport is passed through
     * unchanged.
     */
    public void startHotMatchActivity(long matchId, int sport) {
        RouterIntent.startMatchDetailActivity(getContext(), (int) matchId, sport);
    }
}
