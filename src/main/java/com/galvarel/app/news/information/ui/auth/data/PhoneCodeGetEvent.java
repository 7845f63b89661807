package com.galvarel.app.news.information.ui.auth.data;

public class PhoneCodeGetEvent {
    private int errCode;
    private String errMsg;

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
