/*
 * Routes a signing request to a per-CDN signer chosen by case-insensitive CDN name, passing the
 * token as the signing key.
 */
package com.galvarel.app.domain.provider.cdn;

import com.galvarel.app.domain.provider.utils.LogUtils;

import java.util.Map;

public class CDNSignFactory {

    public static String autoSignature( String url, Map<String, String> headers, String method,
                String cdn, String token, String signType){

        LogUtils.d( "url=" + url + ", cdn=" + cdn + ", signType=" + signType);

        if ("aliyun".equalsIgnoreCase(cdn)) {
            return new AliyunCdnAuth().auth(url, token, headers, method, signType);
        }
        else if ("tencent".equalsIgnoreCase(cdn)) {
            return new TencentCdnAuth().auth(url, token, headers, method, signType);
        }
        else if ("hw".equalsIgnoreCase(cdn)) {
            return new HuaWeiCdnAuth().auth(url, token, headers, method, signType);
        }

        // Any other CDN name, including null, yields null, which CDNSignature.autoSignature takes
        // as the cue to fall back.
        return null;
    }

}
