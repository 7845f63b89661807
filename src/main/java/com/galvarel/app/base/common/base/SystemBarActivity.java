/*
 * Base activity that styles the status and navigation bars, choosing colors by whether the dark
 * skin is active. When hasImmersionBar returns true, the setup runs both before the async load and
 * again after the content view is set. Subclasses choose colors through getStatusBarColor,
 * getNavigationBarColor and getStatusBarDarkFont. The dark-skin branch ignores those hooks.
 * initViewData also sets the title bar, if a subclass supplies one, to mode 1 for dark skin and
 * mode 0 otherwise.
 */
package com.galvarel.app.base.common.base;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 处理沉浸式和状态栏颜色
 */
public abstract class SystemBarActivity extends BaseActivity {

    /**
     * 是否沉浸式状态栏
     */
    protected boolean hasImmersionBar() {
        return true;
    }

    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            // Dark skin uses a transparent status bar with light font and a fixed dark navigation
            // color, bypassing the subclass hooks.
            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont()).init();
        }
    }

    @Override
    protected void doBeforeAsyncLoad() {
        super.doBeforeAsyncLoad();

        boolean currFlag = hasImmersionBar();

        if(currFlag) {
            initImmersionBar();
        }
    }

    @Override
    protected void doAfterSetcontentView() {
        boolean currFlag = hasImmersionBar();
        // Runs again once the layout exists, so the bar styling is applied a second time after
        // setContentView.
        if(currFlag) {
            initImmersionBar();
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
        if (getCommonTitleBar() != null) {
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                getCommonTitleBar().setStatusBarMode(1);
            } else {
                getCommonTitleBar().setStatusBarMode(0);
            }
        }
    }

    /**
     * The default null makes initViewData skip the status bar mode switch.
     */
    protected CommonTitleBar getCommonTitleBar(){
        return null;
    }

    /**
     * 设置状态栏颜色
     * @param color
     */
    protected void setStatusBarColor(@ColorRes int color) {
        // A translucent status bar lets the tint view drawn behind it show through.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // The tint is the given color on API 23 and above and colorPrimaryDark below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tintManager.setStatusBarTintResource(color);//通知栏所需颜色
        } else {
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);//通知栏所需颜色
        }
    }



    protected boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 to 1. White gives 1.0 and counts as light, and black gives 0.0.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    @ColorRes
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @ColorRes
    protected int getNavigationBarColor() {
        // This is the same color the dark-skin branch of initImmersionBar uses.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            return R.color.color_181920;
        }
        return R.color.white;
    }

    protected boolean getStatusBarDarkFont() {
        return true;
    }



}
