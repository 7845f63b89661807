package com.galvarel.app.base.information.data;

/** An event-bus payload tagged with the code of its sender. */
public class EventData<T> {
    private int code;
    private T msg;

    public EventData(int code, T msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public T getMsg() { return msg; }
}
