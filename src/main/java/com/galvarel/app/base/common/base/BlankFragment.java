/*
 * Placeholder fragment that inflates a fixed blank layout and leaves every setup hook empty;
 * newInstance builds it with no arguments.
 */
package com.galvarel.app.base.common.base;

import com.galvarel.app.baselib.R;

public class BlankFragment extends BaseFragment {

    public static BlankFragment newInstance() {
        BlankFragment fragment = new BlankFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }
}
