/*
 * Backs the live-room chat moderation panel. It loads the signed-in user's chat profile, which
 * drives the role checks, and a target user's profile. It offers mute-duration choices and sends
 * moderation actions. Kick, mute, unmute, room-admin changes and device or IP bans all go through
 * operatorRoom, told apart by a numeric operation string. Blocking uses a separate endpoint. Each
 * action posts a success text or an error to actionData, and message deletion posts to deleteData.
 * Role checks return false until getCurrentChatUserInfo succeeds, and anchor checks return false
 * until setAnchorUserId is given a non-empty id.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.entity.StringWheel;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.manager.LiveChatAdminManager;

import java.util.ArrayList;
import java.util.List;

public class LiveChatMuteVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();

    /**
     * Holds the signed-in user's chat profile; it is set only when the fetch returns a non-null
     * body, so observers see nothing on failure.
     */
    public MutableLiveData<ChatUserInfo> muteUserDate = new MutableLiveData<>();
    /**
     * Carries the target user's profile or an error; a null response body also arrives here as
     * error code -1 with an empty message.
     */
    public LiveDataWrap<ChatUserInfo> targetUserData = new LiveDataWrap<>();

    //操作后数据结果（封禁、禁言、踢出、房管等）
    public LiveDataWrap<String> actionData = new LiveDataWrap<>();
    /**
     * On success this carries the list of message ids that were sent for deletion, not anything
     * returned by the server.
     */
    public LiveDataWrap<List<String>> deleteData = new LiveDataWrap<>();

    /**
     * Cached copy of the signed-in user's profile; null until getCurrentChatUserInfo succeeds,
     * which makes hasRole, isRoomAdmin and isSuperAdmin return false.
     */
    private ChatUserInfo chatUserInfo;
    private String anchorUserId;

    public LiveChatMuteVM(@NonNull Application application) {
        super(application);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    /**
     * Fetches the profile for getUserId(), which is an empty string when logged out. Failures are
     * ignored, and a null body leaves any earlier cached profile in place.
     */
    public void getCurrentChatUserInfo(String roomId) {
        api.getUserSimpleInfo(getUserId(), roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                if (chatUserInfo != null) {
                    LiveChatMuteVM.this.chatUserInfo = chatUserInfo;
                    muteUserDate.setValue(chatUserInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });

    }

    public void getTargetUserInfo(String userId, String roomId, String nobleLevel, String wealthLevelUrl) {
        api.getUserSimpleInfo(userId, roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo targetbean) {
                // The caller's userId and level values overwrite what the server returned. A null
                // body is routed to onFailed, which posts the error to observers.
                if (targetbean != null) {
                    targetbean.setUserId(userId);
                    targetbean.setNobleLevel(nobleLevel);
                    targetbean.setWealthLevelUrl(wealthLevelUrl);
                    targetUserData.setData(targetbean);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                targetUserData.setError(code, msg);
            }
        });
    }

    /**
     * True as soon as any profile has been loaded, whatever its admin flags say.
     */
    public boolean hasRole() {
        return chatUserInfo != null;
    }

    public boolean isRoomAdmin() {
        return chatUserInfo != null && chatUserInfo.isRoomAdmin();
    }

    public boolean isSuperAdmin() {
        return chatUserInfo != null && chatUserInfo.isSuperAdmin();
    }

    public boolean isAnchor() {
        return isAnchor(getUserId());
    }

    /**
     * An empty anchor id makes this false for every user, so the anchor must be set before this
     * check means anything.
     */
    public boolean isAnchor(String userId) {
        return !TextUtils.isEmpty(anchorUserId) && anchorUserId.equals(userId);
    }

    /**
     * Builds the mute-duration choices in ascending order: 5, 30, 60, 120, 2880, 4320 and 10080,
     * plus Integer.MAX_VALUE for super admins only. A super admin therefore gets eight entries and
     * everyone else gets seven.
     */
    public StringWheel[] getWhells() {
        List<StringWheel> list = new ArrayList<>();
        StringWheel wheel1 = new StringWheel(5);
        StringWheel wheel2 = new StringWheel(30);
        StringWheel wheel3 = new StringWheel(60);
        StringWheel wheel4 = new StringWheel(2 * 60);
        StringWheel wheel5 = new StringWheel(2 * 24 * 60);
        StringWheel wheel6 = new StringWheel(3 * 24 * 60);
        StringWheel wheel7 = new StringWheel(7 * 24 * 60);
        StringWheel wheel8 = new StringWheel(Integer.MAX_VALUE);

        list.add(wheel1);
        list.add(wheel2);
        list.add(wheel3);
        list.add(wheel4);
        list.add(wheel5);
        list.add(wheel6);
        list.add(wheel7);

        if (isSuperAdmin()) {
            list.add(wheel8);
        }

        // Because the array is sized exactly to the list, toArray fills and returns this same
        // array.
        StringWheel[] wheels = new StringWheel[list.size()];

        return list.toArray(wheels);
    }

    public void sendKickOutRoom(String chatId, String roomId, String nickName, String tagertUserId) {
        // Operation codes used with operatorRoom here: 1 sets room admin, 2 removes it, 3 kicks, 4
        // mutes, 5 unmutes, 6 bans a device, 7 bans an IP, 8 unbans a device and 9 unbans an IP.
        // Only the mute call passes a duration as the sixth argument; all others send "0".
        api.operatorRoom(chatId, roomId, "3", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData(DefaultV.stringV(nickName) + "已被踢出房间");


            }

            @Override
            public void onFailed(int code, String msg) {
                // An empty server message is replaced by a fixed fallback text, so observers
                // always get something to show.
                actionData.setError(code, TextUtils.isEmpty(msg) ? "踢出失败" : msg);
            }
        });
    }

    public void sendBlockUser(String tagertUserId) {
        // This local shadows the anchorUserId field and holds the signed-in user's id. When it is
        // empty the method returns before any request, so actionData receives no update at all.
        String anchorUserId = getUserId();
        if (TextUtils.isEmpty(anchorUserId)) {
            return;
        }
        api.sendBlockUser(anchorUserId, tagertUserId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁成功");

            }

            @Override
            public void onFailed(int code, String msg) {
                actionData.setError(code, TextUtils.isEmpty(msg) ? "封禁失败" : msg);
            }
        });
    }

    //解禁
    public void sendUnmuteUser(String chatId, String roomId, String tagertUserId) {
        api.operatorRoom(chatId, roomId, "5", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解除禁言成功");


            }

            @Override
            public void onFailed(int code, String msg) {
                actionData.setError(code, TextUtils.isEmpty(msg) ? "解禁失败" : msg);
            }
        });
    }

    //禁言
    public void sendMuteUser(String chatId, String roomId, String tagertUserId, String ms) {
        // The caller's ms value goes straight through as the duration argument, for example a
        // value picked from getWhells.
        api.operatorRoom(chatId, roomId, "4", getUserId(), tagertUserId, ms, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("禁言成功");


            }

            @Override
            public void onFailed(int code, String msg) {
                actionData.setError(code, TextUtils.isEmpty(msg) ? "禁言失败" : msg);
            }
        });
    }

    public void sendBanDevice(String chatId, String roomId, String tagertUserId, LiveChatAdminManager.VisitNetSucess diaologDismiss) {
        // The dismiss callback runs with true on both success and failure. It is called after
        // posting on success and before posting on failure. It must be non-null, because it is
        // dereferenced inside the callback.
        api.operatorRoom(chatId, roomId, "6", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁设备成功");
                diaologDismiss.diaologDismiss(true);


            }

            @Override
            public void onFailed(int code, String msg) {
                diaologDismiss.diaologDismiss(true);
                actionData.setError(code, TextUtils.isEmpty(msg) ? "封禁设备失败" : msg);
            }
        });
    }

    public void sendUnBanDevice(String chatId, String roomId, String tagertUserId, LiveChatAdminManager.VisitNetSucess diaologDismiss) {
        // Same shape as sendBanDevice with operation code 8; the dialog callback fires whichever
        // way the request ends.
        api.operatorRoom(chatId, roomId, "8", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解封设备成功");
                diaologDismiss.diaologDismiss(true);


            }

            @Override
            public void onFailed(int code, String msg) {
                diaologDismiss.diaologDismiss(true);

                actionData.setError(code, TextUtils.isEmpty(msg) ? "解封设备失败" : msg);
            }
        });
    }

    public void sendBanIP(String chatId, String roomId, String tagertUserId, LiveChatAdminManager.VisitNetSucess diaologDismiss) {
        // Same shape as sendBanDevice with operation code 7.
        api.operatorRoom(chatId, roomId, "7", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁IP成功");

                diaologDismiss.diaologDismiss(true);


            }

            @Override
            public void onFailed(int code, String msg) {
                diaologDismiss.diaologDismiss(true);

                actionData.setError(code, TextUtils.isEmpty(msg) ? "封禁IP失败" : msg);
            }
        });
    }

    public void sendUnBanIP(String chatId, String roomId, String tagertUserId, LiveChatAdminManager.VisitNetSucess diaologDismiss) {
        // Same shape as sendBanDevice with operation code 9.
        api.operatorRoom(chatId, roomId, "9", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解封IP成功");

                diaologDismiss.diaologDismiss(true);

            }

            @Override
            public void onFailed(int code, String msg) {
                diaologDismiss.diaologDismiss(true);

                actionData.setError(code, TextUtils.isEmpty(msg) ? "解封IP失败" : msg);
            }
        });
    }

    public void setRoomAdmin(String chatId, String roomId, String tagertUserId) {
        // Code 1 appoints the target as room admin; the cached profile of the signed-in user is
        // not refreshed afterwards.
        api.operatorRoom(chatId, roomId, "1", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("设置房管成功");


            }

            @Override
            public void onFailed(int code, String msg) {
                actionData.setError(code, TextUtils.isEmpty(msg) ? "设置房管失败" : msg);
            }
        });
    }

    public void unSetRoomAdmin(String chatId, String roomId, String tagertUserId) {
        // Code 2 removes room admin status; like the other actions, the result is reported only
        // through actionData.
        api.operatorRoom(chatId, roomId, "2", getUserId(), tagertUserId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("取消房管成功");


            }

            @Override
            public void onFailed(int code, String msg) {
                actionData.setError(code, TextUtils.isEmpty(msg) ? "取消房管失败" : msg);
            }
        });
    }

    /**
     * 单条删除聊天消息
     *
     * @param roomId
     * @param msgId
     * @param sendTime
     */
    public void deleteItem(String targetUserId, String roomId, String msgId, String sendTime) {
        // An empty or null msgId leaves the list empty, so deleteMsg reports error -1 with the
        // fallback text and sends no request.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(msgId)) {
            list.add(msgId);
        }
        deleteMsg(targetUserId, roomId, list, sendTime);
    }

    /**
     * 批量删除聊天消息
     *
     * @param roomId
     * @param adapter
     * @param sendTime
     */
    public void deleteBatch(String targetUserId, String roomId, List<ChatMsgBody> adapter, String sendTime) {
        List<String> list = new ArrayList<>();
        if (adapter != null && !adapter.isEmpty()) {
            // Keeps only messages whose sender id equals targetUserId and that have a message id.
            // For example, with three messages where two come from the target and have ids a and
            // b, the list becomes [a, b].
            for (ChatMsgBody msgBody : adapter) {
                if (msgBody != null) {
                    String userId = msgBody.getUserId();
                    String msgUid = msgBody.getMsgUid();
                    if (!TextUtils.isEmpty(msgUid) && !TextUtils.isEmpty(userId)) {
                        if (userId.equals(targetUserId)) {
                            list.add(msgUid);
                        }
                    }
                }
            }
        }

        deleteMsg(targetUserId, roomId, list, sendTime);
    }

    /**
     * Every delete path ends here. The list that is sent is the same one later posted to
     * deleteData on success.
     */
    private void deleteMsg(String targetUserId, String roomId, List<String> list, String sendTime) {
        ScopeCallback<String> callback = new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                deleteData.setData(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                deleteData.setError(code, TextUtils.isEmpty(msg) ? "删除失败" : msg);
            }
        };

        // Joins the ids with commas and sends the count alongside. For example, [a, b, c] becomes
        // "a,b,c" with count 3. An empty list calls onFailed directly, so the error reaches
        // deleteData without a network round trip.
        if (list != null && !list.isEmpty()) {
            String msgUids = "";
            for (int i = 0; i < list.size(); i++) {
                String msgUId = DefaultV.stringV(list.get(i));
                if (i == 0) {
                    msgUids = msgUId;
                } else {
                    msgUids = msgUids + "," + msgUId;
                }
            }

            api.deleteChatMsg(getUserId(), targetUserId, roomId, msgUids, list.size(), sendTime, callback);
        } else {
            callback.onFailed(-1, "");
        }

    }

    /**
     * Returns the logged-in uid as a string, or an empty string when there is no user info or no
     * uid. Requests made while logged out therefore send an empty operator id.
     */
    public String getUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return userInfo.getUid() + "";
        } else {
            return "";
        }
    }

    /**
     * Checks only that user info exists; a user with a null uid still counts as logged in here,
     * even though getUserId returns an empty string.
     */
    public boolean isLogin() {
        UserInfo info = LoginManager.getUserInfo();
        return info != null;
    }
}
