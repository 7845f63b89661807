/*
 * Signs resource URLs, preferring per-domain settings and falling back to TmapDomainsManager. init
 * registers four signing strategies with that manager. loadCacheCDNmainHost and updateCDNmainHost
 * push it a map from scheme-less domain to CDN-name-to-token entries, merged with the map from
 * earlier calls. autoSignature looks up the URL host in DomainCacheManager and signs through
 * CDNSignFactory; when that yields nothing it asks the manager, which may also add headers to the
 * caller's map.
 */
package com.galvarel.app.domain.provider.cdn;

import android.text.TextUtils;
import android.util.Log;

import com.bw.tmapmanager.domains.TmapDomainsManager;
import com.bw.tmapmanager.network.inter.TmapStrategy;
import com.bw.tmapmanager.network.sign.TmapChuangYuStrategy;
import com.bw.tmapmanager.network.sign.TmapLanXunStrategy;
import com.bw.tmapmanager.network.sign.TmapSCDNStrategy;
import com.bw.tmapmanager.network.sign.TmapYunDunStrategy;
import com.bw.tmapmanager.utils.EmptyUtils;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.cache.DomainCacheManager;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.resp.GetDomainResult;
import com.galvarel.app.domain.provider.utils.LogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CDNSignature {

    /**
     * Holder idiom: the JVM creates the single instance on the first call to getInstance, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        private static final CDNSignature instance = new CDNSignature();
    }

    public static CDNSignature getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Passes the current device time in seconds as the server timestamp, together with 1800, to
     * the manager; it returns this so calls can chain after getInstance.
     */
    public CDNSignature init() {
        long serTimestamp = System.currentTimeMillis() / 1000;
        LogUtils.d("signature", "onSuccess time:" + serTimestamp);

        TmapSCDNStrategy alscdn = new TmapSCDNStrategy();
        TmapLanXunStrategy lanXun = new TmapLanXunStrategy();
        TmapYunDunStrategy yundun = new TmapYunDunStrategy();
        TmapChuangYuStrategy chuangyu = new TmapChuangYuStrategy();

        TmapStrategy tmapStrategies[] = {alscdn, lanXun, yundun, chuangyu};

        TmapDomainsManager.getInstance().init(tmapStrategies, serTimestamp, 1800L);

        return this;
    }



    /**
     * Converts cached entities to beans carrying domain, sign type, CDN, token, weight and open
     * flag; a null or empty list produces an empty bean list, which updateCDNmainHost then
     * ignores.
     */
    public void loadCacheCDNmainHost(List<DomainEntity> domains) {
        List<DomainBean> initDomainList = new ArrayList<>();

        if (domains != null && domains.size() > 0) {

            for (DomainEntity domainEntity : domains) {

                DomainBean domainBean = new DomainBean(domainEntity.getDomain(), domainEntity.getSignType(),
                        domainEntity.getCdn(), domainEntity.getToken(),
                        domainEntity.getWeight(), domainEntity.isOpenFlag());

                domainBean.setSignType(domainEntity.getSignType());

                initDomainList.add(domainBean);
            }

        }

        updateCDNmainHost(initDomainList);
    }

    /**
     * 动态更新CDN域名
     *
     * @param initDomainList 域名列表
     */
    public void updateCDNmainHost(List<DomainBean> initDomainList) {
        // An empty list returns early, so the mapping already held by the manager stays in place
        // rather than being cleared.
        if (initDomainList == null || initDomainList.size() == 0) {
            return;
        }

        setCNDmainHost(initDomainList);
    }

    /**
     * Last map pushed to the manager; later calls merge into it, so domains are added or replaced
     * but never dropped.
     */
    Map<String, Object> cacheinitDomains;

    /**
     * 设置当前加签的cdn
     *
     * @param domains
     */
    private void setCNDmainHost(List<DomainBean> domains) {
        Map<String, Object> parentMap = new HashMap<>();
        if (domains == null) {
            return;
        }
        Iterator<DomainBean> iterator = domains.iterator();
        while (iterator.hasNext()) {
            DomainBean be = iterator.next();
            // Beans with empty domains are skipped; when a domain repeats in one list, the last
            // bean wins.
            if (EmptyUtils.stringIsEmpty(be.getDomain())) {
                continue;
            }

            String domain = be.getDomain();
            if (domain.startsWith("https://")) {
                domain = domain.replaceFirst("https://", "");
            } else if (domain.startsWith("http://")) {
                domain = domain.replaceFirst("http://", "");
            }

            // A bean with a non-null but empty CDN or token still gets a key, mapped to an empty
            // child map, because assembleHost drops such items.
            if (be.getCdn() != null) {
                final String cdn = be.getCdn();
                final String token = be.getToken();

                parentMap.put(domain, assembleHost(new ArrayList<GetDomainResult.ItemListBean>() {{
                    add(new GetDomainResult.ItemListBean(cdn, token));
                }}));
            }
        }


        // New entries win over cached ones, and cached domains absent from this list are kept.
        // Example: cache {a.com: {aliyun: t1}, b.com: {...}} plus a list with a.com on tencent
        // with t2 gives {a.com: {tencent: t2}, b.com: {...}}.
        if (cacheinitDomains != null) {
            for (Map.Entry<String, Object> childEntry : cacheinitDomains.entrySet()) {
                if (!parentMap.containsKey(childEntry.getKey())) {
                    parentMap.put(childEntry.getKey(), childEntry.getValue());
                }
            }
        }

        cacheinitDomains = parentMap;
        TmapDomainsManager.getInstance().updateCDNmainHost(parentMap);
    }

    /**
     * 资源地址的cdn加签
     *
     * @param url
     * @param headers
     * @param method
     */
    public String autoSignature(String url, Map<String, String> headers, String method) {

        if (TextUtils.isEmpty(url)) {
            return url == null ? "" : url;
        }

        try {
            URI uri = new URI(url);

            String host = uri.getHost();
            // URLs without a host return null and skip the fallback.
            if (host == null) {
                LogUtils.e("autoSignature method get host is null for %s", url);
                return null;
            }

            // Host matching is a substring test on stored domains, so stored entries may carry a
            // scheme or path.
            DomainEntity domainEntity = DomainCacheManager.getInstance().indexOf(host);
            if (domainEntity == null) { // 这里没有master域名的 数据
            } else if (domainEntity.getCdn() != null) {
                String signUrl = CDNSignFactory.autoSignature(url, headers, method,
                        domainEntity.getCdn(), domainEntity.getToken(), domainEntity.getSignType());
                LogUtils.d("signUrl=" + signUrl);
                // An unknown sign type gives an empty result and an unknown CDN gives null. These,
                // like a missing entity, a missing CDN or a thrown exception, drop through to the
                // fallback below.
                if (!TextUtils.isEmpty(signUrl)) {
                    return signUrl;
                }
            }

        } catch (Exception e) {
            Log.e("autoSignature", "error", e);
        }

        return autoSignatureYB(url, headers, method);
    }

    /**
     * Synchronized on the singleton, so only one fallback signing runs at a time. Returns url
     * unchanged when the manager gives no map or no url. Header pairs from the map are written
     * into the caller's headers map, skipping empty keys or values, and only when headers is
     * non-null.
     */
    private synchronized String autoSignatureYB(String url, Map<String, String> headers, String method) {
        Map<String, Object> map = TmapDomainsManager.getInstance().configCDNAtuthWithURL(url);
        if (map == null)
            return url;
        String signUrl = (String) map.get("url");
        if (headers != null) {
            Map<String, String> childMap = null;

            try {
                childMap = (Map<String, String>) map.get("headers");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!EmptyUtils.mapIsEmpty(childMap)) {
                for (Map.Entry<String, String> child : childMap.entrySet()) {
                    if (child != null) {
                        String key = child.getKey();
                        String value = child.getValue();
                        if (EmptyUtils.stringIsEmpty(key) || EmptyUtils.stringIsEmpty(value)) {
                            continue;
                        }
                        headers.put(key, value);
                    }
                }
            }
        }

        if (TextUtils.isEmpty(signUrl))
            signUrl = url;

        return signUrl;
    }

    /**
     * Builds a CDN-name-to-token map, skipping items whose CDN or token is empty; a later
     * duplicate CDN name overwrites an earlier one.
     */
    private Map<String, String> assembleHost(List<GetDomainResult.ItemListBean> itemList) {
        Map<String, String> childMap = new HashMap<>();
        for (GetDomainResult.ItemListBean bean : itemList) {
            if (EmptyUtils.stringIsEmpty(bean.getCdn()) || EmptyUtils.stringIsEmpty(bean.getToken())) {
                continue;
            }

            // 放入 cdn 使用的Token
            childMap.put(bean.getCdn(), bean.getToken());
        }

        return childMap;
    }

}
