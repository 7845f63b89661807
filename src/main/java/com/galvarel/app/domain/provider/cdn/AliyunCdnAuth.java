/*
 * Signs resource URLs by one of two schemes, chosen by sign type. Type A appends an auth_key query
 * parameter holding an expiry timestamp, a fixed random part, uid 0, and an MD5 over the path,
 * those values and the key. Type B inserts a minute stamp and an MD5 of key, stamp and path as
 * leading path segments. Both schemes force the result to https.
 */
package com.galvarel.app.domain.provider.cdn;

import android.text.TextUtils;

import com.galvarel.app.domain.provider.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Map;

public class AliyunCdnAuth {

    /**
     * 返回的是当前时间加上3600秒, 有效期3600秒
     */
    private long getTimestamp() {
        return System.currentTimeMillis() / 1000 + 3600;
    }

    private String getRanStr() {
        return "0";
    }

    /**
     * A鉴权规则
     *      md5hash = md5sum("URI-Timestamp-rand-uid-PrivateKey");
     *
     *      URI：请求资源路径。不包含参数。
     *      Timestamp：有效时间，10位正整数。
     *      PrivateKey：秘钥。
     *      uid：为兼容早期的鉴权方式而保留，一律设置为数字0。
     *      rand：随机字符串。
     *
     * 签名类型既不是A也不是B时返回空串
     */
    public String auth(String url, String authKey, Map<String, String> headers, String method, String signType) {
        // Sign type is matched ignoring case, so "a" and "A" both select scheme A; a null sign
        // type gives an empty string.
        if ("B".equalsIgnoreCase(signType)) {
            // b 签名
            return authB(url, authKey, headers, method);
        } else if ("A".equalsIgnoreCase(signType)) {
            // a 签名
            return authA(url, authKey, headers, method);
        }
        return "";
    }

    private String authA(String url, String authKey, Map<String, String> headers, String method) {
        URI uri = URI.create(url);
        String resPath = uri.getPath();//路径
        String timestamp = String.valueOf(getTimestamp());//10位时间戳
        String randStr = getRanStr();// 随机串
        String uid = "0"; // 为兼容早期的鉴权方式而保留，一律设置为数字0
        StringBuffer sb = new StringBuffer();

        sb.append(resPath);
        sb.append("-");
        sb.append(timestamp);
        sb.append("-");
        sb.append(randStr);
        sb.append("-");
        sb.append(uid);
        sb.append("-");
        sb.append(authKey);
        //A鉴权签名
        String md5hash = MD5Utils.getMd5(sb.toString()).toLowerCase();

        // For path "/v/a.mp4" and expiry T the hashed text is "/v/a.mp4-T-0-0-" plus the key, and
        // the parameter value is "T-0-0-" plus the lowercase hash.
        String auth_key = timestamp + "-" + randStr + "-" + uid + "-" +  md5hash;

        String appendQuery = "auth_key=" + auth_key;
        String url1;
        String newQuery = uri.getQuery();
        // 如果没有？就增加
        if (TextUtils.isEmpty(newQuery)) {
            url1 = url + "?" + appendQuery;
        } else {
            url1 = url + "&" + appendQuery;
        }

        // 必须使用https
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url1 = url1.replaceFirst("http://", "https://");
        }


        return url1;
    }

    private String authB(String url, String authKey, Map<String, String> headers, String method) {
        URI uri = URI.create(url);
        String resPath = uri.getPath();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        // Minute-precision stamp in the device's default time zone, twelve digits in yyyyMMddHHmm
        // form.
        String timestamp = sdf.format(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();

        sb.append(authKey);
        sb.append(timestamp);
        sb.append(resPath);
        //B auth
        String md5hash = MD5Utils.getMd5(sb.toString()).toLowerCase();
        String newQuery = uri.getRawQuery();
        //URI.getScheme()表示协议    https
        String signedUrl = uri.getScheme()  +"://" + uri.getRawAuthority() + "/" + timestamp + "/" +  md5hash + uri.getRawPath();
        System.out.println("url:" + signedUrl);

        if (!TextUtils.isEmpty(newQuery)) {
            signedUrl += "?" + newQuery;
        }
        // 必须使用https
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            signedUrl = signedUrl.replaceFirst("http://", "https://");
        }


        return signedUrl;
    }
}
