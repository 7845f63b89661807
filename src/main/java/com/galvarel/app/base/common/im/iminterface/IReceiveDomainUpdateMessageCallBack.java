/*
 * Gets an mqttName and JSON payload string; PushUtils routes it to the active receiver.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveDomainUpdateMessageCallBack {
    void MessageCallBack(String mqttName, String jsonPayLoad);
}
