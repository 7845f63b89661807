package com.galvarel.app.base.common.api;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.RxHttp;

/**
 * Base of the app's HTTP APIs. Every domain comes from DomainCacheManager (the stored domain, or
 * the build mode's fallback), so a stored domain points all requests elsewhere (loopback in tests).
 * getApi adds the headers every request carries: client type, version and, when signed in, token.
 */
public class BaseHttpApi {

    public static String getBaseUrl() {
        return DomainCacheManager.getInstance().getBaseUrl();
    }

    public static String getLiveBaseUrl() {
        return DomainCacheManager.getInstance().getLiveBaseUrl();
    }

    public static String getUpdateUrl() {
        return DomainCacheManager.getInstance().getUpdateUrl();
    }

    public static String getUploadBaseUrl() {
        return DomainCacheManager.getInstance().getUploadBaseUrl();
    }

    public static String getLogUploadUrl() {
        return DomainCacheManager.getInstance().getLogUploadUrl();
    }

    public static String getH5url() {
        return DomainCacheManager.getInstance().getH5Url();
    }

    public static String getShareAnchorRoomUrl() {
        return DomainCacheManager.getInstance().getShareAnchorRoomUrl();
    }

    /** The path with "{key}" replaced by the value. */
    public static String fillQuery(String path, String key, Object value) {
        return path.replace("{" + key + "}", String.valueOf(value));
    }

    /** The signed-in user's id, null when nobody is signed in. */
    public static Long getUid() {
        return LoginManager.isLogin() ? LoginManager.getUid() : null;
    }

    /** The signed-in user's id as text, "" when nobody is signed in. */
    public static String getUidStr() {
        Long uid = getUid();
        return uid == null ? "" : String.valueOf(uid);
    }

    public static String loadUserId() {
        return getUidStr();
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId32();
    }

    public RxHttp getApi(RxHttp rxHttp) {
        Map<String, String> headers = com.galvarel.app.domain.provider.utils.AppUtils.getHttpHeaders(AppContext.getAppContext());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            rxHttp.addHeader(header.getKey(), header.getValue());
        }
        return getUploadApi(rxHttp);
    }

    /** A GET (query) or JSON POST to the path under getBaseUrl(), its data parsed as a list of clazz. */
    public <T> Observable<List<T>> queryEntityList(boolean isGet, Map<String, Object> querys, String url, Class<T> clazz) {
        return request(isGet, querys, url).asResponseList(clazz).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> queryEntity(boolean isGet, Map<String, Object> querys, String url, Class<T> clazz) {
        return request(isGet, querys, url).asResponse(clazz).observeOn(AndroidSchedulers.mainThread());
    }

    private RxHttp request(boolean isGet, Map<String, Object> querys, String url) {
        RxHttp rxHttp = getApi(isGet ? RxHttp.get(getBaseUrl() + url) : RxHttp.postJson(getBaseUrl() + url));
        if (querys != null) {
            rxHttp.add(querys);
        }
        return rxHttp;
    }

    /** Uploads go to the upload domain and carry only the token. */
    public RxHttp getUploadApi(RxHttp rxHttp) {
        String token = LoginManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            rxHttp.addHeader("token", token);
        }
        return rxHttp;
    }
}
