/*
 * Fetches a domain list and hands it to a callback, with ping and failure reporting as smaller
 * side paths. With a current host, the list comes from that host's pull API. If that fails, a
 * configured URL is tried, and then each remaining fallback URL in oosRequestDomainUrls, removing
 * every URL that fails. Fallback content is either Base64 JSON or package metadata whose tarball
 * holds the same Base64 JSON. Parsed entries are filtered to configured CDN names, cached when
 * non-empty and passed to the callback.
 */
package com.galvarel.app.domain.provider.service;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.bean.OOSDomainUrl;
import com.galvarel.app.domain.provider.cache.CacheUtils;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.customapi.CustomApi;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.CompressUtil;
import com.galvarel.app.domain.provider.http.HttpUtils;
import com.galvarel.app.domain.provider.http.StringHttpCallback;
import com.galvarel.app.domain.provider.http.ZipUtils;
import com.galvarel.app.domain.provider.http.resp.BaseResult;
import com.galvarel.app.domain.provider.http.resp.HttpResponse;
import com.galvarel.app.domain.provider.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: DefaultDomainServiceImpl
 * @Description: 默认实现的接口
 */
public class DefaultDomainServiceImpl extends DomainService {


    /**
     * Fallback URLs still to try; a URL is removed when it fails, and the next one is picked in
     * HashSet iteration order, not configuration order.
     */
    private Set<OOSDomainUrl> oosRequestDomainUrls = new HashSet<>();

    /**
     * Checked and set at the start of requestDomains; a call that finds it set returns at once
     * without invoking the callback.
     */
    private boolean runingFlag = false;

    public DefaultDomainServiceImpl(Config config) {
        super(config);
    }

    /**
     * ping 操作
     *
     * @param pingDomain
     * @param currToken
     * @return
     */
    @Override
    public boolean pingDomain(String pingDomain, String currToken) {
        // The default path "ping" is appended to the normalised domain; a configured ping API can
        // replace the path and supply query parameters.
        String pingApi = "ping";
        Map<String, String> params = null;
        CustomApi pingCustomApi = null;
        if (getConfig() != null) {
            pingCustomApi = getConfig().getPingApi();
        }
        if (pingCustomApi != null) {
            //检测的api地址
            if (!TextUtils.isEmpty(pingCustomApi.getApi())) {
                pingApi = pingCustomApi.getApi();
            }

            //检测的参数
            params = pingCustomApi.getParams();
        }
        LogUtils.d("--------pingDomain=" + pingDomain + ", api=" + pingApi);
        // Headers are copied so the HTTP layer gets its own map without empty keys or null values.
        return HttpUtils.doPing(getConfig().getContext(), HttpUtils.handlerDomain(pingDomain) +
                pingApi, currToken, cloneMap(getHttpHeaders()), params);
    }

    /**
     * 上报失败
     *
     * @param currHost 当前请求域名
     * @param success  成功
     * @param fail     失败
     */
    @Override
    public void reportInvalidDomain(String currHost, List<DomainEntity> success, List<DomainEntity> fail) {
        // The target host is currHost unless the configured report API names its own host; the API
        // path is overridden the same way.
        String reportHost = currHost;
        String api = "qiutx-support/reportDomain";

        //自定义请求接口
        CustomApi reportInvalidApi = null;
        if (getConfig() != null) {
            reportInvalidApi = getConfig().getReportInvalidApi();
        }
        if (reportInvalidApi != null) {
            if (!TextUtils.isEmpty(reportInvalidApi.getHost())) {
                reportHost = reportInvalidApi.getHost();
            }
        }

        // A slash is added so that host and API path can be joined by plain concatenation.
        if(reportHost != null && !reportHost.endsWith("/")){
            reportHost += "/";
        }


        if (reportInvalidApi != null) {
            if (!TextUtils.isEmpty(reportInvalidApi.getApi())) {
                api = reportInvalidApi.getApi();
            }
        }

        // Signed body/h1/h2 parameters come first; configured extra params are merged afterwards
        // and replace any signed key with the same name.
        Map<String, String> params = buildParams(success, fail);
        if (reportInvalidApi != null) {
            if (reportInvalidApi.getParams() != null) {
                params.putAll(reportInvalidApi.getParams());
            }
        }
        LogUtils.d("--------currHost=" + currHost + ", reportInvalidDomain, reportHost="+reportHost+",api=" + api);
        // Checked after all overrides, so an empty currHost still sends a report when the config
        // provides a host.
        if (null == reportHost || reportHost.isEmpty()) {
            return;
        }
        HttpUtils.doPost(reportHost + api, cloneMap(getHttpHeaders()), params, new StringHttpCallback() {
            @Override
            public void onFinish(String response) {
                LogUtils.d("reportDomain:" + response);
                if (null != response && !TextUtils.isEmpty(response)) {

                }

            }

            @Override
            public void onError(Exception e) {
                LogUtils.e(e.toString());
            }
        });
    }

