/*
 * One stat item: name, value and description, all strings with getters only.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibInfoBarStatItem {

    private String desc;
    private String value;
    private String name;

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
