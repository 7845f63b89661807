/*
 * Shows a personal page's browsing history of community posts as a list with pull-to-refresh and
 * load-more. initVM reads ZoneParams from the arguments and passes them to the view-model
 * presenter. initView builds the list, adapter and helper presenters, bindEvent wires observers
 * and clicks, and initData starts the first refresh. Refresh and load-more results arrive through
 * two LiveData streams, are filtered by the circle switch, and land in dataList, which the adapter
 * is given and which app-wide bus events patch in place for comment counts, likes and deletions.
 * Video playback is released whenever the page is paused or hidden.
 */
package com.galvarel.app.news.information.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.base.information.helper.PersonalInfoHelper;
import com.galvarel.app.base.information.widget.OnVoteItemClickListener;
import com.galvarel.app.base.information.widget.VoteLayout;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.CommunityPlayInfo;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.community.presenter.VotePresenter;
import com.galvarel.app.news.information.ui.community.view.CommunityBlockProvider;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostHistoryAdapter;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.ui.personal.vm.community.PersonalPostHistoryPresenter;
import com.galvarel.app.news.information.utils.CommunityLikeUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.micro_video.bean.Count;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人主页浏览历史 帖子
 */
public class PersonalPostHistoryFragment extends BaseRefreshFragment {

    /**
     * The adapter is given this list, so items added or removed here change what the list shows
     * once the adapter is notified. The bus handlers search it by post id.
     */
    private List<CommunityPost> dataList = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PostHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PlaceholderView placeholder;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter playPresenter;
    private CommunityBlockProvider blockProvider;
    private PersonalPostHistoryPresenter mPresenter;
    private ZoneParams params;

