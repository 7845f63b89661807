/*
 * Supplies fragment_splash_layout to BaseFragment. Its view, event and data hooks are empty, so it
 * shows only that static layout.
 */
package com.galvarel.app.xmsport.ui.splash;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.base.BaseFragment;

/**
 * 启动页
 */
public class SplashFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_layout;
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
