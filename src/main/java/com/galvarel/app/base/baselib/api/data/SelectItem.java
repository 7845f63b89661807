/*
 * Selectable entry with a confederation, a name code can overwrite through setCnName, and an int
 * size.
 */
package com.galvarel.app.base.baselib.api.data;

public class SelectItem {

    private String confederation;
    private String cnName;
    private int size;

    public String getConfederation() {
        return confederation;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getSize() {
        return size;
    }
}
