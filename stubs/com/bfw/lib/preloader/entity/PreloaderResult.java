// Stand-in for the bfw preloader library: the outcome of a preload, success with data or an error.
package com.bfw.lib.preloader.entity;

public class PreloaderResult<T> {

    private final boolean succeed;
    private final T data;
    private int code = -1;
    private String msg;

    private PreloaderResult(boolean succeed, T data) {
        this.succeed = succeed;
        this.data = data;
    }

    public static <T> PreloaderResult<T> buildSucceedObj(T data) {
        return new PreloaderResult<>(true, data);
    }

    public static <T> PreloaderResult<T> buildErrorObj() {
        return new PreloaderResult<>(false, null);
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
