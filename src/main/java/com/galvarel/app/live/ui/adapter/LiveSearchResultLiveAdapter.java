/*
 * Binds live-room search results into a two-column grid of cards. Each card has a cover, avatar,
 * title, nickname and heat count, plus an optional corner mark and guessing and red-envelope
 * badges. Views are recycled, so convert resets the visibility of the mark, avatar, nickname,
 * count and voice view before applying item-specific state. The mark's size is read from dimension
 * resources once and kept in markWidth and markHeight for later binds.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.MarkItem;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchLive;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.live.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 搜索页结果-列表数据
 */
public class LiveSearchResultLiveAdapter extends BaseQuickAdapter<LiveSearchLive, BaseViewHolder> {
    public LiveSearchResultLiveAdapter(List<LiveSearchLive> datas) {
        super(R.layout.main_item_anchor_match_and_live, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchLive item, int pos) {
        // A null item leaves the recycled view exactly as it was last bound.
        if (item == null) return;

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions are the left column and get 2dp on their left edge; odd positions get 2dp
        // on their right edge. The two columns therefore sit 2dp in from the grid's outer edges
        // with no inner margin.
        if (pos % 2 == 0) {
            layoutParams.rightMargin = DensityUtil.dp2px(0);
            layoutParams.leftMargin = DensityUtil.dp2px(2);
        } else {
            layoutParams.rightMargin = DensityUtil.dp2px(2);
            layoutParams.leftMargin = DensityUtil.dp2px(0);
        }
        helper.itemView.setLayoutParams(layoutParams);
        ImageView iv = helper.getView(R.id.iv_anchor);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvNick = helper.getView(R.id.tv_nick);
        TextView tvBrowsers = helper.getView(R.id.tv_follow_num);
        ImageView ivMark = helper.getView(R.id.iv_mark);
        // A zero in either field means the sizes have not been loaded yet; after the first bind
        // both stay set for the adapter's lifetime.
        if (markWidth == 0 || markHeight == 0) {
            this.markHeight = (int) mContext.getResources().getDimension(R.dimen.dp_46);
            this.markWidth = (int) mContext.getResources().getDimension(R.dimen.dp_92);
        }
        // The mark starts hidden so a recycled card never keeps a previous item's mark. It is
        // shown only for a non-null mark with a non-empty image.
        ivMark.setVisibility(View.GONE);
        if (item.getMark() != null && !TextUtils.isEmpty(item.getMark().getImg())) {
            ivMark.setVisibility(View.VISIBLE);
            // Fresh params are built each time so alignment rules from a previous item's corner
            // cannot carry over.
            RelativeLayout.LayoutParams layoutParamMark = new RelativeLayout.LayoutParams(markWidth, markHeight);
            MarkItem mark = item.getMark();
            boolean isRulesExist = true;
            // The place value selects the corner: 1 is top-end, 2 bottom-end, 3 top-start and 4
            // bottom-start. Any other value hides the mark again and skips both the params and the
            // image load.
            switch (mark.getPlace()) {
                case 1: {
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                }
                case 2: {
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                }
                case 3: {
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                }
                case 4: {
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParamMark.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                }
                default:
                    isRulesExist = false;
                    ivMark.setVisibility(View.GONE);
            }
            if (isRulesExist) {
                ivMark.setLayoutParams(layoutParamMark);
                ImgLoadUtil.loadWrap(mContext, mark.getImg(), ivMark);
            }
        }
        ImageView iv_voice_hint = helper.getView(R.id.voiceAnimationView);
        ivPhoto.setVisibility(View.VISIBLE);
        tvNick.setVisibility(View.VISIBLE);
        tvBrowsers.setVisibility(View.VISIBLE);
        iv_voice_hint.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        // A stored time more than ten minutes (600000 ms) from now, in either direction, is
        // replaced with the current time. A tempTime of 0 is reset, while one set five minutes ago
        // is kept. This writes into the item itself, not the view.
        if (Math.abs(item.getTempTime() - currentTime) > 10 * 60 * 1000) {
            item.setTempTime(currentTime);
        }
        helper.setVisibleGone(R.id.iv_jingcai, "1".equals(item.getIsGuessing()));
        // A red envelope ("1") shows its badge and, when the avatar is an STCircleImageView, a
        // colored avatar border. Otherwise the border color is set to 0.
        boolean hasLuckyPkg = "1".equals(item.getIsEnvelope());
        helper.getView(R.id.iv_has_red_pack).setVisibility(hasLuckyPkg ? View.VISIBLE : View.GONE);
        if (ivPhoto instanceof STCircleImageView) {
            ((STCircleImageView) ivPhoto).setBorderColor(hasLuckyPkg ? AppUtils.getColor(R.color.color_fa494f) : 0);
        }
        boolean isBlock = UserResourceRepository.isBlock(item.getLeagueId());
        boolean isShowLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String roomImg = item.getRoomImg();
        // As in the recommend list, the screenshot replaces the room image only when
        // "showLiveCover" is on and the league is not blocked.
        if (isShowLiveCover && !isBlock) {
            roomImg = item.getScreenShotUrl();
        }
        ImgLoadUtil.loadWrap(mContext, roomImg, iv, R.mipmap.liebiao_bg);
        ImgLoadUtil.loadWrapAvatar(iv.getContext(), item.getHeadImageUrl(), ivPhoto);
        tvName.setText(item.getTitle());
        tvNick.setText(item.getNickname());
        // The heat string is parsed as a long and formatted. Unlike the recommend list there is no
        // empty check, so the count and voice view stay visible.
        tvBrowsers.setText(NumberFormat.format(StringParser.toLong(item.getAnchorHot())));

    }

    /**
     * Cached mark size in pixels, zero until the first bind that needs it.
     */
    private int markHeight;
    private int markWidth;
}
