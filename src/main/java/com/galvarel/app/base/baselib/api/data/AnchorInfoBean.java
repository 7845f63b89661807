/*
 * Holds one head image URL string, read only through its getter.
 */
package com.galvarel.app.base.baselib.api.data;

public class AnchorInfoBean {

    private String headImgUrl;

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
