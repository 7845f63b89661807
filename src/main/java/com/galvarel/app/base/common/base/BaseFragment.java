/*
 * Base fragment that inflates a subclass layout and runs a fixed setup sequence (intent data, view
 * model, views, events, observers, data) either right after the view is created or, for lazy
 * subclasses, on the first resume. It listens for connectivity changes from onCreate to onDestroy
 * and for screen on/off from setup to onDestroyView. It also offers helpers for navigation,
 * toasts, a reusable loading dialog, optional placeholder page states and one phone-state
 * permission request. All lazy-load flags are cleared in onDestroyView, so a re-created view goes
 * through setup again.
 */
package com.galvarel.app.base.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bfw.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.dialog.LoadingDialog;
import com.galvarel.app.base.common.dialog.PermissionDialog;
import com.galvarel.app.base.common.receiver.NetWorkStateReceiver;
import com.galvarel.app.base.common.receiver.ScreenStatusController;
import com.galvarel.app.base.common.receiver.ScreenStatusListener;
import com.galvarel.app.base.utils.PermissionUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, NetWorkStateReceiver.NetworkLisener, ScreenStatusListener {
    /**
     * True from onCreateView until onDestroyView; initViewData also sets it.
     */
    protected boolean active = false;
    /**
     * isCallResume, isCallUserVisibleHint and isViewCreated are the gates checked by lazyLoad and
     * onResume.
     */
    private boolean isCallResume = false;
    private boolean isCallUserVisibleHint = false;
    private boolean isCreatedView = false;
    private boolean isLazyLoadFinish = false;
    private boolean isViewCreated = false;
    /**
     * Created on the first showDialogLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;
    protected Context mContext;
    protected View mConvertView;
    private boolean mIsVisibleToUser = false;
    protected LayoutInflater mInflater;
    /**
     * Replaced by a new controller on each addScreenStatusReceiver call; stopped in onDestroyView.
     */
    private ScreenStatusController mScreenStatusController;
    protected Resources mResources;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives individual view
     * instances.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    protected abstract void bindEvent();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected boolean isLazyLoadFinish() {
        return this.isLazyLoadFinish;
    }

    protected boolean isActive() {
        return this.active;
    }

    /**
     * Passing false blocks lazyLoad until onViewCreated sets the flag again.
     */
    public void setViewCreated(boolean viewCreated) {
        this.isViewCreated = viewCreated;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Context, resources and inflater are cached here, so they are valid from onAttach onward.
        this.mContext = context;
        this.mResources = context.getResources();
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        try {
            // The receiver is built once per instance, and this fragment is added as its listener.
            // Errors during registration are printed, and the fragment then runs without network
            // callbacks.
            if (this.netWorkStateReceiver == null) {
                this.netWorkStateReceiver = new NetWorkStateReceiver();
            }
            this.netWorkStateReceiver.addNetworkLisener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getContext().registerReceiver(this.netWorkStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.mConvertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // disableDispatchEvent is true by default. A clickable root consumes taps on empty areas,
        // so they do not fall through to views underneath.
        if (disableDispatchEvent()) {
            this.mConvertView.setClickable(true);
        }
        this.isCreatedView = true;
        this.active = true;
        return this.mConvertView;
    }

    public boolean enableLazyData() {
        return false;
    }

    protected boolean disableDispatchEvent() {
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.isViewCreated = true;
        // Non-lazy fragments run setup right away. Lazy ones only get onLazyLoadBefore here and
        // wait for lazyLoad.
        if (!enableLazyData()) {
            initViewData();
        } else {
            onLazyLoadBefore();
        }
    }

    /**
     * Runs setup at most once per view, and only when the subclass enabled lazy loading, the view
     * exists and onResume has been called. It is retried from setUserVisibleHint, onResume and
     * onHiddenChanged, whichever happens last.
     */
    private void lazyLoad() {
        if (enableLazyData() && this.isViewCreated && !this.isLazyLoadFinish && this.isCallResume) {
            initViewData();
            this.isLazyLoadFinish = true;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        this.isCallUserVisibleHint = true;
        lazyLoad();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onResume() {
        super.onResume();
        Logan.d("当前页面--->  " + getClass().getSimpleName());
        this.isCallResume = true;
        // If setUserVisibleHint was never called, the visibility flag is derived from isHidden
        // instead.
        if (!this.isCallUserVisibleHint) {
            this.mIsVisibleToUser = !isHidden();
        }
        // On the first resume the finish flag is still false, so lazyLoad runs setup. On later
        // resumes loadOnResume runs and lazyLoad does nothing. Non-lazy fragments never set the
        // flag, so they never reach loadOnResume from here.
        if (this.isLazyLoadFinish) {
            loadOnResume();
        }
        lazyLoad();
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mIsVisibleToUser = !hidden;
        lazyLoad();
    }

    protected void onLazyLoadBefore() {
    }

    protected void onLazyLoadAfter() {
    }

    /**
     * The order lets each step rely on the previous ones: views exist before events are bound, and
     * observers are set before initData loads data. The screen listener is started last.
     */
    public void initViewData() {
        try {
            this.active = true;
            getIntentData();
            initVM();
            initView();
            bindEvent();
            observeEvent();
            onLazyLoadAfter();
            initData();
            addScreenStatusReceiver();
        } catch (Exception e) {
            Logan.e(e.toString());
            // Outside release builds the exception is rethrown so setup errors surface; in release
            // builds it is only logged.
            if (!DebugUtils.isReleaseModel()) {
                throw e;
            }
        }
    }

    protected void observeEvent() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Mirrors the onCreateView rule so the root stays clickable after a restore.
        if (this.mConvertView != null && disableDispatchEvent()) {
            this.mConvertView.setClickable(true);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Resetting every flag makes the next onCreateView/onViewCreated pair behave like a
            // first creation, including a fresh lazy load.
            this.active = false;
            this.isViewCreated = false;
            this.isCreatedView = false;
            this.isLazyLoadFinish = false;
            this.mIsVisibleToUser = false;
            this.isCallUserVisibleHint = false;
            this.isCallResume = false;
            removeScreenStatusReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate. A failure such as a missing context is
            // printed, not thrown.
            if (this.netWorkStateReceiver != null) {
                this.netWorkStateReceiver.removeNetworkLisener(this);
                getContext().unregisterReceiver(this.netWorkStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.galvarel.app.base.common.receiver.NetWorkStateReceiver.NetworkLisener
    public void onNetworkChanger(boolean hasNetwork) {
    }

    /**
     * Called at the end of every initViewData, so each setup gets its own controller.
     */
    protected void addScreenStatusReceiver() {
        try {
            this.mScreenStatusController = new ScreenStatusController(getContext());
            this.mScreenStatusController.setScreenStatusListener(this);
            this.mScreenStatusController.startListen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeScreenStatusReceiver() {
        if (this.mScreenStatusController != null) {
            this.mScreenStatusController.stopListen();
        }
    }

    @Override // com.galvarel.app.base.common.receiver.ScreenStatusListener
    public void onScreenOn() {
    }

    @Override // com.galvarel.app.base.common.receiver.ScreenStatusListener
    public void onScreenOff() {
    }

    @Override // com.galvarel.app.base.common.receiver.ScreenStatusListener
    public void userPresent() {
    }

    @Override
    public void onClick(View view) {
        processClick(view);
    }

    /**
     * Returns null before onCreateView has inflated the layout.
     */
    protected <E extends View> E findView(@IdRes int viewId) {
        if (this.mConvertView == null) {
            return null;
        }
        return this.mConvertView.findViewById(viewId);
    }

    protected <E extends View> E findViewById(@IdRes int viewId) {
        if (this.mConvertView == null) {
            return null;
        }
        return this.mConvertView.findViewById(viewId);
    }

    protected <E extends View> E findView(@NonNull View view, @IdRes int viewId) {
        return view.findViewById(viewId);
    }

    protected <E extends View> E findViewById(@NonNull View view, @IdRes int viewId) {
        return view.findViewById(viewId);
    }

    protected <E extends View> void setOnClickListener(@NonNull E view) {
        view.setOnClickListener(this);
    }

    protected void getIntentData() {
    }

    protected void initVM() {
    }

    /**
     * Re-runs only initVM and initData, without rebuilding views or rebinding events.
     */
    public void initDataExt() {
        initVM();
        initData();
    }

    protected void processClick(View view) {
    }

    protected void loadOnResume() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * Builds an explicit intent against the host activity; a null bundle adds no extras. The
     * result returns to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String message) {
        showToastMsgShort(message);
    }

    public void showToastMsgShort(String message) {
        ToastUtils.showToast(message);
    }

    public void showToastMsgLong(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * The view model is scoped to this fragment and created through the application-level factory.
     * The fragment must be attached, because getActivity is dereferenced.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(cls);
    }

    /**
     * Background visibility is set only when the dialog is first created. Text and icon are reset
     * on every call, and the overloads pass icon 0.
     */
    protected void showDialogLoading(String text, @DrawableRes int resId) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.showBackground(false);
        }
        this.loadingDialog.setContentText(text).setIconResId(resId).showDialog(getChildFragmentManager());
    }

    protected void showDialogLoading() {
        showDialogLoading("", 0);
    }

    protected void showDialogLoading(String message) {
        showDialogLoading(message, 0);
    }

    protected void hideDialogLoading() {
        if (this.loadingDialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // after state has been saved.
            this.loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns null by default, so every page-state helper does nothing until a subclass returns a
     * view. Each helper calls this twice, so an override should return the same instance each
     * time.
     */
    public PlaceholderView getPlaceholderView() {
        return null;
    }

    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
    }

    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hideLoading();
        }
    }

    public void showPageEmpty(String message) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty(message);
        }
    }

    public void hidePage() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().setVisibility(View.GONE);
        }
    }

    /**
     * Uses a fixed default message.
     */
    public void showPageEmpty() {
        showPageEmpty("暂无数据");
    }

    public void showPageError(String message) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(message);
        }
    }

    /**
     * Null-safe, like setGone, so callers can pass views that may not exist in the layout.
     */
    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the app-wide context from AppContext, not one tied to the host activity.
     */
    public Context getApplication() {
        return AppContext.getAppContext();
    }

    public int getStatusHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * The explanation dialog is shown only when PermissionUtils.showPerimission1() returns true.
     */
    public void applyPermission() {
        if (PermissionUtils.showPerimission1()) {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        final PermissionDialog permissionDialog = new PermissionDialog(getContext());
        permissionDialog.setSureOrCancelListener(new PermissionDialog.SureOrCancelListener() {
            @Override // com.galvarel.app.base.common.dialog.PermissionDialog.SureOrCancelListener
            public void cancel() {
                permissionDialog.dismiss();
                PermissionUtils.setShowPerimission1(true);
            }

            @Override // com.galvarel.app.base.common.dialog.PermissionDialog.SureOrCancelListener
            public void sure() {
                permissionDialog.dismiss();
                PermissionUtils.setShowPerimission1(false);
                // Request code 1204 must match the check in onRequestPermissionsResult, or the
                // result never reaches EasyPermissions.
                EasyPermissions.requestPermissions(BaseFragment.this, "这个应用程序需要申请以下权限", 1204, "android.permission.READ_PHONE_STATE");
            }
        });
        permissionDialog.show();
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1204 is forwarded to EasyPermissions with this fragment as receiver; other
        // codes go only to super.
        if (requestCode == 1204) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
}
