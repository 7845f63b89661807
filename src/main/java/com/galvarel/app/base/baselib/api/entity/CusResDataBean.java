/*
 * Wraps the list of CusDataBean entries; the list is null if never filled.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class CusResDataBean {

    private List<CusDataBean> list;

    public List<CusDataBean> getList() {
        return list;
    }
}
