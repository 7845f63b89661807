/*
 * Holds the settings for the domain provider: the Android context, debug and https flags, three
 * custom APIs (fetching domains, reporting invalid ones, ping testing), HTTP headers, the initial
 * domain list, warning settings, request URLs, a parameter signer and CDN names. Five setters
 * return this for chaining; the others return void and need separate statements. Collections and
 * callbacks are stored by reference without copying, so later changes by the caller show through
 * the getters. Nothing is validated, and any value never set stays null.
 */
package com.galvarel.app.domain.provider.config;

import android.content.Context;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.bean.OOSDomainUrl;
import com.galvarel.app.domain.provider.callback.WarningCallback;
import com.galvarel.app.domain.provider.customapi.CustomApi;
import com.galvarel.app.domain.provider.http.signature.IParamsSignature;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 配置类
 */
public class Config {

    private Context context;

    private boolean debug;

    /**
     * Stored only here. Setting it does not change the static flag in HttpConstant that
     * DomainEntity reads for domains written without a scheme.
     */
    private boolean https;

    /**
     * 域名提供API
     */
    private CustomApi requestDomainsApi;

    /**
     * 域名上报API
     */
    private CustomApi reportInvalidApi;

    /**
     * 域名ping测试API
     */
    private CustomApi pingApi;

    /**
     * Http请求头
     */
    private Map<String, String> httpHeaders;

    /**
     * 初始域名
     */
    private List<DomainBean> initDomainList;

    private WarningCallback warningCallback;
    /**
     * Defaults to 0 until setWarningValue is called.
     */
    private int warningValue = 0;
    /**
     * Defaults to 1 until setCheckNumber is called.
     */
    private int checkNumber = 1;
    /**
     * Defaults to true; this class has a setter for it but no getter.
     */
    private boolean isProduct = true;

    private Set<OOSDomainUrl> oosRequestDomainUrls;

    /**
     * 参数签名加密
     */
    private IParamsSignature paramsSignature;

    private Set<String> cdnNames;


    /**
     * Returns this so calls can be chained, for example new
     * Config().setContext(c).setCheckNumber(3).
     */
    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setWarningCallback(WarningCallback warningCallback) {
        this.warningCallback = warningCallback;
        return this;
    }

    public Config setWarningValue(int warningValue) {
        this.warningValue = warningValue;
        return this;
    }

    public Config setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
        return this;
    }

    public Config setOOSRequestDomainUrls(Set<OOSDomainUrl> oosRequestDomainUrls) {
        this.oosRequestDomainUrls = oosRequestDomainUrls;
        return this;
    }

    public Set<OOSDomainUrl> getOOSRequestDomainUrls() {
        return oosRequestDomainUrls;
    }

    public Context getContext() {
        return context;
    }

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }

    public int getWarningValue() {
        return warningValue;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public List<DomainBean> getInitDomainList() {
        return initDomainList;
    }

    /**
     * Returns void, unlike the context and warning setters, so it cannot continue a chain.
     */
    public void setInitDomainList(List<DomainBean> initDomainList) {
        this.initDomainList = initDomainList;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public CustomApi getPingApi() {
        return pingApi;
    }

    public void setPingApi(CustomApi pingApi) {
        this.pingApi = pingApi;
    }

    public CustomApi getReportInvalidApi() {
        return reportInvalidApi;
    }

    public void setReportInvalidApi(CustomApi reportInvalidApi) {
        this.reportInvalidApi = reportInvalidApi;
    }

    public CustomApi getRequestDomainsApi() {
        return requestDomainsApi;
    }

    public void setRequestDomainsApi(CustomApi requestDomainsApi) {
        this.requestDomainsApi = requestDomainsApi;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }
    public void setProduct(boolean product) {
        isProduct = product;
    }

    public IParamsSignature getParamsSignature() {
        return paramsSignature;
    }

    public void setParamsSignature(IParamsSignature paramsSignature) {
        this.paramsSignature = paramsSignature;
    }

    /**
     * The set is kept as given, not copied.
     */
    public void setCdnNames(Set<String> cdnNames){
        this.cdnNames = cdnNames;
    }

    public Set<String> getCdnNames() {
        return cdnNames;
    }
}
