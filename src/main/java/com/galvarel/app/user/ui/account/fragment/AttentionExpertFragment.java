/*
 * Shows a refreshable list of followed experts for the user id and list type passed in its
 * arguments, and lets the viewer open an expert's home page or follow and unfollow them. The
 * arguments are read into fields, and initData hands them to the AttentionVM presenter before the
 * first refresh. The presenter's refreshData and loadMoreData LiveData feed the adapter. Follow
 * toggles go through the presenter and are broadcast as FollowState events. Events from other
 * pages patch matching rows, while events tagged with this fragment's own hashCode are ignored.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.AttentionExpertAdapter;
import com.galvarel.app.user.data.AttentionItemData;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.galvarel.app.user.ui.presenter.AttentionVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家
 */
public class AttentionExpertFragment extends BaseRefreshFragment {
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvAttentionList;
    /**
     * Created with an empty list at construction so the adapter already exists when initView
     * attaches it and when observers or clearAdapterData read its data.
     */
    private AttentionExpertAdapter adapter = new AttentionExpertAdapter(new ArrayList<>());
    private AttentionVM mPresenter;
    /**
     * Falls back to 1 when the argument bundle lacks "listType"; it stays 0 if there are no
     * arguments at all.
     */
    private int listType;
    private String uid;

    /**
     * Stores the values under the "listType" and "userId" keys that getIntentData reads back.
     */
    public static AttentionExpertFragment Instance(int listType, String uid) {
        AttentionExpertFragment fragment = new AttentionExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AttentionVM.class);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", 1);
            uid = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_attention_list;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_attention_layout);
        rvAttentionList = (RecyclerView) findViewById(R.id.rv_attention_list);

        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        rvAttentionList.setAdapter(adapter);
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
    protected void onRefreshData() {
        // The old rows are dropped before the request so stale items are not shown while it runs;
        // the refresh observer then decides whether load-more stays enabled.
        clearAdapterData();
        mPresenter.refresh();
        refreshLayout.setEnableLoadMore_2(true);
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    private void clearAdapterData() {
        // Only clears and notifies when there is something to clear, so an empty list triggers no
        // redraw.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindEvent() {
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> data) {
                // Both finish calls run before the null check so the spinner stops whichever
                // gesture started the request and even when no result arrives.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (data == null) {
                    return;
                }
                if (data.isSuccessed()) {
                    // The old rows are emptied first, and then setNewData replaces the list with
                    // the refresh result.
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(data.getData());
                    boolean isHasData = adapter.getData() != null && adapter.getData().size() > 0;
                    // Load-more is offered only when the first page had rows; an empty result
                    // shows the empty page instead.
                    getSmartRefreshLayout().setEnableLoadMore_2(isHasData);
                    if (!isHasData) {
                        showPageEmpty(AppUtils.getString(R.string.user_no_data));
                    }
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    // A failure whose message equals the no-data text is shown as an empty page
                    // rather than an error page with retry.
                    if (data.getErrorMsg().equals(AppUtils.getString(R.string.user_no_data))) {
                        showPageEmpty(data.getErrorMsg());
                    } else {
                        showPageError(data.getErrorMsg());
                    }
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> data) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (data == null) {
                    return;
                }
                if (data.isSuccessed()) {
                    // Results are appended to the existing rows; only a missing backing list is
                    // replaced outright.
                    if (adapter.getData() == null) {
                        adapter.setNewData(data.getData());
                    } else {
                        adapter.getData().addAll(data.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only an error code of Integer.MAX_VALUE marks the list as exhausted; other
                    // failures just stop the loading footer and keep the current rows.
                    if (data.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionItemData itemBean = (AttentionItemData) adapter.getData().get(position);
                if (itemBean == null) {
                    return;
                }
                // Opens the expert's personal home page, passing the row's user id and a type of
                // 3, with request code 0.
                ARouter.getInstance()
                        .build("/USER/PersonalHomepageActivity")
                        .withString("userId", itemBean.getUserId())
                        .withInt("type", 3)
                        .navigation(getActivity(), 0);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AttentionItemData itemBean = (AttentionItemData) adapter.getData().get(position);
            if (itemBean == null) {
                return;
            }

            // A guest tapping a row's child view is sent to the login screen instead, so no follow
            // request is sent without a session.
            if (!LoginManager.isLogin()) {
                startActivity(new Intent(getContext(), UserLoginActivity.class));
                return;
            }
            int id = view.getId();
            if (id == R.id.flow_expert_attention) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                onAttentionClick(itemBean);
            }
        });
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                // Parameters are set again before refreshing, in the same order initData uses.
                mPresenter.setParams(listType, uid);
                mPresenter.refresh();
            }
        });
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Events posted by this same fragment carry its hashCode and are skipped, because
                // attentionAction has already updated that row itself.
                if (followState == null || followState.getPageHashCode() == AttentionExpertFragment.this.hashCode()) {
                    return;
                }
                List<AttentionItemData> datas = adapter.getData();
                String userId = followState.getUserId();
                if (TextUtils.isEmpty(userId) || datas == null || datas.isEmpty()) {
                    return;
                }
                for (int i = 0; i < datas.size(); i++) {
                    AttentionItemData itemData = datas.get(i);
                    // The loop stops at the first row whose follow flag actually changes; rows
                    // with the same id that already agree are skipped and the search goes on.
                    if (null != itemData && userId.equals(itemData.getUserId() + "")) {
                        // userid 一样 关注状态不一样 更新本地关注状态
                        if (itemData.isIsAttention() != followState.isFollow()) {
                            itemData.setIsAttention(followState.isFollow());
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void onAttentionClick(AttentionItemData itemData) {
        boolean isAttention = itemData.isIsAttention(); // true 取关
        // Only a follow (not an unfollow) of the logged-in user's own id is blocked, and that
        // check compares the ids as strings.
        if (!isAttention && itemData.getUserId().equals("" + LoginManager.getUid())) {
            ToastUtils.showToast("不能关注自己");
            return;
        }
        attentionAction(isAttention, itemData);
    }

    /**
     * isAttention is the row's current state: true sends an unfollow request, and false sends a
     * follow request.
     */
    private void attentionAction(boolean isAttention, AttentionItemData itemData) {
        showDialogLoading();
        mPresenter.attentionAction(itemData.getUserId(), isAttention, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                List<AttentionItemData> datas = adapter.getData();
                // The list may have been cleared or reloaded by a refresh while the request ran,
                // so the clicked row is looked up again; a row no longer listed is not updated.
                int index = datas.indexOf(itemData);
                if (index < 0) {
                    return;
                }
                AttentionItemData bean = datas.get(index);
                // The flag is inverted from the state at click time, so a follow sets it true and
                // an unfollow sets it false.
                bean.setIsAttention(!isAttention);
                adapter.notifyItemChanged(index);
                if (isAttention) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_cancel_attention_success));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_attention_success));
                }

                // The event is tagged with this fragment's hashCode so the listener registered in
                // bindEvent ignores it while other pages update their rows.
                FollowState.postFollowChangeEvent(!isAttention, "" + itemData.getUserId(),
                        AttentionExpertFragment.this.hashCode());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                if (isAttention) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_cancel_attention_fail));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_attention_fail));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Parameters must be handed to the presenter before the first refresh; the retry listener
        // repeats the same sequence.
        showPageLoading();
        mPresenter.setParams(listType, uid);
        mPresenter.refresh();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
