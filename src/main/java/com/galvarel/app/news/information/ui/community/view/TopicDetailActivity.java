/*
 * Shows a post in the list header and its comments as list rows, driven by TopicDetailVM. initVM
 * hands topicId to the view model and initData triggers the first refresh. Pull-to-refresh calls
 * refresh and load-more calls loadMore. Every result comes back through the topicData observer,
 * whose tag decides whether the list is replaced or extended. Load-more turns on only after a
 * result and follows vm.hasMore. Likes update the shown item at once and are then sent. Taps on a
 * comment open the author's profile or the reply thread.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.TopicComment;
import com.galvarel.app.news.information.ui.community.bean.TopicCommentList;
import com.galvarel.app.news.information.ui.community.presenter.TopicDetailVM;
import com.galvarel.app.news.information.ui.detail.CommentImgQuickAdapter;
import com.galvarel.app.news.information.ui.detail.CommunityCommentActivity;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.information.widget.TimerTextView;
import com.galvarel.app.news.information.widget.TopicDetailBottomLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A community post (topicId): author, text, pictures and like, then its comments (paged; a
 * comment with replies opens its thread) and the bottom bar to comment, collect and share.
 * isToFirst / a comment flag scrolls to the comments once they are shown; commentType 10086 marks
 * a post opened from an anchor's dynamics.
 */
