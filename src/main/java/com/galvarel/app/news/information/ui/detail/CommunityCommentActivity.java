/*
 * Shows one comment in a list header above a paged list of its replies, with a bottom bar for
 * answering it. initVM hands the ids from the intent to CommunityCommentVM. initData and the retry
 * button call load, which marks the first page and asks for it; the load-more gesture asks for the
 * next page with that flag cleared. Responses are observed on vm.commentData. The first page fills
 * the header from the parent comment and replaces the list, later pages are appended, and the view
 * model's paging decides whether load-more stays on.
 */
package com.galvarel.app.news.information.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.TopicComment;
import com.galvarel.app.news.information.ui.community.bean.TopicCommentList;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.widget.TimerTextView;
import com.galvarel.app.news.information.widget.TopicDetailBottomLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a post (TOPIC_ID) with its replies, paged; MAIN_TOPIC_ID opens the list at that
 * reply. The bottom bar replies to the comment.
 */
@Route(path = "/INFORMATION/CommunityCommentActivity")
public class CommunityCommentActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView recyclerView;
    private TopicDetailBottomLayout bottomLayout;
    private View header;
    private TopicDetailActivity.CommentAdapter adapter;
    private CommunityCommentVM vm;
    private int commentId;
    private String topicId;

    /**
     * The comment id travels under the key TOPIC_ID and the post id under POST_ID, and initVM
     * reads both back. MAIN_TOPIC_ID is not set here, so initVM falls back to -1 for it.
     */
    public static void start(Context context, int commentId, String topicId) {
        Intent intent = new Intent(context, CommunityCommentActivity.class);
        intent.putExtra("TOPIC_ID", commentId);
        intent.putExtra("POST_ID", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initVM() {
        super.initVM();
        vm = getViewModel(CommunityCommentVM.class);
        // A missing TOPIC_ID gives 0 and a missing POST_ID gives null; in the null case showParent
        // takes the post id from the parent comment instead.
        commentId = getIntent().getIntExtra("TOPIC_ID", 0);
        topicId = getIntent().getStringExtra("POST_ID");
        vm.setCommentId(commentId);
        vm.setTargetId(getIntent().getIntExtra("MAIN_TOPIC_ID", -1));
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
        commonTitleBar.setCenterTitle("评论详情");
        // Pull-to-refresh stays off for good. Load-more starts off and is switched on only once a
        // page reports more to come.
        enableRefresh(false);
        enableLoadMore(false);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicDetailActivity.CommentAdapter(new ArrayList<>());
        // The news detail header is reused to show the parent comment, with its title and like row
        // hidden; showParent fills the author, time and text views that remain.
        header = getLayoutInflater().inflate(R.layout.layout_news_detail_header, recyclerView, false);
        header.findViewById(R.id.tvNewsTitle).setVisibility(View.GONE);
        header.findViewById(R.id.llNewsLike).setVisibility(View.GONE);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        // Sharing and collecting are not offered for a comment.
        bottomLayout.hideShare();
        bottomLayout.setCollectionVisibility(false);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            load();
        });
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
                // Liking is one-way, so an already liked reply is left unchanged. The flag and
                // count change before the request is sent. Adapter positions exclude the header,
                // so the header count is added when notifying the row.
                if (!item.isLike()) {
                    item.setLike(true);
                    item.setLikeCount(item.getLikeCount() + 1);
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    // The reply id is held as a string and parsed to an int for the like request.
                    vm.addCommitLike(Integer.parseInt(item.getId()));
                }
            } else if (view.getId() == R.id.ivHead || view.getId() == R.id.tvName) {
                // Tapping a replier's avatar or name opens that user's profile.
                InformationPersonalActivityNew.startActivity(this, item.userId, 1);
            }
        });
        vm.commentData.observe(this, new LiveDataObserver<TopicCommentList>() {
            @Override
            public void onSuccess(TopicCommentList data) {
                hidePageLoading();
                stopLoadMore();
                // Only a tag equal to Boolean.TRUE counts as the first page; a null tag is treated
                // as a later page and appended.
                boolean first = Boolean.TRUE.equals(getTag());
                if (first) {
                    // A first page without a parent comment has nothing to anchor the thread, so
                    // the empty placeholder is shown and the replies are ignored.
                    if (data == null || data.getParent() == null) {
                        showPageEmpty();
                        return;
                    }
                    showParent(data.getParent());
                }
                TopicComment son = data == null ? null : data.getSon();
                // A missing son block or list becomes an empty list. A later page with no data
                // therefore adds nothing but still updates load-more.
                List<CommunityPost> list = son == null || son.getList() == null ? new ArrayList<>() : son.getList();
                if (first) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                enableLoadMore(vm.hasPullUpMore());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                stopLoadMore();
                // Only a failed first page replaces the screen with the error view. A failed later
                // page keeps the replies already shown and just ends the load-more spinner.
                if (vm.isFristPage()) {
                    showPageError(errMsg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        load();
    }

    private void load() {
        // The flag is set before the request, so the response counts as a first page both for the
        // error view and for replacing the list.
        vm.setFristPage(true);
        vm.initLoad();
    }

    @Override
    protected void onLoadMoreData() {
        // Clearing the flag keeps a failed pull-up from showing the error page.
        vm.setFristPage(false);
        vm.pullUp();
    }

    private void showParent(CommunityPost parent) {
        ((TextView) header.findViewById(R.id.tvAuthorName)).setText(parent.getNickname());
        ImgLoadUtil.loadWrapAvatar(this, parent.headImgUrl, (ImageView) header.findViewById(R.id.ivAuthorHead));
        // Tapping the author row opens the parent commenter's profile.
        header.findViewById(R.id.llAuthor).setOnClickListener(v -> InformationPersonalActivityNew.startActivity(this, parent.userId, 1));
        ((TimerTextView) header.findViewById(R.id.tvNewsTime)).setDefiniteTime(parent.getCreatedDate());
        ((TextView) header.findViewById(R.id.tvNewsContent)).setText(CommondUtil.fitEmpty(parent.getContent()));
        // The id passed in the intent wins; the parent's post id is used only when POST_ID was
        // absent.
        String postId = topicId != null ? topicId : parent.getPostId();
        bottomLayout.setParam(1, postId, String.valueOf(commentId), false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 1001 is the whole thread
        // reloaded from the first page, header included.
        if (requestCode == 1001 && resultCode == 1001) {
            load();
        }
    }
}
