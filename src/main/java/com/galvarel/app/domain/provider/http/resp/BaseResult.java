/*
 * Gson mapping of a JSON response envelope with text fields flags, status and msg, two numeric
 * codes and a payload whose element type is fixed by the caller's TypeToken; success is judged
 * from the numeric codes only.
 */
package com.galvarel.app.domain.provider.http.resp;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: BaseResult
 * @Description: 获取集团域名响应体
 */
public class BaseResult<T> {
    @SerializedName("flags")
    private String flags;


    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    /**
     * True when either status_code or code is 200; a missing numeric field stays 0, so
     * {"code":200} alone counts as success.
     */
    public boolean isSuccessed() {
        return statusCode == 200 || code == 200;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "flags='" + flags + '\'' +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", statusCode=" + statusCode +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    public T getData() {
        return data;
    }
}
