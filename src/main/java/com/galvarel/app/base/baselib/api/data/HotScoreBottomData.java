/*
 * A type label with two values and two rates, all strings read through getters; nothing in the
 * class links a value to a rate or checks the type.
 */
package com.galvarel.app.base.baselib.api.data;

public class HotScoreBottomData {

    private String rate2;
    private String rate1;
    private String type;
    private String value1;
    private String value2;

    public String getRate2() {
        return rate2;
    }

    public String getRate1() {
        return rate1;
    }

    public String getType() {
        return type;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
