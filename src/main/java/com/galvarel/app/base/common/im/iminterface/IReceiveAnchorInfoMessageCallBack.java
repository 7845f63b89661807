/*
 * Delivers an mqttName with its JSON payload string; registered through PushUtils.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveAnchorInfoMessageCallBack {
    void MessageCallBack(String mqttName, String jsonPayLoad);
}
