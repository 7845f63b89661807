/*
 * Drives a lucky-package panel shown in a dialog for a live room. It loads the room's package list
 * through LuckyPkgVM and shows it across home, list, edit and pay sub-views, whose numbered click
 * actions all come back here. Two LiveData observers, bound in the constructor, report results: a
 * successful load refills the shared luckyPkgs list and, when the list is not empty, starts a
 * one-second tick that reposts itself on the handler. The tick updates countdowns, opens the
 * dialog near the ten-second mark, and drops the head package once its duration falls under one
 * second, then reloads. onDestroy stops pending ticks and reloads.
 */
package com.galvarel.app.live.manager;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.manager.LiveAnimationPreference;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LuckyPkgVM;
import com.galvarel.app.live.widget.LuckyPkgDialog;
import com.galvarel.app.live.widget.LuckyPkgEditView;
import com.galvarel.app.live.widget.LuckyPkgHomeView;
import com.galvarel.app.live.widget.LuckyPkgListView;
import com.galvarel.app.live.widget.LuckyPkgPayView;
import com.galvarel.app.live.widget.LuckyPkgView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LuckyPkgManager {

    private LuckyPkgView luckyPackageView;
    private LuckyPkgDialog dialog;
    private LuckyPkgHomeView homeView;
    private LuckyPkgEditView editView;
    private LuckyPkgPayView payView;
    private LuckyPkgListView pkgListView;
    private LuckyPkgParams params;
    private Fragment fragment;
    private LuckyPkgVM presenter;
    /**
     * Refilled by each successful load. The tick reads the head entry and removes it once it
     * expires, and the list view is handed this same instance.
     */
    private List<LuckyPkg> luckyPkgs = new ArrayList<>();
    /**
     * Set on the first show. After that, the tick opens the dialog by itself only when the
     * countdown reads exactly ten seconds.
     */
    private boolean hasShow;
    /**
     * Bound to the looper of the thread that builds the manager. It carries both the tick and the
     * delayed reloads.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first non-empty load and then reused, so removeCallbacks can always target
     * the one pending tick.
     */
    private WeakReferenceRunnable luckyPkgRunnable;
    private LuckyPkgListener luckyPkgListener;
    /**
     * Set by onScreenChange. It picks the scale in zoom and whether creating a package also calls
     * onExit.
     */
    private boolean isLandscape;

    public LuckyPkgManager(Fragment fragment, LuckyPkgParams params) {
        this.fragment = fragment;
        this.params = params;
        // A null argument is replaced by an empty LuckyPkgParams, so every later getRoomId call
        // has an object to read from.
        if (this.params == null) {
            this.params = new LuckyPkgParams();
        }
        presenter = AppUtils.getViewModel(fragment.getActivity(), LuckyPkgVM.class);
        // initView must run before bindEvent, because the observers use homeView and pkgListView.
        initView();
        bindEvent();
    }

    private void initView() {
        luckyPackageView = new LuckyPkgView(fragment.getActivity());
        // The panel sits in a FrameLayout of its own, whose FrameLayout params zoom() sizes and centres.
        FrameLayout panelFrame = new FrameLayout(fragment.getActivity());
        panelFrame.addView(luckyPackageView);
        dialog = new LuckyPkgDialog(fragment.getActivity(), panelFrame);
        // All four sub-views come from the single LuckyPkgView and share viewClickListener, so
        // navigation between them is decided in one place by action number.
        homeView = luckyPackageView.getLuckyPkgHomeView();
        homeView.setOnViewClickListener(viewClickListener);
        editView = luckyPackageView.getLuckyPkgEditView();
        editView.setOnViewClickListener(viewClickListener);
        pkgListView = luckyPackageView.getLuckyPkgListView();
        pkgListView.setOnViewClickListener(viewClickListener);
        payView = luckyPackageView.getLuckyPkgPayView();
        payView.setOnViewClickListener(viewClickListener);
    }

    private void bindEvent() {
        presenter.luckyPkgData.observe(fragment, new Observer<LiveDataResult<List<LuckyPkg>>>() {
            @Override
            public void onChanged(LiveDataResult<List<LuckyPkg>> result) {
                // A failed load is ignored, which leaves the previous list and the running tick in
                // place.
                if (result.isSuccessed()) {
                    luckyPkgs.clear();
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        luckyPkgs.addAll(result.getData());
                    }
                    // 更新首页列表
                    if (homeView.getVisibility() == View.VISIBLE) {
                        homeView.show(hasLuckyPkg());
                    }
                    // 更新红包列表
                    pkgListView.setNewData(luckyPkgs);
                    if (luckyPkgListener != null) {
                        luckyPkgListener.onGetLuckyPkgList(luckyPkgs.size());
                    }

                    // Cancelling the pending tick before reposting keeps repeated loads from
                    // starting a second self-reposting chain alongside the first.
                    if (luckyPkgRunnable != null) {
                        handler.removeCallbacks(luckyPkgRunnable);
                    }
                    if (hasLuckyPkg()) {
                        if (luckyPkgRunnable == null) {
                            luckyPkgRunnable = new WeakReferenceRunnable(runnable);
                        }
                        // post runs the first tick at once. An empty result leaves the tick
                        // stopped.
                        handler.post(luckyPkgRunnable);
                    }
                }
            }
        });
        presenter.sendLuckyPkgData.observe(fragment, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccessed()) {
                    ToastUtils.showToast("操作成功");
                    // A successful send reloads the room's list and posts the bus event. A failure
                    // only toasts the server's message.
                    if (params != null) {
                        presenter.getLuckyPkgList(params.getRoomId());
                    }
                    LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class).post(true);
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
    }

    public void initData() {
        // The result arrives later through the luckyPkgData observer.
        presenter.getLuckyPkgList(params.getRoomId());
    }

    public boolean hasLuckyPkg() {
        return luckyPkgs != null && !luckyPkgs.isEmpty();
    }

    public void show() {
        if (dialog != null) {
            // Returning here means a second call while the dialog is open does not reset the
            // sub-views.
            if (isShowing()) {
                return;
            }
            dialog.show();
            hasShow = true;
            zoom();
            // Every show starts on the home view with the other three sub-views hidden, then asks
            // for a fresh list.
            homeView.show(hasLuckyPkg());
            editView.setVisibility(View.GONE);
            pkgListView.setVisibility(View.GONE);
            payView.setVisibility(View.GONE);
            presenter.getLuckyPkgList(params.getRoomId());
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void onDestroy() {
        dismiss();
        if (handler != null) {
            // A null token removes every pending tick and every delayed reload.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Ticks once per second while packages exist, updating countdowns and auto-showing the dialog
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost at the end ends the tick chain once the activity is
            // gone.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (pkgListView != null) {
                // Redraws the rows so the countdowns in the list refresh on every tick.
                pkgListView.notifyDataSetChanged();
            }
            if (hasLuckyPkg()) {
                // Only the head package drives the home countdown and the auto-open and expiry
                // checks.
                LuckyPkg luckyPkg = luckyPkgs.get(0);
                if (luckyPkg != null) {
                    long time = luckyPkg.getDuration();
                    if (homeView != null) {
                        homeView.setTime(time, luckyPkg, luckyPkgs.size());
                    }
                    if (luckyPkgListener != null) {
                        luckyPkgListener.onTime(time);
                    }

                    // The duration is divided as milliseconds. For example, 10500 gives 10 and
                    // triggers, 8000 gives 8 and triggers only before the first show, and 11000
                    // gives 11 and does nothing.
                    if (time / 1000 == 10 || (!hasShow && time / 1000 <= 10)) {
                        boolean isShow = LiveAnimationPreference.isShowAnimation("ID_SHOW_LUCKY_PKG_DIALOG");
                        if (isShow) {
                            if (isShowing()) {
                                // If the dialog is open on a sub-view (home hidden), it is closed
                                // and reopened so show() resets it to home. With home already
                                // visible, nothing changes.
                                if (homeView != null && homeView.getVisibility() == View.GONE) {
                                    dismiss();
                                    show();
                                }
                            } else {
                                show();
                            }
                        }
                    }
                    // With under one second left, the head package is dropped and a reload is
                    // scheduled after the remaining time. For example, 400 ms left schedules the
                    // reload 400 ms later.
                    if (time < 1000) {
                        luckyPkgs.remove(luckyPkg);
                        if (pkgListView != null) {
                            pkgListView.notifyDataSetChanged();
                        }
                        updateLuckyPkgListDelay(time);
                    }
                }
            }
            // The wrapper is reposted rather than runnable itself, so
            // removeCallbacks(luckyPkgRunnable) in the observer can cancel it.
            if (handler != null && luckyPkgRunnable != null) {
                handler.postDelayed(luckyPkgRunnable, 1000);
            }
        }
    };


    /**
     * Queued messages hold the task only through a WeakReference. If the reference has been
     * cleared, run does nothing.
     */
    private static class WeakReferenceRunnable implements Runnable {

        private WeakReference<Runnable> reference;

        public WeakReferenceRunnable(Runnable runnable) {
            reference = new WeakReference<>(runnable);
        }

        @Override
        public void run() {
            if (reference != null) {
                Runnable runnable = reference.get();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onClick(int action) {
            // Actions without params arrive as plain numbers, and any number not matched below
            // does nothing.
            if (action == 0) {
                // exit
                dismiss();
            } else if (action == 2) {
                // create
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                editView.show(true);
                homeView.setVisibility(View.GONE);
                // In landscape, the listener's onExit is also called after switching to the edit
                // view.
                if (isLandscape) {
                    if (luckyPkgListener != null) {
                        luckyPkgListener.onExit();
                    }
                }
            } else if (action == 1) {
                // package list
                pkgListView.setVisibility(View.VISIBLE);
                pkgListView.setNewData(luckyPkgs);
                homeView.setVisibility(View.GONE);
            } else if (action == 3) {
                // back to home
                homeView.show(hasLuckyPkg());
                pkgListView.setVisibility(View.GONE);
            } else if (action == 5) {
                editView.show(false);
                payView.setVisibility(View.GONE);
                LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class).post(true);
            } else if (action == 7) {
                // top up
                payView.setVisibility(View.GONE);
                dismiss();
                if (fragment != null) {
                    if (fragment.getActivity() != null) {
                        RouterIntent.startNotMoneyPage(fragment.getActivity());
                    }
                }
            }
        }

        @Override
        public void onClick(int action, LuckyPkgParams params) {
            // Actions with params: 4 moves from edit to pay with the current balance, 6 submits,
            // and 8 joins a package.
            if (action == 4) {
                // next step: pay
                editView.setVisibility(View.GONE);
                payView.show(params, presenter.getBalance());
            } else if (action == 6) {
                // submit
                if (params != null && LuckyPkgManager.this.params != null) {
                    params.setRoomId(LuckyPkgManager.this.params.getRoomId());
                    params.setChatId(LuckyPkgManager.this.params.getChatId());
                    params.setAnchorId(LuckyPkgManager.this.params.getAnchorId());
                    presenter.sendLuckyPkg(params);
                    dismiss();
                }
            } else if (action == 8) {
                // receive
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // Only the room id is copied before joining.
                if (params != null && LuckyPkgManager.this.params != null) {
                    params.setRoomId(LuckyPkgManager.this.params.getRoomId());
                    presenter.joinLuckyPkg(params);
                }
            }
        }
    };

    protected void toLogin() {
        if (fragment != null) {
            if (fragment.getActivity() != null) {
                // Request code 3000 lets the activity recognise the login screen's result.
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation(fragment.getActivity(), 3000);
            }
        }
    }

    public interface OnViewClickListener {
        void onClick(int action);

        void onClick(int action, LuckyPkgParams params);
    }

    private void updateLuckyPkgListDelay(long time) {
        // A negative remaining time is clamped to zero, so the reload is posted to run at once.
        if (time < 0) {
            time = 0;
        }
        if (handler != null) {
            // The reload goes on the shared handler, so onDestroy cancels it too.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && params != null) {
                        presenter.getLuckyPkgList(params.getRoomId());
                    }
                }
            }, time);
        }
    }

    public void setLuckyPkgListener(LuckyPkgListener luckyPkgListener) {
        this.luckyPkgListener = luckyPkgListener;
    }

    public void onScreenChange(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // The layout is redone only while the dialog is open, because show() calls zoom itself.
        if (isShowing()) {
            zoom();
        }
        if (homeView != null) {
            homeView.setTipVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    public void zoom() {
        if (luckyPackageView != null) {
            // Posting defers the resize until after the current message, giving dialog.show() time
            // to attach the frame and assign its layout params. If there are still no params, the
            // run returns.
            luckyPackageView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) luckyPackageView.getParent();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent.getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    // The frame gets a fixed width and height from two dimension resources and is
                    // centred. In landscape, the 0.7 scale then shrinks both sides to 70% around
                    // the view's pivot.
                    int width = (int) AppUtils.getDimension(R.dimen.dp_294);
                    int height = (int) AppUtils.getDimension(R.dimen.dp_410);
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.gravity = Gravity.CENTER;
                    parent.setLayoutParams(layoutParams);
                    float scale = isLandscape ? 0.7f : 1.0f;
                    parent.setScaleY(scale);
                    parent.setScaleX(scale);
                }
            });
        }
    }

    public interface LuckyPkgListener {
        /**
         * Receives the head package's remaining duration on each tick.
         */
        void onTime(long time);

        /**
         * Called when creating starts in landscape.
         */
        void onExit();

        /**
         * Called with the list size after every successful load, which is zero when the list is
         * empty.
         */
        void onGetLuckyPkgList(int nums);
    }
}
