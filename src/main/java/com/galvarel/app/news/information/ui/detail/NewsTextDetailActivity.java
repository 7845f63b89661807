/*
 * Shows a news article in a list header followed by its comments, with paging, sort change, likes,
 * reports, collecting and a bottom bar. initData asks NewsTextDetailVM for the article and the
 * report reasons. When the article arrives, showArticle fills the header and bottom bar and, for a
 * reviewed item, starts the comment refresh. Refreshed and appended comment pages both pass
 * through showComments, which rebuilds the leading item on refresh and keeps one end footer once
 * nothing more remains. Taps inside comment rows are dispatched by the adapter's event type in
 * onItemChildClick.
 */
package com.galvarel.app.news.information.ui.detail;

import android.content.Intent;
import android.text.Html;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.ArticleDetailBean;
import com.galvarel.app.news.information.ui.home.bean.CollectBottomBean;
import com.galvarel.app.news.information.data.CommentRootBean;
import com.galvarel.app.news.information.data.CommitBean;
import com.galvarel.app.news.information.data.RootBean;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.widget.NewsDetailBottomLayout;
import com.galvarel.app.news.information.widget.TipOffDialog;
import com.galvarel.app.news.information.widget.TimerTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * An article: title, author, text and like, then its comments (sorted by heat or time, liked,
 * opened as threads) and the bottom bar to comment, collect and share. Opened with NEWS_ID
 * (and IS_REVIEW: anything but "2" is an item still under review, which has no comments).
 */
