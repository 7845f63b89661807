/*
 * An OkHttp interceptor that moves API requests onto the current base URL's scheme, host and port,
 * and retries once after a network failure. On an IOException it demotes the domain in use, asks
 * the provider for a reachable one, stores it as the new domain and resends there. If no domain
 * comes back, or the base URL still points at the same host, the original exception is rethrown,
 * and a second failure reaches the caller.
 */
package com.galvarel.app.xmsport;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.domain.provider.TYDomainProviderSDK;
import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.HttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends API requests to the domain the domain provider chose. A request on a known API domain is
 * moved to the current one; when it fails on the network, that domain is demoted, the provider
 * picks a reachable one and the request is sent once more there. Other hosts pass unchanged.
 */
public class DomainProviderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl current = HttpUrl.parse(BaseHttpApi.getBaseUrl());
        // Hosts that are neither the current base URL nor a domain the provider knows go out
        // unchanged, with no retry.
        if (current == null || !isApiHost(request.url(), current)) {
            return chain.proceed(request);
        }
        request = toDomain(request, current);
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            TYDomainProviderSDK.lowTestDomain(DomainCacheManager.getInstance().getNewDomain());
            PingResultBean result = TYDomainProviderSDK.getValidDomainReachbility();
            if (result == null || result.getDomainBean() == null) {
                throw e;
            }
            DomainCacheManager.getInstance().setNewDomain(result.getDomainBean());
            HttpUrl next = HttpUrl.parse(BaseHttpApi.getBaseUrl());
            // Retrying on the same host and port would only repeat the failure.
            if (next == null || sameHost(next, current)) {
                throw e;
            }
            return chain.proceed(toDomain(request, next));
        }
    }

    private static boolean isApiHost(HttpUrl url, HttpUrl current) {
        if (sameHost(url, current)) {
            return true;
        }
        // Fully qualified because this is the provider's own cache class, whose name clashes with
        // the imported one.
        DomainEntity known = com.galvarel.app.domain.provider.cache.DomainCacheManager.getInstance().indexOf(url.host());
        HttpUrl knownUrl = known == null ? null : HttpUrl.parse(HttpUtils.handlerDomain(known.getDomain()));
        return knownUrl != null && sameHost(url, knownUrl);
    }

    private static boolean sameHost(HttpUrl a, HttpUrl b) {
        return a.host().equals(b.host()) && a.port() == b.port();
    }

    private static Request toDomain(Request request, HttpUrl domain) {
        if (sameHost(request.url(), domain) && request.url().scheme().equals(domain.scheme())) {
            return request;
        }
        // Only the scheme, host and port change; the path, query, method, headers and body stay as
        // they were.
        HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
        return request.newBuilder().url(url).build();
    }
}
