/*
 * Wraps a list of ComitBookBean entries in one request object; the setter stores and the getter
 * returns the same list reference, with no copy made.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class ComitBookReqBody {

    private List<ComitBookBean> comitBookList;

    public List<ComitBookBean> getComitBookList() {
        return comitBookList;
    }

    public void setComitBookList(List<ComitBookBean> comitBookList) {
        this.comitBookList = comitBookList;
    }
}
