/*
 * Singleton that chooses a third-party IM client in init and routes chat room joins, leaves and
 * text sends through it. Every routed call first asks needRyIm, which reads GrayImHelper's active
 * type. Before init the client is null, so these calls return without doing anything. When a call
 * goes through, checkRyShowImType and noGrayMqttIm decide whether the caller's callback is handed
 * to the client or replaced by null. currRoomId is shared state that join and leave update.
 */
package com.galvarel.app.base.common.im.iminterface;

import android.content.Context;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.im.GrayImHelper;
import com.galvarel.app.base.common.im.GrayRoomSetting;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.nim.NimClient;
import com.galvarel.app.base.common.im.ry.RyImClient;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.zalmebex.sncomponent.loglib.Logan;

public class IMUtils {
    private static IMUtils mIMUtils;

    public static int LOGIN_SUCCESS = 0;
    public static int LOGIN_FAIL = 1;

    private ThirdImClient mThirdImClient;
    private int mType;
    /**
     * Set by joinChatRoom before any gate is checked and reset to "" by leaveChatRoom, so it
     * reflects the last request rather than a confirmed room.
     */
    private String currRoomId;
    public int getType(){

        return mType;}

    public ThirdImClient getThirdImClient(){
        return  mThirdImClient;
    }

    private IMUtils() {

    }

    public static IMUtils getInstance() {
        if (mIMUtils == null) {
            synchronized (IMUtils.class) {
                if (mIMUtils == null) {
                    mIMUtils = new IMUtils();
                }
            }
        }
        return mIMUtils;
    }

    public void init(int type, Context context) {
        mType = type;
        if (mType == ThirdImClient.RongYunIM) {
            mThirdImClient = RyImClient.getInstance();
            mThirdImClient.init(context);
        } else if (mType == ThirdImClient.NIM) {
            mThirdImClient = NimClient.getInstance();
            mThirdImClient.init(context);
        }
    }

    public String getCurrRoomId(){
        return currRoomId;
    }
    public void setCurrRoomId(String roomId){
        currRoomId = roomId;
    }
    /**
     * Returns false when there is no client; otherwise the active type decides. "1" gives true,
     * "2" gives false, and any other value, null included, gives true.
     */
    public boolean needRyIm(){
        if(mThirdImClient==null){
            return  false;
        }
        if(("1".equals(GrayImHelper.getInstance().getActiveType())
                ||"2".equals(GrayImHelper.getInstance().getActiveType()))){
            if("1".equals(GrayImHelper.getInstance().getActiveType())){
                return  true;
            }
            return  false;
        }
        return  true;
    }

    public void joinChatRoom(final String chatRoomId,int historyHour, final ICallback callback) {
        setCurrRoomId(chatRoomId);
        // -1 is passed as the history window when the service setting turns off pulling chat
        // history.
        if(!ServiceSettingManager.getInstance().isPullChatHistoryMsg()){
            historyHour =-1;
        }
        if(!needRyIm() ){
            return;
        }
        // When neither check holds, the join still happens but with a null callback, so the
        // caller's callback is never invoked.
        if (checkRyShowImType(chatRoomId) || noGrayMqttIm()) {
            Logan.w1("聊天室/enter", "融云/callback");
            mThirdImClient.joinChatRoom(chatRoomId, historyHour,callback);
        } else {
            Logan.w1("聊天室/enter", "融云/null");
            mThirdImClient.joinChatRoom(chatRoomId, historyHour,null);
        }
    }

    /**
     * True when the room has no gray setting and the active type is "1", or when the room's own
     * setting has showImType "1". For example, no setting with active type "2" gives false.
     */
    private boolean checkRyShowImType(String chatRoomId) {
        GrayRoomSetting gr = GrayImHelper.getInstance().existRoomId(chatRoomId);
        if (gr == null && "1".equals(GrayImHelper.getInstance().getActiveType())) {
            return true;
        }
        if (gr != null) {
            if ("1".equals(gr.getShowImType())) {
                return true;
            }
        }
        return false;
    }


    public void leaveChatRoom(final String chatRoomId, final ICallback callback) {
        setCurrRoomId("");
        if(!needRyIm()){
            return;
        }
        if (checkRyShowImType(chatRoomId) || noGrayMqttIm()) {
            mThirdImClient.leaveChatRoom(chatRoomId, callback);
        } else {
            mThirdImClient.leaveChatRoom(chatRoomId, null);
        }
    }

    //没有灰度lv2
    private boolean noGrayMqttIm() {
        // True unless the gray active type equals "2", compared ignoring case; a null type
        // therefore also gives true.
        return !"2".equalsIgnoreCase(GrayImHelper.getInstance().getGrayActiveType());
    }

    public void sendChatRoomTextMessage(final String roomId, final String messageContent, ISendCallback sendCallback) {
        if(!needRyIm()){
            return;
        }
        if (checkRyShowImType(roomId) || noGrayMqttIm()) {
            Logan.w1("聊天室/send", "融云/callback//content=" + DefaultV.stringV(messageContent));
            mThirdImClient.sendChatRoomTextMessage(roomId, messageContent, sendCallback);
        } else {
            Logan.w1("聊天室/send", "融云/null//content=" + DefaultV.stringV(messageContent));
            mThirdImClient.sendChatRoomTextMessage(roomId, messageContent, null);
        }
    }


}
