/*
 * Lists the material published by the user whose id is in params, with paging only and with user
 * info hidden on each row. The play type and sport type filters are read from the parent
 * MaterialPublishFragment by refreshNewData. That method runs on first load, on retry, on item
 * events and whenever a tab-switch event keyed by the parent's hashCode arrives. A follow change
 * for the same user reloads the page. Each refresh result first posts an end event keyed by
 * params.getParentHashCode(), then goes through the base handling.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.vm.MaterialPublishListVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialPublishFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MaterialPublishListFragment extends BaseMaterialListFragment {
    /**
     * Created in initVM with the author's user id, before any filter is set on it.
     */
    private MaterialPublishListVM mPresenter;

    private PlaceholderView placeholder;

    private RecyclerView recyclerView;

    private SmartRefreshLayout smartRefreshLayout;


    /**
     * Keeps params in the fragment arguments under the "params" key.
     */
    public static MaterialPublishListFragment newInstance(MaterialParams params) {
        MaterialPublishListFragment fragment = new MaterialPublishListFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        super.initVM();
        mPresenter = getViewModel(MaterialPublishListVM.class);
        mPresenter.setUserId(params.getUserId());
    }

    @Override
    public LoadMoreVM<MaterialData> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_publish_list_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        placeholder = findView(R.id.placeholder);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        // Every row belongs to the same author, so the adapter hides per-row user info.
        adapter.setShowUserInfo(false);
        recyclerView.setAdapter(adapter);
        initRefreshView();
        // Pull-to-refresh is off and load-more is on. New data here comes from refreshNewData or
        // from paging.
        enableRefresh(false);
        enableLoadMore(true);
        setFooterNoMoreDataMsg(getString(R.string.info_no_more_content));
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        placeholder.setPageErrorRetryListener(v -> initData());
        FollowState.registerFollowChangeEvent(MaterialPublishListFragment.this, (FollowState followState) -> {
            // Only follow changes for this page's user reload it. Events about other users are
            // ignored.
            if (followState != null && params.getUserId().equals(followState.getUserId())) {
                initData();
            }
        });
        LiveEventBus
                .get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + getParentFragment().hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer it) {
                        // The list is reloaded with the parent's current filter and tab, and the
                        // loading page is shown first.
                        showPageLoading();
                        refreshNewData();
                    }
                });
        View temp = findView(R.id.temp);
        // This lookup expects the host activity to contain a view with id app_bar_layout.
        AppBarLayout appBar = getActivity().findViewById(R.id.app_bar_layout);
        // Spacer height is what the personal page's app bar can still scroll away (i + its total
        // scroll range), so the list ends where the screen does.
        LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).observe(MaterialPublishListFragment.this, i -> {
            ViewGroup.LayoutParams layoutParams = temp.getLayoutParams();
            int height = i + appBar.getTotalScrollRange();
            layoutParams.height = height;
            temp.setLayoutParams(layoutParams);
        });
    }

    private void refreshNewData() {
        // With no MaterialPublishFragment parent, nothing is requested, and the loading page shown
        // by initData stays up.
        if (getParentFragment() != null && getParentFragment() instanceof MaterialPublishFragment) {
            int playtype = ((MaterialPublishFragment) getParentFragment()).getCurrentFilter();
            int sportType = ((MaterialPublishFragment) getParentFragment()).getCurrentTab();
            // A negative filter or tab means nothing is selected yet, so the request is skipped.
            if (playtype < 0 || sportType < 0)
                return;
            mPresenter.setSetPlayType(playtype);
            // Tabs are zero-based, while the sport type is one-based. For example, tab 0 becomes
            // sport type 1.
            mPresenter.setSportType(sportType + 1);
            mPresenter.refresh();
        }
    }

    @Override
    protected void handleRefresh(LiveDataResult<List<MaterialData>> result) {
        // The end event is posted before the base handling, whether the result succeeded or not.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(1);
        super.handleRefresh(result);
    }

    @Override
    protected void initData() {
        showPageLoading();
        refreshNewData();
    }

    @Override
    protected String getEmptyMsg() {
        return getString(R.string.info_no_data_publish_info_now);
    }

    @Override
    protected void onEventRefresh(String id, int state) {
        refreshNewData();
    }

}
