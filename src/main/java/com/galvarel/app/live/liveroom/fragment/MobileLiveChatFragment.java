/*
 * Hosts the live-room chat page: newInstance puts a LiveRoomParams into the arguments under
 * "params", and initVM gets the view model and reads those params back. Its view, data and event
 * hooks are empty, so the fragment only holds these two fields.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;

import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.MobileLiveChatVM;

/**
 * @des 直播间聊天fragment
 */
public class MobileLiveChatFragment extends BaseRefreshFragment {
    private LiveRoomParams params;
    private MobileLiveChatVM mPresenter;

    public static MobileLiveChatFragment newInstance(LiveRoomParams params) {
        MobileLiveChatFragment liveChatFragment = new MobileLiveChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        liveChatFragment.setArguments(args);
        return liveChatFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MobileLiveChatVM.class);
        // When ParamsUtil returns null, a fresh LiveRoomParams is used, so params is never null
        // after initVM.
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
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
        return R.layout.fragment_mobile_live_chat_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

}
