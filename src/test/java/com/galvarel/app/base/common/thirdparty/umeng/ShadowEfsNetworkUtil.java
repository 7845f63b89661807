package com.galvarel.app.base.common.thirdparty.umeng;

import android.content.Context;
import android.net.NetworkInfo;

import com.efs.sdk.base.core.util.NetworkUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Umeng APM's base (thread efs-base) sees the network through its own NetworkUtil. The host has no outside
 * network, and APM's https configuration fetch, retried whenever the clock moves, leaves a socket open each
 * time until the JVM runs out of file handles: here APM sees what a device without network shows it, so the
 * fetch fails at once as it does there.
 */
@Implements(value = NetworkUtil.class, isInAndroidSdk = false)
public class ShadowEfsNetworkUtil {

    @Implementation
    protected static NetworkInfo getActiveNetworkInfo(Context context) {
        return null;
    }
}
