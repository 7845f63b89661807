/*
 * Wraps Umeng analytics: preInit and init pick the app key and channel by build mode, and the
 * event helpers build string maps from page, click and user data and send them with
 * MobclickAgent.onEventObject. The signed-in user comes from LoginManager, so user fields appear
 * only while getUserInfo returns non-null. loginEvent and loginOutEvent tie the Umeng profile to
 * that user's uid.
 */
package com.galvarel.app.base.common.thirdparty.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.utils.HookGetAndroidID;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具类
 */

public class UmengUtil {
    
    public static void init() {
        // HookGetAndroidID.hookAndroidId is called before UMConfigure.init, so whatever it sets up
        // precedes the SDK start.
        HookGetAndroidID.hookAndroidId(AppContext.getAppContext());
        String channel = AppUtils.getQtxChannel();
        // Mode checks run test, beta, release, then dev as the fallback; only release uses the
        // release key and the channel from AppUtils.getQtxChannel, and the others use fixed
        // channel names.
        if (DebugUtils.isTestModel()) {
            UMConfigure.init(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "test", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isBetaModel()) {
            UMConfigure.init(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "beta", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isReleaseModel()) {
            UMConfigure.init(AppContext.getAppContext(), "YOUR_UMENG_RELEASE_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } else {
            UMConfigure.init(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "dev", UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        setLogEnabled(DebugUtils.isEnvLog());
        //自动采集页面Activity和Fragment页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    
    public static void preInit() {
        // Mirrors init's mode order, keys and channels, so preInit and init report under the same
        // key and channel.
        if (DebugUtils.isTestModel()) {
            UMConfigure.preInit(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "test");
        } else if (DebugUtils.isBetaModel()) {
            UMConfigure.preInit(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "beta");
        } else if (DebugUtils.isReleaseModel()) {
            // The channel is read only in release mode here, unlike init, which reads it in every
            // mode.
            String channel = AppUtils.getQtxChannel();
            UMConfigure.preInit(AppContext.getAppContext(), "YOUR_UMENG_RELEASE_APPKEY", channel);
        } else {
            UMConfigure.preInit(AppContext.getAppContext(), "YOUR_UMENG_DEBUG_APPKEY", "dev");
        }
    }
    
    /**
     * 开启调试模式
     */
    public static void setLogEnabled(boolean bool) {
        UMConfigure.setLogEnabled(bool);
    }
    
    /**
     * 注册事件
     */
    public static void registerEvent(Context mContext) {
        Map<String, Object> mapEkv = new HashMap<>();
        mapEkv.put("platform", "app");
        // Uses LoginManager.getUid directly, without the UserInfo null check the other events
        // apply.
        mapEkv.put("uid", String.valueOf(LoginManager.getUid()));
        MobclickAgent.onEventObject(mContext, "register", mapEkv);
    }
    
    /**
     * 进入页面事件
     */
    public static void pageEvent(Context context, String pageId, int sportType, String showId) {
        // An empty or "0" pageId drops the event unless showId is login, so the login page is
        // reported even without an ID.
        if (TextUtils.isEmpty(pageId) || pageId.equals("0")) {
            if (!showId.equals("login")) {
                return;
            }
        }
        Map<String, Object> eventMap = new HashMap<>();
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // An experts page whose ID equals the viewer's own uid is skipped, so viewing one's
            // own expert page is not counted.
            if (showId.equals("experts") && pageId.equals(userInfo.getUid().toString())) {
                return;
            }
            // user_uid is added only for a nonzero uid; pageEvent1 uses the same rule, while the
            // click events add it for any signed-in user.
            if (!TextUtils.isEmpty(userInfo.getUid().toString()) && !(userInfo.getUid() == 0)) {
                eventMap.put("user_uid", "用户id : " + userInfo.getUid());
            }
        }
        String pg_name = "";
        String pg_name1 = "";
        // An unknown showId leaves both names empty, giving pg_name "" and a pg_id that starts
        // with "id :".
        switch (showId) {
            case "login":
                pg_name = "登录详情页";
                pg_name1 = "登录";
                break;
            case "information":
                pg_name = "资讯详情页";
                pg_name1 = "资讯";
                break;
            case "live":
                pg_name = "直播详情页";
                pg_name1 = "直播";
                break;
            case "match":
                pg_name = "比赛详情页";
                pg_name1 = "比赛";
                break;
            case "experts":
                pg_name = "专家详情页";
                pg_name1 = "专家";
                break;
            case "video":
                pg_name = "视频详情页";
                pg_name1 = "视频";
                break;
            case "material":
                pg_name = "有料详情页";
                pg_name1 = "有料";
                break;
        }
        eventMap.put("pg_name", pg_name);
        // Example: showId match, pageId 123 and sportType 1 give pg_id "比赛id :  123 ,sportType =
        // 1". With sportType -1 the suffix is dropped, yet the sportType key still reads
        // "sportType:-1".
        String pg_id_data = pg_name1 + "id :  " + pageId;
        if (sportType != -1) {
            pg_id_data += " ,sportType = " + sportType;
        }
        eventMap.put("pg_id", pg_id_data);
        eventMap.put("sportType", "sportType:" + sportType);
        MobclickAgent.onEventObject(context, "eventPage", eventMap);
    }
    
    /*
    进入页面事件
     */
    
    public static void pageEvent1(Context context, String pageName) {
        Map<String, Object> eventMap = new HashMap<>();
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUid().toString()) && !(userInfo.getUid() == 0)) {
                eventMap.put("user_uid", "用户id : " + userInfo.getUid());
            }
        }
        eventMap.put("pg_name", pageName);
        MobclickAgent.onEventObject(context, "eventPage", eventMap);
    }
    
    
    /**
     * 点击事件
     */
    public static void clickEvent(Context context, String pageId, String match_id, int sportType, String clickId, String clickName) {
        Map<String, Object> eventMap = new HashMap<>();
        // pg_id and match_id are exclusive: a usable pageId wins, and match_id, tagged with
        // sportType, is sent only when pageId is empty or "0".
        if (!TextUtils.isEmpty(pageId) && !pageId.equals("0")) {
            eventMap.put("pg_id", pageId);
        } else if (!TextUtils.isEmpty(match_id) && !match_id.equals("0")) {
            eventMap.put("match_id", match_id + ",sportType:" + sportType);
        }
        eventMap.put("clickfunc_id", clickId);
        eventMap.put("clickfunc_name", clickName);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // Unlike pageEvent, this sends the uid even when it is 0.
            eventMap.put("user_uid", "用户id:" + userInfo.getUid());
        }
        MobclickAgent.onEventObject(context, "eventClick", eventMap);
    }
    
    /*
    没有页面代号的点击事件
     */
    public static void clickEvent1(Context context, String clickId, String clickName, String msg,int status) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("clickfunc_id", clickId);
        eventMap.put("clickfunc_name", clickName);
        // status joins msg and status with a colon, so msg "ok" and status 1 give "ok:1"; msg is
        // also sent on its own.
        eventMap.put("status", msg+":"+status);
        eventMap.put("msg", msg);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            eventMap.put("user_uid", "用户id:" + userInfo.getUid());
        }
        MobclickAgent.onEventObject(context, "eventClick", eventMap);
    }
    
    /*
    登录事件
     */
    public static void loginEvent() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            // Sign-in is skipped when there is no user or no uid, so onProfileSignIn only receives
            // a non-null uid as a string.
            if (uid != null) {
                MobclickAgent.onProfileSignIn(String.valueOf(uid));
            }
        }
    }
    
    /*
    登出事件
     */
    public static void loginOutEvent() {
        // Ends the Umeng profile session that loginEvent opened.
        MobclickAgent.onProfileSignOff();
    }
}
