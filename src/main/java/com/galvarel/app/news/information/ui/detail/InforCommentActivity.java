/*
 * Shows one comment with its replies in a bottom-sheet-style screen, paging replies through
 * InfoCommentVM and rebuilding the adapter list whenever results arrive. The activity opens either
 * with a serialized CommitBean, which is drawn at once, or with bare ids, in which case a skeleton
 * is shown until the first page arrives. Every load goes through the VM's commentData LiveData,
 * whose observer routes to showCommits, showEmpty or showError; the VM's first-page flag decides
 * whether a result replaces the replies or extends them. The adapter list is kept as the parent
 * comment first, then a reply-count RootBean, then replies, then at most one trailing RootBean(5,
 * …) entry tracked by hasFooter. Tapping or long-pressing a reply opens a reply/copy/report menu,
 * and a reply published through PublishCommentActivity is inserted locally and counted in the
 * event that finish posts.
 */
package com.galvarel.app.news.information.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.JsonUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.webview.OnElementClickListener;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.CommitBean;
import com.galvarel.app.news.information.data.CommitBeanList;
import com.galvarel.app.news.information.data.RootBean;
import com.galvarel.app.news.information.data.SonCommentList;
import com.galvarel.app.news.information.ui.community.view.NewsCommentBlockProvider;
import com.galvarel.app.news.information.ui.event.InforCommentCountEvent;
import com.galvarel.app.news.information.ui.home.bean.PublishCommentResBean;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.widget.MyLinearLayoutManager;
import com.galvarel.app.news.information.widget.NewsDetailBottomLayout;
import com.galvarel.app.news.information.widget.TipOffDialog;
import com.galvarel.app.news.information.widget.TopicCommentDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the ARouter path below; the class is its own click, child-click, long-click and
 * element-click listener for the adapter.
 */
