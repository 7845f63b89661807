/*
 * Replaces MMKV's native store with in-memory maps. mmkvWithID hands out a long handle per store
 * id and builds an MMKV around it through the handle constructor. Each encode or decode
 * implementation looks that handle up in STORES and reads or writes a key there. Null strings,
 * sets and byte arrays remove the key instead of storing null. reset empties the stored values
 * between tests but keeps the id-to-handle numbering.
 */
package com.galvarel.app.base.common.utils;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * MMKV's store lives in a native library built for Android only: this keeps its values in memory
 * (one map per store id) so that SpUtil and MMKV's own Java code (sets, parcelables) run as in the app.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    /**
     * Values per handle; store creates each handle's map on first use.
     */
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
    /**
     * Maps each store id to its handle. reset does not clear it, so an id keeps its handle across
     * tests.
     */
    private static final Map<String, Long> IDS = new HashMap<>();

    @Resetter
    public static void reset() {
        STORES.clear();
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return open(id);
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return open(id);
    }

    private static MMKV open(String id) {
        Long handle = IDS.get(id);
        if (handle == null) {
            // Handles count up from 1 in order of first open: the first id gets 1 and the second
            // gets 2. Because IDS only ever grows, size plus one is always a handle not yet given
            // out.
            handle = (long) IDS.size() + 1;
            IDS.put(id, handle);
        }
        // A new MMKV is built on each call around the handle; the shadowed methods below receive
        // that handle as h.
        return ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, handle));
    }

    private static Map<String, Object> store(long handle) {
        Map<String, Object> map = STORES.get(handle);
        if (map == null) {
            map = new HashMap<>();
            STORES.put(handle, map);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T def) {
        Object value = store(handle).get(key);
        // A missing key yields def; a stored value is returned as it is.
        return value == null ? def : (T) value;
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean encodeBool(long h, String key, boolean value) {
        return put(h, key, value);
    }

    @Implementation
    protected boolean decodeBool(long h, String key, boolean def) {
        return get(h, key, def);
    }

    @Implementation
    protected boolean encodeInt(long h, String key, int value) {
        return put(h, key, value);
    }

    @Implementation
    protected int decodeInt(long h, String key, int def) {
        return get(h, key, def);
    }

    @Implementation
    protected boolean encodeLong(long h, String key, long value) {
        return put(h, key, value);
    }

    @Implementation
    protected long decodeLong(long h, String key, long def) {
        return get(h, key, def);
    }

    @Implementation
    protected boolean encodeString(long h, String key, String value) {
        // A null string removes the key, so a later decodeString returns its default.
        return value == null ? remove(h, key) : put(h, key, value);
    }

    @Implementation
    protected String decodeString(long h, String key, String def) {
        return get(h, key, def);
    }

    @Implementation
    protected boolean encodeSet(long h, String key, String[] value) {
        // The array is cloned so later changes to the caller's array leave the stored one
        // unchanged.
        return value == null ? remove(h, key) : put(h, key, value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long h, String key) {
        String[] value = get(h, key, null);
        // Passing through a HashSet drops duplicates and does not keep order: a stored
        // {"a","a","b"} comes back with two elements.
        return value == null ? null : new HashSet<>(Arrays.asList(value)).toArray(new String[0]);
    }

    @Implementation
    protected boolean encodeBytes(long h, String key, byte[] value) {
        return value == null ? remove(h, key) : put(h, key, value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long h, String key) {
        // Returns the stored array itself, not a copy.
        return get(h, key, null);
    }

    @Implementation
    protected boolean containsKey(long h, String key) {
        return store(h).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long h, String key) {
        remove(h, key);
    }

    /**
     * Returns true whether or not the key existed, as put does.
     */
    private static boolean remove(long h, String key) {
        store(h).remove(key);
        return true;
    }
}
