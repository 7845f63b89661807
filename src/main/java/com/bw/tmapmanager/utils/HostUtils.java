/*
 * Builds the scheme, host and port prefix of a URL, and cuts such a prefix and any query from a
 * full URL to leave its path.
 */
package com.bw.tmapmanager.utils;

import java.net.URL;

public class HostUtils {

    public static String getHostByUrl(URL url) {
        if (url == null) return "";
        String protocol = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();
        // getPort gives -1 when the URL names no port, so the port part is dropped.
        if (port == -1)
            return String.format("%s://%s", protocol, host);
        return String.format("%s://%s:%s", protocol, host, port);
    }

    /**
     * 获取url的偏地址
     *
     * @param host 域名
     * @param url  请求的地址
     */
    public static String getUrlPath(String host, String url) {
        if (EmptyUtils.stringIsEmpty(host) || EmptyUtils.stringIsEmpty(url)) return "";

        // replace removes every occurrence of host, not only the leading one.
        String path = url.replace(host, "");
        if (path.contains("?")) {
            String[] pathArray = path.split("\\?");
            if (!EmptyUtils.arrayIsEmpty(pathArray) && path.length()>0)
                path = pathArray[0];
        }
        return path;
    }
}