    /**
     * 请求线路
     *
     * @param currHost
     * @param currToken
     * @param callback
     */
    @Override
    public synchronized void requestDomains(String currHost, String currToken, final Callback<List<DomainBean>> callback) {
        // While the flag is set, a second request returns immediately and its callback is never
        // called.
        if (runingFlag) {
            return;
        }
        runingFlag = true;

        LogUtils.d("--------requestDomains, currToken="+currHost+", currToken=" + currToken);
        // The fallback set is filled from config only while it is empty, so URLs removed by
        // earlier failures come back only after every one has been used up.
        if(getConfig().getOOSRequestDomainUrls() != null && oosRequestDomainUrls.size() == 0){
            oosRequestDomainUrls.clear();
            oosRequestDomainUrls.addAll(getConfig().getOOSRequestDomainUrls());
        }
        // Without a current host, the host pull API is skipped and the configured fallback chain
        // is used directly.
        if (TextUtils.isEmpty(currHost)) {
            // 使用配置的地址请求域名列表
            requestDomains(callback);
        } else {
            Map<String, String> params = new HashMap<>();

            String api = "qiutx-support/domains/v2/pull";

            String url = HttpUtils.handlerDomain(currHost) + api;

            LogUtils.d("requestDomains, url:" + url);
            //实际请求域名的接口
            HttpUtils.doGet(getConfig(), getConfig().getContext(), url, currToken, cloneMap(getHttpHeaders()), params, new StringHttpCallback() {
                @Override
                public void onFinish(String response) {

                    try {
                        // onResultSuccess wraps every parse or status failure in
                        // IllegalStateException, so this catch sends bad or unsuccessful responses
                        // down the fallback chain.
                        onResultSuccess(response, gson, callback);
                    } catch (RuntimeException e) {
                        requestDomains(callback);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A transport error takes the same fallback path as a bad response.
                    requestDomains(callback);
                }
            });
        }

        runingFlag = false;
    }

    /**
     * Needs a config with a request-domains API that has a non-empty URL; otherwise it returns and
     * the callback is not called. The URL is tagged type 1, so its content is parsed as Base64
     * JSON.
     */
    private void requestDomains(Callback<List<DomainBean>> callback) {
        if (getConfig() == null || getConfig().getRequestDomainsApi() == null) {
            return;
        }

        CustomApi customApi = getConfig().getRequestDomainsApi();
        String url = customApi.getApi();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        requestDomainsUseOOSUrl(new OOSDomainUrl(url, 1), callback);
    }

    private void requestDomainsUseOOSUrl(OOSDomainUrl urlBean, Callback<List<DomainBean>> callback) {
        LogUtils.d("requestDomains, urlBean:" + urlBean);
        // A blocking fetch whose result is returned directly rather than through a callback.
        HttpResponse resp = HttpUtils.doGet(urlBean.getUrl(), null, null);

        if (resp != null) {
            String content = resp.getResponse();
            if (!TextUtils.isEmpty(content)) {
                try {
                    // Type 1 content is Base64 JSON; any other type is package metadata that
                    // points to a tarball.
                    if(urlBean.getType() == 1){
                        parseOOSResult(content, callback);
                    }else{
                        parseCNPMResult(content, callback);
                    }
                } catch (Exception e) {
                    // A null response, empty content or any parse exception leads to the next
                    // fallback URL.
                    e.printStackTrace();
                    useOOSRequestDomainUrls(urlBean, callback);
                }
            } else {
                useOOSRequestDomainUrls(urlBean, callback);
            }
        } else {
            useOOSRequestDomainUrls(urlBean, callback);
        }
    }

    private void parseOOSResult(String content, Callback<List<DomainBean>> callback) throws Exception {
        // Flag 0 is Base64.DEFAULT; malformed input throws, which the caller turns into trying the
        // next URL.
        String s = new String(Base64.decode(content, 0));
        if (!TextUtils.isEmpty(s)) {
            String jsonStr;
            // A bare array is wrapped as {"data":[...],"code":200} so it fits BaseResult and
            // passes isSuccessed; for example [{...}] becomes {"data":[{...}],"code":200}.
            if (s.trim().startsWith("[") && s.trim().endsWith("]")) {
                JSONArray jsonArray = new JSONArray(s);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArray);
                jsonObject.put("code", 200);
                jsonStr = jsonObject.toString();
            } else {
                // Parsing an object and serialising it again rejects text that is not valid JSON
                // before Gson sees it.
                JSONObject jsonObject = new JSONObject(s);
                jsonStr = jsonObject.toString();
            }


            // With a null callback the decoded list is neither parsed nor cached.
            if (callback != null) {
                onResultSuccess(jsonStr, gson, callback);

            }
        }
    }

