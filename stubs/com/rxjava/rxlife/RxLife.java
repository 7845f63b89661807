// Stand-in for RxLife (com.rxjava.rxlife): converters that bind a subscription to a Scope or a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    /**
     * Disposes the subscription when the owner is destroyed.
     */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(LifecycleScope.from(owner), false);
    }

    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(scope, false);
    }

    /**
     * Like {@link #as(LifecycleOwner)}, and delivers the events on the main thread.
     */
    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(LifecycleScope.from(owner), true);
    }

    public static <T> RxConverter<T> asOnMain(Scope scope) {
        return new RxConverter<>(scope, true);
    }
}
