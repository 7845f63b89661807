/*
 * Holds the signed-in user as process-wide static state backed by preferences. setUserInfo caches
 * the UserInfo in memory, stores it whole as JSON through AndroidSpUtils, copies selected fields
 * into SpUtil keys and hands the token to SpUserUtils. getUserInfo refills the cache from that
 * JSON after a restart, and isLogin, getToken and the other user checks build on it. logout clears
 * the cache and all those keys, so the order of these calls decides what later readers see.
 */
package com.galvarel.app.base.common.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.SpUserUtils;
import com.galvarel.app.base.common.utils.SpUtil;

public class LoginManager {

    /**
     * Static flag with a plain getter and setter; nothing in this class reads it.
     */
    private static boolean sendLogoutEvent = false;

    public static boolean isSendLogoutEvent() {
        return sendLogoutEvent;
    }

    public static void setSendLogoutEvent(boolean sendLogoutEvent) {
        LoginManager.sendLogoutEvent = sendLogoutEvent;
    }

    private static UserInfo mUserInfo = null;

    /**
     * A null argument is ignored rather than clearing anything; clearing is done by logout.
     * Optional fields are written only when non-empty, so an empty one leaves any previously
     * stored value in place.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfo = userInfo;
        AndroidSpUtils.put("SP_COMMON_USER_INFO", new Gson().toJson(userInfo));
        SpUtil.put("SP_COMMON_USER_ID", userInfo.getUid().longValue());
        SpUtil.put("SP_COMMON_USERNAME", userInfo.getUserName());
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            setToken(userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getTicket())) {
            SpUtil.put("SP_COMMON_TICKET", userInfo.getTicket());
        }
        if (!TextUtils.isEmpty(userInfo.getInviteUrl())) {
            SpUtil.put("SP_COMMON_INVITE_URL", userInfo.getInviteUrl());
        }
        if (!TextUtils.isEmpty(userInfo.getImg())) {
            SpUtil.put("SP_COMMON_AVATAR_URL", userInfo.getImg());
        }
        if (!TextUtils.isEmpty(userInfo.getAreaNo())) {
            SpUtil.put("SP_COMMON_AREA_CODE", userInfo.getAreaNo());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            SpUtil.put("SP_COMMON_PHONE_NUM", userInfo.getMobile());
        }
    }

    /**
     * 获取用户信息
     */
    @Nullable
    public static UserInfo getUserInfo() {

        // Lazy reload: the stored JSON is read only while the cache is empty. A parse failure is
        // printed and leaves the result null, which isLogin then reports as signed out.
        if (mUserInfo == null) {
            String jsonStr = AndroidSpUtils.getString("SP_COMMON_USER_INFO", "");
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    mUserInfo = new Gson().fromJson(jsonStr, UserInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserInfo;
    }


    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        return getUserInfo() != null;
    }


    /**
     * 注销登录
     */
    public static void logout() {
        // Also removes the wealth and anchor entries, which setUserInfo never writes, and blanks
        // the token held by SpUserUtils.
        mUserInfo = null;
        AndroidSpUtils.removeData("SP_COMMON_USER_INFO");
        SpUtil.remove("SP_COMMON_USER_ID");
        SpUtil.remove("SP_COMMON_USERNAME");
        SpUtil.remove("SP_COMMON_TOKEN");
        SpUtil.remove("SP_COMMON_TICKET");
        SpUtil.remove("SP_COMMON_INVITE_URL");
        SpUtil.remove("SP_COMMON_AVATAR_URL");
        SpUtil.remove("SP_COMMON_USER_WEALTH");
        SpUtil.remove("SP_COMMON_AREA_CODE");
        SpUtil.remove("SP_COMMON_PHONE_NUM");
        SpUtil.remove("SP_COMMON_USER_ANCHOR");
        SpUserUtils.getInstance().setToken("");
    }


    /**
     * Stored as one object under a single key; null removes the key instead of storing null.
     */
    public static void setUserWealth(UserWealth userWealth) {
        if (userWealth == null) {
            SpUtil.remove("SP_COMMON_USER_WEALTH");
        } else {
            SpUtil.put("SP_COMMON_USER_WEALTH", userWealth);
        }
    }

    public static UserWealth getUserWealth() {
        return SpUtil.getParcelable("SP_COMMON_USER_WEALTH", UserWealth.class);
    }

    public static void setUserAnchor(UserAnchor userWealth) {
        if (userWealth == null) {
            SpUtil.remove("SP_COMMON_USER_ANCHOR");
        } else {
            SpUtil.put("SP_COMMON_USER_ANCHOR", userWealth);
        }
    }

    public static UserAnchor getUserAnchor() {
        return SpUtil.getParcelable("SP_COMMON_USER_ANCHOR", UserAnchor.class);
    }


    /**
     * 获取用户uid
     */
    public static long getUid() {
        // Reads only the in-memory cache, not the stored JSON, so it returns 0 until setUserInfo
        // or getUserInfo has filled mUserInfo, and also when the uid is null.
        long userId = 0;
        if (mUserInfo != null && mUserInfo.getUid() != null) {
            userId = mUserInfo.getUid();
        }
        return userId;
    }


    public static void setInviteUrl(String inviteUrl) {
        if (TextUtils.isEmpty(inviteUrl)) {
            SpUtil.remove("SP_COMMON_INVITE_URL");
        } else {
            SpUtil.put("SP_COMMON_INVITE_URL", inviteUrl);
        }
    }

    public static String getInviteUrl() {
        return SpUtil.getString("SP_COMMON_INVITE_URL");
    }

    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            SpUserUtils.getInstance().setToken(token);
        } else {
            SpUserUtils.getInstance().setToken(token);
        }
    }

    public static String getToken() {
        // The stored token is returned only while a user is present; otherwise the empty string.
        if (LoginManager.isLogin()) {
            return SpUserUtils.getInstance().getToken();
        }
        return "";
    }

    public static void setTicket(String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            SpUtil.remove("SP_COMMON_TICKET");
        } else {
            SpUtil.put("SP_COMMON_TICKET", ticket);
        }
    }

    public static String getUserDeviceId() {
        String userId = null;
        if (LoginManager.getUserInfo() != null) {
            // The concatenation always yields non-empty text, so the device id below is used only
            // when no user info exists at all.
            userId = "" + LoginManager.getUserInfo().getUid();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = AppUtils.getDeviceId32();
        }
        return userId;
    }


    public static String getTicket() {
        return SpUtil.getString("SP_COMMON_TICKET");
    }


    public static String getAreaCode() {
        String areaCode = SpUtil.getString("SP_COMMON_AREA_CODE");
        if (TextUtils.isEmpty(areaCode)) {
            // Falls back to "86" when no area code is stored or the stored one is empty.
            areaCode = "86";
        }
        return areaCode;
    }

    public static void setPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            SpUtil.remove("SP_COMMON_PHONE_NUM");
        } else {
            SpUtil.put("SP_COMMON_PHONE_NUM", phoneNum);
        }
    }


    public static String getPhoneNum() {
        return SpUtil.getString("SP_COMMON_PHONE_NUM");
    }


    public static boolean isUserNewRegister() {
        // A new registration is signalled by getIsNewUser being exactly 1; any other value, or no
        // user, gives false.
        return LoginManager.getUserInfo() != null && 1 == getUserInfo().getIsNewUser();
    }
}
