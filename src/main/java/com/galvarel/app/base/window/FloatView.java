package com.galvarel.app.base.window;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** Floating window (picture-in-picture player) of WIDTH x HEIGHT px over other apps; can be dragged around. */
public class FloatView extends FrameLayout {
    public static final int WIDTH = (int) (250 * Resources.getSystem().getDisplayMetrics().density);
    public static final int HEIGHT = WIDTH * 9 / 16;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private int downRawX;
    private int downRawY;
    private int downX;
    private int downY;

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WIDTH;
        params.height = HEIGHT;
        params.x = x;
        params.y = y;
    }

    public boolean addToWindow() {
        if (windowManager == null || getWindowToken() != null || getParent() != null) {
            return false;
        }
        windowManager.addView(this, params);
        return true;
    }

    public boolean removeFromWindow() {
        if (windowManager == null || getWindowToken() == null) {
            return false;
        }
        windowManager.removeViewImmediate(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                downX = params.x;
                downY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepted once the finger moved far enough: the window is being dragged.
                return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            params.x = downX + (int) event.getRawX() - downRawX;
            params.y = downY + (int) event.getRawY() - downRawY;
            windowManager.updateViewLayout(this, params);
        }
        return true;
    }
}
