/*
 * Turns any Throwable from a request into an error code and a message for display. The message
 * starts as the network-exception text from the rxhttp helper. For HTTP status and parse
 * exceptions, the exception's message is read as a numeric code, and a few known values get a
 * fixed message. Any other throwable leaves errorCode at 0.
 */
package com.galvarel.app.base.common.api;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * 错误信息获取工具内的数据组织
 */
public class ErrorInfo {

    private int errorCode;
    private String errorMsg;
    private Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        this.errorMsg = ExceptionHelper.handleNetworkException(throwable);
        if (throwable instanceof HttpStatusCodeException) {
            // For a status-code exception this code treats the localized message as the HTTP
            // status, e.g. "416".
            String code = throwable.getLocalizedMessage();
            try {
                // If the message is not a number the exception is printed and errorCode stays 0,
                // but the 416 check below still runs on the raw string.
                this.errorCode = Integer.valueOf(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("416".equals(code)) {
                errorMsg = BaseCommonConstant.Request_Scape_Not_Require;
            }

        } else if (throwable instanceof ParseException) {// 解析异常
            String errorCode = throwable.getLocalizedMessage();
            // A code of "-1" keeps errorCode at 0 and uses the generic data-parse message; any
            // other code replaces the message with the exception's own getMessage text.
            if ("-1".equals(errorCode)) {
                this.errorMsg = BaseCommonConstant.Data_Parse_Error;
            } else {
                try {
                    this.errorCode = Integer.valueOf(errorCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                this.errorMsg = throwable.getMessage();
            }
        }

    }

    public static ErrorInfo named(Throwable throwable) {
        return new ErrorInfo(throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
