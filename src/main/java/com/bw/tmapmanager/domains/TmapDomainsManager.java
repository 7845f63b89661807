package com.bw.tmapmanager.domains;

import com.bw.tmapmanager.network.inter.TmapStrategy;
import com.bw.tmapmanager.utils.EmptyUtils;
import com.bw.tmapmanager.utils.Host;
import com.bw.tmapmanager.utils.HostUtils;
import com.bw.tmapmanager.utils.Logutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs resource URLs for the CDN lines of each host. The host map names, per host (without
 * scheme), the cdn lines it uses and each line's token; the strategies registered at init do the
 * signing.
 */
public class TmapDomainsManager {

    private static final TmapDomainsManager INSTANCE = new TmapDomainsManager();

    public boolean isLog = false;

    private final Map<String, TmapStrategy> strategies = new HashMap<>();
    private volatile Map<String, Object> hostMap = new HashMap<>();
    /**
     * Server time minus local time, in seconds.
     */
    private long timeOffset;
    private long expireSeconds;

    public static TmapDomainsManager getInstance() {
        return INSTANCE;
    }

    private TmapDomainsManager() {
    }

    /**
     * serverTime is the server's Unix time in seconds; a signature holds for expireSeconds.
     */
    public synchronized void init(TmapStrategy[] tmapStrategies, long serverTime, long expireSeconds) {
        strategies.clear();
        if (tmapStrategies != null) {
            for (TmapStrategy strategy : tmapStrategies) {
                if (strategy != null) {
                    strategies.put(strategy.cdnName().toLowerCase(), strategy);
                }
            }
        }
        this.timeOffset = serverTime - System.currentTimeMillis() / 1000;
        this.expireSeconds = expireSeconds;
        Logutils.logi("init strategies=" + strategies.keySet() + " offset=" + timeOffset);
    }

    /**
     * Replaces the host map: host -> Map of cdn name -> token.
     */
    public void updateCDNmainHost(Map<String, Object> mainHost) {
        hostMap = mainHost == null ? new HashMap<>() : new HashMap<>(mainHost);
        Logutils.logi("updateCDNmainHost " + hostMap.keySet());
    }

    /**
     * For a URL whose host has a line with a registered strategy, returns {"url": signed url,
     * "headers": extra headers}; null when the URL's host has no such line.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> configCDNAtuthWithURL(String url) {
        if (EmptyUtils.stringIsEmpty(url)) {
            return null;
        }
        String host = Host.getHost(url);
        if (EmptyUtils.stringIsEmpty(host)) {
            return null;
        }
        Object lines = hostMap.get(host);
        if (!(lines instanceof Map) || ((Map<?, ?>) lines).isEmpty()) {
            return null;
        }
        String hostWithScheme;
        try {
            hostWithScheme = HostUtils.getHostByUrl(new java.net.URL(url));
        } catch (java.net.MalformedURLException e) {
            return null;
        }
        String path = HostUtils.getUrlPath(hostWithScheme, url);
        long expireTime = System.currentTimeMillis() / 1000 + timeOffset + expireSeconds;
        for (Map.Entry<String, String> line : ((Map<String, String>) lines).entrySet()) {
            if (EmptyUtils.stringIsEmpty(line.getKey()) || EmptyUtils.stringIsEmpty(line.getValue())) {
                continue;
            }
            TmapStrategy strategy = strategies.get(line.getKey().toLowerCase());
            if (strategy == null) {
                continue;
            }
            Map<String, Object> result = new HashMap<>();
            result.put("url", strategy.sign(url, hostWithScheme, path, line.getValue(), expireTime));
            result.put("headers", new HashMap<String, String>());
            Logutils.logi("signed " + result.get("url"));
            return result;
        }
        return null;
    }
}
