/*
 * Callback taking an mqttName and JSON payload; registered via its PushUtils overload.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IReceiveImGraySwitchMessageCallBack {
    void MessageCallBack(String mqttName,  String jsonPayLoad);
}
