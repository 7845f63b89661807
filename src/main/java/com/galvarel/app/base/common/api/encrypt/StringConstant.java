package com.galvarel.app.base.common.api.encrypt;

import com.galvarel.app.base.common.api.HttpApiConstant;
import com.galvarel.app.domain.provider.bean.DomainBean;

/**
 * The start-up API domain of each build mode (DomainCacheManager.getHostFromInit). The published
 * builds keep these hidden; here they are the same per-mode hosts DomainCacheManager falls back to.
 */
public class StringConstant {

    public static DomainBean getTestDomain1() {
        return new DomainBean(HttpApiConstant.getApiUrl("api-test.example"), "");
    }

    public static DomainBean getBetaDomain1() {
        return new DomainBean(HttpApiConstant.getApiUrl("api-beta.example"), "");
    }

    public static DomainBean getReleaseDomain1() {
        return new DomainBean(HttpApiConstant.getApiUrl("api-prod.example"), "");
    }

    public static DomainBean getReleaseDomain2() {
        return new DomainBean(HttpApiConstant.getApiUrl("api-prod.example"), "");
    }
}
