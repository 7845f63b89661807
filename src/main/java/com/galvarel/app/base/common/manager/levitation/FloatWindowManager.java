/*
 * Keeps the floating window's state in one lazily created, process-wide instance. The instance
 * holds whether the window may be shown (the stored switch plus overlay permission), whether its
 * view is on screen, and the mute, pause and login-launch flags. dismissWindow only takes the view
 * off the screen and keeps the reference. clear takes the view off, drops the reference and resets
 * every flag.
 */
package com.galvarel.app.base.common.manager.levitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.galvarel.app.base.common.utils.SpUtil;

/**
 * The floating (small-screen) live window: overlay permission, the user's on/off setting
 * (SP_FLOAT_WINDOW_SWITCH) and the state of the window while it is shown.
 */
public class FloatWindowManager {
    /**
     * volatile pairs with the double-checked lock in getInstance, so a thread that reads a
     * non-null instance sees it fully built.
     */
    private static volatile FloatWindowManager instance;
    private View floatView;
    private boolean mute;
    private boolean pause;
    private boolean loginActivityLaunching;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Below API 23 the overlay permission is granted at install, so no runtime check is made.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public void applyPermission(Context context) {
        // Opens the system overlay-permission page for this package. The user's choice is not
        // reported back here, so checkPermission must be called again to see it.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // startActivity from a non-activity context throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean isFloatWindowAvailable(Context context) {
        // The switch counts as on when it was never stored. The permission is checked only when
        // the switch is on.
        return SpUtil.getBoolean("SP_FLOAT_WINDOW_SWITCH", true) && checkPermission(context);
    }

    public boolean isFloatShowing() {
        // A view that was removed from the window manager counts as not showing, even while the
        // reference is still held.
        return floatView != null && floatView.isAttachedToWindow();
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isLoginActivityLaunching() {
        return loginActivityLaunching;
    }

    /** The window's video stops for the "log in to keep watching" prompt. */
    public void changeLoginPrompt() {
        pause = true;
    }

    public void dismissWindow() {
        if (floatView != null && floatView.isAttachedToWindow()) {
            WindowManager wm = (WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(floatView);
        }
    }

    public void clear() {
        dismissWindow();
        // Dropping the reference after dismissWindow keeps isFloatShowing false and releases the
        // view's context.
        floatView = null;
        mute = false;
        pause = false;
        loginActivityLaunching = false;
    }
}
