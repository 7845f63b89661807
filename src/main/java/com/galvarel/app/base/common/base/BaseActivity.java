/*
 * Gives each screen a fixed start-up sequence and shared helpers. onCreate runs the pre-layout
 * hooks, sets the layout and calls initViewData. It then registers a connectivity receiver and a
 * screen-state listener, whose callbacks land in the empty overrides here, and finally calls
 * onAfterCreate. onDestroy undoes those two registrations. Clicks on views bound through bindClick
 * or setOnClickListener are routed into processClick, and the dialog, placeholder, toast and
 * navigation helpers wrap shared components so subclasses override only what they need.
 */
package com.galvarel.app.base.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.dialog.LoadingDialog;
import com.galvarel.app.base.common.receiver.NetWorkStateReceiver;
import com.galvarel.app.base.common.receiver.ScreenStatusController;
import com.galvarel.app.base.common.receiver.ScreenStatusListener;
import com.galvarel.app.base.utils.SoftInputUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zalmebex.sncomponent.loglib.Logan;

/**
 * Base activity: onBeforeCreate may stop the start (returning true), then the layout is set and
 * initViewData runs the same steps as BaseFragment, in the same order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, NetWorkStateReceiver.NetworkLisener, ScreenStatusListener {
    /** Set while an activity is being recreated on purpose, so it is not treated as a restore. */
    public static boolean isReStart = false;
    /**
     * Set to this activity at the very start of onCreate, before any hook runs, so subclasses can
     * use it from onBeforeCreate on.
     */
    protected Context mContext;
    /**
     * Only stored and returned by the accessors below; nothing in this class changes the window
     * from it.
     */
    private boolean fullScreen = false;
    /**
     * Created by the first showDialogLoading call and reused by every later show and hide.
     */
    private LoadingDialog loadingDialog;
    private NetWorkStateReceiver netWorkStateReceiver;
    private ScreenStatusController screenStatusController;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Returning true skips everything below, including the network receiver and screen
        // listener registration; onDestroy copes with that through its null checks.
        if (onBeforeCreate(savedInstanceState)) {
            return;
        }
        doBeforeAsyncLoad();
        doBeforeSetcontentView();
        // A layout id of 0 skips setContentView, so a subclass returning 0 must set its own
        // content, for example in doBeforeSetcontentView.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        doAfterSetcontentView();
        initViewData();
        // Registered after initViewData, so a network callback cannot reach views that initView
        // has not set up yet.
        registerNetworkReceiver();
        screenStatusController = new ScreenStatusController(this);
        screenStatusController.setScreenStatusListener(this);
        screenStatusController.startListen();
        onAfterCreate(savedInstanceState);
    }

    /** Returns true when the activity must not go on (it has finished itself). */
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    protected void doBeforeAsyncLoad() {
    }

    protected void doBeforeSetcontentView() {
    }

    protected void doAfterSetcontentView() {
    }

    public void onBack() {
    }

    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
    }

    /** Same order as BaseFragment.initViewData; exceptions are only logged in release. */
    public void initViewData() {
        // The steps build on each other: intent extras are read before view models are made, and
        // views exist before events are bound or data is loaded. An exception stops the remaining
        // steps; in release it is logged and swallowed, leaving the screen open but only partly
        // set up.
        try {
            getIntentData();
            initVM();
            initView();
            bindEvent();
            observeEvent();
            initData();
        } catch (Exception e) {
            Logan.e(e.toString());
            if (!DebugUtils.isReleaseModel()) {
                throw e;
            }
        }
    }

    protected void getIntentData() {
    }

    /** Whether the screen sets up the live score feed; screens without scores turn it off. */
    protected boolean initScore() {
        return true;
    }

    protected void initVM() {
    }

    protected void observeEvent() {
    }

    protected void processClick(View view) {
    }

    @Override
    public void onClick(View view) {
        processClick(view);
    }

    private void registerNetworkReceiver() {
        // A failure here is printed, and the activity goes on without network callbacks.
        try {
            netWorkStateReceiver = new NetWorkStateReceiver();
            netWorkStateReceiver.addNetworkLisener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChanger(boolean hasNetwork) {
    }

    /** Whether a tap outside the registered input views hides the soft keyboard; screens with input turn it on. */
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on the first touch of a gesture (ACTION_DOWN), and the event is still passed
        // to super, so hiding the keyboard never consumes the tap.
        if (isTouchHideSoftInput() && ev.getAction() == MotionEvent.ACTION_DOWN && SoftInputUtils.isHideSoftInput(ev)) {
            SoftInputUtils.invokeOnTouchOutsideListener(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void userPresent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks matter because an activity stopped by onBeforeCreate never creates
        // these objects; a failing unregister is caught so destruction still completes.
        if (screenStatusController != null) {
            screenStatusController.stopListen();
        }
        try {
            if (netWorkStateReceiver != null) {
                netWorkStateReceiver.removeNetworkLisener(this);
                unregisterReceiver(netWorkStateReceiver);
                netWorkStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast to E is unchecked, so asking for the wrong view type throws ClassCastException at
     * the caller's assignment, not here.
     */
    protected <E extends View> E findView(@IdRes int viewId) {
        return findViewById(viewId);
    }

    protected <E extends View> E F(@IdRes int viewId) {
        return findViewById(viewId);
    }

    /**
     * Unlike bindClick, this does not check the view for null.
     */
    protected <E extends View> void setOnClickListener(E view) {
        view.setOnClickListener(this);
    }

    protected void bindClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    protected void bindClick(@IdRes int viewId) {
        bindClick(findViewById(viewId));
    }

    public void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public Context getContext() {
        return this;
    }

    public LayoutInflater getLayouInflater() {
        return LayoutInflater.from(this);
    }

    public int getStatusHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Extras are copied only when a bundle is given, so startActivity(cls) sends an intent
        // with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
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

    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same instance until the activity is finished.
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(cls);
    }

    public void showDialogLoading(String text, @DrawableRes int resId) {
        // The background setting is applied only when the dialog is first made; later calls just
        // update the text and icon and show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.showBackground(false);
        }
        loadingDialog.setContentText(text).setIconResId(resId).showDialog(getSupportFragmentManager());
    }

    public void showDialogLoading() {
        showDialogLoading("", 0);
    }

    public void showDialogLoading(String message) {
        showDialogLoading(message, 0);
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state,
            // where a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public PlaceholderView getPlaceholderView() {
        // Null by default, so every page-state method below does nothing until a subclass returns
        // its placeholder. Each of them calls this twice, so an override should return the same
        // instance each time.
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

    public void showPageEmpty() {
        // Falls back to a fixed default message when the caller gives none.
        showPageEmpty("暂无数据");
    }

    public void setPageErrorRetryListener(View.OnClickListener listener) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(listener);
        }
    }

    public void showPageError(String message) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(message);
        }
    }
}
