/*
 * Base for a news list screen. It reads tab and filter arguments, then wires a RecyclerView,
 * refresh layout, placeholder and a subclass-supplied adapter, and leaves paging to the abstract
 * refresh and loadMore. A like is applied to the item before the praise request is sent. Event-bus
 * observers keep comment counts, like state and greyed-out rows in step with other screens. An
 * auto-play presenter drives video rows, and itemPos records the row to resume on onResume and
 * after a detail screen returns. bindEvent and initData use the views and adapter built in
 * initView, so initView has to run first.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.loader.NineGrideViewImageLoader;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.InfoPlayInfoCache;
import com.galvarel.app.news.information.ui.community.presenter.AutoPlayPresenter;
import com.galvarel.app.news.information.ui.community.presenter.HomeAutoPlayPresenter;
import com.galvarel.app.news.information.ui.home.adapter.InfoNewsListAdapter;
import com.galvarel.app.news.information.ui.home.listener.PraiseResultListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.vm.InfoPraisePresenter;
import com.galvarel.app.news.information.widget.GoodView;
import com.galvarel.app.news.information.widget.MyLinearLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseInfoListFragment extends BaseRefreshFragment {
    /**
     * Bundle keys read by initArguments; whoever builds this fragment's arguments must use these
     * same keys.
     */
    protected static final String TAB_ID = "TAB_ID";
    protected static final String LABELTYPE = "LABELTYPE";
    protected static final String CATEGORYID = "CATEGORYID";
    protected static final String MEDIATYPE = "MEDIATYPE";
    protected static final String SPORTTYPE = "SPORTTYPE";
    protected String tabId;
    /**
     * Set true in onResume and false in onPause; the tab-reselect observers ignore events while it
     * is false, so only the resumed fragment scrolls and refreshes.
     */
    protected boolean isVisible;
    protected int labelType;
    protected String categoryId;
    protected String mediaType;
    protected String sportType;
    protected String targetId = "";
    protected InfoNewsListAdapter mAdapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout smartRefreshLayout;

    private PlaceholderView placeholder;
    private InfoPraisePresenter praisePresenter;
    private GoodView goodView;
    private HomeAutoPlayPresenter playPresenter;

    /**
     * Written by the play observer and by navigateToDetail; read by onVisibility and
     * onActivityResult to pick the row whose playback resumes. Starts at row 0.
     */
    private int itemPos = 0;//滑动位置以便做数据局部刷新
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }


    @Override
    protected void initView() {
        initArguments();
        initViews();
    }

    /**
     * With no bundle it returns early, leaving labelType 0 and the strings null; a missing key
     * gives the same defaults.
     */
    private void initArguments() {
        Bundle arg = getArguments();
        if (arg == null) return;
        labelType = arg.getInt(LABELTYPE);
        tabId = arg.getString(TAB_ID);
        categoryId = arg.getString(CATEGORYID);
        mediaType = arg.getString(MEDIATYPE);
        sportType = arg.getString(SPORTTYPE);

    }

    private void initViews() {
        // goodView, the floating "+1" shown on a like tap, is only built when a context is
        // available.
        if (getContext() != null) {
            goodView = new GoodView(getContext());
            goodView.setText("+1");
            goodView.setImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
        }
        praisePresenter = new InfoPraisePresenter(getActivity());
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        initRefreshView();
        layoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The subclass adapter must be attached before initAdapterEvent registers its listeners,
        // and before the play presenter is bound to the same RecyclerView.
        mAdapter = getAdapter();
        mAdapter.setFragment(this);
        recyclerView.setAdapter(mAdapter);
        initAdapterEvent();
        // The presenter reports the row it is playing, and the observer copies that row into
        // itemPos so later resumes target it.
        playPresenter = new HomeAutoPlayPresenter(new InfoPlayInfoCache());
        playPresenter.init(getActivity(), recyclerView);
        playPresenter.setCurrentPlayingObserver(new HomeAutoPlayPresenter.CurrentPlayingObserver() {
            @Override
            public void onCurrentPlayingItem(int position) {
                //记录当前播放的条目位置
                itemPos = position;
            }
        });

    }

    /**
     * Pass-throughs to smartRefreshLayout; they only work after initViews has assigned it.
     */
    protected void finishLoadMore() {
        smartRefreshLayout.finishLoadMore_2();
    }

    protected void finishRefresh() {
        smartRefreshLayout.finishRefresh_2();
    }

    protected void setEnableLoadMore(boolean b) {
        smartRefreshLayout.setEnableLoadMore_2(b);
    }

    protected void setEnableRefresh(boolean b) {
        smartRefreshLayout.setEnableRefresh_2(b);
    }

    protected void finishLoadMoreWithNoMoreData() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData_2();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the load, and
     * hides the page loading state.
     */
    protected void onDataLoadComplete() {
        hidePageLoading();
        finishLoadMore();
        finishRefresh();
    }

    @Override
    protected void onRefreshData() {
        refresh();
    }

    @Override
    protected void onLoadMoreData() {
        loadMore();
    }

    private void initReLoadEvent() {
        // A retry from the error page shows the loading state again and reruns refresh.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            refresh();
        });
    }


    @Override
    protected void bindEvent() {
        initDataObserver();
        initReLoadEvent();
        initScrollEvent();
        initEventObserver();
    }

    @Override
    protected void initData() {
        // The loading state is shown before the first refresh. The NineGridView image loader is
        // set through a static call, not per view.
        showPageLoading();
        refresh();
        NineGridView.setImageLoader(new NineGrideViewImageLoader());
    }


    private void initAdapterEvent() {
        mAdapter.setOnInfoNewsListItemChildClickListener(new InfoNewsListAdapter.OnInfoNewsListChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //监听点赞事件
                try {
                    int viewId = view.getId();
                    if (mAdapter != null) {
                        InfoNews item = mAdapter.getItem(position);
                        if (item == null) return;
                        // A like tap goes to the login route for logged-out users and stops there.
                        // It also stops for items already liked, and when offline, where it shows
                        // a toast. Otherwise the count and like flag change before the request, so
                        // 7 likes show 8 at once, with the animation played.
                        if (R.id.rlLike == viewId) {
                            if (LoginManager.getUserInfo() == null) {
                                ARouter.getInstance()
                                        .build("/USER/LoginRegisterActivity")
                                        .navigation(view.getContext());
                                return;
                            }
                            if (item.isLike()) {
                                return;
                            }

                            boolean isConnect = NetWorkUtils.isNetConnected(AppContext.getAppContext());
                            if (!isConnect) {
                                ToastUtils.showToast(R.string.app_recycler_error);
                                return;
                            }

                            int likeCount = item.getLikeCount();
                            String id = item.getId();

                            item.setLikeCount(likeCount + 1);
                            item.setLike(true);
                            mAdapter.changeLike(view, item);
                            goodView.show(view);
                            NavigateToDetailUtil.setAnim(AppContext.getAppContext(), view.findViewById(R.id.ivLike));
                            praisePresenter.loadData(id, new PraiseResultListener() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The play button starts playback at the tapped row through the presenter.
        mAdapter.setOnPlayItemChildClickListener(position -> {
            if (playPresenter != null) {
                playPresenter.startPlay(position);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The item is read from the adapter data, and mediaType == 1 is passed on as a
                    // boolean to the detail navigation.
                    InfoNews newsBean = (InfoNews) adapter.getData().get(position);
                    String id = newsBean.getId();
                    int mediaType = newsBean.getMediaType();
                    navigateToDetail(id, mediaType, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void initEventObserver() {
        // The event value is a news id. The first row with that id gets commentCount + 1, and only
        // that row is redrawn. The loop stops at the first match, so later rows with the same id
        // are left unchanged.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class)
                .observe(this, s -> {
                    try {
                        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            List<InfoNews> data = mAdapter.getData();
                            int size = data.size();
                            for (int i = 0; i < size; i++) {
                                InfoNews listBean = data.get(i);
                                String id = listBean.getId();
                                int commentCount = listBean.getCommentCount();
                                if (s.equals(id)) {
                                    listBean.setCommentCount(commentCount + 1);
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        // For the first row matching the id, this marks the item liked and raises its count by
        // one, e.g. 7 to 8, then redraws that row.
        LiveEventBus.get("KEY_NEWS_LIKE", String.class)
                .observe(this, s -> {
                    try {
                        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            List<InfoNews> data = mAdapter.getData();
                            int size = data.size();
                            for (int i = 0; i < size; i++) {
                                InfoNews listBean = data.get(i);
                                String id = listBean.getId();
                                int likeConunt = listBean.getLikeCount();
                                if (s.equals(id)) {
                                    listBean.setLike(true);
                                    listBean.setLikeCount(likeConunt + 1);
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        // Login and logout events both reload the list through refresh; null payloads are ignored.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo == null) return;
                refresh();
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent s) {
                if (s == null) return;
                refresh();
            }
        });

        // This finds the first row with the given id, marks it gray, then redraws the whole list
        // with notifyDataSetChanged rather than a single row.
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .observe(this, s -> {
                    //将已阅读过的条目置灰
                    try {
                        int pos = -1;
                        List<InfoNews> data = mAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            InfoNews listBean = data.get(i);
                            if (s.equals(listBean.getId())) {
                                pos = i;
                                break;
                            }
                        }
                        if (pos != -1) {
                            if (pos < data.size()) {
                                data.get(pos).setGray(true);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        // Home tab reselect, handled only while visible. If the list is not at the top
        // (canScrollVertically(-1) is true), it jumps to row 0, starts playback there and resets
        // itemPos. It then always triggers autoRefresh.
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!isVisible) return;
                if (recyclerView == null) return;
                try {
                    boolean b = recyclerView.canScrollVertically(-1);
                    if (b) {
                        recyclerView.scrollToPosition(0);
                        if (playPresenter != null)
                            playPresenter.startPlay(0);
                        itemPos = 0;
                    }
                    smartRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Same handling as the home tab reselect, for the info tab bar; the Integer payload is not
        // read.
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (!isVisible) return;
                if (recyclerView == null) return;
                try {
                    boolean b = recyclerView.canScrollVertically(-1);
                    if (b) {
                        recyclerView.scrollToPosition(0);
                        if (playPresenter != null)
                            playPresenter.startPlay(0);
                        itemPos = 0;
                    }
                    smartRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    abstract public void initDataObserver();

    abstract public void refresh();

    abstract public void loadMore();

    abstract public InfoNewsListAdapter getAdapter();

    /**
     * The listener only calls super; the method is protected so subclasses can replace it.
     */
    protected void initScrollEvent() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 设置 RecyclerView 各 item 的阴影类型
     *
     * @param dataList
     */
    protected List<InfoNews> setNewsShadowType(List<InfoNews> dataList) {
        // Shadow types are assigned in place and the same list is returned. The first non-null
        // item gets 1. A later item gets 2 if its isEditor matches the previous one's; otherwise
        // it gets 1, and the previous item changes 2 to 3 or 1 to 0. The last item gets 3 after a
        // 1 or 2, otherwise 0. Any editor item is forced to 0. Null items are skipped and keep
        // lastBean. Trace for isEditor [0,0,1,0]: first A=1, then B=2, C=1 turns B to 3 and then C
        // is forced to 0, and last D=0; the result is [1,3,0,0].
        InfoNews lastBean = null;
        for (int i = 0; i < dataList.size(); i++) {
            InfoNews bean = dataList.get(i);
            if (bean != null) {
                if (lastBean == null) {
                    bean.setShadowType(1);
                } else {
                    if (bean.getUser().getIsEditor() == lastBean.getUser().getIsEditor()) {
                        bean.setShadowType(2);
                    } else {
                        bean.setShadowType(1);
                        /*更新前一项*/
                        if (lastBean.getShadowType() == 2) {
                            lastBean.setShadowType(3);
                        } else if (lastBean.getShadowType() == 1) {
                            lastBean.setShadowType(0);
                        }
                    }
                }
                if (i == dataList.size() - 1) {
                    if (lastBean != null && (lastBean.getShadowType() == 1 || lastBean.getShadowType() == 2)) {
                        bean.setShadowType(3);
                    } else {
                        bean.setShadowType(0);
                    }

                }
                if (bean.getUser().getIsEditor() == 1) {
                    bean.setShadowType(0);
                }
                lastBean = bean;

            }
        }
        return dataList;
    }

    /**
     * 数据跳转
     */

    public void navigateToDetail(String id, int mediaType, int pos) {
        // itemPos is set to the tapped row so onActivityResult can check the returned news id
        // against it. The current playback position is passed along, or 0 when there is no
        // presenter.
        itemPos = pos;
        NavigateToDetailUtil.navigateToDetail(this, id, mediaType == 1, getVideoPlayPosition(), 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for resultCode Integer.MAX_VALUE with extras. Playback resumes only when both
        // the URL and the news id are non-empty and the id equals the id at itemPos. Example: row
        // 3 opened and the same id returned gives startPlay(3, position). A missing
        // CurrentPosition passes -1.
        if (resultCode == Integer.MAX_VALUE && data != null) {
            try {
                long position = data.getLongExtra("CurrentPosition", -1);
                String videoPlayUrl = data.getStringExtra("KEY_PLAYER_URL_");
                String newsId = data.getStringExtra("KEY_PLAYER_NEWS_ID");
                if (!TextUtils.isEmpty(videoPlayUrl) && !TextUtils.isEmpty(newsId)) {
                    if (mAdapter != null && itemPos != -1) {
                        if (itemPos < mAdapter.getData().size()) {
                            InfoNews infoNews = mAdapter.getData().get(itemPos);
                            if (infoNews == null) return;
                            String curNewsId = infoNews.getId();
                            if (!TextUtils.isEmpty(curNewsId) && newsId.equals(curNewsId)) {
                                if (playPresenter != null)
                                    playPresenter.startPlay(itemPos, position);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns 0 when no presenter exists.
     */
    private long getVideoPlayPosition() {
        if (null != playPresenter) {
            return playPresenter.getCurrentPosition();
        }
        return 0;
    }


    /**
     * Resuming restarts playback at itemPos, and pausing releases the video view; isVisible is
     * updated after that call.
     */
    @Override
    public void onResume() {
        super.onResume();
        onVisibility(true);
        isVisible = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        onVisibility(false);
        isVisible = false;
    }


    @Override
    public void onDestroy() {
        // The presenter is destroyed before the fragment's own teardown in super.onDestroy.
        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
        super.onDestroy();
    }


    private void onVisibility(boolean visible) {
        if (playPresenter != null) {
            if (!visible) {
                playPresenter.releaseVideoView();
            } else {
                playPresenter.startPlay(itemPos);
            }
        }
    }

}
