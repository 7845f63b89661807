package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior whose running fling can be stopped (abort), so a programmatic expand is
 * not undone by the fling still in progress.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void abort() {
        // The fling runs on HeaderBehavior's package-private "scroller".
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("scroller");
                field.setAccessible(true);
                OverScroller scroller = (OverScroller) field.get(this);
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
