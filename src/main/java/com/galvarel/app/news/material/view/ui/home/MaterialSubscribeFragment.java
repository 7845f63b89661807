/*
 * Lists the material bought by the user whose id is in params. Loading happens through
 * pull-to-refresh and never through paging. An extra layout is inflated into the placeholder's
 * empty container. It holds a button that opens the material ranking page, and the button is
 * visible only when the viewed user is the logged-in user. The empty message also depends on that
 * check. The list reloads on retry, on an integer 111 posted to a shared refresh key, on a follow
 * change for the same user and on item events.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.vm.SubscribeMaterialVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我购买的资料
 */
@Route(path = "/INFORMATION/MaterialSubscribeFragment")
public class MaterialSubscribeFragment extends BaseMaterialListFragment {
    private SubscribeMaterialVM mPresenter;

    private SmartRefreshLayout smartRefreshLayout;

    private PlaceholderView placeholder;

    private RecyclerView recyclerView;

    private Button btForward;

    /**
     * Keeps params in the fragment arguments under the "params" key.
     */
    public static MaterialSubscribeFragment newInstance(MaterialParams params) {
        MaterialSubscribeFragment fragment = new MaterialSubscribeFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        super.initVM();
        mPresenter = getViewModel(SubscribeMaterialVM.class);
        // The view model is told whose purchases to list before initData triggers the first
        // refresh.
        mPresenter.setUserId(params.getUserId());
    }

    @Override
    public LoadMoreVM<MaterialData> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_subscribe_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        placeholder = findView(R.id.placeholder);
        LinearLayout container = placeholder.findViewById(R.id.ll_place_holder_empty_container);
        // With attachToRoot set to true, the inflated layout is added into the empty container, so
        // btForward can be found inside the container just below.
        LayoutInflater.from(getActivity()).inflate(R.layout.item_place_view_layout, container, true);
        recyclerView = findView(R.id.recyclerView);
        btForward = container.findViewById(R.id.btForward);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        setFooterNoMoreDataMsg(getString(R.string.info_no_buy_data));
        // The forward button only makes sense on the user's own page, so it is hidden for any
        // other user.
        if (isSelf(params.getUserId())) {
            btForward.setVisibility(View.VISIBLE);
        } else {
            btForward.setVisibility(View.GONE);
        }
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
        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer it) {
                // Only the value 111 reloads the list, and any other value posted to this shared
                // key is ignored.
                if (it == 111) {
                    initData();
                }
            }
        });
        FollowState.registerFollowChangeEvent(MaterialSubscribeFragment.this, (FollowState followState) -> {

            // Only a follow change for this page's user triggers a reload.
            if (followState != null && params.getUserId().equals(followState.getUserId())) {
                initData();
            }
        });
        btForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens the material ranking page with index 0.
                NavigateToDetailUtil.navigateToMaterialRanKing(getActivity(), 0);
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.refresh();
    }

    @Override
    protected String getEmptyMsg() {
        // The user's own page gets a prompt to follow experts, and anyone else's page gets the
        // generic no-data text.
        if (isSelf(params.getUserId())) {
            return getString(R.string.info_no_data_attention_some_expert);
        } else {
            return getString(R.string.info_place_holder_no_data);
        }
    }

    @Override
    protected void onEventRefresh(String id, int state) {
        mPresenter.refresh();
    }

    private boolean isSelf(String userId) {
        // An empty or null id is never the current user.
        if (TextUtils.isEmpty(userId))
            return false;
        // With no logged-in user, or a null uid, uid stays an empty string. The non-empty userId
        // then never matches it, so the result is false.
        String uid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            uid = userInfo.getUid() + "";
        }
        // For example, userId "42" with a logged-in uid of 42 becomes "42".equals("42"), which is
        // true.
        return userId.equals(uid);
    }
}
