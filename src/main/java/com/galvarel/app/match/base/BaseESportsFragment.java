/*
 * Base fragment for match screens, built on BaseRefreshFragment. It keeps the host BaseActivity,
 * clears loading indicators when its view is destroyed, and fixes the setup order in initViewData,
 * where setListener runs through bindEvent. Subclasses turn lazy loading off by overriding
 * enableLazyLoad.
 */
package com.galvarel.app.match.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.zalmebex.sncomponent.loglib.Logan;

public abstract class BaseESportsFragment extends BaseRefreshFragment {

    /**
     * Null when the host is not a BaseActivity.
     */
    private BaseActivity baseActivity;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Indicators are hidden before super.onDestroyView so they are gone before the view is
        // torn down.
        hidePageLoading();
        hideDialogLoading();
        super.onDestroyView();
    }

    protected abstract void setListener();

    protected void bindVM() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 获取当前Activity
     */
    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    protected void showPageEmptyMatch() {
        showPageEmpty("暂无比赛数据");
    }


    protected void showPageUnLogin(String message) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(message);
        }
    }

    protected void showPageUnLogin() {
        showPageUnLogin("立即登录");
    }


    /**
     * sub 可以选择重写，其他级别 不可以重写
     */
    @Override
    public final boolean enableLazyData() {
        // Final, so subclasses change lazy loading only through enableLazyLoad, which defaults to
        // true.
        return enableLazyLoad();
    }

    /**
     * 对外开放的
     */
    protected boolean enableLazyLoad() {
        return true;
    }

    /**
     * 视图已经准备，可以请求了。
     */
    @Override
    public final void initViewData() {
        try {
            // active is set before any hook runs. If a step throws, it is logged through Logan and
            // the remaining steps are skipped. Debug builds rethrow; release builds swallow the
            // error.
            active = true;
            getIntentData();
            initVM();
            initView();
            initData();
            observeEvent();
            bindVM();
            bindEvent();
            onLazyLoadAfter();
            addScreenStatusReceiver() ;
        } catch (Exception e) {
            Logan.e(e.toString());
            if (!DebugUtils.isReleaseModel()) throw e;
        }
    }

    @Override
    protected void bindEvent() {
        setListener();
    }

}
