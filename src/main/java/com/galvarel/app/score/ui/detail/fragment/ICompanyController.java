/*
 * Contract for managing a list of CusDataBean entries: adding, removing, refreshing, handling a
 * back event and returning the current list.
 */
package com.galvarel.app.score.ui.detail.fragment;

import com.galvarel.app.base.baselib.api.entity.CusDataBean;

import java.util.List;

public interface ICompanyController {
    void add(CusDataBean cusDataBean);
    void remove(CusDataBean cusDataBean);
    void onDataRefresh();
    boolean onBackEvent();
    List<CusDataBean> getData();
}
