/*
 * Shows the hot news tab: a paged list of InfoNews items with a header of banners and blocks, plus
 * a floating publish button. refresh and loadMore first push an InfoListParam into InfoHotListVM,
 * carrying the id of the first item from the last refresh and a cache flag that is true only for
 * the first load. The observers in initDataObserver then apply the view model's LiveData results
 * to the shared adapter, the empty page or the error page. The publish button's visibility follows
 * login state and scrolling, and the shared isEditor flag decides whether a tap opens the publish
 * popup or SpecialAuthActivity; asynchronous community-info requests fill that flag and logout
 * resets it. LiveEventBus events update comment counts, likes and grey state in place, refresh on
 * login, logout and tab reselection, and start the invite flow.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.user.bean.ActRule;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.widget.InfoPublishPopView;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.auth.SpecialAuthActivity;
import com.galvarel.app.news.information.ui.home.adapter.InfoHotHeaderHelper;
import com.galvarel.app.news.information.ui.home.adapter.InfoNewsListAdapter;
import com.galvarel.app.news.information.ui.home.bean.InfoListParam;
import com.galvarel.app.news.information.ui.home.bean.hot.InfoHotHeaderData;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.vm.InfoHotListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoHotListFragment extends BaseInfoListFragment {

    private ImageView btnPublish;
    private InfoHotListVM infoHotListVM;
    /**
     * True until the first setLoadParams call, so only the very first request of this fragment
     * instance asks the view model to read from cache; every later refresh or load-more sets it
     * false.
     */
    private boolean initLoad = true;
    /**
     * Cached result of the last community-info lookup (isEditor == 1). It stays false until a
     * lookup succeeds and is reset to false on logout, so a tap while it is false triggers a fresh
     * lookup before deciding.
     */
    private boolean isEditor = false;
    /**
     * Used only by the publish button's click handler; getBtnPublishState creates its own
     * instance.
     */
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    /**
     * Packs the five tab parameters into the fragment's argument bundle, which Android restores
     * when the fragment is recreated, instead of passing them through a constructor.
     */
    public static InfoHotListFragment newInstance(
        String tabId,
        int labelType,
        String categoryId,
        String mediaType,
        String sportType) {
        InfoHotListFragment fragment = new InfoHotListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LABELTYPE", labelType);
        bundle.putString("TAB_ID", tabId);
        bundle.putString("CATEGORYID", categoryId);
        bundle.putString("MEDIATYPE", mediaType);
        bundle.putString("SPORTTYPE", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        btnPublish = findView(R.id.iv_publish);
        // getBtnPublishState needs btnPublish assigned first, because ifShowBtnPublish returns
        // early while the button is null.
        getBtnPublishState();
    }

    @Override
    public InfoNewsListAdapter getAdapter() {
        // Starts empty; refreshData replaces its contents and loadMoreData appends to them.
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }

    @Override
    protected void initVM() {
        super.initVM();
        infoHotListVM = getViewModel(InfoHotListVM.class);
    }

    @Override
    public void refresh() {
        // setLoadParams must run before each view-model call so the request carries the current
        // targetId and cache flag.
        setLoadParams();
        infoHotListVM.refresh();
    }

    @Override
    public void loadMore() {
        setLoadParams();
        infoHotListVM.loadMore();
    }

    private void setLoadParams() {
        // targetId is the id of the first item from the most recent successful non-empty refresh,
        // so load-more and later refreshes are keyed to it.
        InfoListParam param = new InfoListParam(tabId, categoryId, sportType, targetId, mediaType);
        infoHotListVM.setLoadParams(param);
        infoHotListVM.setFromCache(initLoad);
        initLoad = false;
    }

    @Override
    public void initDataObserver() {
        // The invite rule arrives after the add_friend event calls getActRule. On success with a
        // logged-in user the invite screen opens with the uid and the rule's minimum amount and
        // explanation; on failure a toast shows the server message, or a generic error when that
        // message is empty.
        infoHotListVM.actRuleData.observe(this, dataResult -> {
            if (dataResult != null) {
                if (dataResult.isSuccessed()) {
                    ActRule actRule = dataResult.getData();
                    UserInfo userInfo = LoginManager.getUserInfo();
                    // Either missing value ends the handler silently, with no toast.
                    if (userInfo == null || actRule == null) {
                        return;
                    }
                    try {
                        ARouter.getInstance()
                            .build("/USER/AccountInviteActivity")
                            .withLong("uid", userInfo.getUid())
                            .withString("leastMoney", actRule.getLeastMoney())
                            .withString("ruleExplain", actRule.getRuleExplain())
                            .navigation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(TextUtils.isEmpty(dataResult.getErrorMsg()) ? getString(R.string.app_recycler_error) : dataResult.getErrorMsg());
                }
            }
        });
        // Each emission hands the banner list and both block lists to InfoHotHeaderHelper, which
        // adds them to the adapter as a header.
        infoHotListVM.infoHotHeaderData.observe(this, dataResult -> {
            if (dataResult != null) {
                InfoHotHeaderData infoHotHeaderData = dataResult.getData();
                InfoHotHeaderHelper.addHeader(mAdapter,
                    getActivity(),
                    infoHotHeaderData.getBannerList(),
                    infoHotHeaderData.getBulletBlocks(),
                    infoHotHeaderData.getSpecialBlocks());
            }
        });
        infoHotListVM.refreshData.observe(this, result -> {
            // Called before the null check, so every emission ends the pending load whether or not
            // it carries data.
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<InfoNews> infoList = result.getData();
                boolean hasData = false;
                if (infoList != null && infoList.size() > 0) {
                    // Remembers the newest item's id for the next InfoListParam; when the first
                    // item has id "a1", later requests send "a1" as targetId.
                    targetId = infoList.get(0).getId();
                    try {
                        // A throw from shadow typing or setNewData is logged and swallowed;
                        // hasData still becomes true, so load-more is enabled even if the list was
                        // not replaced.
                        mAdapter.setNewData(setNewsShadowType(infoList));
                    } catch (Throwable throwable) {
                        Log.e("hotlist", "error", throwable);
                    }
                    hasData = true;
                } else {
                    mAdapter.setNewData(new ArrayList<>());
                }
                setEnableLoadMore(hasData);
                // The result tag counts only when it is a Boolean set to true, and then an empty
                // list does not bring up the placeholder. For example, zero items with tag true
                // disable load-more and show no placeholder, while zero items with tag null show
                // the placeholder.
                boolean hasBanner = result.getTag() instanceof Boolean && ((Boolean)result.getTag());
                if (!hasData && !hasBanner) {
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                }
            } else {

                // An error code of Integer.MIN_VALUE is handled like an empty result: the list is
                // cleared, load-more is disabled and the no-data placeholder is shown.
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    mAdapter.setNewData(new ArrayList<>());
                    setEnableLoadMore(false);
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {
                    // For any other error, a connected device also gets the empty placeholder;
                    // only when the network is down does the error page show, with the server's
                    // message.
                    if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                        mAdapter.setNewData(new ArrayList<>());
                        setEnableLoadMore(false);
                        showPageEmpty(getString(R.string.info_place_holder_no_data));
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });
        infoHotListVM.loadMoreData.observe(this, result -> {
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<InfoNews> infoList = result.getData();
                if (infoList != null && infoList.size() > 0) {
                    List<InfoNews> newsData = setNewsShadowType(infoList);
                    // With no backing list yet, the page becomes the list; otherwise the items are
                    // appended in place and the whole adapter is redrawn.
                    if (mAdapter.getData() == null) {
                        mAdapter.setNewData(newsData);
                    } else {
                        mAdapter.getData().addAll(newsData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Integer.MAX_VALUE ends paging; any other failure only ends the current load
                // through onDataLoadComplete.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initScrollEvent() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 不能向上滑动
                if (!recyclerView.canScrollVertically(-1)) {
                }
                // Shows the publish button when scrolling stops (only for a logged-in user, per
                // ifShowEditor) and hides it while a finger drags; the settling state leaves it as
                // it is.
                switch (newState) {
                    // 上拉滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ifShowEditor(true);
                        break;
                    // 手指拖动中
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ifShowEditor(false);
                        break;
                }
            }
        });
    }

    @Override
    protected void initEventObserver() {
        btnPublish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A known editor gets the publish popup at once; otherwise the community info is
                // fetched and the choice is made in the callback.
                if (isEditor) {
                    initPopView(btnPublish);
                } else {
                    // Both early returns drop the tap silently: without an activity or a logged-in
                    // user nothing opens.
                    if (getActivity() == null) {
                        return;
                    }
                    // 获取状态
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    httpApi.getPersonalCommunityInfo("" + userInfo.getUid(),
                        new LifecycleCallback<PersonalInfo>(InfoHotListFragment.this) {
                            @Override
                            public void onSuccess(PersonalInfo data) {
                                if (data != null) {
                                    // A null body leaves the old flag, which had to be false to
                                    // reach this branch, so it leads to SpecialAuthActivity.
                                    isEditor = data.getIsEditor() == 1;
                                }
                                if (isEditor) {
                                    initPopView(btnPublish);
                                } else {
                                    SpecialAuthActivity.launch(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                // A failed lookup is treated like a non-editor and opens
                                // SpecialAuthActivity.
                                SpecialAuthActivity.launch(getActivity());
                            }
                        });
                }
            }
        });
        // Observed against the fragment's view lifecycle.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(getViewLifecycleOwner(), newsId -> {
            try {
                // Events that arrive before any items are loaded are ignored.
                if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    return;
                }
                List<InfoNews> dataList = mAdapter.getData();
                int count = dataList.size();
                // Only the first item whose id equals the event id is changed, and its comment
                // count goes up by one.
                for (int i = 0; i < count; i++) {
                    InfoNews communityListBean = dataList.get(i);
                    String commentId = communityListBean.getId();
                    int commentCount = communityListBean.getCommentCount();
                    if (newsId.equals(commentId)) {
                        communityListBean.setCommentCount(commentCount + 1);
                        // The adapter position is the data index plus one, so the item at data
                        // index 0 is refreshed at position 1.
                        mAdapter.notifyItemChanged(1 + i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        LiveEventBus.get("KEY_NEWS_LIKE", String.class).observe(getViewLifecycleOwner(), id -> {
            try {
                if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    return;
                }
                List<InfoNews> dataList = mAdapter.getData();
                int count = dataList.size();
                for (int i = 0; i < count; i++) {
                    InfoNews communityListBean = dataList.get(i);
                    String commentId = communityListBean.getId();
                    int likeCount = communityListBean.getLikeCount();
                    if (id.equals(commentId)) {
                        // Marks the item liked and adds one to its count; repeated events for the
                        // same id add one each time.
                        communityListBean.setLike(true);
                        communityListBean.setLikeCount(likeCount + 1);
                        mAdapter.notifyItemChanged(1 + i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //  登录成功刷新数据
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A non-null user triggers a list refresh and re-reads the publish button's state
                // for the new account.
                if (userInfo == null) {
                    return;
                }
                refresh();
                getBtnPublishState();
            }
        });
        //  登出消息监听 刷新当前数据
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) {
                    return;
                }
                // Clearing isEditor before the refresh makes the next publish tap ask the server
                // again instead of reusing the previous account's status.
                isEditor = false;
                refresh();
                getBtnPublishState();
            }
        });
        //  资讯置灰状态 gray
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).observe(this, id -> {
            try {
                if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    return;
                }
                List<InfoNews> dataList = mAdapter.getData();
                int count = dataList.size();
                int pos = -1;
                for (int i = 0; i < count; i++) {
                    InfoNews alertsListBean = dataList.get(i);
                    // Finds the first item with the event id. A miss leaves the list untouched; a
                    // hit greys that item and redraws the whole adapter.
                    if (id.equals(alertsListBean.getId())) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    dataList.get(pos).setGray(true);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //  首页底部按钮 点击刷新
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Hidden instances, or those whose list is not yet created, ignore the event.
                if (!isVisible || recyclerView == null) {
                    return;
                }
                try {
                    //  判断是否滑动到顶部  不是则滚到0 位置
                    boolean isScroll = recyclerView.canScrollVertically(-1);
                    if (isScroll) {
                        // Jumps to position 0 only when the list can still scroll up, then starts
                        // the pull-to-refresh.
                        recyclerView.scrollToPosition(0);
                    }
                    smartRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //  添加好友：未登录先去登录，已登录则获取活动规则
        LiveEventBus.get("add_friend", Boolean.class).observe(this, b -> {
            try {
                // Only the instance with labelType 2 handles the event; a null payload is ignored.
                if (b == null || labelType != 2) {
                    return;
                }
                UserInfo userInfo = LoginManager.getUserInfo();
                if (!LoginManager.isLogin() || userInfo == null) {
                    // Without a login the login screen is started for a result on the hosting
                    // activity; with one, getActRule fetches the rule that actRuleData then
                    // delivers.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation((Activity)getContext(), 3000);
                    return;
                }
                infoHotListVM.getActRule();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //  选中菜单点击刷新事件
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Performs the same scroll-to-top and refresh as the bottom-button event, for a
                // reselected tab in the tab bar; the position value is not used.
                if (!isVisible || recyclerView == null) {
                    return;
                }
                try {
                    //  判断是否滑动到顶部  不是则滚到0 位置
                    boolean isScroll = recyclerView.canScrollVertically(-1);
                    if (isScroll) {
                        recyclerView.scrollToPosition(0);
                    }
                    smartRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initPopView(View rootView) {
        FragmentActivity activity = getActivity();
        // A missing or finishing activity skips the popup.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The popup is given the current uid as a string.
        InfoPublishPopView infoPublishPopView = new InfoPublishPopView(activity, "" + LoginManager.getUid());
        infoPublishPopView.showPop(rootView);
    }

    /**
     * Shows the button at once for any logged-in user, then refreshes isEditor asynchronously
     * through a LifecycleCallback bound to this fragment. A failure keeps the previous flag; a
     * logged-out state hides the button and leaves isEditor unchanged.
     */
    private void getBtnPublishState() {
        try {
            UserInfo mUserInfo = LoginManager.getUserInfo();
            if (mUserInfo != null) {
                ifShowBtnPublish(true);
                PersonalHttpApi personalHttpApi = new PersonalHttpApi();
                personalHttpApi.getPersonalCommunityInfo("" + mUserInfo.getUid(),
                    new LifecycleCallback<PersonalInfo>(this) {
                        @Override
                        public void onSuccess(PersonalInfo data) {
                            if (data != null) {
                                isEditor = data.getIsEditor() == 1;
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {

                        }
                    });
            } else {
                ifShowBtnPublish(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifShowEditor(boolean isShow) {
        // Showing requires both an idle list and a login as reported by NavigateToDetailUtil; any
        // other combination hides the button.
        if (isShow && NavigateToDetailUtil.isLogin()) {
            ifShowBtnPublish(true);
        } else {
            ifShowBtnPublish(false);
        }
    }

    private void ifShowBtnPublish(boolean isShow) {
        // The button is null before initView assigns it, so earlier calls do nothing.
        if (btnPublish == null) {
            return;
        }
        if (isShow) {
            btnPublish.setVisibility(View.VISIBLE);
        } else {
            btnPublish.setVisibility(View.GONE);
        }
    }
}
