/*
 * Renders one community post as a stacked card. initView inflates the layout and caches every
 * section. bindData then decides, from the post's fields, whether each section is shown and with
 * what top margin: author header, body text, one media block (video preferred over an image grid),
 * vote, circle tag, most-liked reply and the action bar. All visibility changes go through
 * setViewVisibliltyWithMargin, so a hidden section also loses its spacing.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.galvarel.app.base.baselib.utils.ShareTextUitl;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.multiview.ImageInfo;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.base.common.widget.textview.ExpandableTextView;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.InfoFunctionItemData;
import com.galvarel.app.base.information.data.UserInfoData;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityContentView extends LinearLayout {
    public CommunityContentView(Context context) {
        super(context);
        initView();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_community_content, this);
        userInfoView = view.findViewById(R.id.userInfoView);
        layoutVote = view.findViewById(R.id.layout_vote);
        tvTitle = view.findViewById(R.id.tvTitle);
        cardVideo = view.findViewById(R.id.cardVideo);
        playerContainer = view.findViewById(R.id.player_container);
        newsPrepareView = view.findViewById(R.id.newsPrepareView);
        nineGridView = view.findViewById(R.id.nineGridView);
        circleTag = view.findViewById(R.id.circleTag);
        communityReply = view.findViewById(R.id.communityReply);
        infoFunctionView = findViewById(R.id.infoFunctionView);
    }

    /**
     * With a null UserInfoData, the two-argument version builds the header from the post itself.
     */
    public void bindData(CommunityPost communityPost) {
        this.bindData(communityPost, null);
    }

    private boolean flag = true;

    /**
     * Each section is either filled or hidden on every call, so binding another post to this view
     * replaces the earlier state. communityPost is dereferenced and must not be null.
     */
    public void bindData(CommunityPost communityPost, UserInfoData userInfoData) {
        if (userInfoData == null) {
            // Without caller-supplied user info, the header uses the post's own author fields and
            // a friendly form of postDate from TimeUtil.
            String postDateStr = TimeUtil.getNewsfriendlyTime(communityPost.postDate);
            userInfoData = new UserInfoData(communityPost.userId, communityPost.nickname, communityPost.headImgUrl, postDateStr);
        }
        userInfoView.setData(userInfoData);
        //话题
        //内容
        if (flag) {
            tvTitle.bind(communityPost);
        }
        // Content counts only if something remains after trimming, so a body of only spaces hides
        // the text view instead of showing a blank line. The else branch also clears any text from
        // an earlier bind.
        if (!TextUtils.isEmpty(communityPost.getContent()) && !TextUtils.isEmpty(communityPost.getContent().trim())) {
            tvTitle.setContent(communityPost.getContent());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setContent("");
            tvTitle.setVisibility(View.GONE);
        }
        //图片或视频
        if (!TextUtils.isEmpty(communityPost.videoUrl)) {
            ImageView mThumb = newsPrepareView.findViewById(R.id.thumb);
            newsPrepareView.setThumbURL(communityPost.getImgUrl());
            // The thumbnail is loaded right away below, and again whenever the prepare view asks
            // through this callback; both paths use the rectangle loader.
            newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView ivThumb, String thumb) {
                    ImgLoadUtil.loadWrapRectangle(getContext(), thumb, ivThumb);
                }
            });
            ImgLoadUtil.loadWrapRectangle(getContext(), communityPost.getImgUrl(), mThumb);
            setViewVisibliltyWithMargin(cardVideo, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
            setViewVisibliltyWithMargin(nineGridView, GONE, 0);
        } else if (communityPost.getPostImgLists() != null && !communityPost.getPostImgLists().isEmpty()) {
            // Each image URL becomes an ImageInfo that holds only a thumbnail URL. A new adapter
            // is built on every bind and takes whatever face-click listener is set at that moment,
            // so setOnFaceClickListener must be called before bindData to take effect.
            List<ImageInfo> imageInfoList = new ArrayList<>();
            for (int index = 0; index < communityPost.getPostImgLists().size(); index++) {
                ImageInfo info = new ImageInfo();
                info.thumbnailUrl = communityPost.getPostImgLists().get(index);
                imageInfoList.add(info);
            }
            adapter = new NineGridViewClickAdapter(getContext(), imageInfoList);
            adapter.setListener(onFaceClickListener);
            nineGridView.setAdapter(adapter);
            setViewVisibliltyWithMargin(cardVideo, GONE, 0);
            setViewVisibliltyWithMargin(nineGridView, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
        } else {
            setViewVisibliltyWithMargin(nineGridView, GONE, 0);
            setViewVisibliltyWithMargin(cardVideo, GONE, 0);
        }
        //投票
        if (communityPost.vote != null) {
            // The vote, circle tag and reply sections use dp_10 as their top margin when shown,
            // while the media block uses dp_5.
            setViewVisibliltyWithMargin(layoutVote, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
            layoutVote.bindData(communityPost.vote);
        } else {
            setViewVisibliltyWithMargin(layoutVote, GONE, 0);
        }
        //活动话题
        if (!TextUtils.isEmpty(communityPost.circleName)) {
            circleTag.setData(communityPost.circleName, communityPost.circleIcon);
            setViewVisibliltyWithMargin(circleTag, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            circleTag.setVisibility(GONE);
            setViewVisibliltyWithMargin(circleTag, GONE, 0);
        }
        //热门回复
        CommunityPost replay = communityPost.latestPost;
        // The reply section appears only for a latest reply with at least one like, so a reply
        // with likeCount 0 hides it. Its numeric like count is turned into a string for
        // ReplayData, and CommunityReplyView formats it later.
        if (replay != null && replay.likeCount > 0) {
            communityReply.setData(new CommunityReplyView.ReplayData(replay.nickname, communityPost.latestPost.headImgUrl, String.valueOf(communityPost.latestPost.likeCount), communityPost.latestPost.content, communityPost.latestPost.getPostImgLists(), ShareTextUitl.getShareTitle(replay.content), replay.webShareUrl, replay.videoUrl, replay.getImgUrl(), replay.id));
            // Visibility and margin are applied to the reply view's parent, so the whole container
            // is shown or hidden, not just the reply view.
            setViewVisibliltyWithMargin((View) communityReply.getParent(), VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            setViewVisibliltyWithMargin((View) communityReply.getParent(), GONE, 0);
        }
        //底部功能
        InfoFunctionItemData infoFunctionItemData = new InfoFunctionItemData(communityPost.sonNum, communityPost.likeCount, 0, communityPost.isLike);
        infoFunctionView.setData(infoFunctionItemData);
    }

    private CircleTag circleTag;
    private InfoFunctionView infoFunctionView;
    private CommunityReplyView communityReply;
    private UserInfoView userInfoView;
    private VoteLayout layoutVote;
    private ExpandableTextView tvTitle;
    private CardView cardVideo;
    private FrameLayout playerContainer;
    private NewsPrepareView newsPrepareView;
    private NineGridView nineGridView;
    private NineGridViewClickAdapter adapter;
    private OnFaceClickListener onFaceClickListener;

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }


    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public VoteLayout getVoteView() {
        return layoutVote;
    }

    /**
     * Sets visibility, then writes topMargin into the view's LinearLayout.LayoutParams. If those
     * params are null or of another type, the exception is caught and printed: the visibility
     * still changes but the margin does not. Hidden views get margin 0 so they leave no gap.
     */
    private void setViewVisibliltyWithMargin(View v, int visible, int topMargin) {
        v.setVisibility(visible);
        try {
            LinearLayout.LayoutParams params = (LayoutParams) v.getLayoutParams();
            params.topMargin = topMargin;
            v.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the action bar. Nothing in bindData shows the share row again, so once hidden it
     * stays hidden for this view.
     */
    public void hideShare() {
        if (infoFunctionView != null) {
            infoFunctionView.hideShare();
        }
    }
}
