/*
 * Singleton that sets up push delivery through a third-party IM client and hands out push room
 * ids. init picks the client by type, settles the default push room id, starts message receiving
 * for that room and registers PushParsers as a listener. The other methods assume init has run,
 * and otherwise return "0" or do nothing. The typed registerReceiveMessageListener overloads send
 * each callback to NMessageReceive or RyMessageReceive according to the stored type. Two listener
 * lists hold observers that setSportType and setJoinDetailRoom notify.
 */
package com.galvarel.app.base.common.im.iminterface;

import android.content.Context;

import com.galvarel.app.base.common.im.GetPushRoomId;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.nim.NMessageReceive;
import com.galvarel.app.base.common.im.nim.NimClient;
import com.galvarel.app.base.common.im.parser.PushParsers;
import com.galvarel.app.base.common.im.ry.RyImClient;
import com.galvarel.app.base.common.im.ry.RyMessageReceive;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
    /**
     * Holds the PushUtils singleton despite its name; getInstance creates it lazily.
     */
    private static PushUtils mIMUtils;

    public static int LOGIN_SUCCESS = 0;
    public static int LOGIN_FAIL = 1;

    private ThirdImClient mThirdImClient;
    private int mType;
    /**
     * init replaces this with the caller's id and then possibly with the client's global room id.
     * "0" is also what the room id getters return when they have nothing.
     */
    private String mDefaultPushRoomId = "0";
    private boolean isJoinDetailRoom = false;
    private int mSportType;
    /**
     * Never assigned after this point in this class, so the multi-room branches in init and
     * getLiveGlobalRoomId always run.
     */
    private boolean openMultiRoom = true;

    /**
     * Registration does not check for duplicates and no method removes entries, so each init call
     * appends PushParsers to both lists again.
     */
    private List<ListRoomJoinListener> listRoomJoinListeners = new ArrayList<>();
    private List<DetailRoomJoinListener> detailRoomJoinListeners = new ArrayList<>();

    public String getDefaultPushRoomId() {
        return mDefaultPushRoomId;
    }

    public int getType() {
        return mType;
    }

    private PushUtils() {
    }


    /**
     * Each non-null list listener is told the new sport type before mSportType is updated, so
     * during the callback the field still holds the previous value.
     */
    public void setSportType(int currentSportType) {
        if (detailRoomJoinListeners != null) {
            for (ListRoomJoinListener listener : listRoomJoinListeners) {
                if (listener != null) {
                    listener.onChange(currentSportType);
                }
            }
        }
        mSportType = currentSportType;
    }

    public void setJoinDetailRoom(int roomId, int matchId, int sportType, boolean joinDetailRoom) {
        // The flag is stored first; each non-null detail listener then receives all four arguments
        // unchanged.
        isJoinDetailRoom = joinDetailRoom;
        if (detailRoomJoinListeners != null) {
            for (DetailRoomJoinListener listener : detailRoomJoinListeners) {
                if (listener != null) {
                    listener.onChange(roomId, matchId, sportType, joinDetailRoom);
                }
            }
        }
    }

    public boolean isOpenMultiRoom() {
        return openMultiRoom;
    }

    public void registerListRoomJoinListener(ListRoomJoinListener listener) {
        // Null listeners are ignored rather than added.
        if (listener != null) {
            listRoomJoinListeners.add(listener);
        }
    }

    public void registerDetailRoomJoinListener(DetailRoomJoinListener listener) {
        if (listener != null) {
            detailRoomJoinListeners.add(listener);
        }
    }


    /**
     * 获取兴趣房间列表房间Id，例如"收藏"
     */
    public String getListRoomId(int sportType) {
        if (mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            if (getPushRoomId != null) {
                if (sportType == 1) {
                    return getPushRoomId.getFootballListRoomId();
                } else if (sportType == 2) {
                    return getPushRoomId.getBasketballListRoomId();
                } else if (sportType == 5) {
                    return getPushRoomId.getTennisListRoomId();
                } else if (sportType == 3) {
                    return getPushRoomId.getBaseballListRoomId();
                } else if (sportType == 104) {
                    return getPushRoomId.getESportDOTA2ListRoomId();
                } else if (sportType == 102) {
                    return getPushRoomId.getESportLOLListRoomId();
                } else if (sportType == 101) {
                    return getPushRoomId.getESportCSGOListRoomId();
                } else if (sportType == 103) {
                    return getPushRoomId.getESportKOGListRoomId();
                }
            }
        }
        return "0";
    }

    /**
     * 获取全球频道房间Id，例如"全球开赛"、"全球进球"
     */
    public String getLiveGlobalRoomId() {
        // Also returns "0" when multi-room is off, unlike the other id getters, which depend only
        // on the client being set.
        if (mThirdImClient != null && isOpenMultiRoom()) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            return getPushRoomId.getLiveGlobalRoomId();
        }
        return "0";
    }

    /**
     * 获取im灰度切换Id
     */
    public String getImGraySwitchRoomId() {
        // Like the next three getters, this asks the client's GetPushRoomId on every call and
        // falls back to "0" only when init has not set a client.
        if (mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            return getPushRoomId.getImGraySwitchRoomId();
        }
        return "0";
    }

    /**
     * 获取域名更新切换Id
     */
    public String getDomainUpdateRoomId() {
        if (mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            return getPushRoomId.getDomainUpdateRoomId();
        }
        return "0";
    }

    /**
     * 获取会员升级推送Id
     */
    public String getMemberLevelRoomId() {
        if (mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            return getPushRoomId.getMemberLevelRoomId();
        }
        return "0";
    }

    /**
     * 获取活动信息推送Id
     */
    public String getActiveSwitchRoomId() {
        if (mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            return getPushRoomId.getActiveSwitchRoomId();
        }
        return "0";
    }

    public ThirdImClient getThirdImClient() {
        return mThirdImClient;
    }

    public static PushUtils getInstance() {
        if (mIMUtils == null) {
            synchronized (PushUtils.class) {
                if (mIMUtils == null) {
                    mIMUtils = new PushUtils();
                }
            }
        }
        return mIMUtils;
    }

    /**
     * The steps run in a fixed order: choose the client, settle mDefaultPushRoomId, start
     * receiving on that room, then register parsers. The receiver init needs the room id settled
     * first.
     */
    public void init(int type, String pushRoomId, Context context) {
        mType = type;
        this.mDefaultPushRoomId = pushRoomId;
        if (mType == ThirdImClient.RongYunIM) {
            mThirdImClient = RyImClient.getInstance();
            mThirdImClient.init(context);
        } else if (mType == ThirdImClient.NIM) {
            mThirdImClient = NimClient.getInstance();
            mThirdImClient.init(context);
        }
        // The caller's pushRoomId is kept unless multi-room is on and the client reports a global
        // room id other than "0". For example, a caller id of "12" with a global id of "0" stays
        // "12".
        if (isOpenMultiRoom() && mThirdImClient != null) {
            GetPushRoomId getPushRoomId = mThirdImClient.buildGetPushRoomId();
            if (getPushRoomId != null && !getPushRoomId.getGlobalRoomId().equals("0")) {
                mDefaultPushRoomId = getPushRoomId.getGlobalRoomId();
            }
        }

        // RongYun only initialises its receiver here, while NIM also joins the default room itself
        // with an empty callback, so a failed NIM join is not reported.
        if (mType == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().init(mDefaultPushRoomId, context);
        } else if (mType == ThirdImClient.NIM && mThirdImClient != null) {
            NMessageReceive.getInstance().init(mDefaultPushRoomId);
            mThirdImClient.joinChatRoom(String.valueOf(mDefaultPushRoomId), new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(int errorCode) {

                }
            });
        }

        // PushParsers is registered as both a detail and a list listener, so it hears sport type
        // changes and detail room join changes.
        if (isOpenMultiRoom()) {
            registerParser();
        }
    }

    private void registerParser() {
        registerDetailRoomJoinListener(PushParsers.getInstance());
        registerListRoomJoinListener(PushParsers.getInstance());
    }


    /**
     * Acts only for RongYun; with NIM this no-argument form does nothing, while
     * unRegisterReceiveMessageListener covers both types.
     */
    public void registerReceiveMessageListener() {
        if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerRyReceiveMessageListener();
        }
    }

    public void unRegisterReceiveMessageListener() {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().unRegisterReceiveMessageListener();
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().removeOnRyReceiveMessageListener();
        }
    }

    /**
     * Each typed overload checks the stored type through the singleton. A type other than NIM or
     * RongYunIM registers nothing and drops the callback.
     */
    public void registerReceiveMessageListener(IReceiveMatchMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    public void registerReceiveMessageListener(IReceiveAnchorInfoMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    public void registerReceiveMessageListener(IReceiveImGraySwitchMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    public void registerReceiveMessageListener(IReceiveDomainUpdateMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    public void registerReceiveMessageListener(IReceiveMemberMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    public void registerReceiveMessageListener(IReceiveActiveMessageCallBack receiveMessage) {
        if (PushUtils.getInstance().getType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        } else if (PushUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
        }
    }

    /**
     * Always passes -1 as the history window; with no client the call is skipped and the callback
     * is never invoked.
     */
    public void joinChatRoom(final String chatRoomId, final ICallback callback) {
        if (mThirdImClient != null) {
            mThirdImClient.joinChatRoom(chatRoomId, -1, callback);
        }
    }

    public void leaveChatRoom(final String chatRoomId, final ICallback callback) {
        if (mThirdImClient != null) {
            mThirdImClient.leaveChatRoom(chatRoomId, callback);
        }
    }


    /**
     * 监听详情页是否进入房间
     */
    public interface DetailRoomJoinListener {
        /**
         * Called by setJoinDetailRoom with the ids and flag it receives.
         */
        void onChange(int roomId, int matchId, int sportType, boolean isJoinDetailRoom);
    }

    /**
     * 监听列表房间加入类型
     */
    public interface ListRoomJoinListener {
        /**
         * Called by setSportType with the new sport type.
         */
        void onChange(int sportType);
    }

}
