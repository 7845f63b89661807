/*
 * Wraps one LiveEventBus channel, keyed "KEY_FINISH_MATCH_SELECT" and typed FinishMatchEvent.
 * postFinishMatchEvent sends an event on it, and registerFinishMatchEvent attaches an observer
 * bound to a lifecycle, so both sides must use this same key and type.
 */
package com.galvarel.app.news.material.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galvarel.app.news.material.model.entity.FinishMatchEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class EventUtil {
    public static void postFinishMatchEvent(FinishMatchEvent event) {
        LiveEventBus.get("KEY_FINISH_MATCH_SELECT", FinishMatchEvent.class).post(event);
    }

    public static void registerFinishMatchEvent(LifecycleOwner lifecycleOwner, Observer<FinishMatchEvent> observer) {
        LiveEventBus.get("KEY_FINISH_MATCH_SELECT", FinishMatchEvent.class).observe(lifecycleOwner, observer);
    }
}
