/*
 * Places a lucky-package (red packet) button over the player and runs the package popup through
 * LuckyPkgManager. The manager reports the package count, the countdown time and exit requests
 * back through luckyPkgListener. bindEvent and initData rely on initView having run, because they
 * use btLuckyPkg and luckyPkgManager built there. LiveEventBus keys carry this room's live UUID as
 * a suffix. They deliver orientation changes, gift sends that refetch package data, open requests,
 * touch-downs, views to exempt from outside-tap dismissal, and result notices shown in
 * LuckyPkgResultDialog. filterList holds weak references to the exempt views.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgResult;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LuckyPkgManager;
import com.galvarel.app.live.vm.LiveLuckyPkgVM;
import com.galvarel.app.live.widget.LuckyPkgButton;
import com.galvarel.app.live.widget.LuckyPkgResultDialog;
import com.galvarel.app.live.widget.ScreenChangeMangerContainer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-领取红包
 */
public class LiveLuckyPkgFragment extends BaseRefreshFragment {
    private LiveLuckyPkgVM mPresenter;

    private LiveRoomParams params;
    private LuckyPkgManager luckyPkgManager;
    private LuckyPkgResultDialog pkgResultDialog;
    private LuckyPkgButton btLuckyPkg;
    private ScreenChangeMangerContainer luckPkgBtnContainer;

    /**
     * Weak references let exempt views be garbage-collected once nothing else holds them; entries
     * that have been cleared are skipped by both readers.
     */
    protected List<WeakReference<View>> filterList = new ArrayList<>();

