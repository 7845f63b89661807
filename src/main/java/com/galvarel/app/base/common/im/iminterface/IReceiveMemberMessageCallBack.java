/*
 * Delivers an mqttName and raw JSON payload; registered through its PushUtils overload.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveMemberMessageCallBack {
    void MessageCallBack(String mqttName,  String jsonPayLoad);
}
