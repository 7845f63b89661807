/*
 * Specialises ResponseListBean to AnchorInfo and adds only a setter for the inherited list.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.common.data.bean.ResponseListBean;

import java.util.List;

/** One page of hot anchors. */
public class AnchorResponse extends ResponseListBean<AnchorInfo> {

    /**
     * Stores the given reference itself, so later changes to that list show here.
     */
    public void setList(List<AnchorInfo> list) {
        this.list = list;
    }
}
