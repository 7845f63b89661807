/*
 * Holds the reason, type and remark strings of an apply result, readable only through getters.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.data;

public class AnchorApplyResult {

    private String reason;
    private String type;
    private String remark;

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
