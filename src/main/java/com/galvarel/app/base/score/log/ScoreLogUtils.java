package com.galvarel.app.base.score.log;

import android.util.Log;

/** Logs the score pushes and chat messages received, for debugging the push channels. */
public class ScoreLogUtils {
    private static final String TAG = "ScoreLog";

    public static void writeLog(String topic, String message) {
        Log.d(TAG, topic + ": " + message);
    }

    public static void writeChatLog(String uid, String message) {
        Log.d(TAG, "chat " + uid + ": " + message);
    }
}
