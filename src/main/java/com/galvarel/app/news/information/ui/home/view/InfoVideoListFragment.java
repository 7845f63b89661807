/*
 * Shows a paged vertical list of video news items for one tab, category, sport type and media
 * type, and auto-plays the item in view. The arguments are read into fields, and each load goes
 * through setLoadParams and then the view model. Its refreshData result replaces the adapter's
 * list and its loadMoreData result extends it. itemPos holds the row playback resumes at, and
 * isVisible (set in onResume and onPause) gates playback and tab-reselect events. Event-bus
 * messages from other screens raise comment or like counts, grey out an item, or reload the list
 * when the login state changes.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfoCache;
import com.galvarel.app.news.information.ui.community.presenter.HomeAutoPlayPresenter;
import com.galvarel.app.news.information.ui.home.adapter.InfoVideoListAdapter;
import com.galvarel.app.news.information.ui.home.bean.InfoListParam;
import com.galvarel.app.news.information.ui.home.listener.PraiseResultListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.vm.InfoPraisePresenter;
import com.galvarel.app.news.information.ui.home.vm.InfoVideoListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InfoVideoListFragment extends BaseRefreshFragment {

    // fragment初始化参数
    private static final String TAB_ID = "TAB_ID";
    /**
     * Bundle keys written by newInstance and read back by initArguments, so each pair must stay
     * identical.
     */
    private static final String CATEGORYID = "CATEGORYID";
    private static final String MEDIATYPE = "MEDIATYPE";
    private static final String SPORTTYPE = "SPORTTYPE";

    // 页面主要控件
    private PlaceholderView placeholder;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    // viewModel
    private InfoVideoListVM infoVideoListVM;
    //列表适配器
    private InfoVideoListAdapter videoAdapter;
    //列表布局管理器
    private LinearLayoutManager layoutManager;
    // 列表分页标识
    private String targetId = "";
    // Fragment初始化参数
    private String tabId;
    /**
     * These stay null when the fragment has no arguments, and are then sent as null inside
     * InfoListParam.
     */
    private String categoryId;
    private String sportType;
    private String mediaType;
    // 首次请求标记位，第一次请求使用本地缓存
    private boolean initLoad = true;
    //当前视频播放位置
    private int itemPos = 0;
    /**
     * Created in initAdapterEvent, so it exists only after bindEvent has run.
     */
    private InfoPraisePresenter praisePresenter;
    /**
     * Set only by onVisibility, so it is true between onResume and onPause and false otherwise.
     */
    private boolean isVisible;//fragment 是否显示布尔变量

    // 视频自动播放相关参数
    // 加载更多数据时的位置
    private int posBeforeLoadMore;
    // 自动播放管理
    private HomeAutoPlayPresenter playPresenter;

    /**
     * Each value is stored under its own key; a null value is stored as is and read back as null.
     */
    public static InfoVideoListFragment newInstance(String tabId, String categoryId, String mediaType, String sportType) {
        InfoVideoListFragment fragment = new InfoVideoListFragment();
        Bundle args = new Bundle();
        args.putString(TAB_ID, tabId);
        args.putString(CATEGORYID, categoryId);
        args.putString(MEDIATYPE, mediaType);
        args.putString(SPORTTYPE, sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        initArguments();
        initViews();
    }

    // 首次加载数据
    @Override
    protected void initData() {
        // setLoadParams runs first so the request carries the current filters, and the first call
        // also uses up the one-time cache flag.
        setLoadParams();
        infoVideoListVM.refresh();
    }

    @Override
    public boolean enableLazyData() {
        // Returning true opts into the base class's lazy data loading for this fragment.
        return true;
    }

    @Override
    protected void processClick(View v) {
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // Without arguments the method returns early and every filter field keeps its null
        // default.
        if (arguments == null) return;
        tabId = arguments.getString(TAB_ID);
        categoryId = arguments.getString(CATEGORYID);
        sportType = arguments.getString(SPORTTYPE);
        mediaType = arguments.getString(MEDIATYPE);
    }

    // 页面主要控件的初始化和定制化
    private void initViews() {
        // 初始化主要控件
        placeholder = findView(R.id.placeholder);
        recyclerView = findView(R.id.recyclerView);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);

        // 初始化刷新相关控件
        initRefreshView();
        //初始化列表管理器
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, so code that reads getData() before the first
        // result sees no items.
        videoAdapter = new InfoVideoListAdapter(new ArrayList<>());
        recyclerView.setAdapter(videoAdapter);
        // 初始化自动播放
        playPresenter = new HomeAutoPlayPresenter(new InfoPlayInfoCache());
        playPresenter.init(getActivity(), recyclerView);
        playPresenter.setCurrentPlayingObserver(new HomeAutoPlayPresenter.CurrentPlayingObserver() {
            @Override
            public void onCurrentPlayingItem(int position) {
                itemPos = position;
            }
        });
    }

    // 加载结束，更新刷新控件状态
    private void onDataLoadComplete() {
        // Runs for every result, a null one included, so neither the loading view nor the refresh
        // and load-more spinners stay on after a response.
        hidePageLoading();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    // 刷新数据
    @Override
    protected void onRefreshData() {
        // Resetting the index keeps a stale value from an earlier load-more out of later playback;
        // e.g. 19 recorded after 20 items becomes 0 again.
        posBeforeLoadMore = 0;
        setLoadParams();
        infoVideoListVM.refresh();
    }

    // 加载更多数据
    @Override
    protected void onLoadMoreData() {
        // 记录加载更多前最后一条数据的位置
        if (videoAdapter != null && videoAdapter.getData().size() >= 1) {
            posBeforeLoadMore = videoAdapter.getData().size() - 1;
        }
        setLoadParams();
        infoVideoListVM.loadMore();
    }

    //设置页面请求参数
    private void setLoadParams() {
        // targetId is the paging key taken from the last refresh. The constructor takes sportType
        // before mediaType, which is the reverse of the newInstance order.
        InfoListParam param = new InfoListParam(tabId, categoryId, sportType, targetId, mediaType);
        infoVideoListVM.setLoadParams(param);
        // initLoad is true only on the first call. Every later request, including load-more,
        // retries and login reloads, is sent with the flag false.
        infoVideoListVM.setFromCache(initLoad);
        //首次请求后置标记位
        initLoad = false;
    }

    private void initDataObserver() {
        // 刷新数据
        infoVideoListVM.refreshData.observe(this, result -> {
            // 数据加载完成更新状态
            onDataLoadComplete();
            // A null result stops the spinners but leaves the list unchanged and starts no
            // playback.
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                // 加载数据成功
                List<InfoNews> data = result.getData();
                boolean hasData = false;
                if (data != null && data.size() > 0) {
                    // 更新分页标识
                    targetId = data.get(0).getId();
                    videoAdapter.setNewData(data);
                    hasData = true;
                }
                // 加载数据成功，更新是否可以加载更多
                smartRefreshLayout.setEnableLoadMore(hasData);
                if (!hasData) {
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                }
            } else {
                // The code treats error code Integer.MIN_VALUE as no data: it clears the list,
                // turns off load-more and shows the empty page.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    // 没有数据直接展示空页面
                    //清空数据
                    videoAdapter.setNewData(new ArrayList<>());
                    smartRefreshLayout.setEnableLoadMore(false);
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {//接口错误
                    // Any other error while a network is connected gets the same empty-page
                    // handling. The error page with its message, which offers a retry, appears
                    // only when offline.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        //有网络，兼容
                        videoAdapter.setNewData(new ArrayList<>());
                        smartRefreshLayout.setEnableLoadMore(false);
                        // 没有数据直接展示空页面
                        showPageEmpty(getString(R.string.info_place_holder_no_data));
                    } else {
                        //暂无网络，展示
                        //加载数据失败
                        showPageError(result.getErrorMsg());
                    }
                }
            }
            // Every non-null refresh result ends by trying to play row 0, whether or not rows were
            // loaded; startPlayContent skips this while the fragment is hidden.
            startPlayContent(0);
        });

        // 加载更多数据
        infoVideoListVM.loadMoreData.observe(this, result -> {
            // 数据加载完成更新状态
            onDataLoadComplete();
            if (result == null) {
                return;
            }

            if (result.isSuccessed()) {
                // 加载数据成功
                List<InfoNews> data = result.getData();
                if (data != null && data.size() > 0) {
                    // If the adapter has no list, the new page becomes the list. Otherwise the
                    // items are appended in place and the whole list is redrawn.
                    if (videoAdapter.getData() == null) {
                        videoAdapter.setNewData(data);
                    } else {
                        videoAdapter.getData().addAll(data);
                        videoAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // The code treats error code Integer.MAX_VALUE as meaning there are no further
                // pages and switches the footer to its no-more state. Other errors leave the list
                // and the footer unchanged.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    // 没有新数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            // Playback resumes at the row recorded before loading, even when nothing was appended.
            // Unlike the refresh path, this call is not gated by isVisible.
            if (playPresenter != null) {
                playPresenter.startPlay(posBeforeLoadMore);
            }
        });
    }

    /**
     * 绑定页面逻辑
     */
    @Override
    protected void bindEvent() {
        //数据监听
        initDataObserver();
        // 错误页面-重新加载
        initReLoadEvent();
        //初始化liveDataBus事件
        initObserverEvent();
        //适配器点击事件
        initAdapterEvent();
    }

    // 适配器点击事件
    private void initAdapterEvent() {
        // Built here with the host activity; the praise click handler below relies on it being set
        // before any row is clicked.
        praisePresenter = new InfoPraisePresenter(getActivity());
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                // Any exception in this handler, such as an index from a list that has since
                // changed, is caught at the end and only printed.
                InfoNews videoListBean = videoAdapter.getData().get(position);
                if (view.getId() == R.id.rl_praise_root) {
                    // 点赞
                    UserInfo userInfo = LoginManager.getUserInfo();
                    // With no logged-in user the click only opens the login route, and no counts
                    // change.
                    if (userInfo == null) {
                        // 未登录，跳转到登录界面
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    boolean netConnected = NetWorkUtils.isNetConnected(AppContext.getAppContext());
                    if (!netConnected) {
                        ToastUtils.showToast(getString(R.string.info_un_connect_net));
                        return;
                    }
                    String infoId = videoListBean.getId();
                    boolean liked = videoListBean.isIsLike();
                    int likeCount = videoListBean.getLikeCount();
                    // The like is applied locally before it is reported, so a count of 12 shows 13
                    // at once. The listener does nothing on success or failure, so the local
                    // change stays either way.
                    if (!liked) {
                        // 资讯点赞
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                        videoListBean.setLikeCount(likeCount + 1);
                        videoListBean.setIsLike(true);
                        if (viewHolder != null) {
                            videoAdapter.changeLike((BaseViewHolder) viewHolder, videoListBean);
                        } else {
                            adapter.notifyItemChanged(position);
                        }
                        // Plays the praise animation on the icon inside the clicked child view.
                        NavigateToDetailUtil.setAnim(AppContext.getAppContext(), view.findViewById(R.id.iv_praise_icon));
                        //上报
                        praisePresenter.loadData(infoId, new PraiseResultListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    } else {
                        // 点击了播放部分跳转到详情
                        if (view.getId() == R.id.ll_root_view_video) {
                            // 跳转详情
                            navigateToDetail(videoListBean.getId(), 1, position);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // 播放列表
        videoAdapter.setOnPlayItemChildClickListener(position -> {
            // The play control of a row hands that row's position to the presenter to start
            // playback.
            if (playPresenter != null) {
                playPresenter.startPlay(position);
            }
        });
        // 列表资讯点击
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A whole-row click opens the detail screen with newsType 1, which
                    // navigateToDetail turns into the video flag. Any exception is swallowed.
                    InfoNews videoListBean = videoAdapter.getData().get(position);
                    String id = videoListBean.getId();
                    //跳转详情
                    navigateToDetail(id, 1, position);
                } catch (Exception e) {//兼容报错
                }
            }
        });
    }

    private void initObserverEvent() {
        //发表评论后更新评论数
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                try {
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (videoAdapter == null || videoAdapter.getData() == null || videoAdapter.getData().size() <= 0) {
                        return;
                    }
                    List<InfoNews> dataList = videoAdapter.getData();
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        InfoNews videoListBean = dataList.get(i);
                        String infoId = videoListBean.getId();
                        int commentCount = videoListBean.getCommentCount();
                        boolean equals = id.equals(infoId);
                        if (equals) {
                            videoListBean.setCommentCount(commentCount + 1);
                            videoAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 兼容报错
                }
            }
        });

        //点赞时回传，更新点赞数
        LiveEventBus.get("KEY_NEWS_LIKE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                try {
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (videoAdapter == null || videoAdapter.getData() == null || videoAdapter.getData().size() <= 0) {
                        return;
                    }
                    List<InfoNews> dataList = videoAdapter.getData();
                    for (int i = 0; i < dataList.size(); i++) {
                        InfoNews videoListBean = dataList.get(i);
                        String infoId = videoListBean.getId();
                        int likeCount = videoListBean.getLikeCount();
                        boolean equals = id.equals(infoId);
                        if (equals) {
                            videoListBean.setLikeCount(likeCount + 1);
                            videoListBean.setIsLike(true);
                            videoAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 兼容报错
                }
            }
        });

        // 监听登录,登录态改变，更新列表
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                if (infoVideoListVM == null) {
                    return;
                }
                setLoadParams();
                infoVideoListVM.refresh();
            }
        });

        // 登录态改变，更新列表
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) {
                    return;
                }
                if (infoVideoListVM == null) {
                    return;
                }
                setLoadParams();
                infoVideoListVM.refresh();
            }
        });

        //对应资讯置灰
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .observe(this, greyNewsId -> {
                    if (videoAdapter != null && videoAdapter.getData() != null && videoAdapter.getData().size() >= 1) {
                        try {
                            int position = -1;
                            List<InfoNews> data = videoAdapter.getData();
                            for (int j = 0; j < data.size(); j++) {
                                InfoNews listBean = data.get(j);
                                if (greyNewsId.equals(listBean.getId())) {
                                    position = j;
                                    break;
                                }
                            }
                            if (position != -1 && position < data.size()) {
                                InfoNews listBean = data.get(position);
                                listBean.setGray(true);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // 自动滚动到顶部并刷新
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!isVisible) {// 当前Fragment不显示，不请求
                    return;
                }
                try {
                    if (recyclerView != null) {
                        boolean canScrollUp = recyclerView.canScrollVertically(-1);
                        if (canScrollUp) {
                            recyclerView.scrollToPosition(0);
                            if (playPresenter != null) {
                                playPresenter.startPlay(0);
                            }
                            itemPos = 0;
                        }
                        smartRefreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same handling as the home-tab event, for the info tab bar; the Integer payload is
        // ignored.
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (!isVisible) {// 当前Fragment不显示，不请求
                            return;
                        }
                        if (recyclerView == null) {
                            return;
                        }
                        try {
                            if (recyclerView.canScrollVertically(-1)) {
                                recyclerView.scrollToPosition(0);
                                if (playPresenter != null) {
                                    playPresenter.startPlay(0);
                                }
                                itemPos = 0;
                            }
                            smartRefreshLayout.autoRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 重新加载事件
    private void initReLoadEvent() {
        // A retry shows the loading view and then runs the same request as a refresh, but it does
        // not reset posBeforeLoadMore.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            setLoadParams();
            infoVideoListVM.refresh();
        });
    }

    //主页面资源id
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    //占位控件
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    //刷新框架
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    //初始化ViewModel
    @Override
    protected void initVM() {
        super.initVM();
        // Data observers, load calls and event handlers all call this view model, so it has to be
        // set before they run; the login and logout handlers check for null.
        infoVideoListVM = getViewModel(InfoVideoListVM.class);
    }

    /**
     * 跳转详情
     */
    public void navigateToDetail(String id, int newsType, int pos) {
        // itemPos is set to the tapped row so onActivityResult can match the returned item. The
        // current play position, or 0 without a presenter, goes to the detail screen.
        itemPos = pos;
        NavigateToDetailUtil.navigateToDetail(this, id, newsType == 1, getVideoPlayPosition(), 0);
    }

    // 从详情页返回后，从返回的进度继续播放
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result whose code equals Integer.MAX_VALUE and that has an intent is handled. A
        // missing position extra defaults to -1.
        if (resultCode == Integer.MAX_VALUE && data != null) {
            try {
                long playPos = data.getLongExtra("CurrentPosition", -1);
                String url = data.getStringExtra("KEY_PLAYER_URL_");
                String newsId = data.getStringExtra("KEY_PLAYER_NEWS_ID");
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newsId)) {
                    // 当前播放地址异常，不播放
                    return;
                }
                // Playback resumes from the returned position only if the row at itemPos still has
                // the returned news id. If row 3 was tapped and a refresh has since put another
                // item there, nothing plays.
                if (videoAdapter != null && itemPos != -1 && itemPos < videoAdapter.getData().size()) {
                    InfoNews infoNews = videoAdapter.getData().get(itemPos);
                    if (infoNews == null) {
                        return;
                    }
                    String currentId = infoNews.getId();
                    if (!TextUtils.isEmpty(currentId)) {
                        if (newsId.equals(currentId) && playPresenter != null) {
                            playPresenter.startPlay(itemPos, playPos);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取视频当前播放位置
    private long getVideoPlayPosition() {
        if (playPresenter != null) {
            return playPresenter.getCurrentPosition();
        }
        return 0;
    }

    // **************************** 视频播放相关逻辑 *****************************

    @Override
    public void onResume() {
        super.onResume();
        onVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibility(false);
    }

    @Override
    public void onDestroy() {
        // The player is torn down before the base class finishes destroying the fragment.
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 开始播放视频
     */
    private void startPlayContent(int position) {
        // Skipped while the fragment is hidden, and a position of -1 is ignored.
        if (!isVisible) {// 当前Fragment不显示，不播放视频
            return;
        }
        if (position != -1 && playPresenter != null) {
            playPresenter.startPlay(position);
        }
    }

    /**
     * 更新可见状态，可见时播放，不可见时释放播放器
     */
    private void onVisibility(boolean visibility) {
        // Visibility follows onResume and onPause: when shown, playback restarts at itemPos, and
        // when hidden the video view is released.
        isVisible = visibility;
        if (playPresenter != null) {
            if (!visibility) {
                playPresenter.releaseVideoView();
            } else {
                playPresenter.startPlay(itemPos);
            }
        }
    }
}
