/*
 * A Handler on the main looper that registers itself with a lifecycle owner and, when that owner
 * is destroyed, removes all of its pending callbacks and messages and unregisters itself. The
 * owner is held only through a weak reference, so the handler does not keep it alive. If that
 * reference is already cleared, registering or unregistering is skipped.
 */
package com.galvarel.app.base.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class LifecycleHandler extends Handler implements LifecycleObserver {

    private WeakReference<LifecycleOwner> mLifecycleOwner;

    public LifecycleHandler(LifecycleOwner lifecycleOwner) {
        // Bound to the main looper whatever thread constructs it.
        super(Looper.getMainLooper());
        mLifecycleOwner = new WeakReference<>(lifecycleOwner);
        if (mLifecycleOwner.get() != null) {
            mLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    public LifecycleHandler(@Nullable Callback callback, LifecycleOwner lifecycleOwner) {
        super(Looper.getMainLooper(), callback);
        mLifecycleOwner = new WeakReference<>(lifecycleOwner);
        if (mLifecycleOwner.get() != null) {
            mLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // A null token matches every pending callback and message, so nothing posted here runs
        // after destroy.
        removeCallbacksAndMessages(null);
        if (mLifecycleOwner.get() != null) {
            mLifecycleOwner.get().getLifecycle().removeObserver(this);
        }
    }
}
