/*
 * Signs resource URLs by sign type A or B with the same layout as AliyunCdnAuth, differing only in
 * the values fed in. Scheme A uses the current time in seconds with no added validity window and a
 * fresh random string per call. Both schemes rewrite an http URL to https.
 */
package com.galvarel.app.domain.provider.cdn;

import android.text.TextUtils;

import com.galvarel.app.domain.provider.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

public class HuaWeiCdnAuth {
    /**
     * Current epoch seconds; unlike AliyunCdnAuth, no offset is added.
     */
    private long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A random UUID with its dashes removed gives 32 lowercase hex characters, so each signature
     * differs even within the same second.
     */
    private String getRanStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String auth(String url, String authKey, Map<String, String> headers,  String method, String  signType) {
        // Case-insensitive match; any other value, including null, gives an empty string, which
        // CDNSignature treats as failure and falls back.
        if("B".equalsIgnoreCase(signType)){
            // b 签名
            return authB(url, authKey, headers, method);
        }else if("A".equalsIgnoreCase(signType)) {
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

        // Example: with stamp T and random R the parameter is "auth_key=T-R-0-" plus the lowercase
        // MD5 of path, T, R, 0 and key joined by hyphens.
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
        // Twelve-digit minute stamp in the default time zone, so signatures made within the same
        // minute for the same path match.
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
