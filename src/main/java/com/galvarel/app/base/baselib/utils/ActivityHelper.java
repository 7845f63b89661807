/*
 * Tracks open activities as weak references in one static list, in the order they were added, so
 * the last entry is taken as the top activity. Other methods finish every tracked activity, every
 * activity except instances of a given class, or the oldest live activity whose simple class name
 * ends in "MatchActivity". The list is a plain ArrayList with no locking.
 */
package com.galvarel.app.base.baselib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityHelper {

    /**
     * Weak references let tracked activities be garbage collected. Every method here skips cleared
     * entries but none deletes them, so they stay in the list.
     */
    public static List<WeakReference<Activity>> list = new ArrayList<>();

    public static void add(Activity activity) {
        if (activity != null && list != null) {
            list.add(new WeakReference<>(activity));
        }
    }

    public static void remove(Activity activity) {
        if (activity == null) return;
        try {
            if (list == null || list.isEmpty()) return;
            WeakReference<Activity> ref = null;
            for (Iterator<WeakReference<Activity>> iterator = list.iterator(); iterator.hasNext(); ) {
                ref = iterator.next();
                if (ref != null) {
                    Activity act = ref.get();
                    // Compares by identity, so an activity that was added twice loses both
                    // entries.
                    if (act != null && act == activity) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void finishAll() {
        try {
            if (list != null && !list.isEmpty()) {
                // The list is iterated directly, so any change to it during the loop raises
                // ConcurrentModificationException; the catch swallows it, and the remaining
                // activities are not finished.
                for (WeakReference<Activity> weakRef : list) {
                    if (weakRef != null) {
                        Activity activity = weakRef.get();
                        if (activity == null) continue;
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 除cls外的所有activity都finish掉
     *
     * @param cls cls
     */
    public static void finishAll(Class<? extends Activity> cls) {
        try {
            if (list != null && !list.isEmpty() && cls != null) {
                for (WeakReference<Activity> weakRef : list) {
                    if (weakRef != null) {
                        Activity activity = weakRef.get();
                        if (activity == null) continue;
                        // isInstance also keeps subclasses of cls alive.
                        if (cls.isInstance(activity)) {
                            continue;
                        }
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getTopActivity() {
        try {
            if (list != null && !list.isEmpty()) {
                // If the newest entry has been cleared, this returns null even when older
                // activities are still alive.
                return list.get(list.size() - 1).get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeBaseMatchActivity() {
        try {
            if (list == null || list.isEmpty()) return;
            WeakReference<Activity> ref = null;
            for (Iterator<WeakReference<Activity>> iterator = list.iterator(); iterator.hasNext(); ) {
                ref = iterator.next();
                if (ref != null) {
                    Activity act = ref.get();
                    // Matching uses the simple name's suffix. The first live match from the oldest
                    // end is removed from the list before it is finished, and the loop stops after
                    // that one.
                    if (act != null && act.getClass().getSimpleName().endsWith("MatchActivity")) {
                        iterator.remove();
                        act.finish();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
