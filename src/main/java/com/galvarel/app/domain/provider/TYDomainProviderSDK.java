/*
 * Static facade over one TYDomainProvider that init builds from a Config, plus a weighted,
 * shuffled queue of domains drawn from DomainDataManager for getOptimalDomain. Until init has run,
 * the forwarding methods do nothing or return null. updateLastCacheDomainBeanList decodes a Base64
 * JSON payload, drops entries whose cdn is not among the configured cdn names, and saves the rest
 * through CacheUtils. getLastCacheDomainBeanList reads that cache back, sorted by weight. The
 * nested Builder gathers the options into the Config that init expects.
 */
package com.galvarel.app.domain.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.bean.OOSDomainUrl;
import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.cache.CacheUtils;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.domain.provider.callback.WarningCallback;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.customapi.CustomApi;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.HttpConstant;
import com.galvarel.app.domain.provider.http.resp.BaseResult;
import com.galvarel.app.domain.provider.http.signature.IParamsSignature;
import com.galvarel.app.domain.provider.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class TYDomainProviderSDK {
    /**
     * Assigned only by init and read by every forwarding method and by checkCdnSupport; a second
     * init call replaces it.
     */
    private static TYDomainProvider tyDomainProvider;


    public static void init(Config config) {
        if (config == null) {
            throw new RuntimeException("config 不可以为 null");
        }
        // CacheUtils and the https flag are set before the provider is constructed, because
        // constructing it already schedules domain loading.
        CacheUtils.init(config.getContext());
        HttpConstant.setIsHttps(config.isHttps());
        tyDomainProvider = new TYDomainProviderImpl(config);

    }

    public static void lowTestDomain(DomainBean domainBean) {
        if (tyDomainProvider != null) {
            tyDomainProvider.lowTestDomain(domainBean);
        }
    }

    /**
     * 标记域名为可用
     *
     * @param domainBean
     */
    public static void updateDomain(DomainBean domainBean) {
        if (tyDomainProvider != null) {
            tyDomainProvider.updateDomain(domainBean);
        }
    }

    /**
     * 异步获取可达域名
     */
    public static void getValidDomainReachbility(Callback<PingResultBean> callback, Callback<Void> allFailedCallback) {
        if (tyDomainProvider != null) {
            tyDomainProvider.getValidDomainReachbility(callback, allFailedCallback);
        }
    }

    /**
     * 同步获取可达域名
     */
    public static PingResultBean getValidDomainReachbility() {
        if (tyDomainProvider != null) {
            return tyDomainProvider.getValidDomainReachbility();
        }

        // Null here means init has not been called, not that no domain is reachable.
        return null;
    }

    /**
     * 请求线路
     */
    public static void requestDomains(Callback<Void> callback) {
        if (tyDomainProvider != null) {
            tyDomainProvider.requestDomains(callback);
        }
    }


    /**
     * Only the CacheUtils domain cache is cleared; the weighted queue and the provider's in-memory
     * lists keep their contents.
     */
    public static void clearCache() {
        CacheUtils.clearDomain();
    }

    // 获取加权域名
    private static ConcurrentLinkedQueue<DomainBean> domainLinkedQueue = new ConcurrentLinkedQueue<>();
    /**
     * When false, getOptimalDomain always returns null and removeOptimalDomain does nothing, so
     * callers fall back to their own choice.
     */
    private static boolean weightFlag = true;

    public static void setWeightFlag(boolean weightFlag) {
        TYDomainProviderSDK.weightFlag = weightFlag;
    }

    /**
     * Removes every queued copy whose domain string is contained in the given bean's domain, so
     * all weighted copies of one domain go at once. It shares the class lock with
     * getOptimalDomain.
     */
    public synchronized static void removeOptimalDomain(DomainBean domainBean) {
        if (!weightFlag) {
            return;
        }
        if (!domainLinkedQueue.isEmpty()) {
            List<DomainBean> list = new ArrayList<>();
            Iterator<DomainBean> iterator = domainLinkedQueue.iterator();
            while (iterator.hasNext()) {
                DomainBean db = iterator.next();
                if (domainBean.getDomain() != null && domainBean.getDomain().contains(db.getDomain())) {
                    list.add(db);
                }
            }
            // Matches are collected during the scan and removed afterwards, so the queue is not
            // changed while it is being iterated.
            if (list.size() > 0) {
                domainLinkedQueue.removeAll(list);
            }
        }
    }

    /**
     * With fewer than 10 queued entries, this call only refills the queue and returns null, and
     * the next call starts polling. Otherwise it polls one copy and returns it if its entity's
     * state is true. If not, it falls back to the first valid entity with state true, or returns
     * null.
     */
    public synchronized static DomainBean getOptimalDomain() {
        if (!weightFlag) {
            return null;
        }
        DomainBean domainBean = null;
        try {
            if (domainLinkedQueue.isEmpty() || domainLinkedQueue.size() < 10) {
                if (DomainDataManager.getInstance().getValidDomainCount() > 0) {
                    CopyOnWriteArrayList<DomainEntity> list = DomainDataManager.getInstance().getValidDomainList();
                    if (list != null) {
                        List<DomainBean> tempList = new ArrayList<>();
                        for (DomainEntity domainEntity : list) {
                            // Untested entities are queued regardless of state; tested ones are
                            // queued only while their state is true.
                            if (domainEntity.isTested()) {
                                if (!domainEntity.isState()) {
                                    continue;
                                }
                            }
                            // Each domain gets ceil(weight × 0.3) copies, so the chance of being
                            // picked follows the weight: weight 5 gives 1.5, so 2 copies; weight 1
                            // gives 1 copy; weight 0 gives none.
                            for (int i = 0; i < Math.ceil((domainEntity.getWeight() * 0.3f)); i++) {
                                DomainBean domainBeanTemp = new DomainBean(domainEntity);
                                tempList.add(domainBeanTemp);
                            }
                        }
                        // Shuffling spreads each domain's copies through the queue, so successive
                        // polls are random but weighted.
                        Collections.shuffle(tempList);
                        domainLinkedQueue.addAll(tempList);

                    }
                }
                return null;
            } else {
                domainBean = domainLinkedQueue.poll();
                // The retry happens only for a domain that was tested on a working network and
                // marked unavailable. All its copies are removed and one more entry is polled; the
                // final state check below still applies to that entry.
                if (domainBean.getDomainEntity() != null && domainBean.getDomainEntity().isTested()) {
                    if (domainBean.getDomainEntity().isNetState()) {
                        if (!domainBean.getDomainEntity().isState()) {
                            removeOptimalDomain(domainBean);
                            domainBean = domainLinkedQueue.poll();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("domainBean:" + domainBean);
        if (domainBean != null && domainBean.getDomainEntity() != null && domainBean.getDomainEntity().isState()) {
            return domainBean;
        }
        // Fallback ignores weights and takes the first entity with state true, in the valid list's
        // current order.
        CopyOnWriteArrayList<DomainEntity> list = DomainDataManager.getInstance().getValidDomainList();
        if (list != null) {
            for (DomainEntity de : list) {
                if (de.isState()) {
                    return new DomainBean(de);
                }
            }
        }

        return null;
    }


    /**
     * Always returns a new list, empty when nothing is cached. The cached list itself is sorted in
     * place first.
     */
    public static List<DomainBean> getLastCacheDomainBeanList() {
        List<DomainBean> list = new ArrayList<>();
        List<DomainBean> temp = CacheUtils.getLastCacheDomainBeanList();
        if (temp != null) {
            Collections.sort(temp, new Comparator<DomainBean>() {
                @Override
                public int compare(DomainBean o1, DomainBean o2) {
                    // Sorts by descending weight, e.g. weights 3 and 7 give -(3-7) = 4, so 7 comes
                    // first.
                    return -(o1.getWeight() - o2.getWeight());
                }
            });
            list.addAll(temp);
        }
        return list;
    }

    /**
     * Expects Base64 text holding a BaseResult JSON whose data is a DomainBean list. The cache is
     * replaced only when the result is successful and at least one bean survives cdn filtering.
     * Any decode or parse exception is printed and leaves the previous cache in place.
     */
    public static void updateLastCacheDomainBeanList(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return;
        }

        try {
            // The decoded bytes are read with the platform default charset.
            String content = new String(Base64.decode(base64Str, Base64.DEFAULT));
            if (!TextUtils.isEmpty(content)) {
                Type jsonType = new TypeToken<BaseResult<List<DomainBean>>>() {
                }.getType();
                BaseResult<List<DomainBean>> baseResult = new Gson().fromJson(content, jsonType);
                if (baseResult.isSuccessed()) {
                    List<DomainBean> getDomainResult = baseResult.getData();
                    // Filtering runs before the size check, so a payload whose beans all have
                    // unsupported cdns leaves the cache unchanged.
                    decodeCNDList(getDomainResult);
                    if (getDomainResult != null && getDomainResult.size() > 0) {
                        CacheUtils.saveLastCacheDomainBeanList(getDomainResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes, in place, every bean that decodeCND rejects; matches are collected first and
     * removed in one call after the loop.
     */
    private static void decodeCNDList(List<DomainBean> list) {
        if (list != null && !list.isEmpty()) {
            List<DomainBean> tempList = new ArrayList<>();
            for (DomainBean bean : list) {
                boolean result = decodeCND(bean);
                if (!result) {
                    tempList.add(bean);
                }
            }
            list.removeAll(tempList);
        }
    }

    /**
     * @param bean
     * @return false if the cdn is not supported and the bean should be dropped
     */
    private static boolean decodeCND(DomainBean bean) {
        // A bean with an empty cdn is kept as it is. Otherwise the Base64-decoded value is tried
        // first, then the raw value, and either one must appear in the configured cdn names. If
        // Base64 decoding throws, the exception is caught and the bean is kept with its raw cdn.
        if (bean != null && !TextUtils.isEmpty(bean.getCdn())) {
            try {
                String cdn = new String(Base64.decode(bean.getCdn(), Base64.DEFAULT));
                if (checkCdnSupport(cdn)) {
                    bean.setCdn(cdn);
                } else {
                    if (checkCdnSupport(bean.getCdn())) {
                        bean.setCdn(bean.getCdn());
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private static boolean checkCdnSupport(String cdn) {
        // Without init or without configured cdn names, nothing is supported, so decodeCND drops
        // every bean whose non-empty cdn decodes.
        if (tyDomainProvider != null && tyDomainProvider.getConfig().getCdnNames() != null) {
            return tyDomainProvider.getConfig().getCdnNames().contains(cdn);
        }
        return false;
    }

    /**
     * warningValue (3), checkNumber (2) and isProduct (true) start with defaults. warningValue and
     * checkNumber keep them through build, since this Builder has no setter for either.
     */
    public static class Builder {
        private Context context;
        private List<DomainBean> initDomainList;
        private Map<String, String> httpHeaders;
        private IParamsSignature paramsSignature;
        private boolean debug;
        private CustomApi requestDomainsApi;
        private CustomApi pingApi;
        private CustomApi reportInvalidApi;
        private WarningCallback warningCallback;
        private int warningValue = 3;
        private int checkNumber = 2;
        private boolean isProduct = true;
        private boolean https;
        private Set<String> cdnNames;
        //OSS域名地址
        private Set<OOSDomainUrl> oosRequestDomainUrls;

        public Builder setContext(Context context) {
            if (context != null) {
                // Only the application context is kept, so the Config does not hold a
                // shorter-lived context. A null argument leaves the previous value.
                this.context = context.getApplicationContext();
            }
            return this;
        }

        public Builder setWarningCallback(WarningCallback warningCallback) {
            this.warningCallback = warningCallback;
            return this;
        }


        public Builder setInitDomainList(List<DomainBean> initDomainList) {
            this.initDomainList = initDomainList;
            return this;
        }

        public Builder setHttpHeaders(Map<String, String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setRequestDomainsApi(CustomApi requestDomainsApi) {
            this.requestDomainsApi = requestDomainsApi;
            return this;
        }

        public Builder setOOSRequestDomainUrls(Set<OOSDomainUrl> oosRequestDomainUrls) {
            this.oosRequestDomainUrls = oosRequestDomainUrls;
            return this;
        }

        public Builder setProduct(boolean product) {
            isProduct = product;
            return this;
        }

        public Builder setParamsSignature(IParamsSignature paramsSignature) {
            this.paramsSignature = paramsSignature;
            return this;
        }

        /**
         * No field is validated; a missing context reaches CacheUtils.init only when the Config is
         * passed to init.
         */
        public Config build() {
            Config config = new Config();
            config.setContext(context);
            config.setWarningCallback(warningCallback);
            config.setWarningValue(warningValue);
            config.setCheckNumber(checkNumber);
            config.setHttpHeaders(httpHeaders);
            config.setInitDomainList(initDomainList);
            config.setParamsSignature(paramsSignature);
            config.setDebug(debug);
            config.setHttps(https);
            config.setProduct(isProduct);
            config.setPingApi(pingApi);
            config.setReportInvalidApi(reportInvalidApi);
            config.setRequestDomainsApi(requestDomainsApi);
            config.setCdnNames(cdnNames);
            config.setOOSRequestDomainUrls(oosRequestDomainUrls);
            return config;
        }

        public Builder setCdnNames(Set<String> cdnNames) {
            this.cdnNames = cdnNames;
            return this;
        }
    }
}
