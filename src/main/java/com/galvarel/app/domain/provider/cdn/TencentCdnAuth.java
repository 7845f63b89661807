/*
 * Appends Tencent CDN URL-authentication signatures to a resource URL and picks one of two schemes
 * by sign type. Both schemes sign an expiry timestamp one hour ahead with an MD5 of the path and
 * the caller's key. Type A also mixes in a random string and a fixed uid, and adds them as a sign
 * query parameter. Type B puts the timestamp and hash into the path as segments.
 */
package com.galvarel.app.domain.provider.cdn;

import android.text.TextUtils;

import com.galvarel.app.domain.provider.utils.MD5Utils;

import java.net.URI;
import java.util.Map;
import java.util.UUID;

/**
 * 腾讯CDN鉴权
 */
public class TencentCdnAuth {

    /**
     * 生成签名有效期, 请根据自身业务进行适当的延长,当前1小时,单位:s
     */
    private long getTimestamp() {
        // Seconds since the epoch plus 3600; for example, a clock of 1,000,000 s gives an expiry
        // of 1,003,600.
        return System.currentTimeMillis() / 1000 +(60 * 60);
    }

    /**
     * 签名随机数
     */
    private String getRanStr() {
        // A random UUID with its four dashes removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * The sign type is matched case-insensitively. Any value other than A or B, including null,
     * returns an empty string instead of a URL.
     */
    public String auth(String url, String authKey, Map<String, String> headers, String method, String signType) {
        if ("B".equalsIgnoreCase(signType)) {
            return authB(url, authKey, headers, method);
        } else if ("A".equalsIgnoreCase(signType)) {
            return authA(url, authKey, headers, method);
        } else {
            return "";
        }
    }

    /**
     * 生成鉴权信息A （URL 鉴权：方法A）
     */
    public String authA(String url, String authKey, Map<String, String> headers, String method) {
        // URI.create throws IllegalArgumentException when the url is malformed.
        URI uri = URI.create(url);
        String resPath = uri.getPath();
        String timestamp = String.valueOf(getTimestamp());
        String randStr = getRanStr();
        String uid = "0";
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
        // Example: path /v/a.mp4, timestamp 1003600, random R and key K hash the string
        // "/v/a.mp4-1003600-R-0-K", and the URL gets sign=1003600-R-0-<hash>.
        String md5hash = MD5Utils.getMd5(sb.toString()).toLowerCase();
        String appendQuery = "sign=" + timestamp + "-" + randStr + "-" + uid + "-" + md5hash;
        String newQuery = uri.getQuery();
        // Uses '&' when the URL already has a query, so the existing parameters are kept.
        return TextUtils.isEmpty(newQuery) ? url + "?" + appendQuery : url + "&" + appendQuery;
    }

    /**
     * 生成鉴权信息B （URL 鉴权：方法B）
     */
    private String authB(String url, String authKey, Map<String, String> headers, String method) {
        URI uri = URI.create(url);
        String resPath = uri.getPath();
        String timestamp = String.valueOf(getTimestamp());
        StringBuffer sb = new StringBuffer();
        sb.append(authKey);
        sb.append(timestamp);
        sb.append(resPath);
        // The hash input is the key, the timestamp and the decoded path joined with no separators.
        String md5hash = MD5Utils.getMd5(sb.toString()).toLowerCase();
        String s = uri.getScheme() + "://" + uri.getRawAuthority() + "/" + timestamp + "/" + md5hash + uri.getRawPath();
        System.out.println("url:" + s);
        String newQuery = uri.getRawQuery();
        if (!TextUtils.isEmpty(newQuery)) {
            s = s + "?" + newQuery;
        }
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            s = s.replaceFirst("http://", "https://");
        }
        return s;
    }
}
