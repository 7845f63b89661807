/*
 * Keeps a process-wide membership in one global push chat room, joined only when multi-room push
 * is enabled. Joins run through a main-thread Handler: enterRoom posts the join runnable, a failed
 * join posts it again after 20 seconds, and a success sets isEnter so later attempts are skipped.
 * destroy cancels pending retries, leaves the room and bumps joinGeneration so callbacks from
 * earlier joins are ignored.
 */
package com.galvarel.app.live.manager;

import android.os.Handler;
import android.os.Looper;

import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.zalmebex.sncomponent.loglib.Logan;

public class LivePushManager {
    private static LivePushManager instance = null;
    private boolean isEnter;
    /**
     * Each join captures this value; a callback whose captured value differs returns early, so a
     * join started before destroy cannot set isEnter or schedule a retry.
     */
    private int joinGeneration;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isEnterRoom()) {
                return;
            }
            joinChatRoom();
        }
    };

    public static LivePushManager getInstance() {
        if (instance == null) {
            synchronized (LivePushManager.class) {
                if (instance == null) {
                    instance = new LivePushManager();
                }
            }
        }
        return instance;
    }


    private void joinChatRoom() {
        if (PushUtils.getInstance().isOpenMultiRoom()) {
            String chatRoomId = getLiveRoomId();
            final int generation = joinGeneration;
            PushUtils.getInstance().joinChatRoom(chatRoomId, new ICallback() {
                @Override
                public void onSuccess() {
                    if (generation != joinGeneration) {
                        return;
                    }
                    isEnter = true;
                    Logan.i("0xLivePuhs", "onSuccess");
                }

                @Override
                public void onFail(int code) {
                    if (generation != joinGeneration) {
                        return;
                    }
                    isEnter = false;
                    Logan.i("onFail", "code=" + code);
                    // 10 * 2 * 1000 ms = 20 s until the runnable retries; the runnable itself
                    // returns early if a join has succeeded by then.
                    handler.postDelayed(runnable, 10 * 2 * 1000);
                }
            });
        }
    }

    private void leaveChatRoom() {
        if (PushUtils.getInstance().isOpenMultiRoom()) {
            String chatRoomId = getLiveRoomId();
            PushUtils.getInstance().leaveChatRoom(chatRoomId, new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(int code) {

                }
            });
        }
    }

    private String getLiveRoomId() {
        return String.valueOf(PushUtils.getInstance().getLiveGlobalRoomId());
    }

    public boolean isEnterRoom() {
        return isEnter;
    }


    public void destroy() {
        handler.removeCallbacks(runnable);
        joinGeneration++;
        leaveChatRoom();
        isEnter = false;
    }

    public void enterRoom() {
        if (isEnterRoom()) {
            return;
        }
        // Removing first keeps at most one pending run of the runnable queued.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    /**
     * 网络切换
     *
     * @param isNetWorkAvaliable
     */
    public void onNetWorkChange(boolean isNetWorkAvaliable) {
        if (!isNetWorkAvaliable) {
            // Only marks the room as left without a leave call, so the next enterRoom joins again.
            isEnter = false;
        } else {
            enterRoom();
        }
    }
}
