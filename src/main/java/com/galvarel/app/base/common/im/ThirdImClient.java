/*
 * Abstract base for instant-messaging and push backends: each subclass implements login and
 * logout, joining, leaving and messaging chat rooms, online-status observers and a type code from
 * getType, while the base holds the application context and a GetPushRoomId built by the subclass.
 * Subclasses that override init must call super, marked by CallSuper, so applicationContext and
 * getPushRoomId are set before other calls use them. The credential helpers store uid and token in
 * SpUtil under keys ending in getType(), so every backend keeps separate slots. These keys are
 * scoped to the logged-in user when LoginManager returns one, and are device-wide otherwise.
 */
package com.galvarel.app.base.common.im;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IChatRoomOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.IIMUserOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ThirdImClient {

    protected Context applicationContext;
    public static int LOGIN_SUCCESS = 0;
    public static int LOGIN_FAIL = 1;

    /**
     * Backend codes; a client whose getType returns one of these uses it as the suffix of its
     * SpUtil keys, so two clients reporting the same code share stored credentials.
     */
    public static int JPushIM = 1;
    public static int RongYunIM = 2;
    public static int NIM = 3;
    public static int MQTT = 4;
    /**
     * Static, so one map is shared by every client instance and outlives any single client.
     */
    public static Map<String, Long> enterTimeMap = new HashMap<>();

    protected GetPushRoomId getPushRoomId = null;

    @CallSuper
    public void init(Context context) {
        applicationContext = context;
        // Runs after applicationContext is assigned, so a subclass's buildGetPushRoomId can
        // already read the context.
        getPushRoomId = buildGetPushRoomId();
    }

    public abstract GetPushRoomId buildGetPushRoomId();

    public abstract void login(String token, String uid, final ILoginCallback callback);

    public abstract void logout();

    public abstract void joinChatRoom(final String roomId, final ICallback callback);

    public abstract void joinChatRoom(final String roomId, int level, final ICallback callback);

    public abstract void leaveChatRoom(final String roomId, final ICallback callback);

    public abstract void sendChatRoomTextMessage(String roomId, String content, ISendCallback callback);

    public abstract void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus listener);

    public abstract void observeUserOnlineStatus(IIMUserOnlineStatus listener);

    public abstract String getIMName();

    public abstract boolean isConnected();

    public abstract int getType();

    /**
     * Default does nothing; only subclasses that override it react to the callback.
     */
    public void setLoginCallback(ILoginCallback callback) {

    }

    protected void writeToPushFile(String content) {
        AppendFile.writeToPushFile("", content);
    }

    /**
     * Example: a logged-in user with uid 42 on a client whose getType is 3 writes keys "u_id_423"
     * and "u_token_423"; with no user it writes "device_id_3" and "device_token_3".
     */
    public void saveIMLoginInfo(String uid, String token) {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                String uidKey = "device_id_" + getType();
                SpUtil.put(uidKey, uid);

                String tokenKey = "device_token_" + getType();
                SpUtil.put(tokenKey, token);
            } else {
                String uidKey = "u_id_" + userInfo.getUid() + getType();
                SpUtil.put(uidKey, uid);

                String tokenKey = "u_token_" + userInfo.getUid() + getType();
                SpUtil.put(tokenKey, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes the device-wide keys, whatever the login state, unlike saveIMLoginInfo.
     */
    public void savePushLoginInfo(String uid, String token) {
        try {
            String uidKey = "device_id_" + getType();
            SpUtil.put(uidKey, uid);

            String tokenKey = "device_token_" + getType();
            SpUtil.put(tokenKey, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the user-scoped token when a user is logged in, then always removes the device
     * token; stored uid entries are kept.
     */
    public void clearToken() {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                String tokenKey = "u_token_" + userInfo.getUid() + getType();
                SpUtil.remove(tokenKey);
            }

            String tokenKey = "device_token_" + getType();
            SpUtil.remove(tokenKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads only the device-wide key, never the user-scoped one; returns "" if SpUtil throws,
     * otherwise whatever SpUtil.getString gives for the key.
     */
    public String getDeviceId() {
        try {
            String uidKey = "device_id_" + getType();
            return SpUtil.getString(uidKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDeviceToken() {
        try {
            String tokenKey = "device_token_" + getType();
            return SpUtil.getString(tokenKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
