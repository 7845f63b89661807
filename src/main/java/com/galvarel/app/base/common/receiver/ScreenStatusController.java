/*
 * Turns the screen-on, screen-off and unlock (user present) broadcasts into calls on one
 * ScreenStatusListener. startListen registers a single receiver on the given context, and
 * stopListen unregisters it. The registered flag makes stopListen do nothing when nothing is
 * registered, because unregistering an unknown receiver throws IllegalArgumentException.
 */
package com.galvarel.app.base.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers for screen on/off and user-present broadcasts while listening and passes them to the listener.
 */
public class ScreenStatusController {
    private final Context context;
    private ScreenStatusListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The listener may be set after registration, or set to null. Events that arrive while
            // there is no listener are dropped.
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.userPresent();
            }
        }
    };

    public ScreenStatusController(Context context) {
        this.context = context;
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void stopListen() {
        // The flag is cleared before unregistering, so a second stopListen call returns without
        // touching the context.
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }
}
