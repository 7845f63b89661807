// Stand-in for the bfw util library's ToastUtils: shows short/long toasts (from any thread) with the application
// context given to init().
package com.bfw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;

    private ToastUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        show(appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        if (appContext != null) {
            show(appContext, appContext.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(String msg) {
        show(appContext, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /**
     * A toast drawn with the given layout; the text goes into its first TextView.
     */
    public static void showToastCurrent(Context context, String msg, int layoutRes, int duration) {
        if (context == null) {
            return;
        }
        runOnMain(() -> {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            TextView textView = findTextView(view);
            if (textView == null) {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
                return;
            }
            textView.setText(msg);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> Toast.makeText(app, msg, duration).show());
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
