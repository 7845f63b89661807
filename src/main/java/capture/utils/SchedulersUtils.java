package capture.utils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler that the request pipelines subscribe on.
 */
public class SchedulersUtils {

    private SchedulersUtils() {
    }

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }
}