    /**
     * Follows dist-tags.latest to versions[latest].dist.tarball. getJSONObject and getString throw
     * when a key is missing, which sends the caller to the next URL.
     */
    private void parseCNPMResult(String content, Callback<List<DomainBean>> callback) throws Exception {
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = new JSONObject(content);

            // Without dist-tags, latest stays empty and the versions lookup below throws unless a
            // version is keyed by the empty string.
            String latest = "";
            if(jsonObject.has("dist-tags")){
                JSONObject latestObj = jsonObject.getJSONObject("dist-tags");
                if(latestObj.has("latest")){
                    latest = latestObj.getString("latest");
                }
            }

            if(jsonObject.has("versions")){
                JSONObject versionsObj = jsonObject.getJSONObject("versions");
                JSONObject latestObj = versionsObj.getJSONObject(latest);
                if(latestObj.has("dist")){
                    JSONObject distObj = latestObj.getJSONObject("dist");
                    String tarBall = distObj.getString("tarball");
                    if(!TextUtils.isEmpty(tarBall)){
                        // The tarball is saved under the app's files directory; a null result is
                        // turned into an exception so that the caller's fallback runs.
                        File file = HttpUtils.download(tarBall, getConfig().getContext().getFilesDir());
                        if(file == null){
                            throw new Exception();
                        }

                        String savePath = file.getAbsolutePath();
                        String unzipPath = getConfig().getContext().getFilesDir()+"cdns"+File.separator+"cnpm";

                        try{
                            CompressUtil.untarGZip(new File(savePath), unzipPath);

                            // The extracted package/index.js is read as UTF-8 and handled exactly
                            // like type 1 Base64 content.
                            content = ZipUtils.file2String(new File(unzipPath+File.separator+"package/index.js"), "utf-8");
                            if(!TextUtils.isEmpty(content)){
                                parseOOSResult(content, callback);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Rethrown after logging so that requestDomainsUseOOSUrl still falls
                            // back to the next URL.
                            throw e;
                        }

                    }
                }


            }
        }
    }

