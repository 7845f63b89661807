/*
 * Receives an mqttName and a raw JSON payload string; registered through the matching PushUtils
 * overload.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveActiveMessageCallBack {
    void MessageCallBack(String mqttName,  String jsonPayLoad);
}
