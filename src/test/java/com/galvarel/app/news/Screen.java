package com.galvarel.app.news;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper for the news screens: a 720x1520 layout pass, what a user sees, a swipe, a tap at a point, a PNG of the screen. */
public final class Screen {

    /** A 720x1520 window, so the window's own layout passes keep the size the test lays out. */
    public static final String QUALIFIERS = "w360dp-h760dp-xhdpi";
    public static final int W = 720;
    public static final int H = 1520;

    private Screen() {
    }

    /** Runs the main looper a while, as replies from the loopback server come in. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
    }

    /** Shown, with a size, and inside the 720x1520 screen. */
    public static boolean seen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= W && at[1] + view.getHeight() <= H;
    }

    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    public static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** DOWN and UP at a point of the window, as a finger taps there. */
    public static void tapAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag up over the view, from near its bottom to near its top, in small steps. */
    public static void swipeUp(View root, View over) {
        drag(root, over, 0.9f, 0.1f);
    }

    /** A finger drag down over the view, from near its top to near its bottom, in small steps. */
    public static void swipeDown(View root, View over) {
        drag(root, over, 0.1f, 0.9f);
    }

    /** As swipeUp (up true) or swipeDown, over the part of the view inside the window: a pager under a collapsing header reaches below the window until the header collapses. */
    public static void swipeSeen(View root, View over, boolean up) {
        int top = Math.max(top(over), 0), height = Math.min(bottom(over), H) - top;
        float x = over.getWidth() / 2f;
        drag(root, x, top + height * (up ? 0.9f : 0.1f), x, top + height * (up ? 0.1f : 0.9f));
    }

    private static void drag(View root, View over, float fromPart, float toPart) {
        int top = top(over);
        float x = over.getWidth() / 2f;
        drag(root, x, top + over.getHeight() * fromPart, x, top + over.getHeight() * toPart);
    }

    /** A finger drag from (x, y) to (toX, toY) in the window, in small steps. */
    public static void drag(View root, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A layout pass at 720x1520 and a drawn frame, as the screen gets them (pagers and coordinators move their parts as they are drawn). */
    public static void frame(View root) {
        layOut(root);
        root.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
    }

    /** Draws the root (laid out at 720x1520) to /tmp/NAME.png; needs @GraphicsMode(NATIVE) on the test. */
    public static void shot(View root, String name) throws Exception {
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first shown TextView under root (depth first) whose text equals text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view's left edge in the window. */
    public static int leftOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
