/*
 * Holds splash-screen logic: a countdown stepped by a Handler and published to timerData,
 * release-only checks for a Wi-Fi proxy and a suspect device, selection of a launch image or video
 * from cached JSON, and loading of the menu configuration. The channel read in the constructor
 * steers several answers: for F0 the menu config counts as present and loaded and the guide is
 * shown, while other channels ask MenuConfigHelper and WelcomeConfig. Results reach the UI through
 * LiveDataWrap fields, with image selection done on a background thread.
 */
package com.galvarel.app.xmsport.ui.vm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.BuildConfig;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.ImageUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.utils.device.EmulatorCheckUtil;
import com.galvarel.app.base.config.api.MenuConfigHelper;
import com.galvarel.app.base.config.welcome.WelcomeConfig;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.information.ui.home.bean.LaunchImg;
import com.galvarel.app.xmsport.httpapi.SplashHttpApi;
import com.zalmebex.sncomponent.loglib.Logan;

import java.io.File;
import java.util.List;

public class SplashVM extends BaseViewModel {

    private static final String VIP_CHANNEL = "F0";

    //倒计时
    private long time = 4;
    /**
     * Set once time reaches zero; after that the runnable does nothing, and since time is never
     * reset the countdown cannot run again.
     */
    private boolean isTimerFinish;
    private boolean isTimerStart = false;

    public LiveDataWrap<Long> timerData = new LiveDataWrap<>();

    public LiveDataWrap<Boolean> channelLoadData = new LiveDataWrap<>();
    public LiveDataWrap<LaunchImg> imageData = new LiveDataWrap<>();
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view model, and every tick runs there.
     */
    private final Handler handler = new Handler();

    /**
     * 倒计时
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run subtracts one, publishes the value and reschedules itself one second later
            // until zero: starting from 4 the UI sees 3, 2, 1, 0, the first value right away.
            if (!isTimerFinish) {
                time--;
                if (time <= 0) {
                    time = 0;
                    isTimerFinish = true;
                }
                timerData.setData(time);
                if (!isTimerFinish) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    private int tryCount = 0;

    private String channel;

    public SplashVM(@NonNull Application application) {
        super(application);
        // Read once and fixed for the view model's life; every F0 comparison below uses this
        // value.
        channel = AppUtils.getQtxChannel();
        Logan.i("0xSplash/channel", "channel=" + DefaultV.stringV(channel));
    }

    /**
     * 倒计时开始
     */

    public void startTimer() {
        isTimerStart = true;
        handler.post(runnable);
    }

