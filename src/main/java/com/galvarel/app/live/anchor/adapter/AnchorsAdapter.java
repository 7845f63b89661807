/*
 * Binds each AnchorInfo into a card of a two-column grid, setting margins by position, an optional
 * corner badge image, a red-envelope icon and avatar border, a cover image, an avatar and three
 * texts. Each card's look is rebuilt on every bind because RecyclerView reuses holders. The
 * dimension fields are shared across binds: most are computed in the constructor, and the badge
 * size is read on the first bind and cached. Which cover URL is shown depends on a stored
 * preference and on whether the item's league is blocked.
 */
package com.galvarel.app.live.anchor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.anchor.MarkItem;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorsAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {
    /**
     * The dimension is truncated to whole pixels by the int cast before it is stored in this
     * float.
     */
    private float dp_6;
    /**
     * Stays 0 until the first bind fills it from resources; it sizes both the badge layout params
     * and the badge image request.
     */
    private int markWidth;
    private int markHeight;
    private int dp_32;
    private int w;
    private int h;
    public AnchorsAdapter(@Nullable List<AnchorInfo> data) {
        super(R.layout.main_item_anchor_match_and_live, data);
        // Tells RecyclerView that item IDs keep identifying the same items across data changes.
        setHasStableIds(true);
        dp_6 = (int) AppUtils.getDimension(R.dimen.dp_6);
        dp_32 = (int) AppUtils.getDimension(R.dimen.dp_32);
        // Half of the screen width left after removing dp_36; for example, a 1080 px screen with
        // dp_36 = 108 px gives (1080 - 108) / 2 = 486.
        w = (int) ((ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_36)) / 2.0f);
        h = (int) AppUtils.getDimension(R.dimen.dp_96);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item, int pos) {
        if (item == null) return;
        // The cast works only when the list uses a GridLayoutManager; any other layout manager
        // makes it throw ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions get only a left margin and odd positions only a right one, so with two
        // columns the outer edges get dp_6 and the middle gap gets nothing from here; for example,
        // pos 4 is a left card and pos 5 a right card.
        if (pos % 2 == 0) {
            params.rightMargin = 0;
            params.leftMargin = (int) dp_6;
        } else {
            params.rightMargin = (int) dp_6;
            params.leftMargin = 0;
        }

        helper.itemView.setLayoutParams(params);
        // The icon shows only when the flag is exactly "1"; null or any other value hides it.
        helper.setVisibleGone(R.id.iv_jingcai,"1".equals(item.getIsGuessing()));
        ImageView iv = helper.getView(R.id.iv_anchor);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tv = helper.getView(R.id.tv_name);
        TextView tvNick = helper.getView(R.id.tv_nick);
        TextView tvBrowsers = helper.getView(R.id.tv_follow_num);
        ImageView ivMark = helper.getView(R.id.iv_mark);

        if (markHeight == 0 || markWidth == 0) {
            markHeight = (int) (mContext.getResources().getDimension(R.dimen.dp_46));
            markWidth = (int) (mContext.getResources().getDimension(R.dimen.dp_92));
        }

        // The badge is hidden first so that a recycled holder does not keep the previous item's
        // badge when this item has none.
        ivMark.setVisibility(View.GONE);

        if (item.getMark() != null && !TextUtils.isEmpty(item.getMark().getImg())) {
            ivMark.setVisibility(View.VISIBLE);
            boolean hasMark = true;
            RelativeLayout.LayoutParams rlMarkParams = new RelativeLayout.LayoutParams(markWidth, markHeight);
            MarkItem markItem = item.getMark();

            // Place 1 puts the badge at top-end, 2 at bottom-end, 3 at top-start and 4 at
            // bottom-start; any other value hides it and skips loading the image.
            switch (markItem.getPlace()) {
                case 1:
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 3:
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 4:
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    rlMarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    hasMark = false;
                    ivMark.setVisibility(View.GONE);
                    break;
            }

            // Fresh params are set on each bind, so the old corner rules of a reused view are
            // dropped.
            if (hasMark) {
                ivMark.setLayoutParams(rlMarkParams);
                ImgLoadUtil.loadWrap(mContext, markItem.getImg(), ivMark, 0, markWidth, markHeight);
            }
        }

        // With the flag set to "1", the icon shows and the avatar gets a red border; otherwise the
        // border colour is 0, which is fully transparent.
        boolean hasLuckyPkg = "1".equals(item.getIsEnvelope());
        helper.getView(R.id.iv_has_red_pack).setVisibility(hasLuckyPkg ? View.VISIBLE : View.GONE);
        if (ivPhoto instanceof STCircleImageView) {
            ((STCircleImageView)ivPhoto).setBorderColor(hasLuckyPkg ? AppUtils.getColor(R.color.color_fa494f) : 0);
        }

        ImageView voiceAnimateView = helper.getView(R.id.voiceAnimationView);

        // These views are made visible again on each bind, since a reused holder may carry other
        // visibility.
        ivPhoto.setVisibility(View.VISIBLE);
        tvNick.setVisibility(View.VISIBLE);
        tvBrowsers.setVisibility(View.VISIBLE);
        voiceAnimateView.setVisibility(View.VISIBLE);

        // The cover defaults to the room image and switches to the screenshot only when the
        // "showLiveCover" preference is true and the league is not blocked.
        boolean isblock = UserResourceRepository.isBlock(item.getLeagueId());
        boolean isShowLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String url = item.getRoomImg();
        if(isShowLiveCover && !isblock){
            url = item.getScreenShotUrl();
        }

        ImgLoadUtil.loadWrap(mContext, url, iv,R.mipmap.liebiao_bg);
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImageUrl(), ivPhoto,dp_32,dp_32);
        tv.setText(item.getTitle());
        tvNick.setText(item.getNickName());
        // The hot value is parsed from a string to a long before NumberFormat shortens it for
        // display.
        tvBrowsers.setText(NumberFormat.format(StringParser.toLong(item.getAnchorHot())));
    }
}