@Route(path = "/INFORMATION/InforCommentActivity")
public class InforCommentActivity extends BaseRefreshActivity
        implements OnElementClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {
    private List<MultiItemEntity> mMultiList = new ArrayList();
    /**
     * Makes moveToPosition scroll at most once.
     */
    private boolean isChanged = false;
    private InforCommentQuickAdapter mNewsAdapter;
    private InfoCommentVM infoCommentVM;

    private RecyclerView recyclerView;

    private PlaceholderView placeholderView;
    private NewsDetailBottomLayout newsDetailBottomLayout;//底部评论工具条
    private View viewTransparent;//阴影覆盖
    private ViewGroup layoutRoot;
    private TextView tvTitle;
    /**
     * Shared by the sort selector and the in-list sort control so that either one ignores a click
     * within 500 ms of the last accepted one.
     */
    private long lastClickTime;
    private Selector rgCommentSwitch;
    private ProgressBar progressBarTitle;
    private ViewGroup llEmptyComment;

    private SkeletonScreen skeletonScreen;
    private RelativeLayout rlHeader;
    //传递进来的commit实体
    private CommitBean commit = null;
    private String newsId = null;
    /**
     * Filled from intent extras only when no CommitBean was passed; -1 marks a missing extra.
     */
    private int commentId = -1;
    private int targetId = -1;
    private int commentType = -1;
    private TopicCommentDialog commentDialog;
    private TipOffDialog dialog;
    private NewsCommentBlockProvider commentBlockProvider;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set by showCommentDialog and read by the report dialog to get the id of the comment being
     * reported.
     */
    private MultiItemEntity selectedEntity;
    private View replaceView;
    private int parentCommitPosition;
    /**
     * True when the screen was opened with ids only, so the bottom bar waits for the first
     * response instead of being set up from commit.
     */
    private boolean isNeedJump = false;
    /**
     * The comment last chosen for the menu; a newly published reply whose replyId matches it gets
     * it attached as its parent.
     */
    private CommitBean parentCommit = null;
    private boolean isReply = false;
    /**
     * Ids of replies published from this screen; later pages drop them so a locally inserted reply
     * is not shown twice, and a first-page reload clears the list.
     */
    private List<Integer> myCommitList = new ArrayList<>();
    /**
     * True when the adapter's last item is the RootBean(5, …) entry; every path that appends that
     * entry removes the last item first when this is set, so at most one such entry remains.
     */
    private boolean hasFooter = false;
    /**
     * The reply items currently in the list; a reload removes them by equality before adding fresh
     * ones, and their count fixes where a newly published reply is inserted.
     */
    private List<CommitBean> lastComment = new ArrayList<>();
    private String newsType;

    @Override
    protected void initImmersionBar() {
        // Light status-bar text over a transparent status bar, with a white navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .init();
    }


    @Override
    protected void doBeforeSetcontentView() {

        super.doBeforeSetcontentView();
        // Wrapped so that the platform refusing an orientation lock does not abort creating the
        // screen.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected void initVM() {
        super.initVM();


        // The VM must exist before the intent is read, because each launch mode pushes ids into
        // it.
        infoCommentVM = getViewModel(InfoCommentVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            commit = (CommitBean) intent.getSerializableExtra("COMMENT");
            if (null != commit) {
                // The serialized comment gives both the news id and its own id, so no extra lookup
                // is needed.
                infoCommentVM.setNewsId(commit.getNewsId());//评论所依附的信息id
                infoCommentVM.setCommentId(commit.getId());//评论主体id
                isNeedJump = false;
            } else {
                // Id-only launch: the comment is fetched, and the first response fills in the
                // parent.
                isNeedJump = true;
                commentId = intent.getIntExtra("COMMENT_ID", -1);
                commentType = intent.getIntExtra("COMMENT_TYPE", -1);
                targetId = intent.getIntExtra("MAIN_COMMENT_ID", -1);
                newsId = intent.getStringExtra("NEWS_ID");
                newsType = intent.getStringExtra("COMMENT_NEWS_TYPE");
                infoCommentVM.setNewsId(newsId);
                infoCommentVM.setCommentId(commentId);
                // The main-comment id is forwarded only for a positive type, so with the -1
                // default the VM never receives it.
                if (commentType > 0) {
                    infoCommentVM.setTargetId(targetId);
                }


            }

        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_infor_comment;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        viewTransparent = F(R.id.viewTransparent);
        layoutRoot = F(R.id.layoutRoot);
        View content = F(R.id.layoutContent);
        LinearLayout.LayoutParams le = ((LinearLayout.LayoutParams) content.getLayoutParams());
        // Pushes the content below the status bar plus a 44 dp title area; for example, a 63 px
        // status bar and 44 dp at 3x density (132 px) give a 195 px margin.
        le.topMargin = getStatusHeight() + (int) getResources().getDimension(R.dimen.dp_44);
        rlHeader = F(R.id.rlHeader);
        progressBarTitle = F(R.id.progressBarTitle);
        rgCommentSwitch = F(R.id.rgCommentSwitch);
        rgCommentSwitch.bindItemClickListener();
        mSmartRefreshLayout = F(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setRefreshFooter_2(getRefreshFooter());
        mSmartRefreshLayout.setRefreshHeader_2(getRefreshHeader());
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        initRefreshView();
        // Refresh and load-more start disabled; showCommits enables load-more only while the VM
        // reports further pages.
        enableRefresh(false);
        enableLoadMore(false);
        placeholderView = F(R.id.placeholderView);
        llEmptyComment = F(R.id.ll_empty_comment);
        tvTitle = F(R.id.tvTitle);
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerView = F(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created empty; initData or the first response fills it.
        mNewsAdapter = new InforCommentQuickAdapter(null, this);
        recyclerView.setAdapter(mNewsAdapter);

        newsDetailBottomLayout = F(R.id.nbl_view_header2);
        newsDetailBottomLayout.setType(1);
        newsDetailBottomLayout.switchStyle(1);

        // Only the CommitBean launch knows the ids this early; in the id-only path showCommits
        // sets the bottom bar once the parent arrives.
        if (!isNeedJump) {
            newsDetailBottomLayout.setParam(1, commit.getNewsId(), String.valueOf(commit.getId()), 1);

            infoCommentVM.setCommentId(commit.getId());


        }

        // Makes the first response take the first-page branch in showCommits.
        infoCommentVM.setFristPage(true);

    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Resets paging so the result replaces the replies instead of being appended.
        infoCommentVM.setFristPage(true);
        infoCommentVM.initLoad();


    }


    @Override
    protected void bindEvent() {
        // A tap on the root layout outside the content closes the screen, which also posts the
        // count event from finish.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getPlaceholderView() != null) {
            // Retry reruns initData, which reloads from page one.
            getPlaceholderView().setPageErrorRetryListener(view -> initData());
        }

        mNewsAdapter.setOnItemClickListener(this);
        mNewsAdapter.setOnElementClickListener(this);
        mNewsAdapter.setOnItemChildClickListener(this);
        mNewsAdapter.setOnItemLongClickListener(this);
        // The menu indices match the order built in showCommentDialog: 0 reply, 1 copy, 2 report.
        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setDialogInterface(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason entity, int position) {
                try {
                    commentDialog.dismiss();
                    if (position == 0) {

                        // Opens the publish screen for a reply; its result returns through
                        // onActivityResult with request code 1001.
                        gotoPublish(((CommitBean) entity.getEntity()).getId());

                    } else if (position == 1) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData mClipData = ClipData.newPlainText("Label", entity.getContent());
                        cm.setPrimaryClip(mClipData);
                        showToastMsgShort(AppUtils.getString(R.string.info_had_copy_success));
                    } else if (position == 2) {
                        // Index 2 exists only for other users' comments, and isMy repeats that
                        // check before reporting.
                        CommitBean bean = (CommitBean) entity.getEntity();
                        //true 本人
                        boolean isMy = isSelf(Long.parseLong(bean.getUserId()));
                        if (!isMy) {
                            List<ReportAuthorReason> list = dialog.getList();
                            // Opens the reason list only if reasons were already loaded; otherwise
                            // it shows a no-network toast and asks again, and the answer reaches
                            // the dialog through initReport.
                            if (list != null && list.size() > 0) {
                                dialog.show();
                            } else {
                                showToastMsgShort(AppUtils.getString(R.string.info_refresh_no_net));
                                infoCommentVM.getReasonForReport();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog = new TipOffDialog(mContext);
        dialog.setDialogInterface(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason entity, int position) {
                dialog.dismiss();
                UserInfo userInfo = LoginManager.getUserInfo();
                // Reporting requires login; without a user the login screen opens and nothing is
                // sent.
                if (userInfo == null) {
                    NavigateToDetailUtil.toLogin(InforCommentActivity.this);
                    return;
                }
                // selectedEntity is always set by showCommentDialog before this menu can open.
                String commentId = String.valueOf(((CommitBean) selectedEntity).getId());
                infoCommentVM.report(entity, commentId);

            }
        });
        // Prefetches report reasons so the report dialog usually has them by the time it is
        // needed.
        infoCommentVM.getReasonForReport();
        // Syncs the selector with the adapter's sort mode without firing its listener; item 1
        // means heat sort.
        rgCommentSwitch.setSelectItemNoAction(mNewsAdapter.isHeat() ? 1 : 0);
        rgCommentSwitch.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int itemId) {
                long time = System.currentTimeMillis() - lastClickTime;
                // Debounce: a click 300 ms after the last accepted one (300 < 500), or during a
                // sort load, is dropped and the spinners are hidden.
                if (time < 500 || mNewsAdapter.isSortLoading()) {
                    mNewsAdapter.hideSortLoading();
                    progressBarTitle.setVisibility(View.GONE);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                progressBarTitle.setVisibility(View.VISIBLE);
                // Flips the adapter's mode first so the rebind and the VM's sort flag agree, then
                // reloads from page one.
                mNewsAdapter.setHeat(itemId == 1);
                mNewsAdapter.notifyDataSetChanged();
                infoCommentVM.setHeatSort(mNewsAdapter.isHeat());
                infoCommentVM.setFristPage(true);
                infoCommentVM.initLoad();


            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecks on every scroll whether the floating header should show.
                changeTitle();

            }
        });
        infoCommentVM.commentData.observe(this, new LiveDataObserver<SonCommentList>() {
            @Override
            public void onSuccess(SonCommentList data) {
                // A response without a parent comment is treated as empty, not as an error.
                if (data == null || data.getParent() == null) {
                    showEmpty(1);
                } else {

                    // The observer's tag carries the first-page flag for this response.
                    showCommits(data, (Boolean) getTag());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showError(1);
            }
        });
        infoCommentVM.reportReasonData.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                initReport(data);

            }

            // A failed reason fetch is ignored; the report entry retries it on demand.
            @Override
            public void onFailed(int code, String msg) {

            }
        });

    }

    /**
     * Shows rlHeader once the list has scrolled while the root comment header is still in the
     * first child, and hides it at zero offset or once that header is in the second child;
     * exceptions, such as an empty list with no children, are swallowed.
     */
    private void changeTitle() {
        try {
            int scrollY = recyclerView.computeVerticalScrollOffset();
            View headNews = recyclerView.getChildAt(0);
            View headNews1 = recyclerView.getChildAt(1);
            if (headNews.findViewById(R.id.viewRootCommentHeader) != null) {
                float height = headNews.findViewById(R.id.viewRootCommentHeader).getMeasuredHeight();
                // Only the sign matters: for scrollY 30 and a 300 px header the value is 0.1, so
                // any positive scroll shows the header.
                float changeValue = (scrollY > 0 ? 1.0f * scrollY : 0) / height;
                if (changeValue > 0) {
                    rlHeader.setVisibility(View.VISIBLE);
                } else {
                    rlHeader.setVisibility(View.GONE);
                }

            } else if (headNews1.findViewById(R.id.viewRootCommentHeader) != null) {
                rlHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void initData() {
        replaceView = F(R.id.replaceView);
        int replyNum = 0;
        // CommitBean launch: the parent comment and a reply-count header are added at once, so the
        // first response takes the non-empty branch in showCommits.
        if (commit != null) {
            replyNum = commit.getSonNum();


            List<MultiItemEntity> data = new ArrayList<>();

            data.add(commit);
            data.add(new RootBean(6, 0, replyNum));

            mMultiList.addAll(data);
            mNewsAdapter.addData(data);
            mNewsAdapter.notifyDataSetChanged();
            hidePageLoading();
        } else {
            // The shimmer skeleton is used only on the light skin; on the dark skin the id-only
            // launch relies on the dialog loading alone.
            if (!SkinUpdateManager.getInstance().isDarkSkin()) {
                skeletonScreen = Skeleton.bind(replaceView)
                        .load(R.layout.infor_comment_loading)
                        .duration(1000)
                        .shimmer(true)
                        .color(R.color.white)
                        .angle(0)
                        .show();
            }
        }
        // Shows sonNum with the reply suffix, for example 12 gives "12条回复"; the id-only path shows
        // 0 until data arrives.
        String title = replyNum + "条回复";
        tvTitle.setText(title);
        showDialogLoading();
        onRefreshData();
        // Block menus for child type 8 are served by this provider.
        commentBlockProvider = new NewsCommentBlockProvider(this, this, 3);
    }


    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // The next page returns through the same observer with the first-page flag cleared.
        infoCommentVM.pullUp();
    }

    public void showCommits(SonCommentList mSonCommentList, boolean isFristPage) {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            if (replaceView != null) {
                replaceView.setVisibility(View.GONE);
            }
        }
        // The first-page spinners are cleared only for first-page results; load-more state below
        // is updated on every response.
        if (infoCommentVM.isFristPage()) {
            hideDialogLoading();
            mNewsAdapter.hideSortLoading();
            progressBarTitle.setVisibility(View.GONE);

        }
        mNewsAdapter.setHasMore(infoCommentVM.hasPullUpMore());
        enableLoadMore(infoCommentVM.hasPullUpMore());
        stopLoadMore();
        stopRefresh();

        if (mSonCommentList != null) {
            // The response's parent replaces the ids used by the adapter, bottom bar and VM, which
            // is how the id-only launch learns them.
            CommitBean commitBean = mSonCommentList.getParent();
            int replyNum = 0;
            if (commitBean != null) {
                replyNum = commitBean.getSonNum();
                //更新id
                mNewsAdapter.setCommentId(commitBean.getId());
                newsDetailBottomLayout.setParam(1, commitBean.getNewsId(), String.valueOf(commitBean.getId()), 1);

                infoCommentVM.setCommentId(commitBean.getId());

            }


            String title = replyNum + "条回复";
            tvTitle.setText(title);
            if (isFristPage) {

                List<MultiItemEntity> beans = mNewsAdapter.getData();
                // True only when the adapter is empty, as in the id-only launch before any data;
                // then the parent, header and replies are added without a trailing footer.
                boolean isDataNull = beans != null && beans.isEmpty();
                //判断第一次
                if (isDataNull) {
                    beans.add(mSonCommentList.getParent());

                    beans.add(new RootBean(6, 0, replyNum));

                    beans.addAll(mSonCommentList.getSonComments().getList());
                    mNewsAdapter.notifyDataSetChanged();
                    lastComment = mSonCommentList.getSonComments().getList();

                } else if (isListNotEmpty(mSonCommentList)) {
                    //第一次请求
                    if (beans.size() > 0 && hasFooter) {
                        beans.remove(beans.size() - 1);
                    }
                    if (!lastComment.isEmpty()) {
                        beans.removeAll(lastComment);
                    }
                    beans.addAll(mSonCommentList.getSonComments().getList());
                    beans.add(new RootBean(5, 1));
                    newsDetailBottomLayout.setWriteComment(true);
                    hasFooter = true;
                    // The old replies and footer were removed and new ones added, so the whole
                    // list is rebound.
                    mNewsAdapter.notifyDataSetChanged();
                    lastComment = mSonCommentList.getSonComments().getList();
                } else {
                    if (beans.size() > 0 && hasFooter) {
                        beans.remove(beans.size() - 1);
                    }
                    if (!lastComment.isEmpty()) {
                        beans.removeAll(lastComment);
                    }
                    beans.add(new RootBean(5, 0));
                    mNewsAdapter.notifyDataSetChanged();
                    newsDetailBottomLayout.setWriteComment(false);
                    hasFooter = true;
                }

                // Later responses are appended as pages; own published ids are cleared because a
                // fresh first page already contains them.
                infoCommentVM.setFristPage(false);
                myCommitList.clear();

                CommitBeanList list = mSonCommentList.getSonComments();
                boolean hasComment = true;
                if (list == null || list.getList() == null || list.getList().isEmpty()) {
                    hasComment = false;
                }
                // With replies, the refresh layout takes the remaining height (0 height, weight
                // 1); without them it wraps its content so the empty view below stays visible.
                if (hasComment) {
                    llEmptyComment.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.weight = 1.0f;
                    mSmartRefreshLayout.setLayoutParams(layoutParams);
                } else {
                    llEmptyComment.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mSmartRefreshLayout.setLayoutParams(layoutParams);
                }
            } else {
                //加载下一页
                if (isListNotEmpty(mSonCommentList)) {
                    List<CommitBean> list = mSonCommentList.getSonComments().getList();
                    // Walks backwards so that removals don't shift indices not yet visited; for
                    // ids [7, 9, 11] with 9 published here, the result is [7, 11].
                    for (int i = list.size() - 1; i >= 0; i--) {
                        //兼容去掉发布的自己的评论
                        if (myCommitList.contains(list.get(i).getId())) {
                            list.remove(i);
                        }
                    }
                    // Extends lastComment so a later reload or insert accounts for this page too.
                    lastComment.addAll(mSonCommentList.getSonComments().getList());
                    // The footer is taken off before the page is appended so that it stays last.
                    if (mNewsAdapter.getData() != null && mNewsAdapter.getData().size() > 0 && hasFooter) {
                        mNewsAdapter.getData().remove(mNewsAdapter.getData().size() - 1);
                    }
                    mNewsAdapter.addData(mSonCommentList.getSonComments().getList());
                    mNewsAdapter.addData(new RootBean(5, 1));
                    newsDetailBottomLayout.setWriteComment(true);
                    hasFooter = true;
                } else {
                    // An empty next page only swaps the footer to RootBean(5, 0).
                    List<MultiItemEntity> beans = mNewsAdapter.getData();
                    if (beans != null && beans.size() > 0 && hasFooter) {
                        beans.remove(beans.size() - 1);
                    }
                    mNewsAdapter.addData(new RootBean(5, 0));
                    newsDetailBottomLayout.setWriteComment(false);
                    hasFooter = true;
                }


            }

        }


    }

    private boolean isListNotEmpty(SonCommentList mSonCommentList) {
        // True only for a non-null response whose reply list exists and is non-empty.
        return mSonCommentList != null && mSonCommentList.getSonComments() != null && !CommondUtil.isEmpty(mSonCommentList.getSonComments().getList());
    }

    private void moveToPosition(int pos) {
        if (pos != -1 && !isChanged) {
            isChanged = true;
            // The offset call pins the item to the top edge rather than just scrolling it into
            // view.
            recyclerView.scrollToPosition(pos);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }


    /**
     * Only area 1 is handled; any other value does nothing.
     */
    public void showEmpty(int area) {
        if (area == 1) {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
                if (replaceView != null) {
                    replaceView.setVisibility(View.GONE);
                }
            }

            boolean isFristPage = infoCommentVM.isFristPage();

            if (isFristPage) {
                hideDialogLoading();
                mNewsAdapter.hideSortLoading();
                progressBarTitle.setVisibility(View.GONE);
                // On the first page the trailing entry becomes RootBean(5, 0); later pages keep
                // the list as it is.
                if (mNewsAdapter.getData() != null && mNewsAdapter.getData().size() > 0 && hasFooter) {
                    mNewsAdapter.getData().remove(mNewsAdapter.getData().size() - 1);
                }
                mNewsAdapter.addData(new RootBean(5, 0));
                newsDetailBottomLayout.setWriteComment(false);
                hasFooter = true;

            }


            stopLoadMore();
            stopRefresh();
            // Load-more stays off after an empty result until a later response reports more pages.
            enableLoadMore(false);

        }
    }

    public void showError(int area) {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            if (replaceView != null) {
                replaceView.setVisibility(View.GONE);
            }
        }
        // All loading indicators are cleared whatever the area, so an error never leaves a spinner
        // running.
        hideDialogLoading();

        hidePageLoading();
        mNewsAdapter.hideSortLoading();
        progressBarTitle.setVisibility(View.GONE);
        if (area == 1) {
            stopLoadMore();
            stopRefresh();
            // Area 1 shows the page-empty placeholder with the info_the_content_dismiss text, and
            // on the first page it also sets the trailing RootBean(5, 0).
            placeholderView.setEmptyImage(R.drawable.wushuju_02);
            showPageEmpty(AppUtils.getString(R.string.info_the_content_dismiss));
            if (infoCommentVM.isFristPage()) {
                if (mNewsAdapter.getData() != null && mNewsAdapter.getData().size() > 0 && hasFooter) {
                    mNewsAdapter.getData().remove(mNewsAdapter.getData().size() - 1);
                }
                mNewsAdapter.addData(new RootBean(5, 0));
                newsDetailBottomLayout.setWriteComment(false);
                hasFooter = true;


            }
        }


    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        // Share only shows the prompt_coding toast and returns before the back check.
        if (id == R.id.inforDetail_shareLayout || id == R.id.infor_titlebar_share) {
            //分享按钮
            ToastUtils.showToast(R.string.prompt_coding);
            return;
        }

        if (id == R.id.infor_titlebar_back) {
            finish();


        }
    }

    /**
     * Area 0 bumps the news like count shown in inforDetail_likeCount; area 1 updates the comment
     * at position, or scans for commentId when that item is not a CommitBean. The like count rises
     * only when isLike is true, and a false isLike shows a failure toast.
     */
    public void showLike(int area, int commentId, int position, boolean isLike) {
        if (area == 0) {

            if (isLike) {
                TextView tv = F(R.id.inforDetail_likeCount);
                String countTxt = tv.getText().toString();

                // Empty text counts as 0, so "" becomes "1" and "12" becomes "13"; text that is
                // not a number makes parseInt throw.
                int countCurrent = TextUtils.isEmpty(countTxt) ? 0 : Integer.parseInt(countTxt);
                tv.setText(String.valueOf(++countCurrent));
                // Tells other screens that the news item was liked.
                LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(infoCommentVM.getNewsId());
            }

        } else if (area == 1) {
            List<MultiItemEntity> multiItemEntities = mNewsAdapter.getData();


            if (!CommondUtil.isEmpty(multiItemEntities) && position < multiItemEntities.size()) {
                MultiItemEntity multiItemEntity = mNewsAdapter.getItem(position);
                if (multiItemEntity != null && multiItemEntity instanceof CommitBean) {

                    CommitBean temp = (CommitBean) multiItemEntity;
                    // The item is updated only if it is still the comment that was clicked.
                    if (temp.getId() == commentId) {
                        RecyclerView.ViewHolder convertView = recyclerView.findViewHolderForLayoutPosition(position);
                        temp.setLike(isLike);
                        temp.setLikeCount(temp.getLikeCount() + (isLike ? 1 : 0));
                        // A visible holder is updated in place; otherwise the row is rebound when
                        // it next binds.
                        if (convertView != null) {
                            mNewsAdapter.changedLike(temp, (BaseViewHolder) convertView);
                        } else {
                            mNewsAdapter.notifyItemChanged(position);
                        }
                    }
                } else {
                    int pos = 0;
                    for (MultiItemEntity item : multiItemEntities) {
                        boolean target = item instanceof CommitBean && ((CommitBean) item).getId() == commentId;
                        if (target) {


                            RecyclerView.ViewHolder convertView = recyclerView.findViewHolderForLayoutPosition(pos);
                            CommitBean temp = (CommitBean) item;
                            temp.setLike(isLike);
                            temp.setLikeCount(temp.getLikeCount() + (isLike ? 1 : 0));
                            if (convertView != null) {
                                mNewsAdapter.changedLike(temp, (BaseViewHolder) convertView);
                            } else {

                                mNewsAdapter.notifyItemChanged(position);
                            }
                        }
                        pos++;
                    }
                }
            }
        }


        if (!isLike) {
            ToastUtils.showToast(R.string.prompt_likeFailed);
        }
    }

    /**
     * 跳转回调
     */
    @Override
    public void onElementClick(String srcPath, int elementType, int downloadType, List<String> imgs) {
        // Type 2 opens the image gallery (when there are images) and type 1 opens srcPath in the
        // web screen; other types are ignored.
        if (elementType == 2) {
            //预览大图
            if (!CommondUtil.isEmpty(imgs)) {
                NavigateToDetailUtil.navigateToGalleryActivityWithoutShare(this, imgs, downloadType);
            }
        } else if (elementType == 1) {
            WebActivity.start(this, srcPath, "", true, true, 0);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        if (adapter.getItemCount() > position) {
            InforCommentQuickAdapter mAdapter = (InforCommentQuickAdapter) adapter;
            MultiItemEntity multiItemEntity = mAdapter.getItem(position);

            // Position 0 is the parent comment, so only replies open the menu on a tap.
            boolean targetItem = position > 0 && (multiItemEntity instanceof CommitBean);
            if (targetItem) {
                onItemLongClick(adapter, view, position);

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter maps the clicked child view to a type code, and each case below handles one
        // code.
        InforCommentQuickAdapter mAdapter = (InforCommentQuickAdapter) adapter;
        int childViewType = mAdapter.getChildEventType(view);
        MultiItemEntity entity = mAdapter.getItem(position);
        if (entity != null) {
            switch (childViewType) {
                case 3:
                    // Liking requires login; an already-liked comment is not sent again.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                        return;
                    }
                    boolean islikeFlag = ((CommitBean) entity).isLike();
                    if (!islikeFlag) {
                        infoCommentVM.addCommitLike(((CommitBean) entity).getId());
                        // Updates the UI before the request result is known.
                        showLike(1, ((CommitBean) entity).getId(), position, true);

                    }
                    break;
                case 5:
                    long time = System.currentTimeMillis() - lastClickTime;
                    // Same 500 ms debounce as the selector.
                    if (time < 500 || mNewsAdapter.isSortLoading()) {
                        mNewsAdapter.hideSortLoading();
                        progressBarTitle.setVisibility(View.GONE);
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // The in-list control reads the sort mode the adapter already holds, copies it
                    // to the selector silently, and reloads page one.
                    rgCommentSwitch.setSelectItemNoAction(mNewsAdapter.isHeat() ? 1 : 0);
                    mNewsAdapter.showSortLoading();
                    infoCommentVM.setHeatSort(mNewsAdapter.isHeat());
                    infoCommentVM.setFristPage(true);
                    infoCommentVM.initLoad();

                    break;


                case 6:
                    // Opens the author's profile; fitEmpty is applied to the user id first.
                    InformationPersonalActivityNew.startActivity(this, CommondUtil.fitEmpty(((CommitBean) entity).getUserId()), 0);
                    break;
                case 7:
                    onItemLongClick(adapter, view, position);
                    break;
                case 8:

                    // The block popup is anchored to the row's ivBlock view, so a row that is not
                    // bound is skipped.
                    View iv = mAdapter.getViewByPosition(recyclerView, position, R.id.ivBlock);

                    if (iv == null) {
                        return;
                    }
                    if (entity instanceof CommitBean && commentBlockProvider != null) {
                        String commentId = String.valueOf(((CommitBean) entity).getId());
                        commentBlockProvider.showBlockPop(layoutRoot, viewTransparent, iv, commentId);
                    }

                    break;
            }
        }


    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        InforCommentQuickAdapter mAdapter = (InforCommentQuickAdapter) adapter;
        MultiItemEntity entity = mAdapter.getItem(position);
        boolean ishandle = false;
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return ishandle;
        }
        // Only items of type 1 after position 0 get the menu, so the parent comment and the
        // RootBean rows are excluded.
        if (entity != null && entity.getItemType() == 1 && position > 0) {

            ishandle = true;
            parentCommit = (CommitBean) entity;
            showCommentDialog(position, entity);
        }
        return ishandle;

    }

    /**
     * Builds the menu entries in the fixed order the commentDialog handler expects; an own comment
     * gets only reply and copy, since the delete label is set but its entry is never added.
     */
    private void showCommentDialog(int position, MultiItemEntity entity) {
        try {
            // Entries of type 0 get no menu.
            if (entity == null || entity.getItemType() == 0) return;
            this.selectedEntity = entity;
            parentCommitPosition = position;
            if (this.commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            List<ReportAuthorReason> datas = new ArrayList();
            ReportAuthorReason replay = new ReportAuthorReason();
            ReportAuthorReason copy = new ReportAuthorReason();
            ReportAuthorReason deleteOrReport = new ReportAuthorReason();
            replay.setEntity(((CommitBean) entity));
            replay.setContent((((CommitBean) entity).getContent()));

            copy.setEntity((((CommitBean) entity)));
            copy.setContent((((CommitBean) entity).getContent()));


            deleteOrReport.setEntity(((CommitBean) entity));
            deleteOrReport.setContent((((CommitBean) entity).getContent()));

            replay.setReason(AppUtils.getString(R.string.info_reply));
            copy.setReason(AppUtils.getString(R.string.info_copy));
            datas.add(replay);
            datas.add(copy);
            // A user id that is not a number throws here, the catch below absorbs it, and no menu
            // is shown.
            long userId = Long.parseLong(((CommitBean) entity).getUserId());
            boolean isSelf = isSelf(userId);
            if (isSelf) {
                deleteOrReport.setReason(AppUtils.getString(R.string.info_delete));
            } else {
                deleteOrReport.setReason(AppUtils.getString(R.string.info_report));
                datas.add(deleteOrReport);
            }
            this.commentDialog.setDate(datas);
            this.commentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initReport(List<ReportAuthorReason> data) {
        if (data == null) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        dialog.setDate(data);
    }

    /**
     * Returns true only when a user is logged in (uid not 0) and the uid equals userId; for uid 42
     * and userId 42 it is true, and any userId below 1 is false.
     */
    private boolean isSelf(long userId) {
        boolean self = false;
        if (userId < 1) return false;
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        } else if (uid == userId) {
            self = true;
        } else {
            self = false;
        }
        return self;
    }

    /**
     * Opens the publish screen as a reply to replyId; type 1 and the news type taken from the
     * intent go with it.
     */
    private void gotoPublish(int replyId) {
        Intent intent = new Intent(this, PublishCommentActivity.class);
        intent.putExtra("news_id", infoCommentVM.getNewsId());
        intent.putExtra("reply_id", String.valueOf(replyId));
        intent.putExtra("RESOURCE_TYPE", newsType);
        intent.putExtra("type", 1);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only when both the request and result codes are 1001 and data came back.
        if (data != null && 1001 == resultCode && requestCode == 1001) {
            PublishCommentResBean editItem = data.getParcelableExtra("return_data");
            if (editItem != null) {
                CommitBean temp = null;
                try {
                    // The returned bean is turned into a CommitBean through a JSON round trip; a
                    // failure leaves temp null and nothing is added.
                    temp = JsonUtils.INSTANCE.fromJson(JsonUtils.INSTANCE.toJson(editItem), CommitBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (temp != null) {
                    if (mNewsAdapter.getData() != null && mNewsAdapter.getData().size() > 0 && hasFooter) {
                        mNewsAdapter.getData().remove(mNewsAdapter.getData().size() - 1);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                    // Links the new reply to the comment chosen in the menu when the reply targets
                    // it.
                    if (parentCommit != null && String.valueOf(parentCommit.getId()).equals(temp.getReplyId())) {
                        temp.setParent(parentCommit);
                    }
                    // Recorded so that later pages that include this reply drop their copy.
                    myCommitList.add(temp.getId());
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        temp.setHeadImgUrl(userInfo.getImg());

                    }
                    // Inserts before the loaded replies: after the footer is removed, [parent,
                    // header, r1, r2] with lastComment [r1, r2] gives index 4 - 2 = 2, directly
                    // under the header.
                    mNewsAdapter.addData(mNewsAdapter.getData().size() - lastComment.size(), temp);
                    // The total is what finish reports to other screens.
                    infoCommentVM.setTotalcount(infoCommentVM.getTotalcount() + 1);
                    mNewsAdapter.addData(new RootBean(5, 1));
                    mNewsAdapter.notifyDataSetChanged();
                    hasFooter = true;
                    newsDetailBottomLayout.setWriteComment(true);
                    lastComment.add(temp);
                }
            }

        }


    }

    @Override
    public void finish() {
        // Reads the like state of item 0, the parent comment; if that item is not a CommitBean,
        // the cast fails, the error is caught and the state stays null.
        Boolean isLike = null;
        try {
            List<MultiItemEntity> entities = mNewsAdapter.getData();
            if (entities != null && !entities.isEmpty()) {
                CommitBean commitBean = (CommitBean) entities.get(0);
                if (commitBean != null) {
                    isLike = commitBean.isLike();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (infoCommentVM != null) {
                // Posts the reply total, comment id and like state so that the screen underneath
                // can update its counts.
                LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).post(new InforCommentCountEvent(infoCommentVM.getTotalcount(), infoCommentVM.getCommentId(), isLike));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            super.finish();
            // Each step is in its own try so that a failure above never stops the screen from
            // closing with its exit animation.
            overridePendingTransition(0, R.anim.info_dialog_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
