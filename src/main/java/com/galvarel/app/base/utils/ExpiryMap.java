/*
 * A HashMap whose entries lapse one minute after their latest put. Expiry is checked lazily, only
 * in containsKey or get, which drop a stale entry before answering.
 */
package com.galvarel.app.base.utils;

import java.util.HashMap;

/** A map whose entries expire: a key is gone EXPIRY ms after it was put. */
public class ExpiryMap<K, V> extends HashMap<K, V> {
    private static final long EXPIRY = 60 * 1000L;
    private final HashMap<Object, Long> expiry = new HashMap<>();

    @Override
    public V put(K key, V value) {
        expiry.put(key, System.currentTimeMillis() + EXPIRY);
        return super.put(key, value);
    }

    @Override
    public boolean containsKey(Object key) {
        Long until = expiry.get(key);
        // An entry put at 1000 ms lasts until 61000; a lookup at 61001 removes it.
        if (until != null && until < System.currentTimeMillis()) {
            remove(key);
            expiry.remove(key);
        }
        return super.containsKey(key);
    }

    @Override
    public V get(Object key) {
        if (!containsKey(key)) {
            return null;
        }
        return super.get(key);
    }
}
