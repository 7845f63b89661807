package com.galvarel.app.base.common.data.bean;

/**
 * The MQTT user credentials inside the IM auth result; no field of it is read yet.
 */
public class MqttUserToken {
}
