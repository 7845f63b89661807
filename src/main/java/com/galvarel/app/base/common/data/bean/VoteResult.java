/*
 * Holds a vote request's response: a status code, a message and the Vote carried in the field
 * named date.
 */
package com.galvarel.app.base.common.data.bean;

/**
 * The result of a vote request.
 */
public class VoteResult {
    private int code;
    private String msg;
    private Vote date;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Vote getDate() {
        return date;
    }
}
