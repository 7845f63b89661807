package com.bw.tmapmanager.network.sign;

import com.bw.tmapmanager.network.inter.TmapStrategy;

/**
 * Signs URLs of the "scdn" line: MD5 over the path, the token and the expiry time, appended to
 * the query.
 */
public class TmapSCDNStrategy implements TmapStrategy {

    @Override
    public String cdnName() {
        return "scdn";
    }

    @Override
    public String sign(String url, String host, String path, String token, long expireTime) {
        String hash = TmapSignUtils.md5(path + "-" + expireTime + "-0-0-" + token);
        return TmapSignUtils.appendQuery(url, "auth_key=" + expireTime + "-0-0-" + hash);
    }
}
