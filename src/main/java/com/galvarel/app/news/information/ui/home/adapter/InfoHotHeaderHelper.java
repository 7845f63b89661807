/*
 * Builds the hot news list header from a paged banner, a rotating strip of bullet headlines and a
 * special area below them. addHeader inflates a fresh header view, fills the banner through
 * adapterBanner and the strip through adapterHotRun, then sets the special area's top margin from
 * whether the strip is shown, and finally swaps the header on the adapter. BannerViewHolder
 * renders each banner page and reports image taps back to a listener that opens that banner's
 * target. Exceptions while building are caught and printed, so a failure before
 * removeAllHeaderView leaves any previous header in place.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.banner.MZBannerView;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.base.common.widget.banner.transformer.ScaleInTransformer;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.hot.BulletBlocks;
import com.galvarel.app.news.information.ui.home.bean.hot.SpecialBlocks;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

public class InfoHotHeaderHelper {


    /**
     * 添加 头部 banner  特色滚动
     */
    public static void addHeader(InfoNewsListAdapter adapter,
                                 Context context,
                                 List<CommonBannerInfo> bannerList,
                                 List<BulletBlocks> bulletBlocks,
                                 SpecialBlocks specialBlocks) {
        try {
            View headerView = View.inflate(context, R.layout.item_head_view, null);
            adapterBanner(context, bannerList, headerView);
            boolean hasRun = adapterHotRun(context, bulletBlocks, headerView);
            View htSpecial = headerView.findViewById(R.id.rv_special);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) htSpecial.getLayoutParams();
            // The strip's visibility decides the gap: with the strip shown the special area uses
            // dp_m_2, otherwise dp_4, truncated to whole pixels by the cast.
            layoutParams.topMargin = hasRun ? (int) context.getResources().getDimension(R.dimen.dp_m_2) : (int) context.getResources().getDimension(R.dimen.dp_4);
            // Clearing all headers first means repeated calls leave exactly one header, and index
            // 0 places it above other header views.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView, 0);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void adapterBanner(Context context, List<CommonBannerInfo> bannerList, View headerView) {

        // The indicator styling is applied before the empty check, so it is set even when the
        // banner ends up hidden.
        MZBannerView bannerView = headerView.findViewById(R.id.convenientBanner);
        bannerView.setIndicatorRes(R.drawable.indicator_info_hots_news_normal, R.drawable.indicator_square_selected_infor);
        bannerView.setIndicatorPadding(0, DisplayUtil.dip2px(3), 0, 0);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT, (int) context.getResources().getDimension(R.dimen.dp_12));

        if (bannerList == null || bannerList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            // Pages advance every 5000 ms. With a single banner, looping and the indicator are
            // both off, so one item shows as a still page without dots.
            bannerView.setDelayedTime(5000);
            bannerView.setCanLoop(bannerList.size() > 1);
            bannerView.setIndicatorVisible(bannerList.size() > 1);

            // The banner view asks this factory for a holder per page, each holder receiving the
            // total count. On click, the reported position indexes bannerList, and context is cast
            // to Activity, so addHeader needs an Activity context or the tap throws outside the
            // try block.
            bannerView.setPages(bannerList, () -> new BannerViewHolder(bannerList.size(), (view, position) -> {
                CommonBannerInfo bannerInfo = bannerList.get(position);
                BannerClickManager.bannerJump((Activity) context, bannerInfo);
            }));
            bannerView.setViewpagerMagin((int) context.getResources().getDimension(R.dimen.dp_6), (int) context.getResources().getDimension(R.dimen.dp_6));
            bannerView.setViewPagerTransformer(new ScaleInTransformer(0.8f, (int) bannerView.getContext().getResources().getDimension(R.dimen.dp_5)));
            // Playback starts only after pages, margins and the transformer are configured.
            bannerView.start();
        }
    }

    private static boolean adapterHotRun(Context context, List<BulletBlocks> bulletBlocks, View headerView) {

        LinearLayout hotRunView = headerView.findViewById(R.id.ll_hot_run);
        ViewFlipper viewFlipper = headerView.findViewById(R.id.viewflipper);

        // The flipper is cleared first so it holds only views built from the current bulletBlocks.
        viewFlipper.removeAllViews();
        if (bulletBlocks == null || bulletBlocks.isEmpty()) {
            hotRunView.setVisibility(View.GONE);
            // Returning false makes addHeader use the dp_4 margin instead of dp_m_2.
            return false;
        } else {
            hotRunView.setVisibility(View.VISIBLE);
            viewFlipper.requestLayout();
            for (BulletBlocks b : bulletBlocks) {
                String title = b.getTitle();
                View view = View.inflate(context, R.layout.header_view_flipper_run_item, null);
                TextView tvKillPush = view.findViewById(R.id.tv_kill_push);
                // A null or empty title is shown as "----" so the row never appears blank.
                tvKillPush.setText(!TextUtils.isEmpty(title) ? title : "----");
                viewFlipper.addView(view);

                String jumpId = b.getJumpId();
                int jumpType = b.getJumpType();
                String jumpUrl = b.getJumpUrl();
                // The jump id doubles as the match id once parsed by StringParser.toInt, and the
                // sport id is parsed the same way. All values are captured per item for that row's
                // click.
                int matchId = StringParser.toInt(b.getJumpId());
                int sportType = StringParser.toInt(b.getSportId());

                view.setOnClickListener(
                        v -> NavigateToDetailUtil.jumpType(context, jumpType, jumpId, jumpUrl, matchId, sportType)
                );
            }

            // Auto-flipping runs only when there is more than one headline, so a single headline
            // stays still.
            viewFlipper.setAutoStart(bulletBlocks.size() > 1);
            return true;
        }
    }

    static class BannerViewHolder implements MZViewHolder<CommonBannerInfo> {
        private ImageView mImageView;
        private TextView textView;
        /**
         * size is the total banner count, used to push the title's right margin clear of the
         * indicator dots.
         */
        private int size;
        private int screenWidth;
        private MZBannerView.BannerPageClickListener bannerPageClickListener;

        BannerViewHolder(int size, MZBannerView.BannerPageClickListener bannerPageClickListener) {
            this.size = size;
            this.bannerPageClickListener = bannerPageClickListener;
            screenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        public View createView(Context context, int i) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            textView = view.findViewById(R.id.tv_banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int i, CommonBannerInfo banner, View view) {
            // The image is requested at screen width minus dp_24 by dp_150, with icon_default_hor
            // as the fallback. For example, if dp_24 resolves to 72 px on a 1080 px screen, w is
            // 1008.
            int w = (int) (screenWidth - AppUtils.getDimension(R.dimen.dp_24));
            int h = (int) AppUtils.getDimension(R.dimen.dp_150);
            // 数据绑定
            ImgLoadUtil.loadWrap(context, banner.getImgUrl(), mImageView, R.drawable.icon_default_hor, w, h);
            if (textView.getLayoutParams() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // The margin grows 17 dp per banner plus 12 dp, so 3 banners give 3*17+12 = 63 dp,
                // converted to pixels.
                layoutParams.rightMargin = size * DisplayUtil.dp2px(17) + DisplayUtil.dp2px(12);
                textView.setLayoutParams(layoutParams);
            }
            textView.setText(banner.getTitle());
            // The tap reports this page's index i, and the null check skips the call when no
            // listener was given.
            mImageView.setOnClickListener(v -> {
                if (bannerPageClickListener != null) {
                    bannerPageClickListener.onPageClick(mImageView, i);
                }
            });
        }


    }
}
