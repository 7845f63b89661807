/*
 * Gson-mapped result of an auth submission holding a state, an error message and an error code;
 * the constructor fills state and message, and only the message has a getter.
 */
package com.galvarel.app.news.information.ui.auth.data;

import com.google.gson.annotations.SerializedName;

public class SpecialAuthSubmitBean {

    @SerializedName("state")
    private int state;
    @SerializedName("errMsg")
    private String errMsg;

    @SerializedName("errCode")
    private int errCode;

    public SpecialAuthSubmitBean(int state, String errMsg) {
        this.state = state;
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

}
