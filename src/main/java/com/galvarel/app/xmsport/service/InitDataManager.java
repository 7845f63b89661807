/*
 * Runs the app's startup work: third-party SDK setup and the first network requests and data
 * preloads. The static initX methods each check a persisted "init_thirdsdk_key" flag, which
 * setInitThirdsdkKey writes, and skip or reduce their setup while it is false. On an instance,
 * preInitData sends the requests needed before the splash screen. initData then spreads the rest
 * across three paths: direct calls, tasks on SingleThreadPool, and Handler tasks delayed by 1 s
 * and 3 s. The live preload stores each Preloader id in LiveLoadDataManager before starting its
 * listener. The match preload copies stored settings into the static Constants holders before it
 * queues the match list.
 */
package com.galvarel.app.xmsport.service;

import android.app.Application;
import android.net.http.HttpResponseCache;
import android.os.Handler;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataLoader;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.WorldCupDataManager;
import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.provider.ILiveProvider;
import com.galvarel.app.base.baselib.provider.IMatchProvider;
import com.galvarel.app.base.baselib.provider.ISettingProvider;
import com.galvarel.app.base.baselib.provider.RouteProviderManager;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.common.api.NewLableDataManager;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.api.bean.NewLableBean;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.baseapp.AccountConstants;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.im.jp.push.PushManager;
import com.galvarel.app.base.common.sharesdk.ShareManager;
import com.galvarel.app.base.common.thirdparty.bugly.BuglyMananger;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.threadpool.SingleThreadPool;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.httpdns.HttpDnsUtils;
import com.galvarel.app.base.mission.LineServiceData2;
import com.galvarel.app.base.score.data.FollowedHttpApi;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.live.provider.LiveLoadDataManager;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.xmsport.TYDomainProviderConfig;
import com.galvarel.app.xmsport.httpapi.SplashHttpApi;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;
import com.galvarel.app.xmsport.utils.AppConfig;
import com.galvarel.app.xmsport.utils.HuaweiAppmarketUtil;

import java.io.File;
import java.util.List;

public class InitDataManager {

    /**
     * Request clients built once in the constructor and never reassigned; preInitData, initData
     * and getCommunityData reuse the same instances.
     */
    private InfoHttpApi infoHttpApi;
    private CommunityHttpApi communityHttpApi;
    private MatchHttpApi matchHttpApi;
    private FollowedHttpApi followedHttpApi;
    private ResourceConfigApi resourceConfigApi;
    private SplashHttpApi splashHttpApi;
    private LiveHttpApi liveHttpApi;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructed this object, and both delayed tasks in initData run on that thread.
     */
    private Handler mHandler;

    /**
     * Must run on a thread that has a Looper, because the no-argument Handler constructor throws
     * otherwise.
     */
    public InitDataManager() {
        infoHttpApi = new InfoHttpApi();
        communityHttpApi = new CommunityHttpApi();
        matchHttpApi = new MatchHttpApi();
        followedHttpApi = new FollowedHttpApi();
        resourceConfigApi = new ResourceConfigApi();
        splashHttpApi = new SplashHttpApi();
        liveHttpApi = new LiveHttpApi();
        mHandler = new Handler();
    }

    /**
     * Persists the flag that every static initX method below reads with a default of false, so
     * until true is stored those methods skip their SDK setup, apart from initUmeng, which falls
     * back to preInit.
     */
    public static void setInitThirdsdkKey(boolean intiEntry) {
        AndroidSpUtils.put("init_thirdsdk_key", intiEntry);
    }

    public static void initPush(BaseApplication app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // A failure in PushUtils init is printed and swallowed, so PushManager.init below
            // still runs whenever the flag is set.
            try {
                PushUtils.getInstance().init(AppConfig.getPushType(), String.valueOf(AppConfig.getPushRoomId(app)), app);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PushManager.init(app);
        }
    }

