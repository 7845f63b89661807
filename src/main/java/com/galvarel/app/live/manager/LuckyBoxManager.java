/*
 * Drives the live room's lucky-box feature: it fetches the box list through a shared presenter,
 * shows the boxes in a dialog, and mirrors the next box's countdown on a banner page. Each list
 * update reaches the observer set up in bindEvent, which caches the group, tells both listeners
 * whether boxes are usable, schedules a refresh just after the next midnight and restarts a timer
 * task. Each timer run adds a second to the next box's elapsed time stored in SharedPreferences
 * and redraws the countdown. When the countdown reaches zero it reports the time and re-fetches
 * the list.
 */
package com.galvarel.app.live.manager;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.util.SharedPreferenceUtil;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBox;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.banner.CustomViewPager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LuckyBoxPresenter;
import com.galvarel.app.live.widget.LuckyBoxDialog;

import java.util.TimerTask;

/**
 * 直播间---幸运宝箱弹框
 */
public class LuckyBoxManager {
    private LuckyBoxDialog boxDialog;
    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    private LucyBoxEventListener listener;
    private LuckyListener luckyListener;
    private LuckyBoxPresenter presenter;
    /**
     * Set by the list observer: true after a non-empty list arrives, false after an empty one or a
     * failed time report, so popLuckDialog knows whether it must fetch first.
     */
    private boolean hasLuckyBoxData;
    private LuckyBoxGroup luckyBoxGroup;
    /**
     * Marks that the user asked for the dialog before data existed; the observer then shows the
     * dialog once and clears this flag.
     */
    private boolean isClickLuckBox;
    /**
     * Guards against stacking several midnight refresh posts; cleared by the runnable itself or by
     * onDestroy.
     */
    private boolean isUpdateLuckyBox;
    /**
     * Built with no Looper argument, so it binds to the thread that builds this manager, which
     * must have a Looper; the midnight refresh then runs on that thread.
     */
    private Handler handler = new Handler();

    public void setLuckyListener(LuckyListener luckyListener) {
        this.luckyListener = luckyListener;
    }

    /**
     * The presenter comes from AppUtils.getViewModel scoped to the activity. initView must run
     * before bindEvent, because bindEvent attaches the click listener to the dialog it creates.
     */
    public LuckyBoxManager(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                           LucyBoxEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        presenter = AppUtils.getViewModel(activity, LuckyBoxPresenter.class);
        initView();
        bindEvent();
    }

    private void initView() {
        boxDialog = new LuckyBoxDialog(activity);
    }

    /**
     * With cached data the dialog opens straight away. Otherwise it fetches the list and leaves
     * isClickLuckBox set, so the observer opens the dialog when a usable list arrives. It does
     * nothing while logged out.
     */
    protected void popLuckDialog() {
        if (LoginManager.isLogin()) {
            if (hasLuckyBoxData) {
                if (boxDialog != null) {
                    boxDialog.show(luckyBoxGroup.getBoxes());
                }
            } else {
                isClickLuckBox = true;
                presenter.getLuckyBoxList();
            }
        }
    }

    public void getLuckBoxList() {
        presenter.getLuckyBoxList();
    }

