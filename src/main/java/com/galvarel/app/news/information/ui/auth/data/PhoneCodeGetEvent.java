/*
 * Carries the result code of a phone verification code request, with an error code and message
 * that can be set after construction.
 */
package com.galvarel.app.news.information.ui.auth.data;

public class PhoneCodeGetEvent {
    private int errCode;
    private String errMsg;

    private int code;

    public PhoneCodeGetEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public String getErrMsg() {
        return errMsg;
    }

}
