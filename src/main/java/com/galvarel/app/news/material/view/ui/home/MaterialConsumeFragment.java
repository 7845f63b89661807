/*
 * Lists materials for the user id in params, backed by ConsumeMaterialVM. initVM first runs the
 * base argument parsing so params exists, then passes its user id to the VM. initView builds the
 * list and puts a button into the empty placeholder that returns to the main material tab.
 * initData shows the loading page and refreshes. The list reloads when the error page is retried,
 * when the follow state of the same user changes, and on purchase or publish events forwarded by
 * the base class.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.vm.ConsumeMaterialVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 智库中心--智库购买中心
 */
@Route(path = "/INFORMATION/MaterialConsumeFragment")
public class MaterialConsumeFragment extends BaseMaterialListFragment {

    //ui
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private Button btForward;
    private RecyclerView recyclerView;

    //data
    private ConsumeMaterialVM mPresenter;

    public static MaterialConsumeFragment newInstance(MaterialParams params) {
        MaterialConsumeFragment fragment = new MaterialConsumeFragment();
        Bundle bundle = new Bundle();
        // Stored under "params", the key the base initVM reads.
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        // super.initVM must run first; otherwise params would still be null here.
        super.initVM();
        mPresenter = getViewModel(ConsumeMaterialVM.class);
        mPresenter.setUserId(params.getUserId());
    }

    @Override
    public LoadMoreVM<MaterialData> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_consume2_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        LinearLayout linearLayout = (LinearLayout) placeholder.findViewById(R.id.ll_place_holder_empty_container);
        // The layout is inflated directly into the placeholder's empty container, so btForward,
        // looked up inside it, only shows with the empty state.
        LayoutInflater.from(getActivity()).inflate(R.layout.item_place_view_layout, linearLayout, true);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        btForward = (Button) linearLayout.findViewById(R.id.btForward);
        btForward.setText(getString(R.string.info_back_to_hall));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshView();
        // Pull-to-refresh is on and load-more starts off; handleRefresh enables load-more after a
        // non-empty first page.
        enableRefresh(true);
        enableLoadMore(false);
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
        // Retrying from the error page repeats the full initial load.
        placeholder.setPageErrorRetryListener(v -> initData());
        FollowState.registerFollowChangeEvent(this, state -> {
            // Follow-state events are global, so only those whose user id equals this page's user
            // id trigger a reload.
            if (null != state && params.getUserId().equals(state.getUserId())) {
                // 关注状态改变时重新刷新一下，因为会接收到全局的事件，所以只处理该页面的
                initData();
            }
        });

        btForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.toMain(NavigationUtils.MainTab.MATERIAL);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading page shown here is hidden by handleRefresh when the result arrives.
        showPageLoading();
        mPresenter.refresh();
    }

    /**
     * Replaces the base empty-state text for this list.
     */
    protected String getEmptyMsg() {
        return getString(R.string.info_no_subcribe_cotent_go_to_subcribe);
    }

    /**
     * Both purchase and publish events reload the whole list; materialId and type are not used.
     */
    @Override
    protected void onEventRefresh(String materialId, int type) {
        //购买成功和智库创建成功后，刷新列表数据
        mPresenter.refresh();
    }
}
