/*
 * Carries num and maxNum as strings, so parse both before comparing them.
 */
package com.galvarel.app.base.baselib.api.data;

public class AttentionResultBean {

    private String num;
    private String maxNum;

    public String getNum() {
        return num;
    }

    public String getMaxNum() {
        return maxNum;
    }
}
