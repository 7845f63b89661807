/*
 * Configures the app process at startup: thread pools, skinning, routing, logging, third-party
 * SDKs, video playback, pull-to-refresh defaults, an HTTP response cache and the RxHttp client's
 * signing, DNS, domain and session-expiry handling. onCreate runs the setup in a fixed order, and
 * most heavy work is pushed onto background pools that must be initialised first. Setup that
 * checks isMainProcess runs only in the main process, while the rest runs in every process.
 * Network behaviour is configured separately in initNetWork through static DefaultConfig and
 * RxHttp settings that later requests read.
 */
package com.galvarel.app.xmsport;

import android.content.Context;
import android.net.http.HttpResponseCache;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoViewConfig;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.fengyunty.sports.R;
import com.github.zalsabex.constraint.app.SkinConstraintViewInflater;
import com.github.zalsabex.design.app.SkinMaterialViewInflater;
import com.github.zalsabex.flycotablayout.app.SkinFlycoTabLayoutInflater;
import com.github.zalsabex.support.SkinCompatManager;
import com.github.zalsabex.support.utils.Slog;
import com.github.zalsabex.supportappcompat.app.SkinAppCompatViewInflater;
import com.github.zalsabex.supportcarview.app.SkinCardViewInflater;
import com.galvarel.app.BuildConfig;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.baseapp.LoaderClassFactory;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.levitation.PIPManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionManager;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsHeader;
import com.galvarel.app.base.common.threadpool.MatchPushThreadPool;
import com.galvarel.app.base.common.threadpool.SingleThreadPool;
import com.galvarel.app.base.common.threadpool.UISupportThreadPool;
import com.galvarel.app.base.common.update.UpdateApi;
import com.galvarel.app.base.common.utils.DynamicTimeFormat;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.api.MenuConfigApi;
import com.galvarel.app.base.httpdns.OkHttpDns;
import com.galvarel.app.base.information.api.ZonePersonalHttApi;
import com.galvarel.app.base.information.provider.ShareUrlProvider;
import com.galvarel.app.base.score.data.FollowedHttpApi;
import com.galvarel.app.base.skin.CustomSDCardLoader;
import com.galvarel.app.domain.provider.cdn.CDNSignature;
import com.galvarel.app.news.circle.model.api.CircleApi;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.profile.http.ProfileHttp;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.micro_video.api.MicroVideoApi;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.task.TaskHttpApi;
import com.galvarel.app.xmsport.matrix.MatrixManager;
import com.galvarel.app.xmsport.service.InitDataManager;
import com.galvarel.app.xmsport.utils.AppConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.DefaultConfig;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.SSOHandle;
import rxhttp.wrapper.utils.ISignature;
import rxhttp.wrapper.utils.LogUtil;

/**
 * Application subclass that supplies the environment values BaseApplication asks for and wires
 * every library the app depends on.
 */
public class XMSportApplication extends BaseApplication {
    /**
     * Created lazily by getLoaderClassFactory and then reused, so every caller gets the same
     * instance.
     */
    private LoaderClassFactoryImpl loaderClassFactory = null;

    @Override
    public int getCurrentEnvModel() {
        return AppConfig.ENV_DEVELOP;
    }

    @Override
    public boolean isEnvSwitch() {
        return AppConfig.ENV_SWITCH;
    }

    @Override
    public boolean isEnvLog() {
        return AppConfig.ENV_LOG;
    }