    /**
     * The params are stored under the key "params", and initVM reads that same key, so the two
     * must change together.
     */
    public static PersonalPostHistoryFragment newInstance(ZoneParams params) {
        PersonalPostHistoryFragment fragment = new PersonalPostHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            if (serializable != null && serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }
        // Falls back to an empty ZoneParams when the fragment was built without newInstance, so
        // the refresh observer still has an object to call getParentHashCode and getIndex on.
        if (params == null) {
            params = new ZoneParams();
        }
        mPresenter = getViewModel(PersonalPostHistoryPresenter.class);
        // The presenter gets the params here, before initData asks it for the first refresh.
        mPresenter.setZoneParams(params);
        // Created without a list. It must be bound with init in initView before startPlay in the
        // click handler can work.
        playPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    public boolean enableLazyData() {
        // Opts into the base class's lazy data loading for initData.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_footprint_post;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // Returns null until initView has looked the view up.
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        placeholder = (PlaceholderView) findView(R.id.placeholder);

        //为了复用基类的loading、empty、error等设置
        initRefreshView();

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // dataList is handed to the adapter here, and the refresh observer later passes the same
        // list to setNewData.
        adapter = new PostHistoryAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        // Vote clicks forwarded at the end of bindEvent go to this presenter, which works against
        // the same adapter.
        votePresenter = new VotePresenter<>(this, adapter);
        // Binds autoplay to this RecyclerView so startPlay(position) from a player_container click
        // can find the row.
        playPresenter.init(getActivity(),recyclerView);
        placeholder.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        blockProvider = new CommunityBlockProvider(getActivity(),this);
    }

    @Override
    protected void bindEvent() {
        // Every observer here is registered with observe(this, ...), so each one is tied to this
        // fragment's lifecycle.
        initDataObserver();
        initReLoadEvent();

        // 在这里更新评论数量
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this
                , new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost topic) {
                // The match key depends on the post type. Example: a post with postType 1 and
                // replyId 57 gives newsId "57". Any other type uses getId instead. The key must
                // equal an item's getPostId for that item's count to rise.
                final int postType = topic.getPostType();
                String newsId;
                if (postType == 1) {
                    newsId = String.valueOf(topic.getReplyId());
                } else {
                    newsId = String.valueOf(topic.getId());
                }
                if (dataList.size() == 0) {
                    return;
                }
                // Only the first matching item is bumped. The break stops the scan, so a later
                // duplicate keeps its old count.
                for (int i = 0; i < dataList.size(); i++) {
                    CommunityPost listBean = dataList.get(i);
                    //找到需要更新评论数量的item
                    int commentCount = listBean.getSonNum();
                    if (newsId.equals(listBean.getPostId())) {
                        listBean.setSonNum(commentCount + 1);
                        try {
                            adapter.notifyItemChanged(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });

        //点赞信息变更通知
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, (Observer<String>) newsId -> {
            if (dataList.size() == 0) {
                return;
            }
            for (int i = 0; i < dataList.size(); i++) {
                CommunityPost listBean = dataList.get(i);
                // A like event always sets the flag and adds one to the count of the first item
                // whose postId matches. It does not check whether the item was already liked.
                if (newsId.equals(listBean.getPostId())) {
                    listBean.setLike(true);
                    listBean.setLikeCount(listBean.getLikeCount() + 1);
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });

        //删除帖子后，从当前列表中剔除
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (dataList.size() == 0) {
                    return;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    CommunityPost listBean = dataList.get(i);
                    // Removing the item and then calling notifyItemRemoved(i) stays in step only
                    // because break ends the loop at once. Continuing would read indices that have
                    // shifted by one.
                    if (s.equals(listBean.getPostId())) {
                        try {
                            adapter.getData().remove(listBean);
                            adapter.notifyItemRemoved(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }
            }
        });

        //adapter item 事件点击回调
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A bad position makes getItem throw or return null. In either case item stays null
            // and the click is dropped.
            CommunityPost item = null;
            try {
                item = (CommunityPost) adapter.getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item == null) return;
            int i = view.getId();
            if (i == R.id.rlLike) {
                //点赞
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                    return;
                }
                boolean isLike = item.isLike();
                if (!isLike) {
                    likeAction(item, position, view);
                }

            } else if (i == R.id.rlShare) {
                //分享
                try {
                    // The title is derived from the content by ShareTextUitl. The web share URL
                    // fills both link slots, the post id identifies the item, and "2" is passed as
                    // given.
                    ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(
                            ShareTextUitl.getShareTitle(item.getContent()),
                            item.getWebShareUrl(),
                            item.getContent(),
                            item.getImgUrl(),
                            item.getWebShareUrl(),
                            item.getPostId(),
                            "2");
                    ShareSdkUtils.showShare(getActivity(), mShareSdkParamBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.ivShowBlock) {
                //拉黑
                View viewByPosition = adapter.getViewByPosition(recyclerView, position, R.id.ivShowBlock);
                if (viewByPosition != null) {
                    CommunityBlockBean blockBean = new CommunityBlockBean();
                    blockBean.setUserId(item.getPostUserId());
                    blockBean.setNickName(item.getNickname());
                    blockBean.setPostId(item.getPostId());
                    blockProvider.showBlockAndDeletePop(blockBean, viewByPosition);
                }

            } else if (view.getId() == R.id.iv_user_head_info || view.getId() == R.id.tv_name_info || view.getId() == R.id.tv_date_info) {
                // Avatar, name and date all open the poster's personal page, with 1 passed as the
                // last argument.
                InformationPersonalActivityNew.startActivity(mContext, String.valueOf(item.getPostUserId()),1);

            } else if (view.getId() == R.id.player_container) {
                if (playPresenter != null) {
                    // Plays the video of this row through the presenter bound in initView.
                    playPresenter.startPlay(position);
                }
            } else if (view.getId() == R.id.rlComment) {
                // The comment button opens the same detail screen as a tap on the row body.
                TopicDetailActivity.start(mContext, String.valueOf(item.getPostId()));
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A tap on the row body opens the post detail. An exception from a stale
                    // position is logged and ignored.
                    CommunityPost releaseBean = (CommunityPost) adapter.getData().get(position);
                    TopicDetailActivity.start(mContext, String.valueOf(releaseBean.getPostId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onItemClick(VoteLayout view, CommunityPost historyBean, VoteItem item) {
                // Forwards vote taps together with the post they belong to.
                if (votePresenter != null) {
                    votePresenter.onItemClick(view, historyBean, item);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page releases the video view through onVisibility(false).
        onVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible also releases playback. Becoming visible does nothing, so playback
        // resumes only on a new startPlay.
        onVisibility(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // Shows the loading page, which onDataLoadComplete hides when either LiveData delivers.
        showPageLoading();
        mPresenter.refresh();
        // Admin mode is on only when the cached personal info reports isNewsAdmin equal to 1.
        adapter.setCommunityAdmin(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    protected void processClick(View view) {

    }

    //点赞
    private void likeAction(CommunityPost item, int position, View view) {
        // Passes the tapped view and the fragment so the like utility can act on that row.
        CommunityLikeUtil.like(item.getPostId(), view, item,PersonalPostHistoryFragment.this);
    }

    private void initDataObserver() {
        mPresenter.refreshData.observe(this, (LiveDataResult<List<CommunityPost>> result) -> {
            // The loading page and both spinners are finished first, even when the result is null
            // or has failed.
            onDataLoadComplete();
            //通知帖子总数
            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class).post(new Count(mPresenter.getTotalCount(), params.getIndex()));
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> data = result.getData();
                // A successful refresh replaces what the adapter holds, even with an empty list,
                // and isData is read from the adapter. Old items therefore give way to the empty
                // page. The adapter keeps dataList, which the event handlers scan.
                dataList.clear();
                if (data != null && data.size() > 0) {
                    // The filter removes items from the page before it is shown. If a page of 10
                    // posts holds 10 filtered ones, an empty list is set, isData becomes false and
                    // the empty page shows.
                    handlerFilterData(data);
                    dataList.addAll(data);
                }
                adapter.setNewData(dataList);
                boolean isData = (adapter.getData() != null) && (adapter.getData().size() > 0);
                enableLoadMore(isData);
                if (!isData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            } else {
                // An error code of Integer.MIN_VALUE is shown like an empty result: the list is
                // cleared, load-more is turned off and the empty page appears.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    dataList.clear();
                    adapter.setNewData(dataList);
                    boolean isData = false;
                    enableLoadMore(isData);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                } else {
                    // Other errors also show the empty page while a network connection exists.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        dataList.clear();
                        adapter.setNewData(dataList);
                        boolean isData = false;
                        enableLoadMore(isData);
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    } else {
                        // Only when offline does the error page appear. The old list stays in
                        // place behind it, and its retry listener is wired in initReLoadEvent.
                        showPageError(result.getErrorMsg());
                    }

                }
            }
        });
        mPresenter.loadMoreData.observe(this, (LiveDataResult<List<CommunityPost>> result) -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<CommunityPost> data = result.getData();
                if (data != null && data.size() > 0) {
                    // The filter changes data in place before it is appended, so an appended page
                    // can shrink, or add nothing when every post is filtered out.
                    handlerFilterData(result.getData());
                    if (adapter.getData() == null) {
                        adapter.replaceData(data);
                    } else {
                        // After a refresh the adapter holds dataList, so appending to getData()
                        // also grows dataList and keeps the bus handlers' view current.
                        adapter.getData().addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE marks the end of the data. Any other load-more error only
                // stops the spinner through onDataLoadComplete.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    //没有更多数据了
                    smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
                }
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        // A pull-to-refresh reloads through the presenter, and the result comes back on
        // refreshData.
        mPresenter.refresh();

    }

    @Override
    protected void onLoadMoreData() {
        // The next page comes back on loadMoreData.
        mPresenter.loadMore();
    }

    /**
     * 过滤竞彩圈子的帖子
     */
    private void handlerFilterData(List data) {
        //如果帖子未打开竞彩开关，就去除竞彩的帖子
        if (!IndexCommunityConfig.isShowCircleJc()) {
            // When the switch is off, any post whose circleName contains the info_guess string is
            // removed through the iterator, which allows removal while iterating. Null items and
            // items that are not CommunityPost are kept. Example: with circle names "A", the guess
            // text and "B", only the middle post is dropped.
            try {
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item != null && item instanceof CommunityPost) {
                        CommunityPost communityPost = (CommunityPost) item;
                        if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName.contains(
                                    AppUtils.getString(R.string.info_guess))) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops filtering partway and leaves the list partly filtered.
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据加载完后调用
     */
    private void onDataLoadComplete() {
        // Ends the loading page, load-more and refresh together, so neither spinner stays running
        // whichever request finished.
        hidePageLoading();
        smartRefreshLayout.finishLoadMore_2();
        smartRefreshLayout.finishRefresh_2();
    }

    //空页面点击监听
    private void initReLoadEvent() {
        // Retry on the error page runs a full refresh, not a load-more.
        placeholder.setPageErrorRetryListener(v -> mPresenter.refresh());
    }

    private void onVisibility(boolean visible) {
        // Only hiding acts. Showing the page never starts playback on its own.
        if (playPresenter != null) {
            if (!visible) {
                playPresenter.releaseVideoView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playPresenter != null) {
            // Lets the play presenter free its resources when the fragment is destroyed.
            playPresenter.onDestroy();
        }
    }

}
