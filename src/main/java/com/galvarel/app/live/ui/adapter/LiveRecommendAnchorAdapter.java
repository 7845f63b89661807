/*
 * Binds recommended anchors for a live-detail screen into fixed-width 154dp cards, shows at most
 * two, and centers them on screen through per-card margins. Each card shows a cover image, the
 * anchor's avatar, nickname, a video-quality badge and a heat count with a live icon. A saved
 * preference and a league block check decide whether the cover uses the live image or a
 * screenshot.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.data.VideoType;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 直播详情-推荐列表
 */
public class LiveRecommendAnchorAdapter extends BaseQuickAdapter<LiveDetailEntityV4.RecommendAnchorBean, BaseViewHolder> {
    public LiveRecommendAnchorAdapter(@Nullable List<LiveDetailEntityV4.RecommendAnchorBean> data) {
        super(R.layout.main_item_anchor_recommend2, data);
    }

    /**
     * Caps the count at two however many items the list holds: 5 items give 2, 1 item gives 1. The
     * margin code in convert reads this capped value.
     */
    @Override
    public int getItemCount() {
        int size = getData().size();
        return size <= 2 ? size : 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDetailEntityV4.RecommendAnchorBean data, int pos) {
        int width = ScreenUtils.getScreenWidth(mContext);
        int itemWidth = DensityUtil.dp2px(154);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // A single card is centered by splitting the leftover width equally. With a 1080px screen
        // and a 462px card, each side gets (1080 - 462) / 2 = 309px.
        if (getItemCount() == 1) {
            int margin = (int) ((width - itemWidth) * 1f / 2f);
            layoutParams.rightMargin = layoutParams.leftMargin = margin;
        } else {
            //2列
            int margin = (int) ((width - itemWidth * 2) * 1f / 3f);
            // Two cards split the leftover width into three equal parts. The outer edges get a
            // full part and the inner edges half a part each, so the middle gap also equals one
            // part. With 1080px and two 462px cards the part is (1080 - 924) / 3 = 52: even pos
            // gets left 52 and right 26, odd pos gets left 26 and right 52.
            if (pos % 2 == 0) {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin / 2;
            } else {
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin / 2;
            }
        }

        // The width is forced to 154dp on every bind so the margin arithmetic above matches the
        // real card width.
        layoutParams.width = DensityUtil.dp2px(154);
        helper.itemView.setLayoutParams(layoutParams);

        ImageView ivAnchor = helper.getView(R.id.iv_anchor);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvName = helper.getView(R.id.tv_nick);
        TextView tvVideQuality = helper.getView(R.id.tv_video_type);
        TextView tvBrowsers = helper.getView(R.id.tv_follow_num);

        // The numeric video type becomes a label through VideoType.name. The badge follows the
        // same rules as the video list: empty hides it, and only labels containing 标清, 高清 or 蓝光
        // stay visible with their matching backgrounds.
        String videoQuality = VideoType.name(StringParser.toInt(data.getVideoType()));
        if (TextUtils.isEmpty(videoQuality)) {
            tvVideQuality.setVisibility(View.GONE);
        } else {
            tvVideQuality.setText(videoQuality);
            tvVideQuality.setVisibility(View.VISIBLE);
            if (videoQuality.contains("标清")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_biaoqing);
            } else if (videoQuality.contains("高清")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_gaoqing);
            } else if (videoQuality.contains("蓝光")) {
                tvVideQuality.setBackgroundResource(R.drawable.ic_live_video_languang);
            } else {
                tvVideQuality.setVisibility(View.GONE);
            }
        }

        boolean isBlock = UserResourceRepository.isBlock(data.getLeagueId());
        boolean isShowLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String url = data.getLiveImage();
        // The screenshot replaces the live image only when the "showLiveCover" preference is on
        // (it defaults to off) and the item's league is not blocked.
        if (isShowLiveCover && !isBlock) {
            url = data.getScreenShotUrl();
        }
        ImgLoadUtil.loadWrap(mContext, url, ivAnchor, R.mipmap.liebiao_bg);
        ImgLoadUtil.loadWrapAvatar(ivAnchor.getContext(), data.getLiveHeadImage(), ivPhoto);

        String hot = data.getAnchorHot();
        // Without a heat value, both the count and the animation view are hidden. Otherwise the
        // string is parsed as a long and formatted, and the view shows the static live icon.
        if (TextUtils.isEmpty(hot)) {
            tvBrowsers.setVisibility(View.GONE);
            helper.setVisible(R.id.voiceAnimationView, false);
        } else {
            tvBrowsers.setText(NumberFormat.format(StringParser.toLong(data.getAnchorHot())));
            helper.setVisible(R.id.voiceAnimationView, true);
            ImageView view = helper.getView(R.id.voiceAnimationView);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_live_white, view);
        }
        tvName.setText(data.getNickname());
        //不展示以下控件
        helper.setVisible(R.id.iv_follow_hint, false);
        // The name view, like the follow hint, is switched off on every bind; this card shows the
        // nickname in tv_nick instead.
        helper.setVisible(R.id.tv_name, false);

    }
}
