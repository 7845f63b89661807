/*
 * Pairs an area with its index letter and a flag marking the first item of that letter's group.
 */
package com.galvarel.app.user.ui.areacode;

import com.galvarel.app.base.baselib.data.UserAreaNo;

public class AreaCodeItem extends Item<UserAreaNo> {
    private String index;
    private boolean top;

    AreaCodeItem(UserAreaNo data, String index, boolean top) {
        super(data);
        this.index = index;
        this.top = top;
    }

    public String getGroupName() {
        return index;
    }
}
