/*
 * Decides whether a touch should close the soft keyboard and notifies listeners when it does.
 * isHideSoftInput tests the touch point against the bounds of the weakly held filter views.
 * hideSoftInput closes the keyboard for an Activity's window, and invokeOnTouchOutsideListener
 * does that and then calls every listener added through setOnTouchOutsideListener.
 */
package com.galvarel.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 点其他地方是否关闭输入法
 */
public class SoftInputUtils {
    private static List<WeakReference<View>> mFilterViews = new ArrayList<>();
    private static List<WeakReference<View.OnClickListener>> mClickUnit = new ArrayList<>();

    /**
     * 用户触摸点，不是输入区域关闭输入法
     *
     * @param event 用户点击事件
     * @return 是否隐藏键盘
     */
    public static boolean isHideSoftInput(MotionEvent event) {
        boolean isHide = true;
        // Entries whose view has been collected are skipped; with no live views the method returns
        // true.
        for (WeakReference<View> value : mFilterViews) {
            if (value == null) {
                continue;
            }
            View view = value.get();
            if (view == null) {
                continue;
            }
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];

            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are exclusive, e.g. a 50x40 view at (100, 200) covers x strictly between 100
            // and 150 and y strictly between 200 and 240, so a touch on an edge still hides.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                isHide = false;
                break;
            }
        }
        return isHide;
    }

    /**
     * 关闭输入法
     */
    public static void hideSoftInput(Context context) {
        // Only an Activity has a window to take the token from; any other context does nothing.
        if (null == context || !(context instanceof Activity)) {
            return;
        }
        try {
            //取得当前的根Window
            View view = ((Activity) context).getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Logan.e(e);
        }
    }

    public static void invokeOnTouchOutsideListener(Context activity) {
        if (activity == null)
            return;
        hideSoftInput(activity);
        // Listeners are held weakly, so one referenced only from this list can be collected and is
        // then skipped; a caller has to keep its own reference to keep being called.
        for (WeakReference<View.OnClickListener> clickUnit : mClickUnit) {
            if (clickUnit != null) {
                try {
                    View.OnClickListener listener = clickUnit.get();
                    // onClick receives null, so listeners must not rely on the view argument.
                    if (listener != null)
                        listener.onClick(null);
                } catch (Exception e) {
                    // A failing listener is only printed, and the remaining listeners still run.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setOnTouchOutsideListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            return;
        }
        mClickUnit.add(new WeakReference<>(clickListener));
    }
}