@Route(path = "/INFORMATION/TopicDetailActivity")
public class TopicDetailActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView recyclerView;
    private TopicDetailBottomLayout bottomLayout;
    private View header;
    private CommentAdapter adapter;
    private TopicDetailVM vm;
    /**
     * Holds the post shown in the header. It is null until a first page with a parent arrives, and
     * likeTopic checks it before liking.
     */
    private CommunityPost topic;
    private String topicId;
    /**
     * One-shot flag, cleared after the first scroll to the comments so that later refreshes keep
     * the user's position.
     */
    private boolean toComment;
    /**
     * Passed to the bottom bar; it is 0 when the launch intent carries no value.
     */
    private int commentType;

    public static void start(Context context, String topicId) {
        start(context, topicId, false);
    }

    /**
     * The flag travels under the extra name isToFirst, which getIntentData reads back into
     * toComment.
     */
    public static void start(Context context, String topicId, boolean toComment) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", toComment);
        context.startActivity(intent);
    }

    public static void start(Context context, String topicId, int commentType) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    /**
     * Uses the int overload, so isToFirst is absent and toComment stays false for this launch.
     */
    public static void startFromAnchor(Context context, String topicId) {
        start(context, topicId, 10086);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        topicId = getIntent().getStringExtra("topicId");
        // Missing extras fall back to false and 0.
        toComment = getIntent().getBooleanExtra("isToFirst", false);
        commentType = getIntent().getIntExtra("commentType", 0);
    }

    @Override
    protected void initVM() {
        super.initVM();
        vm = getViewModel(TopicDetailVM.class);
        // The id must be set here, before vm.refresh runs, because every comment request sends it.
        vm.init(topicId);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        placeholder = findViewById(R.id.placeholder);
        recyclerView = findViewById(R.id.recyclerView);
        bottomLayout = findViewById(R.id.topicDetailBottomLayout);
        commonTitleBar.setCenterTitle("帖子详情");
        // Refresh is on from the start. Load-more stays off until a result shows that more pages
        // exist.
        enableRefresh(true);
        enableLoadMore(false);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(new ArrayList<>());
        // The post itself lives in a header view inflated from the news detail layout, with its
        // news title hidden. Because of this header, adapter positions are shifted by
        // getHeaderLayoutCount.
        header = getLayoutInflater().inflate(R.layout.layout_news_detail_header, recyclerView, false);
        header.findViewById(R.id.tvNewsTitle).setVisibility(View.GONE);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        bottomLayout.setCommentType(commentType);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // A retry from the error page shows the loading page again and restarts from page 1.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            vm.refresh();
        });
        header.findViewById(R.id.llNewsLike).setOnClickListener(v -> likeTopic());
        // The position passed here already excludes the header, so getItem(position) is the tapped
        // comment. notifyItemChanged below needs the header count added back.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CommunityPost item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (view.getId() == R.id.rlLike) {
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(this);
                    return;
                }
                // A comment can be liked only once, and a tap on an already liked row does
                // nothing. The row updates before the request is sent; for example, a count of 4
                // shows 5 and the heart turns active at once.
                if (!item.isLike()) {
                    item.setLike(true);
                    item.setLikeCount(item.getLikeCount() + 1);
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    // The comment id must be a decimal integer string, because Integer.parseInt
                    // throws on anything else.
                    vm.likeComment(Integer.parseInt(item.getId()));
                }
            } else if (view.getId() == R.id.ivHead || view.getId() == R.id.tvName) {
                // Both the avatar and the name open the author's profile.
                InformationPersonalActivityNew.startActivity(this, item.userId, 1);
            } else if (view.getId() == R.id.tvTitle) {
                // The reply line opens the comment's thread, passing the comment id and this
                // post's id.
                CommunityCommentActivity.start(this, Integer.parseInt(item.getId()), topicId);
            }
        });
        vm.topicData.observe(this, new LiveDataObserver<TopicCommentList>() {
            @Override
            public void onSuccess(TopicCommentList data) {
                hidePageLoading();
                stopRefresh();
                stopLoadMore();
                // The tag set by the view model is true for a refresh result and false for a
                // load-more page.
                boolean first = Boolean.TRUE.equals(getTag());
                if (first) {
                    // A first page without a parent post shows the empty state and leaves the
                    // comment list unchanged.
                    if (data == null || data.getParent() == null) {
                        showPageEmpty();
                        return;
                    }
                    showTopic(data.getParent());
                }
                TopicComment son = data == null ? null : data.getSon();
                // A missing page or list becomes an empty list, so a refresh still clears the old
                // comments.
                List<CommunityPost> list = son == null || son.getList() == null ? new ArrayList<>() : son.getList();
                if (first) {
                    adapter.setNewData(list);
                    // Scrolls past the header to the first comment, but only when one exists. With
                    // no comments, toComment stays set and a later refresh can still scroll.
                    if (toComment && !list.isEmpty()) {
                        toComment = false;
                        recyclerView.scrollToPosition(adapter.getHeaderLayoutCount());
                    }
                } else {
                    adapter.addData(list);
                }
                // Re-checked after every page. For example, with 3 pages, once page 3 loads
                // pageNum is 4 and load-more turns off.
                enableLoadMore(vm.hasMore());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                stopRefresh();
                stopLoadMore();
                // A failed load-more keeps the shown list; only a failed refresh switches to the
                // error page.
                if (Boolean.TRUE.equals(getTag())) {
                    showPageError(errMsg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without a post id, nothing is requested and the empty state is shown.
        if (TextUtils.isEmpty(topicId)) {
            showPageEmpty();
            return;
        }
        showPageLoading();
        vm.refresh();
    }

    @Override
    protected void onRefreshData() {
        vm.refresh();
    }

    @Override
    protected void onLoadMoreData() {
        vm.loadMore();
    }

    /**
     * Fills the header from the parent post each time a first page arrives. It also sets up the
     * bottom bar with this post's id, its review flag and share data built from its content and
     * share URL.
     */
    private void showTopic(CommunityPost post) {
        topic = post;
        ((TextView) header.findViewById(R.id.tvAuthorName)).setText(post.getNickname());
        ImgLoadUtil.loadWrapAvatar(this, post.headImgUrl, (ImageView) header.findViewById(R.id.ivAuthorHead));
        header.findViewById(R.id.llAuthor).setOnClickListener(v -> InformationPersonalActivityNew.startActivity(this, post.userId, 1));
        ((TimerTextView) header.findViewById(R.id.tvNewsTime)).setDefiniteTime(post.getCreatedDate());
        ((TextView) header.findViewById(R.id.tvNewsContent)).setText(CommondUtil.fitEmpty(post.getContent()));
        List<String> imgs = post.getPostImgLists();
        RecyclerView rvImgs = header.findViewById(R.id.rvHeaderImgs);
        // The picture grid is hidden when there are no pictures. Otherwise a fresh adapter sets
        // its columns from the picture count.
        rvImgs.setVisibility(imgs == null || imgs.isEmpty() ? View.GONE : View.VISIBLE);
        if (imgs != null && !imgs.isEmpty()) {
            CommentImgQuickAdapter imgAdapter = new CommentImgQuickAdapter(null);
            rvImgs.setAdapter(imgAdapter);
            imgAdapter.autoFit(rvImgs, imgs);
            // Tapping a picture opens the gallery at that position, with a copy of the picture
            // list and share data built from the post.
            imgAdapter.setOnItemClickListener((a, v, position) -> NavigateToDetailUtil.navigateToGalleryActivity(this,
                    new ArrayList<>(imgs), position, ShareTextUitl.getShareTitle(post.getContent()), post.getWebShareUrl(),
                    post.getContent(), post.getWebShareUrl(), post.getId(), "2"));
        }
        showLike();
        bottomLayout.setParam(1, topicId, topicId, false, post.isReviewed());
        bottomLayout.setShareSdkParamBean(new ShareSdkParamBean(ShareTextUitl.getShareTitle(post.getContent()), post.getWebShareUrl(),
                post.getContent(), post.getImgUrl(), post.getWebShareUrl(), post.getId(), "2"));
    }

    /**
     * Reads the like state from topic, so topic must already be set. A zero count shows as an
     * empty label.
     */
    private void showLike() {
        ((ImageView) header.findViewById(R.id.ivNewsLike)).setImageResource(topic.isLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
        ((TextView) header.findViewById(R.id.tvNewsLike)).setText(topic.getLikeCount() > 0 ? CommondUtil.likeCount(topic.getLikeCount(), this) : "");
    }

    private void likeTopic() {
        // Nothing happens before the post has loaded or once it is already liked.
        if (topic == null || topic.isLike()) {
            return;
        }
        // The login check comes after the liked check, so a logged-out tap on an already liked
        // post does nothing instead of opening login.
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // The header count and icon update and animate before the request is sent.
        topic.setLike(true);
        topic.setLikeCount(topic.getLikeCount() + 1);
        showLike();
        NavigateToDetailUtil.setAnim(this, header.findViewById(R.id.ivNewsLike));
        vm.likeTopic(topic.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when both the request code and the result code are 1001.
        if (requestCode == 1001 && resultCode == 1001) {
            vm.refresh();
        }
    }

    /**
     * Comment rows of a post: author, time, text, pictures, like, and "N replies" when it has some.
     */
    public static class CommentAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {

        /**
         * Each row uses the comment item layout; the activity fills the list through setNewData
         * and addData.
         */
        public CommentAdapter(List<CommunityPost> data) {
            super(R.layout.item_info_zone_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityPost item, int pos) {
            helper.setText(R.id.tvName, CommondUtil.fitEmpty(item.getNickname()));
            ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, (ImageView) helper.getView(R.id.ivHead));
            ((TimerTextView) helper.getView(R.id.tvTime)).setDefiniteTime(item.getCreatedDate());
            helper.setText(R.id.tvContent, CommondUtil.fitEmpty(item.getContent()));
            // A zero count shows nothing instead of 0.
            helper.setText(R.id.tvLike, item.getLikeCount() > 0 ? CommondUtil.likeCount(item.getLikeCount(), mContext) : "");
            helper.setImageResource(R.id.ivLike, item.isLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
            // The reply line is shown only when the reply count is positive; its text is set
            // either way.
            helper.setGone(R.id.tvTitle, item.getSonNum() > 0);
            helper.setText(R.id.tvTitle, "共" + CommondUtil.commentCount(item.getSonNum(), mContext) + "条回复");
            List<String> imgs = item.getPostImgLists();
            // The row has three fixed picture slots, so any pictures beyond the third are not
            // shown in the row.
            int[] ids = {R.id.ivImg1, R.id.ivImg2, R.id.ivImg3};
            helper.setGone(R.id.llImgs, imgs != null && !imgs.isEmpty());
            for (int i = 0; i < ids.length; i++) {
                ImageView iv = helper.getView(ids[i]);
                // Unused slots become INVISIBLE rather than GONE, so they still take space in the
                // row. For example, two pictures fill the first two slots and the third stays
                // blank.
                boolean show = imgs != null && i < imgs.size();
                iv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (show) {
                    // A final copy of the loop index is needed for the lambda, which opens the
                    // gallery at the tapped picture.
                    final int index = i;
                    ImgLoadUtil.loadWrapSquare(mContext, imgs.get(i), iv);
                    iv.setOnClickListener(v -> NavigateToDetailUtil.navigateToGalleryActivityWithoutShare(mContext, imgs, index));
                }
            }
            // Registers these views so that their taps reach the activity's item child click
            // listener, which branches on the view id.
            helper.addOnClickListener(R.id.rlLike, R.id.ivHead, R.id.tvName, R.id.tvTitle);
        }
    }
}
