package com.galvarel.app.xmsport;

import android.app.Application;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.domain.provider.TYDomainProviderSDK;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.cdn.CDNSignature;
import com.galvarel.app.domain.provider.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Starts the domain provider from the app's settings. The start domains are the setting
 * SP_INIT_DOMAINS (comma-separated hosts, e.g. "127.0.0.1:8080"), else the domain the app last
 * used, else the build mode's domain. Only those domains are asked for further lines.
 */
public class TYDomainProviderConfig {

    public static final String SP_INIT_DOMAINS = "TY_INIT_DOMAINS";

    public static void init(Application app) {
        List<DomainBean> initDomains = getInitDomains();
        TYDomainProviderSDK.init(new TYDomainProviderSDK.Builder()
                .setContext(app)
                .setDebug(!DebugUtils.isReleaseModel())
                .setHttps(DebugUtils.isReleaseModel() || DebugUtils.isBetaModel())
                .setHttpHeaders(AppUtils.getHttpHeaders(app))
                .setInitDomainList(initDomains)
                .setCdnNames(new HashSet<>(Arrays.asList("aliyun", "tencent", "hw")))
                .build());
        CDNSignature.getInstance().init();

        // Requests go to a configured domain until the provider picks another one.
        DomainBean current = DomainCacheManager.getInstance().getNewDomain();
        if (current == null || !initDomains.contains(current)) {
            DomainCacheManager.getInstance().setNewDomain(initDomains.get(0));
        }
    }

    private static List<DomainBean> getInitDomains() {
        List<DomainBean> list = new ArrayList<>();
        for (String domain : AndroidSpUtils.getString(SP_INIT_DOMAINS, "").split(",")) {
            if (!TextUtils.isEmpty(domain.trim())) {
                list.add(new DomainBean(domain.trim(), ""));
            }
        }
        if (list.isEmpty()) {
            DomainBean last = DomainCacheManager.getInstance().getNewDomain();
            list.add(last != null ? last : DomainCacheManager.getInstance().getHostFromInit());
        }
        return list;
    }
}
