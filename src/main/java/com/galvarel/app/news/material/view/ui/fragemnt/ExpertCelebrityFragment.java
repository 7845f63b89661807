/*
 * Shows a ranked list of experts in a pull-to-refresh RecyclerView for one of three tabs, chosen
 * by the tabIndex argument. The tab sets the rank type, and the date range picked on the tab bar
 * is added; both are passed to the view model. The fragment observes the view model's refresh,
 * load-more and rank-rule LiveData to fill the adapter, switch loading more on or off and show the
 * rule icon. A tap opens a user's page or toggles following, guarded by login, a one-second
 * throttle and a self check. Follow results are broadcast, and follow changes posted elsewhere are
 * merged into matching rows.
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
import com.galvarel.app.news.material.model.entity.MaterialRankRule;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.galvarel.app.news.material.model.vm.ExpertCelebrityVM;
import com.galvarel.app.news.material.view.ui.adapter.ExpertCelebrityAdapter;
import com.galvarel.app.news.material.view.widget.MaterialTabLayout;
import com.galvarel.app.news.material.view.widget.RankingRuleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExpertCelebrityFragment extends BaseRefreshFragment {

    /**
     * View model that takes the rank parameters, loads pages, fetches the ranking rule and sends
     * follow actions; it is set in initVM before the observers in bindEvent use it.
     */
    private ExpertCelebrityVM mPresenter;
    /**
     * Created in the constructor, so it exists before the view and the observers do; its item type
     * is set from tabIndex in initView.
     */
    private ExpertCelebrityAdapter adapter;
    private SmartRefreshLayout smRefresh;
    private RecyclerView rvMaterialList;
    private MaterialTabLayout mtlTab;

    private PlaceholderView placeholder;
    private String rankType="RESPONSE"; // 排行类型(WIN, RESPONSE, STREAK)
    private String dateRange="WEEK"; // 日期范围(TEN, WEEK)
    private MaterialRankRule rankRule; // 榜单规则
    private int tabIndex=1;  //tabIndex: 1:胜率  2:人气 3:连红

    /**
     * 生成fragment并传入参数
     * @param tabIndex 榜单tab序号
     */
    public static ExpertCelebrityFragment newInstance(int tabIndex) {
        // The tab index travels in the arguments Bundle under the key "tabIndex", which
        // getIntentData reads back with 1 as the default.
        ExpertCelebrityFragment fragment = new ExpertCelebrityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The adapter starts with an empty list, so getData() is a real list that the clear and append
     * code below can change in place.
     */
    public ExpertCelebrityFragment(){
        adapter = new ExpertCelebrityAdapter(new ArrayList<>());
    }
    @Override
    public void initVM() {
        mPresenter = getViewModel(ExpertCelebrityVM.class);

    }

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
        mtlTab = (MaterialTabLayout) findView(R.id.mtl_Tab);
        smRefresh = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // Load more is enabled here, but initRefreshView, called next, turns it off again; the
        // refresh observer turns it back on only when a page has rows.
        enableRefresh(true);
        enableLoadMore(true);
        initRefreshView();
        rvMaterialList = (RecyclerView) findView(R.id.recyclerView);

        // Uses tabIndex as it stands when the view is built; it stays 1 unless getIntentData has
        // already read the arguments.
        adapter.setItemType(tabIndex);
        rvMaterialList.setAdapter(adapter);

        placeholder = (PlaceholderView) findView(R.id.placeholder);
        // On the dark skin the placeholder keeps the background from the layout.
        if (!SkinUpdateManager.getInstance().isDarkSkin()) {
            placeholder.setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        }
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex", 1);
        }
        // Example: tab 1 gives "WIN", tab 3 gives "STREAK", and tab 2 or any other value gives
        // "RESPONSE". With no arguments tabIndex stays 1, so the rank type becomes "WIN".
        switch (tabIndex){
            case 1:
                rankType="WIN";
                break;
            case 3:
                rankType="STREAK";
                break;
            default:
                rankType="RESPONSE";
                break;
        }



    }

    @Override
    protected void bindEvent() {
        mtlTab.addRightClickListener(new MaterialTabLayout.onMaterialClickListener() {
            @Override
            public void onItemClick(View v, int rightType) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // rightType 66 picks the "TEN" range and any other value picks "WEEK"; either way
                // the whole list is reloaded with the new range.
                switch (rightType) {
                    case 66:
                        dateRange="TEN";
                        break;
                    default:
                        dateRange="WEEK";
                        break;
                }

                loadData();

            }
        });
        //排行规则弹窗
        mtlTab.addDialogShowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the rule the rank-rule observer last kept, which is null until one has
                // arrived.
                new RankingRuleDialog(mContext).show(rankRule);
            }
        });
        
        mPresenter.refreshData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                // The loading page and both spinners are stopped before the null check, so even a
                // null emission ends the refresh or load-more animation.
                hidePageLoading();

                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();

                if (listLiveDataResult == null) {
                    return;
                }

                // A failed refresh empties the list, turns load more off and shows the no-data
                // page instead of keeping the old rows.
                if (!listLiveDataResult.isSuccessed()) {
                    adapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore_2(false);
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                    return;
                }

                // The old rows are cleared in place and redrawn before the new list is set.
                if (adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.setNewData(listLiveDataResult.getData());

                // Example: a page of 0 rows turns load more off and shows the empty page; a page
                // of 20 rows turns it on.
                boolean hasNewData = adapter.getData() != null && adapter.getData().size() > 0;
                getSmartRefreshLayout().setEnableLoadMore_2(hasNewData);
                if (!hasNewData) {
                    showPageEmpty(AppUtils.getString(R.string.info_place_holder_no_data));
                }
            }
        });

        mPresenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore_2();
                getSmartRefreshLayout().finishRefresh_2();
                if (listLiveDataResult == null) {
                    return;
                }

                // Only errorCode Integer.MAX_VALUE ends the list with the no-more-data footer; any
                // other failure just returns and leaves the rows as they are.
                if (!listLiveDataResult.isSuccessed()) {
                    // 没有更多了
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData_2();
                    }

                    return;
                }

                // New rows are appended to the existing list in place, followed by one full
                // redraw.
                if (adapter.getData() == null) {
                    adapter.setNewData(listLiveDataResult.getData());
                } else {

                    adapter.getData().addAll(listLiveDataResult.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Kept on the listener object, so it carries the time of the last accepted follow tap
            // across taps.
            private long lastTime;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception thrown here, such as a position outside the list, is caught and
                // printed so the tap does nothing.
                try {
                    List<ProphecyListBean.RankingBean> list = adapter.getData();
                    ProphecyListBean.RankingBean bean = list.get(position);
                    if (bean == null) {
                        return;
                    }
                    int viewId = view.getId();
                    //跳转到个人主页
                    if (viewId == R.id.iv_expert_icon) {
                        NavigateToDetailUtil.navigateToUserSpace(getActivity(), bean.userId + "", 3);
                        //关注
                    } else if (viewId == R.id.flow_expert_attention) {
                        VibratorManager.INSTANCE.optGlobeVibrator();
                        // A logged-out user is sent to login, and the throttle time is not
                        // touched.
                        if (LoginManager.isLogin()) {
                            // Example: taps at 0 ms and 600 ms, so the second is ignored; a tap at
                            // 1200 ms is accepted and resets lastTime.
                            if (System.currentTimeMillis() - lastTime < 1000) {
                                return;
                            }
                            lastTime = System.currentTimeMillis();
                            onAttentionClick(bean);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ProphecyListBean.RankingBean> list = adapter.getData();
                ProphecyListBean.RankingBean bean = list.get(position);
                if (bean == null) {
                    return;
                }

                // Goes to the same page as the avatar tap in the child click handler.
                NavigateToDetailUtil.navigateToUserSpace(getActivity(), bean.userId + "", 3);
            }
        });

        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {

                // Ignores events without a user id; the adapter check guards the list lookup
                // below.
                if (followState == null || TextUtils.isEmpty(followState.getUserId()) || adapter == null) {
                    return;
                }

                List<ProphecyListBean.RankingBean> list = adapter.getData();

                if (list == null || list.isEmpty()) {
                    return;
                }

                boolean isNeedUpdate = false;

                // Every row with the matching user id whose flag differs is updated, not just the
                // first, and one full redraw follows only if some row changed.
                for (ProphecyListBean.RankingBean item : list) {
                    if (item != null && followState.getUserId().equals(item.getUserId()) && item.isAttention != followState.isFollow()) {
                        item.setAttention(followState.isFollow());
                        isNeedUpdate = true;
                    }
                }

                if (isNeedUpdate) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mPresenter.rankRuleData.observe(this, new Observer<LiveDataResult<MaterialRankRule>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialRankRule> result) {
                // A failed result leaves both the kept rule and the icon state unchanged.
                if (result == null || !result.isSuccessed()) {
                    return;
                }
                MaterialRankRule data = result.getData();
                // A null rule keeps the previous one, so the icon is shown as long as any rule has
                // been received.
                if (data != null) {
                    rankRule = data;
                }
                mtlTab.showRuleIcon(rankRule != null);

            }
        });
    }

    private void onAttentionClick(ProphecyListBean.RankingBean bean) {
        // Example: "123" parses to 123; an empty or non-numeric id leaves 0.
        int userId = 0;
        if (!TextUtils.isEmpty(bean.userId)) {
            try {
                userId = Integer.parseInt(bean.userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The check compares string forms, so 123 becomes "123" and is matched against the
        // logged-in uid.
        if (isSelf(userId + "")) {
            ToastUtils.showToast(AppUtils.getString(R.string.info_not_attention_yourself));
            return;
        }


        // The current follow flag is sent along with the id; the row's flag changes only from the
        // server's answer in onSuccess.
        mPresenter.attentionAction(userId, bean.isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                if (data == null) {
                    return;
                }

                List<ProphecyListBean.RankingBean> list = adapter.getData();
                // The row is looked up again by identity once the call returns. It is redrawn
                // only if it is still in the list.
                bean.isAttention = data.isIsAttention();
                int index = list.indexOf(bean);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }

                // The toast follows the state returned by the server, not the state before the
                // tap.
                if (data.isIsAttention()) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_attention_success));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_cancel_attention));
                }
                // If this event reaches this fragment's own follow observer, the row already
                // matches, so that observer finds nothing to redraw for it.
                FollowState.postFollowChangeEvent(bean.isAttention, bean.userId + "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server message is shown when one is given; otherwise the no-network string
                // is used.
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


    private void loadData(){

        showPageLoading();
        // Parameters are set before refresh so the new request uses the current rank type and date
        // range.
        mPresenter.setParams(rankType,dateRange);
        // The rows are cleared and redrawn at once. The refresh observer redraws again once the
        // result arrives.
        clearAdapterData();
        mPresenter.refresh();
        // The ranking rule is fetched again on each loadData call, which includes every date-range
        // switch.
        mPresenter.getRankRule("2");

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onRefreshData() {
        // Unlike loadData, this keeps the current parameters and shows no loading page, and it
        // does not fetch the rule again.
        clearAdapterData();
        mPresenter.refresh();
        // Turns load more back on, since the refresh observer turns it off after an empty or
        // failed page.
        smRefresh.setEnableLoadMore_2(true);
    }

    @Override
    protected void initRefreshView() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setRefreshHeader_2(getRefreshHeader());
            getSmartRefreshLayout().setRefreshFooter_2(getRefreshFooter());
            // Load more starts off here until the refresh observer sees a page with rows.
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
    }

    @Override
    protected void onLoadMoreData() {
        // Only asks the view model for the next page; the loadMoreData observer appends the rows
        // or marks the end of the list.
        mPresenter.loadMore();
    }


    private void clearAdapterData() {
        // Skips an already empty list. The clear is done in place and is notified at once.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }
    private boolean isSelf(String userId) {
        // An empty id never counts as the current user.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        String uid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        // With no logged-in user or no uid, uid stays "", so no non-empty id matches.
        if (userInfo != null && userInfo.getUid() != null) {
            uid = userInfo.getUid() + "";
        }
        return userId.equals(uid);
    }

}
