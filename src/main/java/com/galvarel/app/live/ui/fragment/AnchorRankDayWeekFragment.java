/*
 * Shows a day or week ranking list for one anchor and lets the user follow, unfollow or open the
 * profile of a ranked user. initView reads anchorId and type from the arguments and starts the
 * first load, then builds the refresh layout, adapter and retry listener. Results from
 * AnchorRankVM arrive through netCallbackEvent. Follow requests do not edit rows directly: the
 * follow-change event they post is handled in busEvent, which updates each matching row's focus
 * status and fan count. Login and logout events reload the whole list with the dialog loader.
 */
package com.galvarel.app.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.event.MainEventUtil;
import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.baselib.widget.dialog.BFDialogLoading;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.config.zone.ZoneConfig;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.AnchorRankAdapter;
import com.galvarel.app.live.vm.AnchorRankVM;
import com.galvarel.app.live.widget.AnchorDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：日榜&周榜
 */
public class AnchorRankDayWeekFragment extends BaseRefreshFragment {
    /**
     * Overwritten from the arguments in getLocalData whenever arguments exist, so a value from
     * setType lasts only when the fragment has none.
     */
    private int type; //1.日榜  2.周榜
    private String anchorId; // 主播Id

    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private RecyclerView rvRanking;

    private AnchorRankAdapter rankingAdapter;
    /**
     * Created in initLoadingDialog only when a context is available, so every use checks for null.
     */
    private BFDialogLoading bfDialogLoading; //加载框
    private AnchorRankVM mPresenter;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Show and dismiss both catch exceptions, so a failure to show or hide the dialog is only
     * logged.
     */
    @Override
    protected void showDialogLoading(){
        try {
            if (bfDialogLoading != null) {
                bfDialogLoading.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void dismissDialogLoading(){
        try {
            if (bfDialogLoading != null) {
                bfDialogLoading.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static AnchorRankDayWeekFragment newInstance(String roomId,int type){
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", roomId);
        bundle.putInt("type", type);
        AnchorRankDayWeekFragment fragment = new AnchorRankDayWeekFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorRankVM.class);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_rank_day;
    }

    @Override
    protected void initView() {
        // getLocalData runs first and may call loadData before the views below are found; loadData
        // catches exceptions and skips the request while the view model is null.
        getLocalData();
        initLoadingDialog();
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        rvRanking = (RecyclerView) findView(R.id.rv_anchor_ranking);
        initRefreshView();
        List<AnchorContribution> rankList = new ArrayList<>();
        rankingAdapter = new AnchorRankAdapter(rankList);
        rvRanking.setAdapter(rankingAdapter);

        // Only pull-to-refresh is enabled; the ranking comes in one request with no paging.
        enableRefresh(true);
        enableLoadMore(false);
        initReLoadEvent();
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    private void initLoadingDialog(){
        try {
            Context context = getContext();
            if (context != null) {
                bfDialogLoading = new BFDialogLoading(context);
                try {
                    Window window = bfDialogLoading.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            // Sets the dialog window's vertical offset to 100dp.
                            attributes.y = DensityUtil.dp2px(100);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        // Pull refresh shows the dialog loader rather than the page placeholder, because
        // loadData's true branch shows the dialog.
        loadData(true);
    }

    private void initReLoadEvent(){
        // Retry from the error page passes false, which shows the full-page loading placeholder.
        placeholder.setPageErrorRetryListener(v -> loadData(false));
    }

    @Override
    protected void bindEvent() {
        // 订阅关注状态
        busEvent();
        // 网络回调结果
        netCallbackEvent();
        // 初始化列表点击事件
        adapterEvent();
    }

    /**
     * 初始化列表点击事件
     */
    private void adapterEvent(){
        this.rankingAdapter.setOnClickListener(this::enterShowDialog);
    }

    /**
     * Compares the logged-in uid, as a string, with the row's user id so the dialog knows whether
     * the row belongs to the current user; a logged-out user always gets self false. The dialog is
     * shown before its data is set.
     */
    private void enterShowDialog(AnchorContribution item){
        try {
            Context context = getContext();
            if (context != null) {
                boolean self = false;
                if (isLogin()) {
                    long uid = LoginManager.getUid();
                    String userId = item.getUserId();
                    if (String.valueOf(uid).equals(userId)) {
                        self = true;
                    }
                }
                AnchorDialog anchorDialog  = new AnchorDialog(context, self);
                anchorDialog.show();
                anchorDialog.setDetailData(item);
                anchorDialog.setSureOrCancelListener(new AnchorDialog.SureOrCancelListener() {
                    @Override
                    public void follow() {
                        anchorDialog.dismiss();
                        // Login is checked again at click time, and following yourself is refused
                        // with a toast before any request is sent.
                        if(isLogin()){
                            long uid = LoginManager.getUid();
                            String userId = item.getUserId();
                            if (String.valueOf(uid).equals(userId)) {
                                ToastUtils.showToast("不能关注自己");
                                return;
                            }
                            reqFollowOrCancel(item);
                        } else {
                            navigateToLogin();
                        }
                    }
                    @Override
                    public void hisZone() {
                        anchorDialog.dismiss();
                        navigateToPerson(item.getUserId());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A focus status of 0 means not followed and sends a follow request; any other value sends a
     * cancel. The row is not changed here; its status and fan count change only when the posted
     * follow-change event reaches the listener in busEvent. Both callbacks dismiss the dialog
     * loader shown at the start.
     */
    private void reqFollowOrCancel(AnchorContribution item){
        if(item == null){
            return;
        }
        String followUserId  = item.getUserId();
        showDialogLoading();
        boolean isFollow;
        if (item.getFocusStatus() == 0) {
            isFollow = true;
        } else {
            isFollow = false;
        }
        if (!isFollow) {
            mPresenter.cancelFollow(followUserId, new LifecycleCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    dismissDialogLoading();
                    ToastUtils.showToast("取消关注成功");
                    FollowState.postFollowChangeEvent(false,followUserId);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    dismissDialogLoading();
                    // Falls back to a fixed message when the server gives none.
                    String message = TextUtils.isEmpty(errMsg) ? "取消关注失败" : errMsg;
                    ToastUtils.showToast(message);
                }
            });
        } else {
            mPresenter.follow(followUserId, new LifecycleCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    dismissDialogLoading();
                    ToastUtils.showToast("关注成功");
                    FollowState.postFollowChangeEvent(true,followUserId);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    dismissDialogLoading();
                    String message = TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg;
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    private void netCallbackEvent(){
        mPresenter.getAnchorContribution().observe(this, new LiveDataObserver<List<AnchorContribution>>() {
            @Override
            public void onSuccess(List<AnchorContribution> data) {
                // hideLoading clears the page loader, the dialog and the refresh state on both
                // outcomes. A null or empty list shows the empty page and leaves any old rows in
                // the adapter.
                hideLoading();
                if(data != null && data.size() >0){
                    rankingAdapter.setNewData(data);
                }else{
                    showPageEmpty(getResources().getString(R.string.main_go_and_up));
                }
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                // Error code 200 is treated as no data and shows the empty page instead of the
                // error page.
                if(errCode == 200){
                    showPageEmpty(getResources().getString(R.string.main_go_and_up));
                }else{
                    showPageError("");
                }
            }
        });
    }

    private void busEvent(){
        FollowState.registerFollowChangeEvent(this, followState -> {
            if (followState != null && rankingAdapter != null) {
                List<AnchorContribution> anchorContributions = rankingAdapter.getData();
                if (anchorContributions !=null && !anchorContributions.isEmpty()) {
                    for (AnchorContribution item : anchorContributions) {
                        // Only rows whose state differs from the event are updated, so a repeated
                        // event does not count twice. A row with status 0 and 9 fans that gets a
                        // follow event becomes status 1 with 10 fans; a second follow event then
                        // fails the status test and is skipped.
                        if (item != null && followState.getUserId().equals(item.getUserId())
                                && followState.isFollow() == (item.getFocusStatus() == 0)) {
                            updateFollowState(followState.isFollow(), item);
                        }
                    }
                }
            }
        });

        // A login or a logout reloads the ranking with the dialog loader.
        MainEventUtil.registerLogin(this, userInfo -> {
            if (userInfo != null) {
                loadData(true);
            }
        });

        MainEventUtil.registerLogout(this, logoutEvent -> {
            if (logoutEvent != null) {
                loadData(true);
            }
        });
    }

    private boolean isLogin() {
        return LoginManager.getUserInfo() != null;
    }

    private void navigateToLogin() {
        // Opens the login screen with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    private void navigateToPerson(String userId){
        // The profile opens only when both zone flags are on; otherwise the tap just closes the
        // dialog.
        if(ZoneConfig.isShow() && ZoneConfig.isShowInfo()) {
            ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                    .withString("userId", userId)
                    .withInt("type", 0)
                    .navigation(getActivity(), 0);
        }
    }

    /**
     * Following adds one fan with a floor of 1; unfollowing removes one with a floor of 0, so a
     * count of 0 stays 0 rather than going to -1.
     */
    private void updateFollowState(boolean isFollow, AnchorContribution item) {
        if (isFollow) {
            if (null != item) {
                item.setFocusStatus(1);
                int fansCount = item.getFansCount();
                fansCount += 1;
                fansCount = fansCount > 0 ? fansCount : 1;
                item.setFansCount(fansCount);
            }
        } else {
            if (null != item) {
                item.setFocusStatus(0);
                int fansCount = item.getFansCount();

                fansCount -= 1;
                fansCount = fansCount > 0 ? fansCount : 0;
                item.setFansCount(fansCount);
            }
        }
    }

    private void hideLoading(){
        hidePageLoading();
        dismissDialogLoading();
        stopRefresh();
    }

    /**
     * Loading starts from getLocalData during initView, so nothing is requested here.
     */
    @Override
    protected void initData() {

    }

    /**
     * 获取传递的参数
     */
    private void getLocalData(){
        // Without arguments neither field is set and no load starts here; a bundle without "type"
        // gives 0 from getInt.
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchorId");
            type = bundle.getInt("type");
            loadData(false);
        }
    }


    /**
     * false shows the full-page loader and true shows the dialog loader over the current list. The
     * request uses the stored anchorId and type, and its result arrives in netCallbackEvent.
     */
    public void loadData(boolean isAllRefresh) {
        try {
            if(!isAllRefresh){
                showPageLoading();
            }else {
                showDialogLoading();
            }
            if(mPresenter!=null){
                mPresenter.loadAnchorContribution(anchorId, type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View view) {

    }
}