    /**
     * Removes the failed URL, matching the URL text case-insensitively or else by equals, then
     * tries one remaining URL. Each failure shrinks the set by one, so the recursion ends after at
     * most as many attempts as the set holds. If the set is already empty on entry, nothing
     * happens and the callback is not called.
     */
    private void useOOSRequestDomainUrls(OOSDomainUrl oldUrl, Callback<List<DomainBean>> callback) {
        if (oosRequestDomainUrls != null && oosRequestDomainUrls.size() > 0) {
            OOSDomainUrl temp = null;

            for (OOSDomainUrl urlBean : oosRequestDomainUrls) {
                try {
                    if (urlBean.getUrl().equalsIgnoreCase(oldUrl.getUrl())) {
                        temp = urlBean;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (temp != null) {
                oosRequestDomainUrls.remove(temp);
            } else {
                oosRequestDomainUrls.remove(oldUrl);
            }

            // Once every fallback URL has failed, the callback gets null to signal that no list
            // was obtained.
            if (oosRequestDomainUrls.size() > 0) {
                List<OOSDomainUrl> list = new ArrayList<>(oosRequestDomainUrls);
                if (list.size() > 0) {
                    requestDomainsUseOOSUrl(list.get(0), callback);
                } else {
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onCallback(null);
                }
            }
        }
    }

    /**
     * A null or empty response returns without calling the callback. Any parse failure or non-200
     * status is rethrown as IllegalStateException so that callers can catch RuntimeException and
     * fall back.
     */
    private void onResultSuccess(String response, Gson gson, Callback<List<DomainBean>> callback)  {
        LogUtils.d("requestDomains, response:" + response);
        if (response != null && !TextUtils.isEmpty(response)) {

            try {
                // The anonymous TypeToken subclass keeps the generic type
                // BaseResult<List<DomainBean>> at runtime, so Gson builds DomainBean elements
                // rather than plain maps.
                Type jsonType = new TypeToken<BaseResult<List<DomainBean>>>() {
                }.getType();

                BaseResult<List<DomainBean>> baseResult = gson.fromJson(response, jsonType);
                if (baseResult == null || !baseResult.isSuccessed()) {
                    throw new IllegalStateException("requestDomains failed");
                }
                List<DomainBean> getDomainResult = baseResult.getData();

                //使用后台给的cdn线路
                decodeCNDList(getDomainResult);
                // A null or empty list is not cached, which leaves any earlier cached list in
                // place, but it is still passed to the callback.
                if (getDomainResult != null && getDomainResult.size() > 0) {
                    CacheUtils.saveLastCacheDomainBeanList(getDomainResult);
                }

                if (callback != null) {
                    callback.onCallback(getDomainResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Rejected beans are collected first and removed afterwards, because removing them while
     * iterating the list would throw ConcurrentModificationException.
     */
    private void decodeCNDList(List<DomainBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<DomainBean> tempList = new ArrayList<>();
        boolean result;
        for (DomainBean bean : list) {
            result = decodeCND(bean);
            if (!result) {
                tempList.add(bean);
            }
        }

        list.removeAll(tempList);
    }

    /**
     * Returns true to keep the bean. A null bean or an empty cdn is kept unchanged. A cdn that is
     * the Base64 of a configured name is rewritten to that name; one that already is a configured
     * name stays; anything else is dropped.
     */
    private boolean decodeCND(DomainBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getCdn())) {
            return true;
        }

        try {
            String cdn = new String(Base64.decode(bean.getCdn(), 0));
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
            // When the value is not valid Base64, the bean is kept only if its raw cdn is already
            // a configured name.
            return checkCdnSupport(bean.getCdn());
        }

        return true;
    }


    /**
     * Exact, case-sensitive membership test; with no config or no cdnNames list, every bean with a
     * non-empty cdn is dropped.
     */
    private boolean checkCdnSupport(String cdn) {
        return getConfig() != null && getConfig().getCdnNames() != null && getConfig().getCdnNames().contains(cdn);
    }

    /**
     * Returns a new map without empty keys and with null values replaced by "". If iteration
     * throws, the entries copied so far are returned.
     */
    private Map<String, String> cloneMap(Map<String, String> parentMap) {
        Map<String, String> map = new HashMap<>();
        if (parentMap != null) {
            try {
                for (String key : parentMap.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        String value = parentMap.get(key);
                        value = value == null ? "" : value;
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