    @Override
    public void initMainProcess() {
        DaoManager.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        // There is no synchronisation, so two threads calling this for the first time at once
        // could each build an instance. After the field is set, the same object is always
        // returned.
        if (loaderClassFactory == null) {
            loaderClassFactory = new LoaderClassFactoryImpl();
        }
        return loaderClassFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (BuildConfig.DEBUG) {
            // The Matrix monitor is started only in debug builds.
            MatrixManager.init(this);
        }

        if (isMainProcess) {
            SpUtil.put("SP_APP_APPLICATION", true);
            /**
             * 初始化线程池
             */
            UISupportThreadPool.getInstance().init();
            SingleThreadPool.getInstance().init();
            MatchPushThreadPool.getInstance().init();

            InitDataManager.initOpenInstall(this);
            initSkin();
        }

        InitDataManager.initTingYun(this);
        InitDataManager.initPush(this);

        // initComponent returns at once because its work is queued on UISupportThreadPool. Toasts,
        // video config and refresh-layout defaults may therefore not be ready when onCreate
        // returns.
        initComponent();
        initARouter();

        InitDataManager.initBugly(this);
        InitDataManager.initGDT(this);
        InitDataManager.initSvga(this);

        // Suspension data is loaded off the main thread, so onCreate does not wait for it.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SuspensionManager.getInstance().initData();
            }
        });
    }

    @Override
    protected void initNetWork() {
        InitDataManager.initDomainProvider(this);
        // Installed before any RxHttp setup, so errors that reach RxJavaPlugins' global handler
        // are discarded instead of getting the default handling.
        setRxJavaErrorHandler();

        // Debug output and capture are on unless this is the release environment model, and a
        // debug build turns them on regardless. For example, release model with a debug build
        // gives true || true = true.
        RxHttp.setDebug(!DebugUtils.isReleaseModel() || BuildConfig.DEBUG);
        DefaultConfig.setOpenCapture(!DebugUtils.isReleaseModel() || BuildConfig.DEBUG);

        // The merged path-to-description map is built only outside the release model. putAll
        // overwrites equal keys, so when two APIs declare the same key, the entry added later wins
        // (e.g. TaskHttpApi over PersonalHttpApi).
        if (!DebugUtils.isReleaseModel()) {
            HashMap<String, String> apiMapDesc = new HashMap<>();
            apiMapDesc.putAll(PersonalHttpApi.getApiMap());
            apiMapDesc.putAll(ResourceConfigApi.getApiMap());
            apiMapDesc.putAll(StatisticsHttpApi.getApiMap());
            apiMapDesc.putAll(ImHttpApi.getApiMap());
            apiMapDesc.putAll(UpdateApi.getApiMap());
            apiMapDesc.putAll(MenuConfigApi.getApiMap());
            apiMapDesc.putAll(ZonePersonalHttApi.getApiMap());
            apiMapDesc.putAll(ShareUrlProvider.getApiMap());
            apiMapDesc.putAll(FollowedHttpApi.getApiMap());
            apiMapDesc.putAll(CircleApi.getApiMap());
            apiMapDesc.putAll(InfoHttpApi.getApiMap());
            apiMapDesc.putAll(CommunityHttpApi.getApiMap());
            apiMapDesc.putAll(ProfileHttp.getApiMap());
            apiMapDesc.putAll(MaterialApi.getApiMap());
            apiMapDesc.putAll(MicroVideoApi.getApiMap());
            apiMapDesc.putAll(LiveHttpApi.getApiMap());
            apiMapDesc.putAll(MatchHttpApi.getApiMap());
            apiMapDesc.putAll(UserHttpApi.getApiMap());
            apiMapDesc.putAll(TaskHttpApi.getApiMap());
            DefaultConfig.setApiUrlMap(apiMapDesc);
        }
        // 请求拦截器
        DefaultConfig.setDomainProviderInterceptor(new DomainProviderInterceptor());
        // 签名
        DefaultConfig.setSignature(new ISignature() {
            @Override
            public String signature(String url, Map<String, String> headers, String method) {
                String signature = CDNSignature.getInstance().autoSignature(url, headers, method);
                LogUtil.log("--------->signature:" + signature);
                return signature;
            }
        });
        // HTTP 服务器时间
        DefaultConfig.setCurrentServerTime(new DefaultConfig.CurrentServerTime() {
            @Override
            public long getCurrentServerTime() {
                return getServerTime();
            }
        });

        // Runs on response bodies. It does nothing when no user is logged in or a logout event has
        // already been sent, which avoids posting the logout twice.
        DefaultConfig.setSsoHandle(new SSOHandle() {
            @Override
            public void onHandler(String result) {
                if (LoginManager.getUserInfo() == null || LoginManager.isSendLogoutEvent()) {
                    //未登录或已发送登出事件
                    return;
                }
                //返回码为9530时发送登出事件
                try {
                    // A body that is not a JSON object throws here. The catch below only prints
                    // it, so such responses never trigger a logout.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 9530) {
                        // Only code 9530 triggers the logout. Its "msg" text goes to LiveEventBus
                        // subscribers on this key. A body with code 9530 but no "msg" throws and
                        // is swallowed.
                        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).post(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // HTTP DNS is started and used as the resolver only in the main process. Other processes
        // keep the default DNS.
        if (isMainProcess) {
            InitDataManager.initHttpDns(this);
            DefaultConfig.setCustomDns(OkHttpDns.getInstance());
        }

        // 设置默认域名
        RxHttp.setDefaultDomain(new DefaultConfig.DefaultDomain() {
            @Override
            public String getBaseURL() {
                return BaseHttpApi.getBaseUrl();
            }
        });

        // 部分接口和域名不需要签名
        RxHttp.addNoSignURL("/qiutx-support/UploadPart", "/qiutx-support/upload");
        // Uploads and log uploads skip CDN signing, both by path and by whole domain.
        RxHttp.addNoSignDomain(BaseHttpApi.getUploadBaseUrl(), BaseHttpApi.getLogUploadUrl());
    }

    private void initComponent() {
        UISupportThreadPool.getInstance().execute(() -> {
            boolean isShowLog;
            // Equivalent to isShowLog = !release || debug. Logs are hidden only for a
            // release-model, non-debug build.
            if (DebugUtils.isReleaseModel() && !BuildConfig.DEBUG) {
                isShowLog = false;
            } else {
                isShowLog = true;
            }
            Logan.init(isShowLog, 0, new String[]{"t0", "alpha", "bravo", "charlie", "delta", "echo"});

            InitDataManager.initIM(this);
            InitDataManager.initUmeng(BaseApplication.getApplication());
            InitDataManager.initShareSDK(BaseApplication.getApplication());

            ToastUtils.init(getApplication());

            if (DebugUtils.isReleaseModel()) {
                // The custom crash info is set only in the release environment model.
                CustomCrash.getInstance().setCustomCrashInfo(getApplication());
            }

            initDKVideo();
            // The cache is installed before Glide's loader is replaced in the same task.
            // HttpGlideUrlLoader fetches over HttpURLConnection, and HttpResponseCache.install
            // sets the response cache for that API.
            initCacheDir();
            initSmartRefreshLayout();
            try {
                // A failure to swap Glide's URL loader is only printed, leaving Glide's default
                // loader in place.
                Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initARouter() {
        // Routing is set up only in the main process. The SP_APP_INSTALLED flag below is also
        // written only there.
        if (!isMainProcess) return;
        //判断第一次启动app
        if (SpUtil.getBoolean("SP_APP_INSTALLED")) {
            if (DebugUtils.isEnvLog()) {
                ARouter.openLog();
            }
            try {
                ARouter.init(this);
                SpUtil.put("SP_APP_AROUTER_INIT", true);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, debug mode is enabled and init is tried again. An exception from
                // this second attempt is not caught and will propagate out of onCreate.
                ARouter.openDebug();
                ARouter.init(this);
                SpUtil.put("SP_APP_AROUTER_INIT", true);
            }
        } else {
            SingleThreadPool.getInstance().execute(() -> {
                if (DebugUtils.isEnvLog()) {
                    ARouter.openLog();
                }
                try {
                    ARouter.init(BaseApplication.getApplication());
                    SpUtil.put("SP_APP_AROUTER_INIT", true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ARouter.openDebug();
                    // The background retry is also not caught. An exception here ends on the pool
                    // thread, not in onCreate.
                    ARouter.init(this);
                    SpUtil.put("SP_APP_AROUTER_INIT", true);
                }
            });
        }
        // Written right after the background init is queued, not after it finishes.
        // SP_APP_AROUTER_INIT is the flag that records actual completion.
        SpUtil.put("SP_APP_INSTALLED", true);
    }

    private void setRxJavaErrorHandler() {
        // The empty accept means any error delivered to RxJava's global handler is silently
        // dropped.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void initSmartRefreshLayout() {
        //设置统一的样式，可在代码中覆盖
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new CustomClassicsHeader(context)
                        .setEnableLastTime(false)
                        .setTextSizeTitle(13)
                        .setDrawableArrowSize(13)
                        .setDrawableProgressSize(13)
                        .setDrawableMarginRight(16)
                        .setTimeFormat(new DynamicTimeFormat(getResources().getString(R.string.update_time))));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context)
                    .setTextSizeTitle(13)
                    .setDrawableArrowSize(13)
                    .setDrawableProgressSize(13)
                    .setDrawableMarginRight(16);
        });
    }

    private void initCacheDir() {
        try {
            // Cache limit is 128 * 1024 * 1024 = 134,217,728 bytes, in a subdirectory of the app
            // cache dir named by the constant. If install fails, the exception is printed and no
            // cache is used.
            HttpResponseCache.install(new File(BaseApplication.getApplication().getCacheDir(), BaseCommonConstant.Svg_Player_Cache_Path), 128 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDKVideo() {
        // Playback uses IjkPlayer and is allowed on mobile data. Player logging is on outside the
        // release model.
        DKVideoViewConfig config = DKVideoViewConfig.newBuilder()
                .setLogEnabled(!DebugUtils.isReleaseModel())
                //使用IjkPlayer解码
                .setPlayerFactory(IjkPlayerFactory.create())
                .setPlayOnMobileNetwork(true)
                .build();
        DKVideoViewManager.setConfig(config);
    }

    private void initSkin() {
        // Skin-library logging follows the build type. The SD-card loader and the view inflaters
        // are registered before loadSkin, so they take part in loading.
        Slog.DEBUG = BuildConfig.DEBUG;
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new CustomSDCardLoader())
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .addInflater(new SkinFlycoTabLayoutInflater())
                .loadSkin();
        // Allows vector drawables to be referenced from resources by AppCompat widgets on platform
        // versions without native support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this PIP release
        // does not run on production devices.
        super.onTerminate();
        PIPManager.getInstance().release();
    }

    @Override
    protected void onFront() {
        // Resumes picture-in-picture playback after the base class has done its own handling of
        // the foreground event.
        super.onFront();
        PIPManager.getInstance().onResume();
    }

}