    public static LiveLuckyPkgFragment newInstance(LiveRoomParams params) {
        LiveLuckyPkgFragment liveChatFragment = new LiveLuckyPkgFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        liveChatFragment.setArguments(bundle);
        return liveChatFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveLuckyPkgVM.class);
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
        return R.layout.fragment_live_luckypkg_layout;
    }

    @Override
    protected void initView() {
        luckPkgBtnContainer = findView(R.id.layout_parent);
        btLuckyPkg = new LuckyPkgButton(getContext());
        luckPkgBtnContainer.addContentView(btLuckyPkg);

        ViewGroup.LayoutParams layoutParams = btLuckyPkg.getLayoutParams();
        // The button container takes the video height from params, so it covers the player area;
        // an empty fallback params gives whatever height an empty LiveRoomParams holds.
        layoutParams.height = params.getVideoHeight();
        btLuckyPkg.setLayoutParams(layoutParams);

        pkgResultDialog = new LuckyPkgResultDialog(getActivity());

        LuckyPkgParams luckyPkgParams = new LuckyPkgParams();
        luckyPkgParams.setRoomId(params.getRoomId());
        luckyPkgParams.setChatId(params.getChatId());
        luckyPkgParams.setAnchorId(params.getAnchorId());
        // The manager gets this room's room, chat and anchor IDs, and initData starts fetching
        // packages right away.
        luckyPkgManager = new LuckyPkgManager(this, luckyPkgParams);
        luckyPkgManager.setLuckyPkgListener(luckyPkgListener);
        luckyPkgManager.initData();
    }

    @Override
    protected void bindEvent() {
        btLuckyPkg.setOnViewClickListener(new LuckyPkgButton.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only if it is not already showing; the open-request event below
                // uses the same guard.
                if (luckyPkgManager != null && !luckyPkgManager.isShowing()) {
                    luckyPkgManager.show();
                }
            }
        });

        /*
         * 全屏监听
         */
        LiveEventBus.get("KEY_LIVE_PLAYER_ORIENTATION_CHANGE__" + params.getLiveUUID(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFullScreen) {
                // The full-screen flag is passed to the button container, the popup manager and
                // the result dialog, so all three change layout together.
                if (luckPkgBtnContainer != null) {
                    luckPkgBtnContainer.onScreenChange(isFullScreen);
                }
                if (luckyPkgManager != null) {
                    luckyPkgManager.onScreenChange(isFullScreen);
                }
                if (pkgResultDialog != null) {
                    pkgResultDialog.onScreenChange(isFullScreen);
                }
            }
        });

        /**
         * 送礼后刷新
         */
        LiveEventBus.get("KEY_LIVE_SEND_LUCKY_PKG_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (luckyPkgManager != null) {
                    // After a gift package is sent, the package data is fetched again so the
                    // button's count and timer update.
                    luckyPkgManager.initData();
                }
            }
        });

        /**
         * 点击红包入口，打开窗口
         */
        LiveEventBus.get("KEY_ON_LUCKY_PACKAGE_CLICK_EVENT__" + params.getLiveUUID(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (luckyPkgManager != null && !luckyPkgManager.isShowing()) {
                    luckyPkgManager.show();
                }
            }
        });

        /**
         * 直播间手指点击监听
         */
        LiveEventBus.get("KEY_LIVE_TOUCH_ACTION_DOWN_" + params.getLiveUUID(), MotionEvent.class).observe(this, new Observer<MotionEvent>() {
            @Override
            public void onChanged(MotionEvent ev) {
                if (ev == null) {
                    return;
                }
                // Only ACTION_DOWN is handled; every other action is ignored.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (luckyPkgManager != null && luckyPkgManager.isShowing()) {
                            // When the popup is showing, the touch is tested against each live
                            // exempt view's bounds in the window. A hit on any one keeps the popup
                            // open.
                            for (WeakReference<View> reference : filterList) {
                                if (reference != null && reference.get() != null) {
                                    View view = reference.get();
                                    int[] location = {0, 0};
                                    view.getLocationInWindow(location);
                                    int x1 = location[0];
                                    int y1 = location[1];
                                    int y2 = y1 + view.getHeight();
                                    int x2 = x1 + view.getWidth();

                                    // The bounds are strict. For a view at (100,200) sized 50x40,
                                    // a touch at (120,220) is inside and returns early, but a
                                    // touch at x=100 is outside.
                                    if (ev.getX() > x1 && ev.getX() < x2 && ev.getY() > y1 && ev.getY() < y2) {
                                        return;
                                    }
                                }
                            }
                            // A touch outside every exempt view closes the popup.
                            luckyPkgManager.dismiss();
                        }
                        break;
                }
            }
        });

        /**
         * 在直播间手指点击时忽略的View
         */
        LiveEventBus.get("KEY_LIVE_DETAIL_FILTER_VIEW_" + params.getLiveUUID(), View.class)
                .observeSticky(this, new Observer<View>() {
            @Override
            public void onChanged(View view) {
                addFilterView(view);
            }
        });

        /**
         * 收到领取红包通知
         */
        LiveEventBus.get("KEY_LIVE_RECEIVER_LUCKY_PKG__" + params.getLiveUUID(), LuckyPkgResult.class)
                .observe(this, new Observer<LuckyPkgResult>() {
            @Override
            public void onChanged(LuckyPkgResult luckyPkgResult) {
                if (pkgResultDialog != null && luckyPkgResult != null) {
                    // Both the received flag and the getQz value from the notice are passed to the
                    // dialog; a null notice is ignored.
                    pkgResultDialog.show(luckyPkgResult.isReceiver(), luckyPkgResult.getQz());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The button itself is exempt, so touching it to open the popup does not also close it on
        // the same touch-down.
        addFilterView(btLuckyPkg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is released and the dialog closed together with the view, after the base
        // class has torn down its view.
        if (luckyPkgManager != null) {
            luckyPkgManager.onDestroy();
        }
        if (pkgResultDialog != null) {
            pkgResultDialog.dismiss();
        }
    }

    private LuckyPkgManager.LuckyPkgListener luckyPkgListener = new LuckyPkgManager.LuckyPkgListener() {
        @Override
        public void onGetLuckyPkgList(int size) {
            // Once the user has closed the button, count updates are ignored, so a new count
            // cannot show it again.
            if (btLuckyPkg.isClose()) {
                return;
            }
            // Any package count above zero shows the red packet; zero or a negative count hides it
            // with GONE.
            if (size > 0) {
                btLuckyPkg.setRedPacketVisibility(View.VISIBLE);
            } else {
                btLuckyPkg.setRedPacketVisibility(View.GONE);
            }
        }

        @Override
        public void onTime(long time) {
            if (btLuckyPkg != null) {
                btLuckyPkg.setTime(time);
            }
        }

        @Override
        public void onExit() {
            // An exit request from the manager posts 0 on this room's exit-full-screen key.
            LiveEventBus.get("KEY_LIVE_EXIT_FULL_SCREEN_x" + params.getLiveUUID(), Integer.class).post(0);
        }
    };

    /**
     * 添加手指点击时忽略的View到列表
     */
    private void addFilterView(View view) {
        if (filterList == null || view == null) {
            return;
        }
        // Duplicates are matched by object identity, so adding the same view twice, for example
        // from a repeated sticky delivery, keeps one entry.
        for (WeakReference<View> reference : filterList) {
            if (reference != null && reference.get() == view) {
                return;
            }
        }
        filterList.add(new WeakReference<>(view));
    }
}
