/*
 * Holds an authentication payload that Gson maps from JSON: a chat type, a token string, an MQTT
 * address, an HTTP domain and a nested AuthInfo with a code, a message and a user token. The
 * SerializedName annotations decide which JSON keys fill httpDomain and token. The getters and
 * setters pass values straight through.
 */
package com.galvarel.app.base.common.data.bean;

import com.google.gson.annotations.SerializedName;

public class UserAuth {
    private String chatType;
    private String rongToken;
    public String mqttAddr;
    /**
     * Gson reads and writes this field under the JSON key domain, not under httpDomain.
     */
    @SerializedName("domain")
    public String httpDomain;
    public AuthInfo auth;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getMqttAddr() {
        return mqttAddr;
    }

    public void setMqttAddr(String mqttAddr) {
        this.mqttAddr = mqttAddr;
    }

    public String getHttpDomain() {
        return httpDomain;
    }

    public void setHttpDomain(String httpDomain) {
        this.httpDomain = httpDomain;
    }

    public AuthInfo getAuth() {
        return auth;
    }

    public void setAuth(AuthInfo auth) {
        this.auth = auth;
    }

    @Override
    public String toString() {
        // String concatenation prints any null field as the word null and renders auth through
        // AuthInfo.toString, which nests token the same way.
        return "UserAuth{" +
                "chatType='" + chatType + '\'' +
                ", rongToken='" + rongToken + '\'' +
                ", mqttAddr='" + mqttAddr + '\'' +
                ", httpDomain='" + httpDomain + '\'' +
                ", auth=" + auth +
                '}';
    }

    public static class AuthInfo {
        public int code;
        public String msg;

        /**
         * Mapped from the JSON key user, so a payload that names this object token leaves the
         * field null.
         */
        @SerializedName("user")
        public MqttUserToken token;

        @Override
        public String toString() {
            return "AuthInfo{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", token=" + token +
                    '}';
        }
    }
}
