package com.bw.tmapmanager.network.sign;

import com.bw.tmapmanager.network.inter.TmapStrategy;

/**
 * Signs URLs of the "lanxun" line: MD5 over the path, the token and the expiry time, appended to
 * the query.
 */
public class TmapLanXunStrategy implements TmapStrategy {

    @Override
    public String cdnName() {
        return "lanxun";
    }

    @Override
    public String sign(String url, String host, String path, String token, long expireTime) {
        String hash = TmapSignUtils.md5(token + path + expireTime);
        return TmapSignUtils.appendQuery(url, "wsSecret=" + hash + "&wsTime=" + expireTime);
    }
}
