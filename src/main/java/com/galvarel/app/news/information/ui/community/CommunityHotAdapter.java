/*
 * Binds a mixed community feed in a RecyclerView, choosing a layout by each entity's item type: 0
 * for a horizontal strip of hot circles, 1 for a best-posts block, 2 for a single post card.
 * convert dispatches to bindHotCircles, bindBestPost or bindPostContent, and each of these wires
 * taps either to detail screens or to listeners the host sets. The admin flag is read while a post
 * row is bound, while the vote and player listeners are read only when a click happens. Subclasses
 * extend the post card through the protected bindPostContent.
 */
package com.galvarel.app.news.information.ui.community;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.common.widget.textview.ExpandableTextView;
import com.galvarel.app.base.common.widget.textview.StatusType;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.widget.CommunityContentView;
import com.galvarel.app.base.information.widget.OnVoteItemClickListener;
import com.galvarel.app.base.information.widget.VoteLayout;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.galvarel.app.news.circle.ui.activity.CircleDetailActivity;
import com.galvarel.app.news.circle.ui.adapter.CircleHotAdapter;
import com.galvarel.app.news.information.ui.community.data.CommunityBestPostList;
import com.galvarel.app.news.information.ui.community.data.CommunityHotCircle;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.information.widget.BestPostsItemView;

import java.util.List;

/**
 * 社区 热门帖子适配器
 */
