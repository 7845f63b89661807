/*
 * Abstract ICallback base that keeps the room id passed to its constructor in a private field.
 */
package com.galvarel.app.score.ui.match.score;

import com.galvarel.app.base.common.im.iminterface.ICallback;

/**
 * 会话房间回调类
 * */
public abstract class ScoreRoomCallback implements ICallback {

    private String roomId;

    public ScoreRoomCallback(String roomId) {
        this.roomId = roomId;
    }
}
