package com.galvarel.app.base.common.livedata;

/**
 * One emission of a LiveDataWrap: either data (successed) or an error code and message, plus an
 * optional tag naming the request it answers.
 */
public class LiveDataResult<T> {

    private boolean successed;
    private T data;
    private int errorCode;
    private String errorMsg;
    private Object tag;

    public boolean isSuccessed() {
        return successed;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    public T getData() {
        return data;
    }

    /** Setting data marks the result as a success. */
    public void setData(T data) {
        this.successed = true;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** Setting an error marks the result as a failure. */
    public void setError(int errorCode, String errorMsg) {
        this.successed = false;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
