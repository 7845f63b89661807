package com.galvarel.app.base.common.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts a loopback server's requests not yet answered. A server's stop runs settle() first, so a test ends only when
 * what its screen asked for has been answered and the main looper has run what the replies posted: a reply that
 * reached the main thread after the test would run in the next test's set-up, on a screen whose app is gone.
 */
public class InFlight extends Filter {

    private final AtomicInteger open = new AtomicInteger();
    private volatile long last = System.currentTimeMillis();

    @Override
    public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
        last = System.currentTimeMillis();
        open.incrementAndGet();
        try {
            chain.doFilter(exchange);
        } finally {
            last = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    @Override
    public String description() {
        return "requests not yet answered";
    }

    /** Idles the main looper every 25 ms until no request has been open for 300 ms (10 s at most). */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((open.get() > 0 || System.currentTimeMillis() - last < 300) && System.currentTimeMillis() < end);
    }
}
