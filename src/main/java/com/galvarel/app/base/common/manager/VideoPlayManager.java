/*
 * Limits how long a viewer who is not signed in can watch a live stream, and switches the stream
 * between high and low definition by login state. A countdown runs out and shows a login dialog.
 * init stores the player and FragmentManager and registers two app-wide LiveEventBus observers,
 * one for the login screen closing and one for logout. clear cancels pending work and unregisters
 * them. The countdown, the dialog's listeners and those observers call into each other, each
 * re-checking LoginManager and the floating window before acting.
 */
package com.galvarel.app.base.common.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.ResolutionInfo;
import com.galvarel.app.base.common.dialog.MatchLiveLoginDialog;
import com.galvarel.app.base.common.impl.CustomCountDownTimer;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayManager {
    private static VideoPlayManager instance;
    /**
     * Static and shared by every instance; changeByLogin picks its streams from this list.
     */
    private static List<ResolutionInfo> resolutionList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private DKVideoView dkVideoView;
    private OnResolutionChangeListener resolutionChangeListener;

    /**
     * Durations in milliseconds: 300000 (5 minutes) for each later countdown and 60000 (1 minute)
     * for the first one.
     */
    private final int TIME_LIMIT_TOTAL = 5 * 60 * 1000;
    private final int TIME_LIMIT_FIRST = 60 * 1000;

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private MatchLiveLoginDialog loginDialog;
    private CustomCountDownTimer limitTimer;

    private boolean isAnchorLive = false;
    private boolean livingState = false;
    private String videoFormat = "";
    private Handler handler;

    public void setOnResolutionChangeListener(OnResolutionChangeListener resolutionChangeListener) {
        this.resolutionChangeListener = resolutionChangeListener;
    }

    public void setLivingState(boolean livingState) {
        this.livingState = livingState;
    }

    /**
     * Starts true so the first countdown lasts TIME_LIMIT_FIRST; the timer's onFinish turns it
     * off.
     */
    private boolean isFirstCount = true;

    public VideoPlayManager() {
        handler = new Handler();
        // Built with the 5-minute length and a 1000 ms tick; startCountdown overwrites the length
        // before each start.
        limitTimer = new CustomCountDownTimer(TIME_LIMIT_TOTAL, 1000) {
            @Override
            protected void onFinish() {
                super.onFinish();
                isFirstCount = false;
                if (limitTimer != null) {
                    limitTimer.setMillsInFuture(TIME_LIMIT_TOTAL);
                }
                if (LoginManager.isLogin()) {
                    return;
                }

                // Signed-out viewers get the login dialog, shown only while livingState is true. A
                // visible floating window also switches to its login prompt.
                showDialog(AppContext.getAppContext());
                if (FloatWindowManager.getInstance().isFloatShowing()) {
                    FloatWindowManager.getInstance().changeLoginPrompt();
                }
            }
        };
    }

    /**
     * 获取单例引用
     */
    public static VideoPlayManager getInstance() {
        // Double-checked lazy creation; the constructor is public, so further instances can still
        // be made directly.
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    public void init(FragmentManager fragmentManager,
                     DKVideoView dkVideoView, boolean isAnchorLive) {
        this.fragmentManager = fragmentManager;
        this.dkVideoView = dkVideoView;
        this.isAnchorLive = isAnchorLive;
        // Runs when the login screen reports closing with true; false is ignored. It dismisses the
        // dialog, then stops the countdown for a signed-in user. For a guest with no floating
        // window and an idle timer, it starts the countdown 110 ms later unless the login screen
        // is being launched again.
        loginFinishObserver = loginState -> {
            if (!loginState) {
                return;
            }
            if (loginDialog != null) {
                loginDialog.dismissAllowingStateLoss();
            }
            if (LoginManager.isLogin()) {
                if (limitTimer != null && (limitTimer.isTicking() || limitTimer.isStarted())) {
                    limitTimer.cancel();
                }
            } else {
                //显示悬浮窗的情况下直接不走计时器
                if (!FloatWindowManager.getInstance().isFloatShowing()) {
                    //计时器未运行时，延迟启动倒计时
                    if (!limitTimer.isTicking() && !limitTimer.isStarted()) {
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                if (!FloatWindowManager.getInstance().isLoginActivityLaunching()) {
                                    startCountdown();
                                }
                            }, 110);
                        }
                    }
                }
            }
            // dkVideoView and isAnchorLive here are init's captured parameters, not the fields, so
            // later field changes do not affect this observer.
            if (dkVideoView == null) {
                return;
            }
            if (isAnchorLive) {
                changeByLogin();
            }
        };
        // On logout, a guest watching in the floating window gets a new countdown at once, unlike
        // the delayed start above.
        logoutObserver = logoutEvent -> {
            if (logoutEvent == null) {
                return;
            }
            //用户登出后，悬浮窗显示时立即启动倒计时
            if (FloatWindowManager.getInstance().isFloatShowing()) {
                startCountdown();
            }
        };
        bindEventBus();
    }

    public void startCountdown() {
        if (LoginManager.isLogin()) {
            return;
        }

        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }

        // First run lasts 60000 ms; every later run lasts 300000 ms.
        if (isFirstCount) {
            limitTimer.setMillsInFuture(TIME_LIMIT_FIRST);
        } else {
            limitTimer.setMillsInFuture(TIME_LIMIT_TOTAL);
        }

        if (limitTimer != null) {
            // Cancelling first makes start begin a fresh full period even if a countdown was
            // already running.
            limitTimer.cancel();
            limitTimer.start();
        }
    }

    public boolean isLimitTimerStop() {
        return limitTimer != null && (limitTimer.isCanceled() || limitTimer.isFinished());
    }

    private void showDialog(Context context) {
        // The dialog and its two listeners are created once and reused for every later showing.
        if (loginDialog == null) {
            loginDialog = new MatchLiveLoginDialog();
            loginDialog.setOnLoginClickListener(() -> {
                if (limitTimer != null) {
                    // Stopping the countdown before opening the login screen keeps it from
                    // finishing while the user signs in.
                    limitTimer.cancel();
                }
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context);
            });
            // On dismissal the countdown restarts, which startCountdown skips if the user signed
            // in meanwhile, and an anchor stream is switched to match the login state.
            loginDialog.setOnDialogDismissListener(() -> {
                //未登录，重新开始倒计时
                startCountdown();
                //按登录状态切换流
                if (isAnchorLive) {
                    changeByLogin();
                }
            });
        }
        try {
            // Any exception from showing is printed and swallowed.
            if (!loginDialog.isShowing() && livingState) {
                loginDialog.showDialog(fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeByLogin() {
        // After 110 ms, switches only if the stream is still live, no floating window shows and
        // the login screen is not launching. Signed-in users get "hd" and guests "ld". With no
        // match in resolutionList the lookup gives null and nothing changes.
        handler.postDelayed(() -> {
            // 直播状态被取消
            if (!livingState) {
                return;
            }
            //手机当前没有显示悬浮窗
            if (FloatWindowManager.getInstance().isFloatShowing()) {
                return;
            }
            //登录页面没有点击状态
            if (FloatWindowManager.getInstance().isLoginActivityLaunching()) {
                return;
            }
            //已登录状态下切换清晰度
            if (LoginManager.isLogin()) {
                // 高清流 >> 转换
                ResolutionInfo resolutionInfo = getUrlByFormat(resolutionList, "hd");
                changeResolution(resolutionInfo);
            } else {
                //非登陆状态，标清流展示
                // 标清流 >> 转换
                ResolutionInfo resolutionInfo = getUrlByFormat(resolutionList, "ld");
                changeResolution(resolutionInfo);
            }
        }, 110);
    }

    /**
     * 更新清晰度
     *
     * @param resolutionInfo
     * @return
     */
    public boolean changeResolution(ResolutionInfo resolutionInfo) {
        if (dkVideoView == null || resolutionInfo == null) {
            return false;
        }
        String currentUrl = dkVideoView.getmUrl();
        String url = resolutionInfo.getUrl();
        // Switches only when something is playing and the URL differs: current "a", target "b"
        // releases the player, points it at "b", restarts it and notifies the listener. The same
        // URL or an empty current one returns false.
        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url)) {
            //其他情况，更换流
            dkVideoView.release();
            dkVideoView.setUrl(url);
            dkVideoView.start();
            // 实时修改分辨率
            if (resolutionChangeListener != null) {
                resolutionChangeListener.changeResolution(resolutionInfo);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据清晰度和格式匹配
     *
     * @param playUrlList
     * @param resolutionType
     * @return
     */
    private ResolutionInfo getUrlByFormat(List<ResolutionInfo> playUrlList, String resolutionType) {
        if (playUrlList == null || TextUtils.isEmpty(resolutionType)) {
            return null;
        }
        // 视频格式未知 >> 按照 getUrlByResolution 处理
        if (TextUtils.isEmpty(videoFormat)) {
            // With no videoFormat set, the fallback picks the best available format for this
            // definition.
            return getUrlByResolution(playUrlList, resolutionType);
        } else {
            // 已知 清晰度 & 视频格式，进行单一流处理
            for (ResolutionInfo resolutionInfo : playUrlList) {
                // Needs both definition and format to match; the first such list element is
                // returned as is, and none gives null.
                if (resolutionType.equals(resolutionInfo.getResolutionType())
                        && videoFormat.equals(resolutionInfo.getVideoFormat())) {
                    return resolutionInfo;
                }
            }
            return null;
        }
    }

    /**
     * 根据URL的格式，获取播放地址
     * 优先播放flv流
     *
     * @param playUrlList
     * @param resolutionType
     * @return
     */
    @Nullable
    public ResolutionInfo getUrlByResolution(List<ResolutionInfo> playUrlList, String resolutionType) {
        if (playUrlList == null || TextUtils.isEmpty(resolutionType)) {
            return null;
        }
        // Prefers flv, then rtmp, then m3u8 regardless of list order, and within one format a
        // later matching entry overwrites an earlier one. For "ld" with an m3u8 and an rtmp entry,
        // a new ResolutionInfo with the rtmp URL is returned.
        String flvVideoPath = "";
        String rtmpVideoPath = "";
        String m3u8VideoPath = "";
        for (ResolutionInfo resolutionInfo : playUrlList) {
            if (resolutionType.equals(resolutionInfo.getResolutionType()) && !TextUtils.isEmpty(resolutionInfo.getUrl())) {
                if ("flv".equals(resolutionInfo.getVideoFormat())) {
                    flvVideoPath = resolutionInfo.getUrl();
                } else if ("rtmp".equals(resolutionInfo.getVideoFormat())) {
                    rtmpVideoPath = resolutionInfo.getUrl();
                } else if ("m3u8".equals(resolutionInfo.getVideoFormat())) {
                    m3u8VideoPath = judgeEnvSplitUrl(resolutionInfo.getUrl());
                }
            }
        }
        if (!TextUtils.isEmpty(flvVideoPath)) {
            return new ResolutionInfo(resolutionType, "flv", flvVideoPath);
        } else if (!TextUtils.isEmpty(rtmpVideoPath)) {
            return new ResolutionInfo(resolutionType, "rtmp", rtmpVideoPath);
        } else if (!TextUtils.isEmpty(m3u8VideoPath)) {
            return new ResolutionInfo(resolutionType, "m3u8", m3u8VideoPath);
        } else {
            return null;
        }
    }


    private String judgeEnvSplitUrl(String url) {
        //如果开头带了http或者https头 就不需要动态加上
        if (url.startsWith(BaseCommonConstant.Net_Protocol_Http) || url.startsWith(BaseCommonConstant.Net_Protocol_Https)) {
            return url;
        } else {
            //如果没带 根据当前环境区分 线上加https
            return DebugUtils.isReleaseModel() ? "https:" + url : "http:" + url;
        }
    }

    public void clear() {
        if (handler != null) {
            // Drops every pending delayed switch and countdown start posted on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (limitTimer != null) {
            limitTimer.cancel();
        }

        // Both observers are created together in init, so one check covers both. The singleton
        // itself survives, and a later init registers fresh observers.
        if (loginFinishObserver != null) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class).removeObserver(loginFinishObserver);
            LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(logoutObserver);
        }
    }

    public interface OnResolutionChangeListener {
        void changeResolution(ResolutionInfo resolutionInfo);
    }


    private Observer<Boolean> loginFinishObserver;
    private Observer<LogoutEvent> logoutObserver;

    /**
     * 绑定eventBus
     */
    private void bindEventBus() {
        //绑定登录页关闭和登出的EventBus
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class)
                .observeForever(loginFinishObserver);
        // observeForever ties delivery to no lifecycle, so these stay registered until clear
        // removes them.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observeForever(logoutObserver);
    }
}
