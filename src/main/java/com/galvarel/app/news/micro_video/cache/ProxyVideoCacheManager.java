/*
 * Provides one HttpProxyCacheServer for the app, built on first use with a 512 MiB cache limit;
 * the context passed on later calls is ignored.
 */
package com.galvarel.app.news.micro_video.cache;

import android.content.Context;

import com.danikula.cache.HttpProxyCacheServer;

public class ProxyVideoCacheManager {
    private static HttpProxyCacheServer sharedProxy;

    //使用全局单一实例
    public static HttpProxyCacheServer getProxy(Context context) {
        return sharedProxy == null ? (sharedProxy = newProxy(context)) : sharedProxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512L * 1024 * 1024) //缓存大小
                .build();
    }
}
