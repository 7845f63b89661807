package com.galvarel.app.base.hook;

import android.view.View;

import com.galvarel.app.base.manager.VibratorManager;

/** Wraps a click listener so every click also gives the global touch vibration. */
public class HookedClickListenerProxy implements View.OnClickListener {
    private final View.OnClickListener origin;

    public HookedClickListenerProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        VibratorManager.INSTANCE.optGlobeVibrator();
        if (origin != null) {
            origin.onClick(v);
        }
    }
}