@Route(path = "/INFORMATION/NewsTextDetailActivity")
public class NewsTextDetailActivity extends BaseRefreshActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Used both as the request code and as the expected result code in onActivityResult.
     */
    private static final int REQUEST_PUBLISH = 1001;

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView recyclerView;
    private NewsDetailBottomLayout bottomLayout;
    private View header;
    private NewsVideoDetailQuickAdapter adapter;
    private NewsTextDetailVM vm;
    private TipOffDialog reportDialog;
    private InfoNews news;
    private String newsId;
    private String isReview;
    /**
     * Starts from the server's favourite flag and changes only after a collect request succeeds.
     */
    private boolean isCollected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_text_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        newsId = getIntent().getStringExtra("NEWS_ID");
        isReview = getIntent().getStringExtra("IS_REVIEW");
    }

    @Override
    protected void initVM() {
        super.initVM();
        vm = getViewModel(NewsTextDetailVM.class);
        vm.init(newsId);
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
        bottomLayout = findViewById(R.id.newsDetailBottomLayout);
        bottomLayout.setType(1);
        // Pull-to-refresh is never enabled; showComments switches load-more on once a page says
        // more is available.
        enableRefresh(false);
        enableLoadMore(false);
        initRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsVideoDetailQuickAdapter(new ArrayList<>(), this);
        header = getLayoutInflater().inflate(R.layout.layout_news_detail_header, recyclerView, false);
        adapter.addHeaderView(header);
        adapter.setOnItemChildClickListener(this);
        // Tapping a picture in a comment opens the gallery at that picture with sharing hidden.
        adapter.setOnElementClickListener((url, type, position, list) ->
                NavigateToDetailUtil.navigateToGalleryActivityWithoutShare(this, list, position));
        recyclerView.setAdapter(adapter);
        reportDialog = new TipOffDialog(this);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON || action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                showReport();
            }
        });
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            // Retry reloads only the article, and the comments follow from showArticle. Report
            // reasons are fetched again only when showReport finds none.
            vm.loadInfo();
        });
        header.findViewById(R.id.llNewsLike).setOnClickListener(v -> likeArticle());
        bottomLayout.setOnCollectClickListener(this::collect);
        // Scrolls to the first row after the header, where the comments start.
        bottomLayout.setOnShowCommentsClickListener(() -> recyclerView.smoothScrollToPosition(adapter.getHeaderLayoutCount()));
        reportDialog.setDialogInterface(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reason, int position) {
                reportDialog.dismiss();
                // The dialog closes before the report is sent, and the article is reported with
                // type 2.
                vm.report(reason, newsId, 2);
            }
        });

        vm.articleData.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                hidePageLoading();
                // An article response without a news object shows the empty page.
                if (data == null || data.getNews() == null) {
                    showPageEmpty();
                    return;
                }
                showArticle(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showPageError(errMsg);
            }
        });
        // Both comment streams share showComments; the flag tells it whether to replace or append.
        vm.refreshData.observe(this, result -> showComments(result, true));
        vm.loadMoreData.observe(this, result -> showComments(result, false));
        vm.reportReasonData.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                // Filling the dialog does not open it; showReport opens it on the next tap.
                reportDialog.setDate(data);
            }
        });
    }

    @Override
    protected void initData() {
        // Without a news id no request is made at all.
        if (TextUtils.isEmpty(newsId)) {
            showPageEmpty();
            return;
        }
        showPageLoading();
        vm.loadInfo();
        vm.getReasonForReport();
    }

    @Override
    protected void onLoadMoreData() {
        vm.loadMore();
    }

    private boolean isReviewed() {
        // A missing or empty IS_REVIEW counts as reviewed, as does "2". Any other value hides the
        // bottom bar and skips loading comments.
        return TextUtils.isEmpty(isReview) || "2".equals(isReview);
    }

    private void showArticle(ArticleDetailBean data) {
        news = data.getNews();
        commonTitleBar.setCenterTitle(news.getCategoryName() == null ? "" : news.getCategoryName());
        ((TextView) header.findViewById(R.id.tvNewsTitle)).setText(news.getTitle());
        // The preview stands in when the full content is empty, and the text is rendered as HTML.
        String content = TextUtils.isEmpty(news.getContent()) ? news.getPreview() : news.getContent();
        ((TextView) header.findViewById(R.id.tvNewsContent)).setText(content == null ? "" : Html.fromHtml(content));
        ((TimerTextView) header.findViewById(R.id.tvNewsTime)).setDefiniteTime(news.getCreatedDate());
        if (news.getUser() != null) {
            ((TextView) header.findViewById(R.id.tvAuthorName)).setText(news.getUser().getNickname());
            ImgLoadUtil.loadWrapAvatar(this, news.getUser().getHeadImgUrl(), (ImageView) header.findViewById(R.id.ivAuthorHead));
            // Tapping the author row opens the author's profile.
            header.findViewById(R.id.llAuthor).setOnClickListener(v ->
                    InformationPersonalActivityNew.startActivity(this, news.getUser().getId(), 0));
        }
        showLike();

        isCollected = news.isFavorite();
        bottomLayout.setParam(data.getCommentStatus(), newsId, "", isCollected, "1");
        bottomLayout.setShareSdkParamBean(new ShareSdkParamBean(news.getTitle(), news.getWebShareUrl(), news.getPreview(),
                news.getImgUrl(), news.getWebShareUrl(), news.getId(), "1"));
        bottomLayout.setWriteComment(news.getCommentCount() > 0);
        bottomLayout.setCollectInfo(collectBean());
        bottomLayout.setVisibility(isReviewed() ? View.VISIBLE : View.GONE);
        // Comments are requested only after the article is shown, so the refresh can read news for
        // its comment count.
        if (isReviewed()) {
            vm.refresh();
        }
    }

    /**
     * The like count is blank at zero; otherwise CommondUtil.likeCount formats it.
     */
    private void showLike() {
        ((ImageView) header.findViewById(R.id.ivNewsLike)).setImageResource(news.isLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
        ((TextView) header.findViewById(R.id.tvNewsLike)).setText(news.getLikeCount() > 0 ? CommondUtil.likeCount(news.getLikeCount(), this) : "");
    }

    private CollectBottomBean collectBean() {
        CollectBottomBean bean = new CollectBottomBean();
        bean.setCollect(isCollected);
        return bean;
    }

    private void showComments(LiveDataResult<List<CommitBean>> result, boolean refresh) {
        stopLoadMore();
        // A failed or missing result only ends the load-more spinner and leaves the list as it
        // was.
        if (result == null || !result.isSuccessed()) {
            return;
        }
        List<MultiItemEntity> items = new ArrayList<>();
        if (refresh) {
            // A refresh replaces everything, so the leading CommentRootBean is rebuilt with the
            // article's comment count, or 0 if the article is not loaded.
            items.add(new CommentRootBean(6, news == null ? 0 : news.getCommentCount(), true));
        }
        if (result.getData() != null) {
            items.addAll(result.getData());
        }
        List<MultiItemEntity> data = adapter.getData();
        // On append, a trailing footer left from an earlier page is removed so that at most one
        // footer sits at the end.
        if (!refresh && !data.isEmpty() && data.get(data.size() - 1) instanceof RootBean) {
            data.remove(data.size() - 1);
        }
        boolean hasMore = vm.isEnableLoadMore();
        // The footer gets 0 only when a refresh returned no comments, and 1 otherwise. A last page
        // appended by load-more always gets 1.
        boolean empty = refresh && (result.getData() == null || result.getData().isEmpty());
        if (!hasMore) {
            items.add(new RootBean(5, empty ? 0 : 1));
        }
        adapter.setHasMore(hasMore);
        if (refresh) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        // Ends the loading state that the sort-change case starts before its refresh.
        adapter.hideSortLoading();
        enableLoadMore(hasMore);
    }

    private void likeArticle() {
        // Liking happens once: nothing is done before the article loads or when it is already
        // liked.
        if (news == null || news.isLike()) {
            return;
        }
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // Icon, count and animation change before the request, and the outcome of addArticleLike
        // is not reflected here.
        news.setLike(true);
        news.setLikeCount(news.getLikeCount() + 1);
        showLike();
        NavigateToDetailUtil.setAnim(this, header.findViewById(R.id.ivNewsLike));
        vm.addArticleLike();
    }

    private void collect(View view) {
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // isCollected flips only in onSuccess. A failed request leaves it and the bar as they were
        // and shows the server's message.
        boolean add = !isCollected;
        vm.collectAction(newsId, add, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                isCollected = add;
                bottomLayout.changeCollect(view, collectBean());
                showToastMsgShort(add ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showToastMsgShort(errorMsg);
            }
        });
    }

    private void showReport() {
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // If the reasons have not arrived yet, this tap only fetches them; the dialog opens on a
        // later tap once the observer has filled it.
        if (reportDialog.getList().isEmpty()) {
            vm.getReasonForReport();
            return;
        }
        reportDialog.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        // position excludes the header. entity may be null, which the instanceof checks below
        // reject.
        MultiItemEntity entity = adapter.getItem(position);
        switch (adapter.getChildEventType(view)) {
            case 3:
                // Login is checked before the row type, so any guest tap in this case opens login.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(this);
                    return;
                }
                if (entity instanceof CommitBean && !((CommitBean) entity).isLike()) {
                    CommitBean commit = (CommitBean) entity;
                    vm.addCommitLike(commit.getId());
                    commit.setLike(true);
                    commit.setLikeCount(commit.getLikeCount() + 1);
                    // The view holder is looked up at the header-offset position. RecyclerView
                    // returns null for a row that is not laid out at that moment.
                    adapter.changedLike(commit, (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()));
                }
                break;
            case 5:
                // The adapter's current sort choice is copied into the view model, and the
                // comments reload from the first page in that order.
                adapter.showSortLoading();
                vm.setHeatSort(adapter.isHeat());
                vm.refresh();
                break;
            case 6:
                if (entity instanceof CommitBean) {
                    // Opens the commenter's profile.
                    InformationPersonalActivityNew.startActivity(this, ((CommitBean) entity).getUserId(), 0);
                }
                break;
            case 7:
                if (entity instanceof CommitBean) {
                    Intent intent = new Intent(this, InforCommentActivity.class);
                    // The whole CommitBean goes to the thread screen as an extra, with the news
                    // type "1".
                    intent.putExtra("COMMENT", (CommitBean) entity);
                    intent.putExtra("COMMENT_NEWS_TYPE", "1");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == REQUEST_PUBLISH) {
            // After a publish result the comment entry is turned on and the comments reload from
            // the first page.
            bottomLayout.setWriteComment(true);
            vm.refresh();
        }
    }
}
