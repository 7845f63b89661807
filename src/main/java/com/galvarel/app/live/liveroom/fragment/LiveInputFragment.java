/*
 * Hosts the live room input layout and, when its data loads, asks LiveInputVM for
 * getMoneyRegister.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;

import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveInputVM;

public class LiveInputFragment extends BaseRefreshFragment {
    private LiveInputVM mPresenter;
    private LiveRoomParams params;

    public static LiveInputFragment newInstance(LiveRoomParams params) {
        LiveInputFragment liveChatFragment = new LiveInputFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        liveChatFragment.setArguments(bundle);
        return liveChatFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveInputVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // Missing arguments fall back to an empty LiveRoomParams, as in the other room fragments.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_input_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // This is the only request the fragment makes, and it does not pass any value from params
        // to the view model.
        mPresenter.getMoneyRegister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
