/*
 * Abstract base for services that fetch a domain list, ping a domain and report invalid domains,
 * holding the Config and a Gson instance that subclasses share. Subclasses implement the three
 * operations, and this class supplies the request headers and the signed form for reports.
 */
package com.galvarel.app.domain.provider.service;

import com.google.gson.Gson;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.req.ReportDomainReq;
import com.galvarel.app.domain.provider.utils.AppUtils;
import com.galvarel.app.domain.provider.utils.LogUtils;
import com.galvarel.app.domain.provider.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DomainService
 * @Description: 请求线路的接口
 */
public abstract class DomainService {
    protected Gson gson = new Gson();
    private Config config;

    public DomainService(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Headers set on the config win when non-empty; a null or empty map falls back to headers that
     * AppUtils builds from the config's context. config must be non-null here.
     */
    protected Map<String, String> getHttpHeaders() {
        if (config.getHttpHeaders() != null && config.getHttpHeaders().size() > 0) {
            return config.getHttpHeaders();
        }

        return AppUtils.getHttpHeaders(config.getContext());
    }


    /**
     * 请求域名
     *
     * @param callback
     */
    public abstract void requestDomains(String currHost, String currToken, Callback<List<DomainBean>> callback);

    /**
     * ping 操作
     *
     * @param pingDomain
     * @param currToken
     * @return
     */
    public abstract boolean pingDomain(String pingDomain, String currToken);


    /**
     * 上报失败
     *
     * @param currHost   当前请求域名
     * @param validList  成功
     * @param invalidList     失败
     */
    public abstract void reportInvalidDomain(String currHost, List<DomainEntity> validList, List<DomainEntity> invalidList);

    /**
     * Builds the report form: body is the Gson JSON of the ReportDomainReq data, h1 the current
     * time in whole seconds and h2 an MD5 of the salt, body and h1 joined in that order. For
     * example, 12345678 ms gives h1 "12345", and changing the body or h1 changes h2.
     */
    protected Map<String, String> buildParams(List<DomainEntity> validList, List<DomainEntity> invalidList) {
        long timestamp = System.currentTimeMillis();
        String s = String.valueOf((int) (timestamp / 1000));
        String body = gson.toJson(ReportDomainReq.buildData(config.getContext(), "", validList, invalidList));
        LogUtils.d(body);
        String h2 = MD5Utils.getMd5("YOUR_SIGN_SALT" + body + s);
        Map<String, String> param = new HashMap<>();
        param.put("body", body);
        param.put("h2", h2);
        param.put("h1", s);
        return param;
    }


}
