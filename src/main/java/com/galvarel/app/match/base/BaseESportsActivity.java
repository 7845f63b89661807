/*
 * Base activity for the match screens that fixes the setup order and shared behaviour. Before the
 * content view is set, init and onBeforeSetContentView run. In initViewData the open time is
 * recorded, then initView, bindVM, initData, setListener and observeEvent run in that order. The
 * activity hides the soft keyboard on unhandled touches and on pause, clears loading indicators on
 * destroy, and colors the status and navigation bars according to the skin's dark flag.
 */
package com.galvarel.app.match.base;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.base.utils.KeyboardUtil;
import com.galvarel.app.base.utils.SoftInputUtils;
import com.galvarel.app.match.R;

public abstract class BaseESportsActivity extends SystemBarActivity {

    /**
     * Set to true once onNewIntent delivers a new intent to this existing instance. Nothing here
     * resets it.
     */
    protected boolean isCloneSelf = false ;
    //打开页面的时间
    protected long onStartTime;



    @Override
    protected void doAfterSetcontentView() {
        super.doAfterSetcontentView();
    }


    private void init() {
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Milliseconds since the epoch, taken before any init hook runs.
        onStartTime = System.currentTimeMillis();

        initView();
        bindVM();
        initData();
        setListener();
        observeEvent();
    }

    @Override
    protected final void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        init();
        onBeforeSetContentView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isCloneSelf = true ;
    }

    protected void onBeforeSetContentView() {
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected final void bindEvent() {
        setListener();
    }

    @Override
    protected abstract void initVM();

    protected void bindVM() {
    }

    protected abstract void setListener();

    @Override
    protected abstract void observeEvent();

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取当前Activity
     */
    protected BaseESportsActivity getBaseActivity() {
        return this;
    }

    /**
     * Shows msg in the placeholder's empty state. Does nothing when the page has no placeholder
     * view.
     */
    protected void showPageEmpty(String msg, @DrawableRes int icon) {
        if (getPlaceholderView() != null) {
            getPlaceholderView()
                    .showEmpty(msg);
        }
    }
    @Override
    public void showPageError( String msg) {
        if (getPlaceholderView() != null) {
            getPlaceholderView()
                    .showError(msg);
        }
    }

    /**
     * The not-logged-in state reuses the placeholder's error display, with message as its text.
     */
    protected void showPageUnLogin(String message) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(message);
        }
    }

    protected void showPageUnLogin() {
        showPageUnLogin("立即登录");
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed, hiding the keyboard before normal
        // handling.
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // fixInputMethod failures are caught so that hiding the loading indicators and
            // super.onDestroy still run.
            KeyboardUtil.fixInputMethod(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hidePageLoading();
        hideDialogLoading();
        super.onDestroy();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN, and only when SoftInputUtils says the touch should hide the
        // keyboard, is the outside-touch listener invoked. Dispatch then continues normally. An
        // exception during dispatch is printed and the event is reported as not handled.
        if(isTouchHideSoftInput() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(SoftInputUtils.isHideSoftInput(ev)) {
                SoftInputUtils.invokeOnTouchOutsideListener(this) ;
            }
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void initImmersionBar() {
        // Dark skin gives light icons on dark bars; otherwise dark icons on white bars, so the
        // icons stay readable against the bar color.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }
}
