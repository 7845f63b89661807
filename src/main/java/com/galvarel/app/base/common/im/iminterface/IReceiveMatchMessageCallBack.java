/*
 * Receives an mqttName and JSON payload string; PushUtils passes it to NMessageReceive or
 * RyMessageReceive.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveMatchMessageCallBack {
    void MessageCallBack(String mqttName, String jsonPayLoad);
}
