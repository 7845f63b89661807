/*
 * Holds an error code and message from a response, exposed through getters only.
 */
package rxhttp.wrapper.entity;

/**
 * 接口返回错误code、msg解析实体
 */
public class ErrorInfo {
    //错误码
    private int errorCode;
    //错误信息
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