    private void bindEvent() {
        // Only boxes whose open status is "2" trigger an open request; taps on boxes in any other
        // status are ignored.
        boxDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    LuckyBox item = (LuckyBox) adapter.getData().get(position);
                    if (item == null) {
                        return;
                    }
                    if ("2".equals(item.getOpenStatus())) {
                        // Whether the open succeeds or fails, the list is fetched again so the
                        // dialog reflects the server's state, and the outcome goes to the event
                        // listener.
                        presenter.openLuckyBox(item.getId(), new LifecycleCallback<String>(lifecycleOwner) {
                            @Override
                            public void onSuccess(String data) {
                                presenter.getLuckyBoxList();
                                if (listener != null) {
                                    listener.openLuckyBoxResult(true, "");
                                }
                            }

                            @Override
                            public void onFailed(int code, String failMsg) {
                                presenter.getLuckyBoxList();
                                if (listener != null) {
                                    listener.openLuckyBoxResult(false, failMsg);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        presenter.boxsDate.observe(lifecycleOwner, new Observer<LuckyBoxGroup>() {
            @Override
            public void onChanged(LuckyBoxGroup luckyBoxGroup) {
                // With no boxes, the dialog is closed and both listeners learn that nothing is
                // available; luckyListener receives null.
                if (luckyBoxGroup == null || luckyBoxGroup.getBoxes().isEmpty()) {
                    hasLuckyBoxData = false;
                    if (boxDialog != null && boxDialog.isShowing()) {
                        boxDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.hasEnableLuckyBox(false);
                    }
                    setLuckDataResult(null);
                } else {
                    hasLuckyBoxData = true;
                    LuckyBoxManager.this.luckyBoxGroup = luckyBoxGroup;

                    //每天凌晨0:01自动刷新一次宝箱
                    updateLuckBoxOnTime(luckyBoxGroup);

                    if (boxDialog != null) {
                        boxDialog.update(luckyBoxGroup.getBoxes());
                    }
                    // If every box is already opened, the feature is reported as unavailable even
                    // though the dialog's list was refreshed above.
                    if (luckyBoxGroup.getOpentCount() == luckyBoxGroup.getBoxes().size()) {
                        if (listener != null) {
                            listener.hasEnableLuckyBox(false);
                        }
                        setLuckDataResult(null);
                    } else {
                        // When at least one box can be opened now, no countdown is drawn here.
                        // Otherwise the next box's open time, read as milliseconds, is shown as
                        // mm:ss on the banner.
                        if (luckyBoxGroup.getEnableCount() > 0) {
                            setLuckDataResult(luckyBoxGroup);
                        } else {
                            if (luckyBoxGroup.getNext() != null) {
                                setBoxTime(DateUtil.millisToDate(StringParser.toLong(luckyBoxGroup.getNext().getOpenTime()), "mm:ss"),
                                        true);
                            }
                            setLuckDataResult(luckyBoxGroup);
                        }

                        // A fresh task is handed to the presenter on every non-exhausted update;
                        // how an existing timer is replaced is up to presenter.startTimer.
                        presenter.startTimer(getTask());

                        if (isClickLuckBox) {
                            isClickLuckBox = false;
                            if (boxDialog != null && !boxDialog.isShowing()) {
                                boxDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    private void setLuckDataResult(LuckyBoxGroup data) {
        if (luckyListener != null) {
            luckyListener.getLuckyBoxGroup(data);
        }
    }

    /**
     * Tears down the dialog, the countdown timer and any pending midnight refresh. Resetting
     * isUpdateLuckyBox lets a later list update schedule a new refresh.
     */
    public void onDestroy() {
        if (boxDialog != null) {
            boxDialog.dismiss();
        }
        if (presenter != null) {
            presenter.stopTimer();
        }
        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
                isUpdateLuckyBox = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs off the UI thread and hands each run to runOnUiThread. The activity check is
     * repeated there because the activity may finish between the two steps.
     */
    public TimerTask getTask() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (lifecycleOwner == null) {
                            return;
                        }
                        try {
                            // Ticks only count while the room is live and the user is logged in,
                            // so time spent outside those states is not added to the stored
                            // elapsed value.
                            if (listener != null && listener.isLiving() && LoginManager.isLogin()) {
                                if (luckyBoxGroup == null) {
                                    return;
                                }
                                LuckyBox luckyBox = luckyBoxGroup.getNext();
                                String key = luckyBox.getKey();
                                // Elapsed milliseconds for the next box are kept in
                                // SharedPreferences under the box's key, so progress survives a
                                // new manager instance; a missing key reads as the library's
                                // default.
                                long itemStartomTime = SharedPreferenceUtil.getInstance(AppUtils.getContext())
                                        .getLong(key);
                                long itemTime = itemStartomTime + 1000;
                                long totalTime = luckyBox.getCountdown();
                                // For example, a countdown of 300000 with 299000 stored gives
                                // itemTime 300000 and newTime 0, so the box becomes openable.
                                // Negative results are clamped to 0.
                                long newTime = totalTime - itemTime;
                                if (newTime < 0) {
                                    newTime = 0;
                                }
                                luckyBox.setOpenTime("" + newTime);
                                if (boxDialog != null) {
                                    boxDialog.update(luckyBox.getIndex());
                                }
                                SharedPreferenceUtil.getInstance(AppUtils.getContext())
                                        .putLong(key, itemTime);
                                // At zero the banner shows the open label, the timer stops and the
                                // full countdown is reported. After a successful report the list
                                // is fetched again and the stored elapsed value is removed. After
                                // a failure hasLuckyBoxData is cleared, so the next dialog request
                                // fetches again.
                                if (newTime <= 0) {
                                    setBoxTime("开宝箱", false);
                                    presenter.stopTimer();
                                    presenter.sendScanTime((int) luckyBox.getCountdown(), new LifecycleCallback<String>(lifecycleOwner) {
                                        @Override
                                        public void onSuccess(String data) {
                                            presenter.getLuckyBoxList();
                                            SharedPreferenceUtil.getInstance(AppUtils.getContext()).remove(key);
                                        }

                                        @Override
                                        public void onFailed(int code, String failMsg) {
                                            hasLuckyBoxData = false;
                                        }
                                    });
                                } else {
                                    setBoxTime(DateUtil.millisToDate(newTime, "mm:ss"), true);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        return task;
    }

    /**
     * Every banner-page child with the lucky-box id is updated. Child 1 of that FrameLayout holds
     * the countdown text and child 2 holds the description; exactly one of them is shown. The
     * activity-level lookup only decides whether any update happens at all.
     */
    private void setBoxTime(String time, boolean isTime) {
        View view = activity.findViewById(R.id.layout_lucky_box);
        CustomViewPager viewPager = activity.findViewById(R.id.mzbanner_vp);
        if (view != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (R.id.layout_lucky_box == viewPager.getChildAt(i).getId()) {
                    TextView textView = (TextView) ((FrameLayout) viewPager.getChildAt(i)).getChildAt(1);
                    TextView textDesc = (TextView) ((FrameLayout) viewPager.getChildAt(i)).getChildAt(2);
                    if (isTime) {
                        textView.setVisibility(View.VISIBLE);
                        textDesc.setVisibility(View.GONE);
                        textView.setText(time);
                    } else {
                        textView.setVisibility(View.GONE);
                        textDesc.setVisibility(View.VISIBLE);
                        textDesc.setText(time);
                    }
                }
            }
        }
    }

    public interface LuckyListener {
        void getLuckyBoxGroup(LuckyBoxGroup luckyBoxGroup);
    }

    /**
     * Uses the first box's current time as "now". For example, at 22:30 on some day, adding 24
     * hours and truncating to a date gives the next midnight, 5400000 ms ahead; adding 60000 posts
     * the refresh at 0:01.
     */
    private void updateLuckBoxOnTime(LuckyBoxGroup luckyBoxGroup) {
        try {
            // The flag is cleared when the refresh runs or is cancelled, so at most one midnight
            // refresh is pending at a time.
            if (!isUpdateLuckyBox) {
                LuckyBox box = luckyBoxGroup.getBoxes().get(0);
                if (box != null) {
                    long time = StringParser.toLong(box.getCurrentTime());
                    long milliTime = time + 1000 * 60 * 60 * 24;
                    String day = DateUtil.millisToDate(milliTime, "yyyy-MM-dd");
                    long lastMilliTime = DateUtil.dateToMillis(day, "yyyy-MM-dd");
                    long delayTime = lastMilliTime - time + 1000 * 60;
                    if (delayTime > 0) {
                        if (handler != null && runnable != null) {
                            isUpdateLuckyBox = true;
                            handler.postDelayed(runnable, delayTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once for each scheduled midnight: it clears the pending flag first, so the list update
     * it triggers can schedule the following night.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isUpdateLuckyBox = false;
            if (presenter != null) {
                presenter.getLuckyBoxList();
            }
        }
    };

    /**
     * Logging in re-fetches only while the room is live; logging out just closes the dialog and
     * leaves the timer to its own login check.
     */
    public void onLoginStatChange(boolean isLogin) {
        if (isLogin) {
            if (listener != null && listener.isLiving()) {
                presenter.getLuckyBoxList();
            }
        } else {
            if (boxDialog != null && boxDialog.isShowing()) {
                boxDialog.dismiss();
            }
        }
    }

    /**
     * The dialog is only closed on landscape; nothing reopens it on return to portrait.
     */
    public void onOrientationChanged(boolean isLandscape) {
        if (isLandscape) {
            if (boxDialog != null && boxDialog.isShowing()) {
                boxDialog.dismiss();
            }
        }
    }

    /**
     * Any state other than live and logged in tears everything down through onDestroy. A later
     * live, logged-in state fetches again, and the resulting update restarts the timer.
     */
    public void onLiveStateChanged(boolean isLiving) {
        if (isLiving && LoginManager.isLogin()) {
            presenter.getLuckyBoxList();
        } else {
            onDestroy();
        }
    }
}
