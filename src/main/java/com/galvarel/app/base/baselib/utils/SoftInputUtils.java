/*
 * Manages the soft keyboard for activities and decides whether a touch should hide it. Views
 * registered with addFilterView mark areas where a touch keeps the keyboard open, and
 * isHideSoftInput tests an event against them. invokeOnTouchOutsideListener hides the keyboard and
 * then notifies listeners added with setOnTouchOutsideListener. Both lists are static and hold
 * only weak references, so a registered view or listener stays only as long as something else
 * keeps it.
 */
package com.galvarel.app.base.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoftInputUtils {

    /**
     * Shared by every caller in the process; entries whose view was collected are skipped rather
     * than removed.
     */
    private static List<WeakReference<View>> mFilterViews = new ArrayList<>();
    private static List<WeakReference<View.OnClickListener>>  mClickUnit = new ArrayList<>();

    public static boolean isHideSoftInput(MotionEvent event) {
        boolean result = true;
        for (WeakReference<View> weakRefView : mFilterViews) {
            if (weakRefView == null) {
                continue;
            }
            View filterView = weakRefView.get();
            if (filterView == null){
                continue;
            }

            int[] l = { 0, 0 };
            filterView.getLocationInWindow(l);
            // The rectangle comes from the view's position in its window plus its size; for a view
            // at (100, 200) sized 50x40, only touches with x between 100 and 150 and y between 200
            // and 240 count, the edges excluded.
            int left = l[0], top = l[1], bottom = top + filterView.getHeight(), right = left + filterView.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 显示键盘
     * @param editText
     */
    public static void showSoftInput(final View editText) {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        try {
            final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            // The keyboard is asked for 200 ms later, after requestFocus has been issued, instead
            // of in the same call.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏键盘
     * @param activity
     */
    public static void hideSoftInput(Context activity) {

        // Only an Activity has a window whose decor view can supply the token used to hide the
        // keyboard.
        if (activity == null || !(activity instanceof Activity)) {
            return;
        }
        try {
            View decorView = ((Activity) activity).getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View searchView = decorView;
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void addFilterView(View... views) {

        if (views == null){
            return;
        }
        for (View filterView : views) {
            // Views are matched by identity, so adding the same view twice keeps one entry.
            if (filterView != null && !containsFilterView(filterView)) {
                mFilterViews.add(new WeakReference<View>(filterView));
            }
        }
    }

    public static boolean containsFilterView(View filterView) {
        if (filterView == null) {
            return false;
        }
        for (WeakReference<View> view : mFilterViews) {
            if (view != null && view.get() == filterView) {
                return true;
            }
        }
        return false;
    }

    public static void removeFilterView(View filterView) {
        if (filterView == null) {
            return;
        }
        WeakReference<View> returnView = null;
        // The loop keeps scanning, so if several entries matched, the last one is the one removed.
        for (WeakReference<View> view : mFilterViews) {
            if (view != null && view.get() == filterView) {
                returnView = view;
            }
        }
        if (returnView != null) {
            mFilterViews.remove(returnView);
        }

    }

    public static void clearFilterView(){
        mFilterViews.clear();
    }

    public static void invokeOnTouchOutsideListener(Context activity) {
        if (activity == null) {
            return;
        }

        // The keyboard is hidden before any listener runs.
        hideSoftInput(activity);

        for (WeakReference<View.OnClickListener> listener : mClickUnit) {
            if (listener == null) {
                continue;
            }
            try {
                View.OnClickListener clickListener = listener.get();
                if (clickListener != null) {
                    // Listeners receive a null view, and each call has its own try block so one
                    // failing listener does not stop the rest.
                    clickListener.onClick(null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    public static void setOnTouchOutsideListener(View.OnClickListener l){

        if (l == null) {
            return;
        }

        // Kept weakly, so a listener the caller does not hold elsewhere, such as an anonymous one,
        // may be collected and then never be called.
        mClickUnit.add(new WeakReference<View.OnClickListener>(l));
    }


}