    /**
     * 倒计时停止
     */
    public void stopTimer() {
        try {
            // Removes only pending posts of the runnable; time and isTimerFinish keep their
            // values, so a later startTimer continues from where the count stopped.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否结束
     */
    public boolean isFinishTimer() {
        return isTimerFinish;
    }

    /**
     * 是否已开始倒计时
     */
    public boolean isTimerStart() {
        return isTimerStart;
    }


    /**
     * 监听Wifi Proxy设置
     */
    public boolean isWifiProxy(Context context) {

        // Outside release mode, or in a debug build, the check returns false without reading any
        // proxy setting.
        if (!DebugUtils.isReleaseModel() || BuildConfig.DEBUG) {
            return false;
        }

        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;

        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty(BaseCommonConstant.Proxy_Host_Name);
            String portStr = System.getProperty(BaseCommonConstant.Proxy_Port_Name);
            // A missing port property falls back to a default string from BaseCommonConstant
            // before parsing; a non-numeric value makes parseInt throw.
            proxyPort = Integer.parseInt((portStr != null ? portStr : BaseCommonConstant.Parse_Int_Default_Value));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // A proxy counts only when the host is non-empty and the port is not -1.
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    /**
     * 监听模拟器设置
     */
    public boolean isSuspectDevice(Context context) {

        if (!DebugUtils.isReleaseModel() || BuildConfig.DEBUG) {
            return false;
        }

        // The emulator result is cached as 1 or 0 under is_suspect_device; -1 means no check has
        // run, so the first call does the check and later calls only read the cache.
        int state = SpUtil.getInt("is_suspect_device", -1);
        if (state == -1) {
            // The callback with emulator details is empty; only the returned boolean is used.
            boolean isSuspectDevice = EmulatorCheckUtil.checkIsRunningInEmulator(context, emulatorInfo -> {
            });
            SpUtil.put("is_suspect_device", isSuspectDevice ? 1 : 0);
            if (isSuspectDevice) {
                return true;
            }
        } else if (state == 1) {
            return true;
        }

        return false;
    }

    /**
     * 是否有启动页内容资源
     */
    public boolean hasImageConfig() {
        // Only tests that the key exists; the stored list may still contain no usable entry, in
        // which case loadImage publishes an empty LaunchImg.
        return SpUtil.contains("SP_LAUNCH_IMG_LIST");
    }

    /**
     * 启动页图片选择
     */
    public void loadImage() {
        // Parsing and bitmap decoding run in doInThread off the main thread; the chosen entry then
        // arrives in doInUIThread.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, LaunchImg>("") {

            @Override
            public LaunchImg doInThread(String s) {
                try {
                    String json = SpUtil.getString("SP_LAUNCH_IMG_LIST");
                    List<LaunchImg> imgList = new Gson().fromJson(json, new TypeToken<List<LaunchImg>>() {
                    }.getType());
                    long now = System.currentTimeMillis();

                    // Entries are tried in list order and the first match wins: status 1, now
                    // within start and end inclusive, and either type 1 with an existing local
                    // file or type 2.
                    for (LaunchImg image : imgList) {
                        long startDate = TimeUtil.getDatelongMills(BaseCommonConstant.Java_Long_Time_Format_H_M_S, image.getStartDate());
                        long endData = TimeUtil.getDatelongMills(BaseCommonConstant.Java_Long_Time_Format_H_M_S, image.getEndDate());
                        if (image.getStatus() == 1 && now >= startDate && now <= endData) {
                            if (image.getFileType() == 1) { //图片
                                final File file = new File(image.getLocalPath());
                                if (file.exists()) {
                                    //加载成bitmap
                                    Bitmap bitmap = ImageUtils.fileToBitmap(image.getLocalPath(), 1200);
                                    image.setBitmap(bitmap);
                                    return image;
                                }
                            } else if (image.getFileType() == 2) {
                                //视频
                                return image;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when nothing matches or any exception is caught, so observers receive an
                // empty LaunchImg instead of nothing.
                return new LaunchImg();
            }

            @Override
            public void doInUIThread(LaunchImg launchImg) {
                if (imageData != null && launchImg != null) {
                    imageData.setData(launchImg);
                }
            }
        });
    }

    /**
     * 加载菜单栏配置
     */
    public void loadChannelConfig() {

        // The listener is set before init so the outcome of that load reaches channelLoadData; F0
        // skips loading and reports true at once.
        if (!VIP_CHANNEL.equals(channel)) {
            MenuConfigHelper.getInstance().setLoadStatusListener(new MenuConfigHelper.OnLoadStatusListener() {
                @Override
                public void onFinish() {
                    channelLoadData.postData(true);
                }

                @Override
                public void onFailed() {
                    channelLoadData.postData(false);
                }
            });
            MenuConfigHelper.getInstance().init();
        } else {
            channelLoadData.postData(true);
        }
    }

    /**
     * 是否存在菜单配置
     */
    public boolean hasChannelConfig() {
        boolean hasChannelConfig = false;
        if (VIP_CHANNEL.equals(channel)) {
            hasChannelConfig = true;
        } else {
            // Non-F0 channels depend on whether MenuConfigHelper already holds a config file.
            hasChannelConfig = MenuConfigHelper.getInstance().hasConfigFile();
        }
        Logan.i("0xSplash/channel", "hasChannelConfig=" + hasChannelConfig);
        return hasChannelConfig;
    }

    /**
     * 更新菜单配置
     */
    public void updateChannelConfig() {
        if (!VIP_CHANNEL.equals(channel)) {
            // For F0 nothing is updated, consistent with hasChannelConfig treating that channel as
            // always configured.
            MenuConfigHelper.getInstance().updateConfigFile();
        }
    }


    /**
     * 是否可以显示欢迎页
     */
    public boolean enableShowGuide() {
        boolean showGuide = false;
        if (VIP_CHANNEL.equals(channel)) {
            showGuide = true;
        } else {
            // Non-F0 channels defer to WelcomeConfig for whether the guide appears.
            showGuide = WelcomeConfig.isShow();
        }
        Logan.i("0xSplash/channel", "enableShowGuide=" + showGuide);
        return showGuide;
    }

    /**
     * 获取权限开关
     */
    public boolean getPermissionSwitch() {
        // Reads the value from the cache kept by SplashHttpApi.
        return SplashHttpApi.getPermissionSwitchCache();

    }
}
