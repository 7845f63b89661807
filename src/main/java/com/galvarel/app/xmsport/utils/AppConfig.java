/*
 * Copies build-time flags into static fields and maps build-time push and IM type codes to client
 * constants. It also maps the application's current environment model to a chat room id.
 * getPushRoomId calls getPushType in each branch, so the room id depends on both the environment
 * and the push type of the build.
 */
package com.galvarel.app.xmsport.utils;

import com.galvarel.app.BuildConfig;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.im.ThirdImClient;

/**
 * The fields are static but not final, so code can reassign them at runtime and override the build
 * defaults.
 */
public class AppConfig {
    /**
     * 比分功能
     */
    public static boolean SCORE_SWITCH = BuildConfig.SCORE_SWITCH;

    /**
     * 是否显示社区功能
     */
    public static boolean COMMUNITY_SWITCH = BuildConfig.COMMUNITY_SWITCH;

    /**
     * 是否显示情报功能
     */
    public static boolean INTELLIGENCE_SWITCH = BuildConfig.INTELLIGENCE_SWITCH;
    /**
     * 是否显示资讯功能
     */
    public static boolean INFORMATION_SWITCH = BuildConfig.INFORMATION_SWITCH;
    /**
     * 是否显示个人中心功能
     */
    public static boolean USER_SWITCH = BuildConfig.USER_SWITCH;
    /**
     * 是否显示直播功能
     */
    public static boolean LIVE_SWITCH = BuildConfig.LIVE_SWITCH;

    /**
     * 发布环境类型,显示开发环境切换按钮
     */
    public static int ENV_DEVELOP = BuildConfig.ENV_DEVELOP;

    /**
     * 是否开启环境选择功能, 网络环境(内外网  x10,  x0,   x50,   线上)
     */
    public static boolean
            ENV_SWITCH = BuildConfig.ENV_SWITCH;

    /**
     * 日志开关，控制是否抓包有用
     */
    public static boolean ENV_LOG = BuildConfig.ENV_LOG;

    public static boolean TINKER_DEVICE = BuildConfig.TINKER_DEVICE;

    /**
     * 获取不同包区分不同的聊天室，以及云信、极光、融云
     */
    public static Long getPushRoomId(BaseApplication mApplication) {
        // getCurrentEnvModel is read again in each branch, and models 1 to 4 each pick an id pair.
        // The first id of a pair is used only when the push type is NIM.
        if (mApplication.getCurrentEnvModel() == 1) { //开发库
            // Models 1 and 2 share the same NIM id and differ only in the other id.
            return ThirdImClient.NIM == getPushType() ? 127334114L : 23099246L;
        } else if (mApplication.getCurrentEnvModel() == 2) { // 联调库
            return ThirdImClient.NIM == getPushType() ? 127334114L : 23099247L;
        } else if (mApplication.getCurrentEnvModel() == 3) { //体验库
            return ThirdImClient.NIM == getPushType() ? 127320740L : 23468176L;
        } else if (mApplication.getCurrentEnvModel() == 4) { //线上
            return ThirdImClient.NIM == getPushType() ? 127331261L : 23468269L;
        } else {
            // Any other model, such as 0 or 5, falls back to the same pair as model 4.
            return ThirdImClient.NIM == getPushType() ? 127331261L : 23468269L;
        }
    }

    /**
     * Codes 1, 2 and 3 map to JPushIM, RongYunIM and NIM. Any other code yields 0, so
     * getPushRoomId picks the second id unless ThirdImClient.NIM equals 0.
     */
    public static int getPushType() {
        if (BuildConfig.PUSH_TYPE == 1) {
            return ThirdImClient.JPushIM;
        } else if (BuildConfig.PUSH_TYPE == 2) {
            return ThirdImClient.RongYunIM;
        } else if (BuildConfig.PUSH_TYPE == 3) {
            return ThirdImClient.NIM;
        }
        return 0;
    }

    /**
     * Uses the same mapping as getPushType but reads IM_TYPE, so a build's IM client and push
     * client are set separately.
     */
    public static int getIMType() {
        if (BuildConfig.IM_TYPE == 1) {
            return ThirdImClient.JPushIM;
        } else if (BuildConfig.IM_TYPE == 2) {
            return ThirdImClient.RongYunIM;
        } else if (BuildConfig.IM_TYPE == 3) {
            return ThirdImClient.NIM;
        }
        return 0;
    }
}
