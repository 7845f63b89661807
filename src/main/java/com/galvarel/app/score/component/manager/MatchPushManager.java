/*
 * Keeps the app joined to one push chat room for the current match, through a lazily created
 * singleton. joinChatRoom records the room id and asks PushUtils to join; a failed join, or a lost
 * network, schedules the shared retry runnable 20 seconds later on the main-thread handler. That
 * runnable joins the recorded room again unless a join has already succeeded. enterRoom and
 * onNetWorkChange restart retries, while destroy cancels them, leaves the room and resets the id
 * to "0", which joinChatRoom treats as no room.
 */
package com.galvarel.app.score.component.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.score.ui.match.score.ScoreRoomCallback;

/**
 * @Description: 比赛推送处理类
 */
public class MatchPushManager {
    private static MatchPushManager instance = null;
    private boolean isEnter;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * "0" means no room: joinChatRoom stores it and returns without joining, so a retry then does
     * nothing.
     */
    private String currentRoomId = "0";

    /**
     * A single instance is shared by every scheduling path so that removeCallbacks can cancel it.
     * It reads the room id when it runs, so a retry queued before the id changed joins the newer
     * room.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isEnterRoom()) {
                return;
            }
            Log.v("MatchPushManager", "尝试重连...");
            joinChatRoom(getCurrentRoomId());
        }
    };

    public static MatchPushManager getInstance() {
        if (null == instance) {
            synchronized (MatchPushManager.class) {
                if (null == instance) {
                    instance = new MatchPushManager();
                }
            }
        }
        return instance;
    }


    public void joinChatRoom(final String matchId) {
        // Stored before the checks, so a later retry or destroy uses this id even when no join is
        // attempted here.
        currentRoomId = matchId;
        Log.v("MatchPushManager", "开始连接房间:" + matchId);
        if (matchId.equals("0")) {
            return;
        }
        // With multi-room push off, no join is attempted and isEnter keeps its previous value.
        if (!PushUtils.getInstance().isOpenMultiRoom()) {
            return;
        }
        PushUtils.getInstance().joinChatRoom(matchId.toString(), new ScoreRoomCallback(matchId) {

            @Override
            public void onSuccess() {
                isEnter = true;
                Log.v("MatchPushManager", "连接房间(成功):" + matchId);
            }

            @Override
            public void onFail(int errCode) {
                isEnter = false;
                // Each failure queues one more attempt, so retries repeat every 20 seconds until
                // one succeeds or destroy removes the runnable.
                handler.postDelayed(runnable, (long) 20 * 1000);
                Log.v("MatchPushManager", "连接房间(失败):" + matchId);
            }
        });
    }

    public boolean isEnterRoom() {
        return isEnter;

    }

    public String getCurrentRoomId() {
        return currentRoomId;

    }


    public void leaveChatRoom(final String matchId) {
        if (!PushUtils.getInstance().isOpenMultiRoom()) {
            return;
        }
        PushUtils.getInstance().leaveChatRoom(matchId.toString(), new ICallback() {
            @Override
            public void onSuccess() {
                Log.v("MatchPushManager", "退出房间(成功):" + matchId);
            }

            @Override
            public void onFail(int errCode) {
                Log.v("MatchPushManager", "退出房间(失败):" + matchId);
            }
        });
    }

    /**
     * 进入房间 对外暴露
     */
    public void enterRoom() {
        if (isEnterRoom()) {
            return;
        }
        // Clearing every pending copy before posting leaves exactly one attempt queued.
        handler.removeCallbacks(runnable);
        handler.post(runnable);

    }

    /**
     * 网络发生改变时执行
     */
    public void onNetWorkChange(boolean isConnected) {
        Log.v("MatchPushManager", "网络发生改变 当前状态连接:" + isConnected);
        if (isConnected) {
            enterRoom();
        } else {
            // Marks the room as left, so the delayed retry does not return early.
            isEnter = false;
            handler.postDelayed(runnable, (long) 20 * 1000);
        }


    }

    /**
     * 销毁：移除重连任务并退出当前房间
     */
    public void destroy() {
        // Cancelled before leaving, so a pending retry cannot join the room again after destroy.
        handler.removeCallbacks(runnable);
        leaveChatRoom(getCurrentRoomId());
        currentRoomId = "0";
        isEnter = false;
    }

}