    public static void initUmeng(Application app) {
        // Umeng always gets exactly one call: full init once the flag is true, otherwise only
        // preInit.
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            UmengUtil.init();
        } else {
            UmengUtil.preInit();
        }
    }

    public static void initBugly(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // The last argument is the negation of isReleaseModel, so it is true in every build
            // model except release.
            BuglyMananger.initBugly(app, MainNewActivity.class, "YOUR_BUGLY_APP_ID", !DebugUtils.isReleaseModel());
        }
    }

    public static void initGDT(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
        }
    }

    public static void initOpenInstall(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            OpenInstallUtils.getI().init(app);
        }
    }

    public static void initIM(BaseApplication app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // Both IM calls share one try block, so if IMUtils init throws, IMMessageReceive is
            // never initialised and the error is only printed.
            try {
                IMUtils.getInstance().init(AppConfig.getIMType(), app);
                IMMessageReceive.getInstance().init(AppConfig.getPushRoomId(app), app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initSvga(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                // Installs the process-wide HttpResponseCache used by HttpURLConnection, in a
                // subdirectory of the app cache dir, capped at 1024*1024*128 = 134,217,728 bytes
                // (128 MiB). If install fails, the exception is printed and no cache is installed.
                HttpResponseCache.install(new File(app.getCacheDir(), BaseCommonConstant.Svg_Picture_Cache_Path), 1024 * 1024 * 128);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a key and name pair by checking the build models in order (test, then beta, then
     * release) and falls back to the dev pair when none match.
     */
    private static String[] getTYMonitorParams() {
        if (DebugUtils.isTestModel()) {
            return new String[]{BaseCommonConstant.Ting_Yun_Android_Test_Key, BaseCommonConstant.Ting_Yun_Android_Test_Name};
        } else if (DebugUtils.isBetaModel()) {
            return new String[]{BaseCommonConstant.Ting_Yun_Android_Pre_Key, BaseCommonConstant.Ting_Yun_Android_Pre_Name};
        } else if (DebugUtils.isReleaseModel()) {
            return new String[]{BaseCommonConstant.Ting_Yun_Android_Release_Key, BaseCommonConstant.Ting_Yun_Android_Release_Name};
        } else {
            return new String[]{BaseCommonConstant.Ting_Yun_Android_Dev_Key, BaseCommonConstant.Ting_Yun_Android_Dev_Name};
        }
    }

    public static void initTingYun(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            getTYMonitorParams();
            if (!DebugUtils.isDevModel()) {
                DebugUtils.isTestModel();
            }
        }
    }


    public static void initShareSDK(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // Test builds and any build matching none of the three checks both use buildTest; only
            // beta and release get their own configuration.
            if ((DebugUtils.isTestModel())) {
                ShareManager.init(ShareManager.buildTest());
            } else if (DebugUtils.isBetaModel()) {
                ShareManager.init(ShareManager.buildBeta());
            } else if (DebugUtils.isReleaseModel()) {
                ShareManager.init(ShareManager.buildRelease());
            } else {
                ShareManager.init(ShareManager.buildTest());
            }
        }
    }

    public static void initHttpDns(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            HttpDnsUtils.init(app);
        }
    }

    public static void initDomainProvider(Application app) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            TYDomainProviderConfig.init(app);
        }
    }

    /**
     * 启动页前需要请求的业务数据
     */
    public void preInitData() {
        // Starts the pre-splash requests in this order; no value is read back from any of them
        // here, so their results are handled inside the API classes.
        resourceConfigApi.getServerTime();
        splashHttpApi.getPermissionSwitch();
        resourceConfigApi.getResourceConfig();
        resourceConfigApi.getSignKey();
    }

    /**
     * 需要尽快完成的业务数据
     */
    public void initData() {
        // The live preload runs on the pool thread, so the caller returns without waiting for
        // RouteProviderManager lookups or Preloader registration.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadLiveData();
            }
        });
        infoHttpApi.getInfoTabDataCache();
        infoHttpApi.getLaunchImg(AppContext.getAppContext());
        // On success with non-null data, riskFlag and showLiveCover are written to SpUtil. Null
        // data or a failure leaves any previously stored values unchanged.
        infoHttpApi.getEchatUrl2(new ApiCallback<LineServiceData2>() {
            @Override
            public void onSuccess(LineServiceData2 data) {
                if (data != null) {
                    final boolean riskFlag = data.getRiskFlag();
                    SpUtil.put("riskFlag", riskFlag);
                    SpUtil.put("showLiveCover", data.getShowLiveCover());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
        getCommunityData();
        //更新用户信息
        new UserHttpApi().updateUserInfo();
        matchHttpApi.queryOddsBook(null);
        // preloadMatchData runs loadBallSettings, which copies match_sort from prefs into
        // ScoreSetConstant. The delayed task below reads the same pref directly.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadMatchData();
            }
        });
        // The 1000 ms delay gives the background settings load a head start. The match sort is
        // read from prefs, so it does not depend on that load having finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no stored f_matchSort the default true gives type 1; only an explicit false
                // gives 2. For example, a fresh install calls matchAttention(1, 1, 1).
                int mactchType;
                if (SpUtil.getBoolean("f_matchSort", true)) {
                    mactchType = 1;
                } else {
                    mactchType = 2;
                }
                followedHttpApi.matchAttention(1, 1, mactchType);
            }
        }, 1000);
        // Runs on the Handler's thread about 3000 ms after initData; any exception from posting
        // the registration ID is printed and dropped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    PushManager.postJPRegistrationID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);

        // The Huawei track-id lookup and the three label requests below are started from the pool
        // thread, in this order.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                //此处获取华为商店唯一标识id
                HuaweiAppmarketUtil.getTrackId(AppContext.getAppContext().getPackageName(), (Application) AppContext.getAppContext());
                // A non-empty type 1 list replaces the WorldCupBeans, and null or empty data sets
                // them to null, so readers see null instead of an empty list. A failure leaves the
                // previous value in place.
                matchHttpApi.getMatchLableList(1, new ApiCallback<List<WorldCupBean>>() {
                    @Override
                    public void onSuccess(List<WorldCupBean> data) {
                        if (data != null && data.size() > 0) {
                            WorldCupDataManager.getInstance().setWorldCupBeans(data);
                        } else {
                            WorldCupDataManager.getInstance().setWorldCupBeans(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });

                // Same rule as the type 1 request, but the type 2 result goes to the
                // WorldCupBeanMaterials slot.
                matchHttpApi.getMatchLableList(2, new ApiCallback<List<WorldCupBean>>() {
                    @Override
                    public void onSuccess(List<WorldCupBean> data) {
                        if (data != null && data.size() > 0) {
                            WorldCupDataManager.getInstance().setWorldCupBeanMaterials(data);
                        } else {
                            WorldCupDataManager.getInstance().setWorldCupBeanMaterials(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });

                // Same rule: a non-empty list is stored in NewLableDataManager, null or empty
                // stores null, and a failure changes nothing.
                matchHttpApi.getNewLableList(new ApiCallback<List<NewLableBean>>() {
                    @Override
                    public void onSuccess(List<NewLableBean> data) {
                        if(data != null && data.size()>0){
                            NewLableDataManager.getInstance().setNewLableBean(data);
                        }else{
                            NewLableDataManager.getInstance().setNewLableBean(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });

            }
        });
    }

    /**
     * Requests the community recommend and list caches one after the other; no result is read
     * here.
     */
    private void getCommunityData() {
        communityHttpApi.getCommunityRecommendCache();
        communityHttpApi.getCommunityListCache();
    }

    /**
     * Copies stored user settings from SpUtil into the static Companion holders in Constants and
     * AccountConstants, so later readers see the persisted choices. Absent keys take the inline
     * defaults, for example no stored f_language gives football match language 1. Called from
     * preloadMatchData on the pool thread.
     */
    void loadBallSettings() {
        //预加载配置项
        ISettingProvider settingProvider = RouteProviderManager.provide(ISettingProvider.class, "/MATCH/setting");
        //足球
        settingProvider.querySettingPushList(1);
        //篮球
        settingProvider.querySettingPushList(2);
        //排球
        settingProvider.querySettingPushList(5);
        //网球
        settingProvider.querySettingPushList(3);
        //棒球
        Constants.ScoreBaseballSet.Companion.setMatch_sort(SpUtil.getBoolean("base_t_matchSort_Base", false));
        Constants.ScoreBaseballSet.Companion.setMatch_language(SpUtil.getInt("base_t_language_Base", 1));
        //网球
        Constants.ScoreTennisballSet.Companion.setMatch_sort(SpUtil.getBoolean("t_matchSort_tenis", false));
        Constants.ScoreTennisballSet.Companion.setMatch_language(SpUtil.getInt("t_language_tenis", 1));
        //篮球
        Constants.ScoreBasketballSet.Companion.setMatch_sort(SpUtil.getBoolean("b_matchSort_basket", true));
        Constants.ScoreBasketballSet.Companion.setMatch_language(SpUtil.getInt("b_language_basket", 1));
        Constants.ScoreBasketballSet.Companion.setMatch_rank_show(SpUtil.getBoolean("b_matchRankShow_basket", false));
        ///足球
        Constants.ScoreSetConstant.Companion.setScore_model(SpUtil.getInt("f_score_model", 0));
        // The default true must stay equal to the one the delayed matchAttention task in initData
        // uses for the same key, or on first run the two would disagree about the sort type.
        Constants.ScoreSetConstant.Companion.setMatch_sort(SpUtil.getBoolean("f_matchSort", true));
        Constants.ScoreSetConstant.Companion.setMatch_rank_show(SpUtil.getBoolean("f_matchRankShow", false));
        Constants.ScoreSetConstant.Companion.setMatch_redyellow_show(SpUtil.getBoolean("f_matchRedYellowShow", true));
        Constants.ScoreSetConstant.Companion.setMatch_language(SpUtil.getInt("f_language", 1));
        Constants.ScoreSetConstant.Companion.setRedcard_popups(SpUtil.getBoolean("f_redcardPopups", true));
        Constants.ScoreSetConstant.Companion.setScore_voice(SpUtil.getBoolean("f_scoreVoice", true));
        Constants.ScoreSetConstant.Companion.setScore_prompt_range(SpUtil.getBoolean("f_scorePromptRange", true));
        Constants.ScoreSetConstant.Companion.setFootball_cornerkick_warn(SpUtil.getBoolean("f_cornerkick_warn", true));
        Constants.ScoreSetConstant.Companion.setFootball_match_remaind(SpUtil.getInt("f_football_match_remind", 0));
        Constants.ScoreSetConstant.Companion.setFootball_index_type(SpUtil.getString("f_index_type", "1"));
        Constants.ScoreSetConstant.Companion.setFootball_odds_company_id(SpUtil.getInt("f_odd_company_id", 31));
        //夜间模式
        AccountConstants.AccountSetConstant.IS_DARK_STYLE = SpUtil.getBoolean(AccountConstants.AccountSetConstant.DARK_STYLE, false);

    }


    /**
     * Registers five section loaders with Preloader and stores each returned id in its own
     * LiveLoadDataManager slot; startListenData is called only after all five ids are set.
     */
    private void preloadLiveData() {
        // Resolved once and declared final so all five anonymous loaders can capture the same
        // provider.
        final ILiveProvider liveProvider = RouteProviderManager.provide(ILiveProvider.class, "/LIVE/live_service");

        // loadId is reused for each section, and each value is handed to the manager before the
        // next preload overwrites it.
        int loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.loadAnchorHome();
            }
        });
        LiveLoadDataManager.getInstance().setHomeLoadId(loadId);

        loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.loadHotAnchor();
            }
        });
        LiveLoadDataManager.getInstance().setHotAnchorLoadId(loadId);

        loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.loadBannerData();
            }
        });
        LiveLoadDataManager.getInstance().setBannerLoadId(loadId);

        loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.loadHotMatch();
            }
        });
        LiveLoadDataManager.getInstance().setHotMatchLoadId(loadId);

        loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.loadSubBanner();
            }
        });
        LiveLoadDataManager.getInstance().setSubBannerLoadId(loadId);

        LiveLoadDataManager.getInstance().startListenData();
    }

    /**
     * Order matters here: settings are copied into Constants first, then three match provider
     * loads run directly on the calling thread, and only then is the match list queued through
     * Preloader.
     */
    private void preloadMatchData() {
        loadBallSettings();

        final IMatchProvider matchProvider = RouteProviderManager.provide(IMatchProvider.class, "/MATCH/match_service");
        matchProvider.loadMatchListStaticInfo();
        matchProvider.loadMatchListExtends();
        matchProvider.loadMatchListOdds();

        int loadId = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return matchProvider.loadMatchDataList();
            }
        });
        // The id lets MatchHomeDataManager find the result of the queued match list load.
        MatchHomeDataManager.getInstance().setPreloadId(loadId);
    }

}
