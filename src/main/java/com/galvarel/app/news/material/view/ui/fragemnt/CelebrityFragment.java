/*
 * Shows a pull-to-refresh, paged ranking of experts in which each row can open the expert's user
 * space or follow and unfollow them. ExpertCelebrityVM does the loading and posts results to two
 * LiveData streams: refresh results replace the adapter rows and load-more results are appended to
 * them. A follow tap goes through the view model, and the server's answer is then broadcast as a
 * FollowState event. The fragment also listens for that event, so rows stay in step with follow
 * changes made anywhere. initVM must run before bindEvent or loadData, because both dereference
 * mPresenter.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.galvarel.app.news.material.model.vm.ExpertCelebrityVM;
import com.galvarel.app.news.material.view.ui.adapter.CelebrityAdapter;
import com.galvarel.app.news.material.view.widget.MaterialTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CelebrityFragment extends BaseRefreshFragment {

    /**
     * Passed to the view model together with an empty first argument on each initial load, and no
     * code shown here changes it.
     */
    private String dateRange = "WEEK";

    /**
     * The argument Bundle is empty, so the fragment reads no arguments.
     */
    public static CelebrityFragment newInstance() {
        CelebrityFragment fragment = new CelebrityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ExpertCelebrityVM mPresenter;
    private RecyclerView rvMaterialList;
    /**
     * Created with the fragment, so it exists before initView attaches it. The observers, click
     * listeners and clearAdapterData all share this one instance and its backing list.
     */
    private CelebrityAdapter adapter = new CelebrityAdapter(new ArrayList<>());

    /**
     * mPresenter stays null until this runs, and every load, observer and follow action depends on
     * it.
     */
    @Override
    public void initVM() {
        mPresenter = getViewModel(ExpertCelebrityVM.class);
    }

    private MaterialTabLayout mtlTab;
    private SmartRefreshLayout smRefresh;
    private PlaceholderView placeholder;

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smRefresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expert_celebrity_list_layout;
    }

    @Override
    protected void initView() {


        // The tab strip in the shared layout is hidden because this list has no tabs.
        mtlTab = findView(R.id.mtl_Tab);
        mtlTab.setVisibility(View.GONE);

        // smRefresh must be assigned before initRefreshView, which returns early while
        // getSmartRefreshLayout() is null. initRefreshView runs after these calls and itself calls
        // enableLoadMore(false).
        smRefresh = findView(R.id.smartRefreshLayout);
        enableRefresh(true);
        enableLoadMore(true);
        initRefreshView();


        rvMaterialList = findView(R.id.recyclerView);

        rvMaterialList.setAdapter(adapter);

        placeholder = findView(R.id.placeholder);
        // Only the light skin gets the fixed grey placeholder background, so the dark skin keeps
        // the layout's own colour.
        if (!SkinUpdateManager.getInstance().isDarkSkin()) {
            placeholder.setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        }
    }

    @Override
    protected void bindEvent() {
        // Both indicators and the page loader are stopped before the null check, so the spinners
        // end even when no result arrives. On success the rows are replaced, and load-more stays
        // on only if at least one row came back. With 0 rows, load-more is turned off and the
        // empty placeholder is shown. On failure the list is emptied and the same empty state is
        // used.
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean enableLoadMore = adapter.getData() != null && adapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore_2(enableLoadMore);
                    if (!enableLoadMore) {
                        showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    }
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            }
        });

        // On success the new page is appended to the existing list in place. A failure with error
        // code Integer.MAX_VALUE switches the footer to no-more-data. Any other failure only stops
        // the footer spinner, which happened above, so a later scroll can retry.
        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (listLiveDataResult == null) {
                    return;
                }

                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Kept per listener instance and starting at 0, so the first follow tap always passes
            // the throttle.
            private long lastTime;

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // An exception from the position lookup, the cast or the navigation is printed and
                // that tap is dropped.
                try {
                    ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                    if (rankingBean == null) {
                        return;
                    }
                    int id = view.getId();
                    if (id == R.id.iv_expert_icon) {
                        NavigateToDetailUtil.navigateToUserSpace(getActivity(), rankingBean.userId + "", 3);
                    } else if (id == R.id.flow_expert_attention) {
                        // The vibration fires before the login and throttle checks, so it also
                        // happens on taps that go to login or are ignored.
                        VibratorManager.INSTANCE.optGlobeVibrator();
                        if (LoginManager.isLogin()) {
                            // Ignore repeated taps within one second
                            if (System.currentTimeMillis() - lastTime < 1000) {
                                return;
                            }
                            // Only accepted taps update the time, so the window runs from the last
                            // request. With taps at 0, 600 and 1200 ms, the 600 ms tap is ignored
                            // and the 1200 ms tap goes through.
                            lastTime = System.currentTimeMillis();
                            onAttentionClick(rankingBean);
                        } else {
                            NavigateToDetailUtil.toLogin(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Unlike the child-click handler, this lookup has no try/catch around it.
                ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                if (rankingBean == null) {
                    return;
                }
                NavigateToDetailUtil.navigateToUserSpace(getActivity(), rankingBean.userId + "", 3);
            }
        });
        // Every row whose user id matches is updated, not just the first, and a row whose flag
        // already matches is skipped. When this fragment posts its own event after a follow, the
        // tapped row already holds the new value, so only duplicate rows change. A single full
        // redraw covers all changed rows.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState == null || TextUtils.isEmpty(followState.getUserId()) || adapter == null) {
                    return;
                }
                List<ProphecyListBean.RankingBean> list = adapter.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                boolean isNeedUpdate = false;
                for (ProphecyListBean.RankingBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    if (!(followState.getUserId().equals(bean.getUserId()))) {
                        continue;
                    }
                    if (bean.isAttention == followState.isFollow())
                        continue;
                    bean.setAttention(followState.isFollow());
                    isNeedUpdate = true;
                }
                if (isNeedUpdate) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onAttentionClick(final ProphecyListBean.RankingBean rankingBean) {
        // A missing or non-numeric id leaves 0, so "12345" becomes 12345 while "abc" becomes 0.
        // The parsed value, not the raw string, is used for the self check and the request.
        int userId = 0;
        if (!TextUtils.isEmpty(rankingBean.userId)) {
            try {
                userId = Integer.parseInt(rankingBean.userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The check compares the parsed number as text, so "007" is checked as "7".
        if (isSelf(userId + "")) {
            ToastUtils.showToast(AppUtils.getString(R.string.info_not_attention_yourself));
            return;
        }

        // The row's current flag is sent along with the id, and the list is left unchanged until
        // the server answers.
        mPresenter.attentionAction(userId, rankingBean.isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                if (data != null) {
                    List<ProphecyListBean.RankingBean> list = adapter.getData();
                    // A refresh before the response arrives can replace the rows, so the tapped
                    // row is looked up again by identity and redrawn only if it is still listed.
                    // The state comes from the server result, not from flipping the local flag.
                    rankingBean.isAttention = data.isIsAttention();

                    int index = list.indexOf(rankingBean);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                    if (data.isIsAttention()) {
                        ToastUtils.showToast(AppUtils.getString(R.string.info_had_attention_success));
                    } else {
                        ToastUtils.showToast(AppUtils.getString(R.string.info_had_cancel_attention));
                    }
                    // The event carries the server's state for this user id, which lets other
                    // screens and duplicate rows here update too.
                    FollowState.postFollowChangeEvent(rankingBean.isAttention, rankingBean.userId + "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A non-empty message from the server takes priority over the generic no-network
                // text.
                String msg = AppUtils.getString(R.string.info_place_holder_no_net);
                if (!TextUtils.isEmpty(errMsg)) {
                    msg = errMsg;
                }
                ToastUtils.showToast(msg);
            }
        });

    }


    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // Unlike a pull refresh, the first load shows the full-page loader and sets the query
        // parameters. The old rows are cleared before the request so stale rows are not shown
        // during loading.
        showPageLoading();
        mPresenter.setParams("", dateRange);
        clearAdapterData();
        mPresenter.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onRefreshData() {
        // No parameters are set here, so the values from loadData are reused. Load-more is turned
        // back on so paging can resume after an earlier empty or no-more-data result.
        clearAdapterData();
        mPresenter.refresh();
        smRefresh.setEnableLoadMore_2(true);
    }

    @Override
    protected void initRefreshView() {
        // The header, footer and both listeners are only wired when the layout exists. They route
        // pull and scroll gestures to onRefreshData and onLoadMoreData.
        if (getSmartRefreshLayout() == null) {
            return;
        }
        getSmartRefreshLayout().setRefreshHeader_2(getRefreshHeader());
        getSmartRefreshLayout().setRefreshFooter_2(getRefreshFooter());
        enableLoadMore(false);
        enableAutoLoadMore(true);
        getSmartRefreshLayout().setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        getSmartRefreshLayout().setOnLoadMoreListener_2(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });

    }

    @Override
    protected void onLoadMoreData() {
        // Paging state lives in the view model, and the result reaches the loadMoreData observer.
        mPresenter.loadMore();
    }

    private void clearAdapterData() {
        // The rows are cleared and the adapter is notified so the list stays in step with its
        // data.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty uid never counts as self. With no logged-in user or a null uid, currentUid stays
     * "", so no non-empty uid can match it.
     */
    private boolean isSelf(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        String currentUid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            currentUid = userInfo.getUid() + "";
        }
        return uid.equals(currentUid);
    }
}
