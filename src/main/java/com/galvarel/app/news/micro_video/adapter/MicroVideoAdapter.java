/*
 * Binds each MicroVideo into a full-screen player item. It fills the like, comment and share
 * counters, and chooses between the more menu and the share block by whether the author is the
 * current user. It also loads the author's avatar, nickname and follow state, and puts a blurred
 * copy of the cover into the player's background view. Taps are not handled here: the child views
 * are registered as click targets, so the host's item-child click listener receives them.
 * setGestureDetector should be called before rows bind, because the detector is only handed to a
 * row when that row is bound.
 */
package com.galvarel.app.news.micro_video.adapter;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.utils.StringUtils;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.widget.MyRelativeLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * @desc : 微视频
 */
public class MicroVideoAdapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    /**
     * Shared by every row and read only in convert, so rows that are already on screen keep the
     * previous value (possibly null) until they are bound again.
     */
    private GestureDetector gestureDetector;

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public MicroVideoAdapter(@Nullable List<MicroVideo> data) {
        super(R.layout.item_micro_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int pos) {
        MyRelativeLayout rlTopLayout = helper.getView(R.id.rlTopLayout);
        // Guarded because getView gives null when the inflated layout has no view with that id.
        if (rlTopLayout != null) {
            rlTopLayout.setGestureDetector(gestureDetector);
        }
        ImageView ivLike = helper.getView(R.id.ivLike);
        TextView tvLikeCount = helper.getView(R.id.tvLikeCount);

        // 评论
        TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        // 分享
        LinearLayout llShare = helper.getView(R.id.llShare);
        TextView tvShareCount = helper.getView(R.id.tvShareCount);

        // 更多
        ImageView ivMore = helper.getView(R.id.ivMore);

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickname = helper.getView(R.id.tvNickname);
        FollowLayout floAttention = helper.getView(R.id.follow_attention);
        floAttention.setTextTheme(2);
        TextView tvVideoTitle = helper.getView(R.id.tvVideoTitle);
        DKVideoView dkVideoView = helper.getView(R.id.dkVideoView);
        ImageView videoBgView = dkVideoView.getVideoBgView();

        ivLike.setSelected(item.isLike());
        // Counts arrive as strings; only a parsed value above zero is shown through getWanStr,
        // otherwise a fixed label replaces the number. The same pattern repeats for comments and
        // shares.
        if (StringParser.toInt(item.getLikeCount()) > 0) {
            tvLikeCount.setText(StringUtils.getWanStr(item.getLikeCount()));
        } else {
            tvLikeCount.setText(AppUtils.getString(R.string.info_prize));
        }
        if (StringParser.toInt(item.getCommentCount()) > 0) {
            tvCommentCount.setText(StringUtils.getWanStr(item.getCommentCount()));
        } else {
            tvCommentCount.setText(AppUtils.getString(R.string.info_match_notice));
        }
        if (StringParser.toInt(item.getSharesCount()) > 0) {
            tvShareCount.setText(StringUtils.getWanStr(item.getSharesCount()));
        } else {
            tvShareCount.setText(AppUtils.getString(R.string.info_video_more));
        }
        // Own videos get the more menu and hide sharing; everyone else's videos get sharing and
        // hide the more menu, so exactly one of the two is visible.
        if (NavigateToDetailUtil.isSelf(item.getUserId())) {
            ivMore.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.GONE);
        }
        // getUser() is dereferenced three times with no check, so every item must carry a user.
        ImgLoadUtil.loadWrapAvatar(mContext, item.getUser().getHeadImgUrl(), ivAvatar);
        tvNickname.setText(item.getUser().getNickname());
        boolean attentionStatus = item.getUser().isAttentionStatus();
        floAttention.setSelected(attentionStatus);
        tvVideoTitle.setText(item.getTitle());

        // The player may not supply a background view, in which case the cover is skipped.
        if (videoBgView != null) {
            ImgLoadUtil.loadWrap(mContext, item.getCoverPicture(), videoBgView, 0, RequestOptions.bitmapTransform(new BlurTransformation(100)));
        }
        helper.addOnClickListener(R.id.ivComment, R.id.ivShare, R.id.ivMore, R.id.ivAvatar, R.id.tvNickname, R.id.ivLike, R.id.follow_attention);
    }
}
