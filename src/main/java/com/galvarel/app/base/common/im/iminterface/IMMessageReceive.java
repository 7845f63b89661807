/*
 * Lazily created singleton that forwards chat message receiving to RyMessageReceive. init acts
 * only when IMUtils reports the RongYunIM type, so IMUtils.init must run before it. The register
 * and remove calls forward without checking the type.
 */
package com.galvarel.app.base.common.im.iminterface;

import android.content.Context;

import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.ry.RyMessageReceive;

public class IMMessageReceive {
    private static IMMessageReceive mIMessageReceive;

    private IMMessageReceive() {
    }

    public static IMMessageReceive getInstance() {
        if (mIMessageReceive == null) {
            synchronized (IMMessageReceive.class) {
                if (mIMessageReceive == null) {
                    mIMessageReceive = new IMMessageReceive();
                }
            }
        }
        return mIMessageReceive;
    }

    public void init(long matchId, Context context) {
        if (IMUtils.getInstance().getType() == ThirdImClient.RongYunIM) {
            // The long match id becomes a String by concatenation, so 6064225 is passed as
            // "6064225".
            RyMessageReceive.getInstance().init(matchId + "", context);
        }

    }

    public void registerReceiveMessageListener(IReceiveChatMessageCallBack receiveMessage) {
        RyMessageReceive.getInstance().registerReceiveMessageListener(receiveMessage);
    }

    public void removeOnReceiveMessageListener(){
        RyMessageReceive.getInstance().removeOnReceiveMessageListener();
    }

}
