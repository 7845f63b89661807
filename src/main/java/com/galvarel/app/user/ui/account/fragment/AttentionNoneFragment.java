/*
 * Shows a pull-to-refresh list of AttentionItemData rows from AttentionVM. Tapping a row opens
 * that user's personal homepage, and tapping its follow control follows or unfollows the user. The
 * list type and user id from Instance are read in getIntentData and used twice: initView hands
 * listType to the adapter as its show type, and initData and the error retry pass both values to
 * setParams before refresh. Refresh results replace the rows and load-more results append to them.
 * A follow change made here updates the row and is broadcast through FollowState with this
 * fragment's hashCode, while events from other pages update the matching row here.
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
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.AttentionNoneAdapter;
import com.galvarel.app.user.data.AttentionItemData;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.galvarel.app.user.ui.presenter.AttentionVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionNoneFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvAttentionList;
    private PlaceholderView placeholderView;

    /**
     * Created with an empty list so every callback can use it before any load. Its data list is
     * then changed in place.
     */
    private AttentionNoneAdapter adapter = new AttentionNoneAdapter(new ArrayList<>());

    private AttentionVM mPresenter;

    /**
     * Read from the arguments. listType falls back to 1 when the key is missing, and uid stays
     * null when no user id was given.
     */
    private int listType;
    private String uid;

    /**
     * Packs the type and user id into the arguments bundle, which Android keeps across recreation;
     * getIntentData reads them back under the same keys.
     */
    public static AttentionNoneFragment Instance(int type, String userId) {

        AttentionNoneFragment fragment = new AttentionNoneFragment();
        Bundle args = new Bundle();
        args.putInt("listType", type);
        args.putString("userId", userId);
        fragment.setArguments(args);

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
        placeholderView = findViewById(R.id.placeholder);
        refreshLayout = findViewById(R.id.smart_attention_layout);
        rvAttentionList = findViewById(R.id.rv_attention_list);

        initRefreshView();

        //开启下拉刷新，关闭上拉加载
        enableRefresh(true);
        // Load more stays off until a refresh succeeds with at least one row.
        enableLoadMore(false);
        // The adapter gets listType here, so getIntentData must have run first; otherwise the int
        // default 0 is passed.
        adapter.setShowType(this.listType);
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
        // Rows are removed in place and the view is notified at once. The new rows arrive when
        // refreshData delivers.
        clearAdapterData();
        // setParams is not called here, so the list type and user id given earlier by initData or
        // the retry stay in force.
        mPresenter.refresh();
        // Load more is turned back on before the result arrives; the refreshData observer then
        // sets it again from whether rows came back.
        refreshLayout.setEnableLoadMore_2(true);
    }

    @Override
    protected void onLoadMoreData() {
        mPresenter.loadMore();
    }

    /**
     * Skips the notify when there is nothing to remove, so an empty list causes no redraw.
     */
    private void clearAdapterData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindEvent() {
        // Handles each refresh result. Both spinners are stopped because the result can end either
        // gesture, and a null result stops only them. On success the rows are replaced, and load
        // more stays on only if rows came back; 0 rows disables it and shows the empty page. On
        // failure the list is emptied, and a message equal to the no-data string picks the empty
        // page while any other message picks the error page.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {
                // 隐藏loading
                hidePageLoading();

                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();

                if (result == null) {
                    return;
                }

                if (result.isSuccessed()) {
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }

                    adapter.setNewData(result.getData());

                    boolean isHaveData = adapter.getData() != null && adapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore_2(isHaveData);

                    if (!isHaveData) {
                        showPageEmpty(AppUtils.getString(R.string.user_no_data));
                    }
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    // 无数据显示空页面，其他错误显示错误页面
                    if (result.getErrorMsg().equals(AppUtils.getString(R.string.user_no_data))) {
                        showPageEmpty(result.getErrorMsg());
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });

        // Handles each load-more result. On success the new rows are appended, or become the whole
        // list if the adapter holds none. On failure, only an error code of Integer.MAX_VALUE
        // shows the no-more-data footer; other failures just stop the spinners.
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {

                // 隐藏loading
                hidePageLoading();

                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    // 上拉加载成功
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });

        // Opens the personal homepage route for the tapped row's user through ARouter with request
        // code 0. The row's itemType picks the type extra: 4 sends 0, and any other value sends 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AttentionItemData itemBean = (AttentionItemData) adapter.getData().get(position);
                if (itemBean == null) {
                    return;
                }

                if (itemBean.getItemType() == 4) {
                    ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                            .withString("userId", itemBean.getUserId())
                            .withInt("type", 0)
                            .navigation(getActivity(), 0);
                } else {
                    ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                            .withString("userId", itemBean.getUserId())
                            .withInt("type", 1)
                            .navigation(getActivity(), 0);
                }
            }
        });

        // Handles follow control taps. A guest is sent to the login screen and nothing else
        // happens. A logged-in user gets a vibration and then the follow toggle, but only for the
        // flow_none_attention view.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            AttentionItemData itemBean = (AttentionItemData) adapter.getData().get(position);
            if (itemBean == null) {
                return;
            }

            if (!LoginManager.isLogin()) {
                //去登录页面
                startActivity(new Intent(getContext(), UserLoginActivity.class));
                return;
            }

            int id = view.getId();
            if (id == R.id.flow_none_attention) {//关注
                VibratorManager.INSTANCE.optGlobeVibrator();
                onAttentionClick(itemBean);
            }
        });

        // Retry on the error page shows the loading page and sets the params again before
        // refreshing, so it reloads the same list as initData.
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                mPresenter.setParams(listType, uid);
                mPresenter.refresh();
            }
        });

        // Keeps rows in step with follow changes made on other pages. Events carrying this
        // fragment's own hash are skipped, because attentionAction already changed the row before
        // posting. Only the first row whose user id matches as a string and whose flag differs is
        // changed, so a repeated event changes nothing. For example, an unfollow event for
        // fansCount "10" gives "9", and "0" stays "0".
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState != null && followState.getPageHashCode() != AttentionNoneFragment.this.hashCode()) {
                    List<AttentionItemData> list = adapter.getData();
                    // 在状态变化里面更新关注状态、粉丝数量
                    String followUserId = followState.getUserId();
                    if (TextUtils.isEmpty(followUserId) || list == null || list.isEmpty()) {
                        return;
                    }

                    for (int i = 0; i < list.size(); i++) {
                        AttentionItemData follow = list.get(i);
                        if (follow != null && followUserId.equals("" + follow.getUserId())
                                && follow.isIsAttention() != followState.isFollow()) {
                            // 更新字段
                            int num = StringParser.toInt(follow.getFansCount());
                            if (!followState.isFollow()) {
                                num--;
                                if (num < 0) {
                                    num = 0;
                                }
                                follow.setFansCount("" + num);
                            } else {
                                follow.setFansCount(String.valueOf(num + 1));
                            }

                            follow.setIsAttention(followState.isFollow());
                            adapter.notifyItemChanged(i);

                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Unfollowing is always allowed. Following is refused when the row's user id equals the
     * logged-in uid as text: with uid 42 and a row user "42" not yet followed, only the toast
     * shows.
     */
    private void onAttentionClick(AttentionItemData itemData) {
        boolean isAttention = itemData.isIsAttention();
        if (isAttention || !itemData.getUserId().equals(String.valueOf(LoginManager.getUid()))) {
            // 可以关注或者取消关注
            attentionAction(isAttention, itemData);
        } else {//不能关注自己
            ToastUtils.showToast(AppUtils.getString(R.string.user_can_not_attention_yourself));
        }
    }

    /**
     * isAttention is the state before the tap, so true asks the presenter to unfollow and false
     * asks it to follow. A dialog spinner covers the request, and both callbacks hide it. On
     * failure only a toast shows, and the row keeps its old values.
     */
    private void attentionAction(boolean isAttention, AttentionItemData itemData) {
        showDialogLoading();
        mPresenter.attentionAction(itemData.getUserId(), isAttention, new LifecycleCallback(this) {

            @Override
            public void onSuccess(Object result) {
                hideDialogLoading();

                List<AttentionItemData> list = adapter.getData();
                // The clicked row is looked up again; if it is no longer listed, the local update
                // is dropped.
                int index = list.indexOf(itemData);
                if (index < 0) {
                    return;
                }

                AttentionItemData bean = list.get(index);
                bean.setIsAttention(!isAttention);
                AttentionNoneFragment.this.adapter.notifyItemChanged(index);

                // Unfollow lowers the count by one but not below zero, and follow raises it by
                // one. For example, "0" after unfollow stays "0", and "5" after follow becomes
                // "6".
                int num = StringParser.toInt(bean.getFansCount());
                if (isAttention) {
                    // 取消了关注
                    num--;
                    if (num < 0) {
                        num = 0;
                    }
                    bean.setFansCount("" + num);
                    ToastUtils.showToast(AppUtils.getString(R.string.user_cancel_attention_success));
                } else {
                    bean.setFansCount(String.valueOf(num + 1));
                    ToastUtils.showToast(AppUtils.getString(R.string.user_attention_success));
                }

                // Broadcast with the new state and this fragment's hash, so other pages sync while
                // this fragment's own observer skips the event.
                FollowState.postFollowChangeEvent(!isAttention, "" + itemData.getUserId(), AttentionNoneFragment.this.hashCode());
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if (isAttention) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_cancel_attention_fail));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_attention_fail));
                }
            }
        });
    }

    /**
     * First load: shows the loading page, sets the params read by getIntentData, and refreshes;
     * the result arrives through refreshData.
     */
    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.setParams(listType, uid);
        mPresenter.refresh();
    }

    /**
     * Always returns true to BaseRefreshFragment; that class decides when initData runs under this
     * setting.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }
}