public class CommunityHotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Host callback for vote taps; it is read only at click time, so setting it after rows are
     * bound still reaches those rows.
     */
    private OnVoteItemClickListener<CommunityPost> voteListener;

    /**
     * Does not refresh any row; the new flag shows up as each post row is next bound, because
     * bindPostContent reads it there.
     */
    public void setCommunityAdmin(boolean communityAdmin) {
        isCommunityAdmin = communityAdmin;
    }

    private boolean isCommunityAdmin = false;

    /**
     * Offset from the item count used to test whether the last hot circle is visible: the last
     * position is the count minus 1.
     */
    private final int leftV = 1;

    /**
     * Each key must match the value an entity's getItemType returns; for example CommunityBestPost
     * reports 1.
     */
    public CommunityHotAdapter(List<MultiItemEntity> data) {
        super(data);
        //圈子推荐
        addItemType(0, R.layout.item_circle_hot_layout);
        //热门精帖
        addItemType(1, R.layout.item_community_best_topic_new);
        //内容帖子
        addItemType(2, R.layout.item_community_content_new);
    }


    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener onPlayItemChildClickListener) {
        mOnPlayItemChildClickListener = onPlayItemChildClickListener;
    }

    private OnPlayItemChildClickListener mOnPlayItemChildClickListener;

    /**
     * Receives the adapter position that was captured when the post row was bound.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        voteListener = listener;
    }

    /**
     * @param post 按用户同步列表中的关注状态
     */
    @Deprecated
    public void updateItem(CommunityPost post) {
        // Every row holding a CommunityPost by the same userId takes that post's isAttention
        // value; the row's userId must be non-null for equals, and the null check skips indexes
        // that getItem resolves to nothing.
        for (int i = 0; i < getItemCount(); i++) {
            MultiItemEntity item = getItem(i);
            if (item != null && item instanceof CommunityPost
                    && ((CommunityPost) item).userId.equals(post.userId)
                    && ((CommunityPost) item).isAttention != post.isAttention) {
                ((CommunityPost) item).isAttention = post.isAttention;
            }
        }
        // Redraws every row, even when no follow state changed.
        notifyDataSetChanged();

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item, int pos) {
        int viewType = item.getItemType();

        // Each case binds only when the entity is also of the expected class; otherwise the
        // inflated row is left unbound.
        switch (viewType) {
            case 0:
                if (item instanceof CommunityHotCircle) {
                    List<CircleHotItemBean> hotCircleList = ((CommunityHotCircle) item).getHotCircleList();
                    bindHotCircles(helper, hotCircleList);
                }
                break;
            case 1:
                if (item instanceof CommunityBestPostList) {
                    bindBestPost(helper, (CommunityBestPostList)item);
                }
                break;
            case 2:
                if (item instanceof CommunityPost) {
                    bindPostContent(helper, (CommunityPost)item, pos);
                }
                break;
        }
    }


    //绑定圈子广场
    private void bindHotCircles(BaseViewHolder helper, List<CircleHotItemBean> hotCircleList) {
        RecyclerView rvHotCircles = helper.getView(R.id.rvHotCircles);
        // A new layout manager and CircleHotAdapter are created on every bind, so a recycled row
        // shows the current list.
        LinearLayoutManager horizontalLinearLayoutManagerSmooth = RecyclerViewLayoutManagerUtil.getHorizontalLinearLayoutManagerSmooth(mContext);
        rvHotCircles.setLayoutManager(horizontalLinearLayoutManagerSmooth);
        final CircleHotAdapter circleHotAdapter = new CircleHotAdapter(hotCircleList);
        rvHotCircles.setAdapter(circleHotAdapter);
        // Opens the detail screen for the tapped circle's id, read from the inner adapter's data
        // at click time.
        circleHotAdapter.setOnItemClickListener((adapter, view, position) -> CircleDetailActivity.launch(mContext, circleHotAdapter.getData().get(position).id));

        View vLeft = helper.getView(R.id.v_left);
        View vRight = helper.getView(R.id.v_right);
        // The listener added on an earlier bind is kept in the view's tag; removing it first stops
        // a recycled row from stacking listeners that all toggle the edge views.
        Object oldScrollListener = rvHotCircles.getTag(R.id.rvHotCircles);
        if (oldScrollListener instanceof RecyclerView.OnScrollListener) {
            rvHotCircles.removeOnScrollListener((RecyclerView.OnScrollListener) oldScrollListener);
        }
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The edge views are updated only once scrolling stops, not on each scroll step or
                // on the first bind.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 屏幕停止滚动
                        // t and b are the adapter positions of the first and last attached
                        // children.
                        int t = rvHotCircles.getChildLayoutPosition(rvHotCircles.getChildAt(0));
                        int b = rvHotCircles.getChildLayoutPosition(rvHotCircles.getChildAt(rvHotCircles.getChildCount() - 1));
                        if (t == 0) {
                            vLeft.setVisibility(View.GONE);
                        } else {
                            vLeft.setVisibility(View.VISIBLE);
                        }
                        // With 8 circles, a b of 7 equals 8 minus leftV, so the right edge view
                        // hides; a b of 5 leaves it visible.
                        if (b == rvHotCircles.getAdapter().getItemCount() - leftV) {
                            vRight.setVisibility(View.GONE);
                        } else {
                            vRight.setVisibility(View.VISIBLE);
                        }
                }
            }
        };
        rvHotCircles.setTag(R.id.rvHotCircles, scrollListener);
        rvHotCircles.addOnScrollListener(scrollListener);
    }

    //绑定最佳
    private void bindBestPost(BaseViewHolder helper, CommunityBestPostList bestPost) {
        BestPostsItemView bpivBest = helper.getView(R.id.bpivBest);
        bpivBest.initData(bestPost.getBestPosts());
        // Clicks with a null bean are ignored; otherwise the int id is turned into a string for
        // the detail screen.
        bpivBest.setOnItemClickListener((bean, position) -> {
            if (bean != null) {
                //跳转 帖子详情
                TopicDetailActivity.start(mContext, bean.id + "");
            }
        });
    }

    //绑定 帖子
    protected void bindPostContent(BaseViewHolder helper, final CommunityPost post, final int pos) {
        // Protected so subclasses can call it and then adjust the bound card.
        final CommunityContentView communityContent = helper.getView(R.id.communityContent);
        //展开&收起 点击跳转详情
        ExpandableTextView tvTitle = communityContent.findViewById(R.id.tvTitle);
        // Whatever StatusType is reported, tapping the expand or collapse control opens the post
        // detail.
        tvTitle.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType statusType) {
                //跳转 帖子详情
                TopicDetailActivity.start(mContext, post.id);
            }
        }, false);
        //图片点击
        communityContent.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int position) {
                // Does nothing when the post has no images; otherwise the gallery opens at the
                // tapped index with the post's share title, URL, content and id.
                List<String> imgList = post.getPostImgLists();
                if (null == imgList || imgList.isEmpty()){
                    return;
                }
                NavigateToDetailUtil.navigateToGalleryActivity(
                        mContext,
                        imgList,
                        position,
                        ShareTextUitl.getShareTitle(post.content), post.webShareUrl,
                        post.content,
                        post.webShareUrl,
                        post.id,
                        "2");
            }
        });

        int ivShowBlockId = R.id.ivShowBlock;
        // These taps reach the host's item child click listener, which tells them apart by view
        // id.
        helper.addOnClickListener(R.id.iv_user_head_info, R.id.tv_name_info, ivShowBlockId, R.id.avatar_comment,
                R.id.tv_name_comment, R.id.tv_attention, R.id.rlComment, R.id.rlLike, R.id.rlShare,R.id.circleTag);

        //视频播放器状态
        if (communityContent.getPlayerContainer() != null){
            // pos is the position at bind time; the listener is replaced on each bind, so a
            // recycled row reports its new position.
            communityContent.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnPlayItemChildClickListener != null) {
                        mOnPlayItemChildClickListener.onItemChildClick(pos);
                    }
                }
            });

        }
        //数据绑定
        communityContent.bindData(post);
        // Stores the holder on the row view so code holding only the view can get back to it.
        helper.itemView.setTag(helper);

        if (communityContent.getNewsPrepareView() != null) {
            // A tap in simple mode is passed on as a click on the whole row.
            communityContent.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.itemView.performClick();
                }
            });
        }

        //投票监听
        if (communityContent.getVoteView() != null) {
            // Adapts the vote view's callback to the host's post-level one, passing the bound post
            // in place of the Vote.
            communityContent.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onItemClick(VoteLayout voteLayout, Vote vote, VoteItem voteItem) {
                    if (voteListener != null) {
                        voteListener.onItemClick(voteLayout, post, voteItem);
                    }
                }
            });
        }
        // Set on every bind so that a recycled row matches the current admin flag.
        helper.setVisible(ivShowBlockId, isCommunityAdmin);
    }
}
