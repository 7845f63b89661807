/*
 * Lists the fans of the userId from the arguments, fifteen per page, inside a SmartRefreshLayout.
 * initData shows a full-page loader and loads page 1; a pull refresh reloads page 1, and load-more
 * asks for the page after the last one loaded. A response replaces the rows for page 1 or appends
 * them otherwise, and keeps load-more on only while pages remain. attentionAction follows or
 * unfollows a fan and changes the row only after the server agrees. Every request goes into one
 * CompositeDisposable that onDestroy clears.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.FollowAdapter;
import com.galvarel.app.user.data.Follow;
import com.galvarel.app.user.data.PageBean;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Paged list of the users who follow userId. Rows open the fan's homepage; the follow button
 * follows or unfollows the fan.
 */
public class FansFragment extends BaseRefreshFragment {
    private static final int PAGE_SIZE = 15;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private final FollowAdapter adapter = new FollowAdapter(R.layout.user_item_follow);
    private final UserHttpApi userHttpApi = new UserHttpApi();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String userId;
    /**
     * Last page loaded successfully; it changes only in onSuccess, so a failed load-more asks for
     * the same page again next time.
     */
    private int pageNum = 1;

    /**
     * clickType and indexType go into the arguments, but getIntentData here reads only userId.
     */
    public static FansFragment newInstance(String userId, int clickType, int indexType) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("clickType", clickType);
        bundle.putInt("indexType", indexType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_attention_list;
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.placeholder);
        refreshLayout = findViewById(R.id.smart_attention_layout);
        RecyclerView rvFans = findViewById(R.id.rv_attention_list);
        initRefreshView();
        // Load-more starts off; loadPage turns it on once a response shows further pages.
        enableRefresh(true);
        enableLoadMore(false);
        rvFans.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFans.setAdapter(adapter);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener((a, view, position) -> {
            Follow follow = adapter.getItem(position);
            if (follow != null) {
                // Opens the fan's homepage with type 1, using request code 0.
                ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                        .withString("userId", follow.getUserId())
                        .withInt("type", 1)
                        .navigation(getActivity(), 0);
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Follow follow = adapter.getItem(position);
            // Only the follow button reacts; clicks on any other child view are ignored.
            if (follow == null || view.getId() != R.id.layout_follow) {
                return;
            }
            // A logged-out user is sent to the login screen and no request is made.
            if (!LoginManager.isLogin()) {
                startActivity(new Intent(getContext(), UserLoginActivity.class));
                return;
            }
            attentionAction(follow, position);
        });
        // Retry goes through initData, so the full-page loader shows again and page 1 is reloaded.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    /** Follows the fan, or unfollows when already followed; the row changes once the server agrees. */
    private void attentionAction(Follow follow, int position) {
        // Captured at tap time so both callbacks pick their toast and the new state from the state
        // the user acted on.
        boolean isAttention = follow.getIsAttention();
        showDialogLoading();
        ApiCallback<AttentionResult> callback = new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                hideDialogLoading();
                // Flipped locally instead of reloading the list.
                follow.setIsAttention(!isAttention);
                adapter.notifyItemChanged(position);
                ToastUtils.showToast(AppUtils.getString(isAttention ? R.string.user_cancel_attention_success : R.string.user_attention_success));
                // The event carries the new state, the fan's id and this fragment's hashCode as
                // the sender.
                FollowState.postFollowChangeEvent(!isAttention, follow.getUserId(), FansFragment.this.hashCode());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.showToast(AppUtils.getString(isAttention ? R.string.user_cancel_attention_fail : R.string.user_attention_fail));
            }
        };
        // Picks the unfollow or follow call from the current state; keeping the disposable lets
        // onDestroy cancel a pending request.
        disposables.add(isAttention ? userHttpApi.attentionAuthorCancel(follow.getUserId(), callback)
                : userHttpApi.attentionAuthor(follow.getUserId(), callback));
    }

    @Override
    protected void initData() {
        showPageLoading();
        loadPage(1);
    }

    @Override
    protected void onRefreshData() {
        loadPage(1);
    }

    @Override
    protected void onLoadMoreData() {
        loadPage(pageNum + 1);
    }

    private void loadPage(int page) {
        disposables.add(userHttpApi.getFansList(userId, page, PAGE_SIZE, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after the fragment is no longer active; then no view is
                // touched and pageNum stays as it was.
                if (!isActive()) {
                    return;
                }
                hidePageLoading();
                // Both are finished because this one callback serves pull refresh and load-more
                // alike.
                getSmartRefreshLayout().finishRefresh_2();
                getSmartRefreshLayout().finishLoadMore_2();
                PageBean bean = new Gson().fromJson(json, PageBean.class);
                // An unparsable or empty body is treated as an empty page.
                List<Follow> list = bean == null ? new ArrayList<>() : bean.getList();
                // Updated only on success, so onLoadMoreData always asks for the page after the
                // last one shown.
                pageNum = page;
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Example: totalPage 3 keeps load-more on after page 2 and turns it off after page
                // 3; a null bean turns it off.
                getSmartRefreshLayout().setEnableLoadMore_2(bean != null && page < bean.getTotalPage());
                // Tests all rows, not just this page, so an empty later page does not hide rows
                // already shown.
                if (adapter.getData().isEmpty()) {
                    showPageEmpty(AppUtils.getString(R.string.user_no_data));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!isActive()) {
                    return;
                }
                hidePageLoading();
                getSmartRefreshLayout().finishRefresh_2();
                getSmartRefreshLayout().finishLoadMore_2();
                // Only a failed first page shows the error page; a failed load-more keeps the rows
                // and just stops the spinner.
                if (page == 1) {
                    showPageError(errorMsg);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Disposes pending requests before the base class tears down the views.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
