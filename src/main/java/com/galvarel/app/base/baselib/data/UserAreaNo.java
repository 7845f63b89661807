/*
 * Holds an area entry's zhName and stateCode strings, which are readable only through getters.
 */
package com.galvarel.app.base.baselib.data;

public class UserAreaNo {

    private String zhName;
    private String stateCode;

    public String getZhName() {
        return zhName;
    }

    public String getStateCode() {
        return stateCode;
    }
}
