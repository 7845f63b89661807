/*
 * Variant of InfoPlayInfo that routes the video URL through the app's HttpProxyCacheServer, so the
 * player loads the news video through the local caching proxy. Title and thumbnail still come from
 * the inherited methods.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.danikula.cache.HttpProxyCacheServer;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.micro_video.cache.ProxyVideoCacheManager;

public class InfoPlayInfoCache extends InfoPlayInfo{


    @Override
    public String getVideoUrl(Object object) {
        if (object != null && object instanceof InfoNews){
            HttpProxyCacheServer proxy = ProxyVideoCacheManager.getProxy(AppUtils.getContext());
            return proxy.getProxyUrl( ((InfoNews) object).getPlayUrl());
        }

        return "";
    }
}
