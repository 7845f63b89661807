/*
 * Holds the business type, target ID and type that JPushJumpUtils reads from a push's extra JSON
 * through Gson.
 */
package com.galvarel.app.base.common.im.jp.push;

public class JPushExtraData {
    private int businessType;
    private int id;
    private int type;

    public JPushExtraData() {
        super();
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public int getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }
}
