/*
 * Works out which server host the app talks to and builds the API, live, upload and share base
 * addresses from it. A host handed to setNewDomain is kept in the domainBean field and also saved
 * as JSON in preferences, so getNewDomain can restore it after a restart. The getBaseUrl,
 * getLiveBaseUrl, getUploadBaseUrl and getShareAnchorRoomUrl methods reload domainBean through
 * getNewDomain and fall back to a fixed host chosen by build mode (dev, test, beta, otherwise
 * production). Each one passes the bare host to a HttpApiConstant helper, which adds the scheme
 * and path.
 */
package com.galvarel.app.base.common.api;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.api.encrypt.StringConstant;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.domain.provider.bean.DomainBean;

public class DomainCacheManager {
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made with new and would not share this field.
     */
    private static DomainCacheManager instance;

    /**
     * The in-memory current host; getUpdateUrl reads only this field, while the other base-URL
     * getters overwrite it from getNewDomain, which can also set it back to null.
     */
    private DomainBean domainBean;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating one.
     */
    public static DomainCacheManager getInstance() {
        if (instance == null) {
            synchronized (DomainCacheManager.class) {
                if (instance == null) {
                    instance = new DomainCacheManager();
                }
            }
        }
        return instance;
    }

    public DomainCacheManager() {
        domainBean = null;
    }

    public void setNewDomain(DomainBean domain) {
        // A null bean or an empty domain is dropped without a trace, so the previous host, in
        // memory and in preferences, stays in effect.
        if (domain == null || TextUtils.isEmpty(domain.getDomain())) {
            return;
        }
        this.domainBean = domain;
        // Stored as JSON under "NEW_DOMAIN", the same key getNewDomain reads back.
        AndroidSpUtils.put("NEW_DOMAIN", JsonUtil.toJsonStr(domain));
    }

    public DomainBean getNewDomain() {
        // The in-memory bean wins only when its domain is non-empty; otherwise the saved copy is
        // used.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return domainBean;
        }

        String string = AndroidSpUtils.getString("NEW_DOMAIN", "");
        if (!TextUtils.isEmpty(string)) {
            // The parsed bean is returned but not kept in domainBean, so each call from a cold
            // state parses the JSON again until a caller assigns the result.
            DomainBean domain = JsonUtil.jsonToObject(string, DomainBean.class);
            return domain;
        }

        // Null means no host was ever saved; callers in this class treat that as a cue to use the
        // build-mode default.
        return null;
    }

    public DomainBean getHostFromInit() {

        // Chooses the starting host by build mode; only the dev branch builds its own DomainBean,
        // with an empty second argument.
        if (DebugUtils.isDevModel()) {
            return new DomainBean(HttpApiConstant.getApiUrl("api-dev.example"), "");
        } else if (DebugUtils.isTestModel()) {
            return StringConstant.getTestDomain1();
        } else if (DebugUtils.isBetaModel()) {
            return StringConstant.getBetaDomain1();
        } else {
            // pick one of the two release domains at random
            int i = (int) (Math.random() * 100);
            if ((i % 2) == 0) {
                return StringConstant.getReleaseDomain1();
            } else {
                return StringConstant.getReleaseDomain2();
            }
        }
    }

    public String getUpdateUrl() {
        // Unlike the getters below, this does not call getNewDomain, so a host that exists only in
        // preferences is ignored until something loads it into domainBean.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.getApiUrl(domainBean.getDomainNoProtocol());
        }
        if (DebugUtils.isDevModel()) {
            return HttpApiConstant.getApiUrl("api-dev.example");
        } else if (DebugUtils.isTestModel()) {
            return HttpApiConstant.getApiUrl("api-test.example");
        } else if (DebugUtils.isBetaModel()) {
            return HttpApiConstant.getApiUrl("api-beta.example");
        } else {
            return HttpApiConstant.getApiUrl("api-prod.example");
        }
    }

    public String getBaseUrl() {
        // Assigning here refreshes the shared field from memory or preferences, which also affects
        // later getUpdateUrl calls.
        domainBean = getNewDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.getApiUrl(domainBean.getDomainNoProtocol());
        }
        if (DebugUtils.isDevModel()) {
            return HttpApiConstant.getApiUrl("api-dev.example");
        } else if (DebugUtils.isTestModel()) {
            return HttpApiConstant.getApiUrl("api-test.example");
        } else if (DebugUtils.isBetaModel()) {
            return HttpApiConstant.getApiUrl("api-beta.example");
        } else {
            return HttpApiConstant.getApiUrl("api-prod.example");
        }
    }

    public String getLiveBaseUrl() {
        domainBean = getNewDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.getLiveApiUrl(domainBean.getDomainNoProtocol());
        }
        if (DebugUtils.isDevModel()) {
            return HttpApiConstant.getLiveApiUrl("api-dev.example");
        } else if (DebugUtils.isTestModel()) {
            return HttpApiConstant.getLiveApiUrl("api-test.example");
        } else if (DebugUtils.isBetaModel()) {
            return HttpApiConstant.getLiveApiUrl("api-beta.example");
        } else {
            return HttpApiConstant.getLiveApiUrl("api-prod.example");
        }
    }

    public String getUploadBaseUrl() {
        domainBean = getNewDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.getUploadApiUrl(domainBean.getDomainNoProtocol());
        }
        if (DebugUtils.isDevModel()) {
            return HttpApiConstant.getUploadApiUrl("api-dev.example");
        } else if (DebugUtils.isTestModel()) {
            return HttpApiConstant.getUploadApiUrl("api-test.example");
        } else if (DebugUtils.isBetaModel()) {
            return HttpApiConstant.getUploadApiUrl("api-beta.example");
        } else {
            return HttpApiConstant.getUploadApiUrl("api-prod.example");
        }
    }

    /**
     * 主播房间分享链接
     */
    public String getShareAnchorRoomUrl() {
        domainBean = getNewDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            // The share link uses the web form of the host, which ends in "/m/", not the API form.
            return HttpApiConstant.getWebUrl(domainBean.getDomainNoProtocol());
        }
        if (DebugUtils.isDevModel()) {
            return HttpApiConstant.getWebUrl("api-dev.example");
        } else if (DebugUtils.isTestModel()) {
            return HttpApiConstant.getWebUrl("api-test.example");
        } else if (DebugUtils.isBetaModel()) {
            return HttpApiConstant.getWebUrl("api-beta.example");
        } else {
            return HttpApiConstant.getWebUrl("api-prod.example");
        }
    }

    public String getVideoPlayUrl() {
        // These three getters ignore the cached host and pass straight through to HttpApiConstant.
        return HttpApiConstant.getVideoLiveReferer();
    }

    public String getLogUploadUrl() {
        return HttpApiConstant.getUploadLogUrl();
    }

    public String getH5Url() {
        return HttpApiConstant.getH5Url();
    }
}
