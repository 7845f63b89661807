/*
 * Wraps a view's already-set click or checked-change listener, read from private framework fields
 * by reflection, in a wrapper that calls VibratorManager.optGlobeVibrator before the original. It
 * must be called after the listener is set, because a listener set later replaces the wrapper. Any
 * reflection failure is only logged and leaves the view unchanged.
 */
package com.galvarel.app.base.hook;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.galvarel.app.base.manager.VibratorManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Replaces a view's current click / checked-change listener with one that also vibrates (see VibratorManager). */
public class HookUtil {
    private static final String TAG = "HookUtil";

    public static void hookViewOnclickListener(View view) {
        if (view == null) {
            return;
        }
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener origin = (View.OnClickListener) field.get(listenerInfo);
            // A missing listener means nothing to wrap, and an existing wrapper is skipped, so
            // repeated calls never vibrate twice per click.
            if (origin != null && !(origin instanceof HookedClickListenerProxy)) {
                field.set(listenerInfo, new HookedClickListenerProxy(origin));
            }
        } catch (Exception e) {
            Log.e(TAG, "hookViewOnclickListener: " + e);
        }
    }

    public static void hookViewOnCheckedChangeListener(CompoundButton view) {
        if (view == null) {
            return;
        }
        try {
            Field field = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            field.setAccessible(true);
            CompoundButton.OnCheckedChangeListener origin = (CompoundButton.OnCheckedChangeListener) field.get(view);
            // Same rule as for clicks: no listener, or one already wrapped, leaves the field as it
            // is.
            if (origin != null && !(origin instanceof HookedCheckedListener)) {
                field.set(view, new HookedCheckedListener(origin));
            }
        } catch (Exception e) {
            Log.e(TAG, "hookViewOnCheckedChangeListener: " + e);
        }
    }

    private static class HookedCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final CompoundButton.OnCheckedChangeListener origin;

        HookedCheckedListener(CompoundButton.OnCheckedChangeListener origin) {
            this.origin = origin;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Also runs for checked changes made in code, since setChecked calls this listener
            // too.
            VibratorManager.INSTANCE.optGlobeVibrator();
            origin.onCheckedChanged(buttonView, isChecked);
        }
    }
}
