/*
 * A do-nothing ICompanyController: getData returns null, add, remove and onDataRefresh do nothing,
 * and onBackEvent returns false. CompanyListFragment uses it when it is not hosted by
 * CompanyActivity.
 */
package com.galvarel.app.score.ui.detail.fragment;

import com.galvarel.app.base.baselib.api.entity.CusDataBean;

import java.util.List;

public class DefaultCompanyController implements ICompanyController {
    @Override
    public List<CusDataBean> getData() {
        return null;
    }

    @Override
    public void add(CusDataBean dataBean) {

    }

    @Override
    public void remove(CusDataBean dataBean) {

    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public boolean onBackEvent() {
        return false;
    }
}
