/*
 * Rewrites each outgoing request before it is sent. It may first add parameter-signature headers,
 * then lets the configured ISignature rewrite the URL and add headers of its own. The exclusion
 * lists in DefaultConfig decide whether parameter signing runs, but URL signing runs for every
 * request. All added headers go into one builder copied from the original headers, and that
 * builder is applied together with the new URL.
 */
package rxhttp.wrapper.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rxhttp.DefaultConfig;

/**
 * 接口签名、URL签名拦截器
 */
public class DataEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Headers.Builder headBuilder = request.headers().newBuilder();
        String url;

        // 不进行接口加密
        if (DefaultConfig.getNoSignDomains().contains(httpUrl.host())||
                DefaultConfig.getNoSignURLs().contains(httpUrl.toString())||
                !DefaultConfig.checkURLNeedSign(httpUrl.toString())){
            // Reached when the host is in noSignDomains, or the URL matches a noSignURLs entry
            // exactly or as a substring. Only URL signing runs here.
            url = cdnSign(request,headBuilder);
        }else{
            // apiSign runs first, so its headers are in the builder before cdnSign adds any.
            apiSign(request,headBuilder);
            url = cdnSign(request,headBuilder);
        }

        Headers headers = headBuilder.build();
        request=request.newBuilder().url(url).headers(headers).build();
        return chain.proceed(request);
    }

    /**
     * 接口参数加密
     */
    private void apiSign(Request request, Headers.Builder headBuilder){
        Map<String,String> signMap;
        // A GET request is signed from its full URL, including the query, and any other method
        // from its request body.
        if ("GET".equals(request.method())) {
            signMap = ParamsSignature.getSign(request.url().toString());
        } else {
            signMap = ParamsSignature.postSign(request.body());
        }
        if (signMap != null&&!signMap.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : signMap.entrySet()) {
                if (stringStringEntry!=null){
                    headBuilder.add(stringStringEntry.getKey(),stringStringEntry.getValue());
                }

            }
        }
    }

    private String cdnSign(Request request, Headers.Builder headBuilder){
        HttpUrl httpUrl = request.url();
        String url = httpUrl.url().toString();

        Map<String,String> map = new HashMap<>();
        if (DefaultConfig.getSignature()!=null){
            // The signer gets an empty map to fill with headers and returns the URL to use. It
            // also receives the method name, so it can sign differently per method.
            url = DefaultConfig.getSignature().signature(url,map,request.method());
            if (map.size()>0){
                for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                    if (stringStringEntry != null) {
                        headBuilder.add(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
            }
        }


        // If the signer returns a null or empty URL, the original URL is kept.
        if (TextUtils.isEmpty(url)){
            url = httpUrl.url().toString();
        }
        return url;
    }

}
