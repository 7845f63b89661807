package com.bw.tmapmanager.network.sign;

import com.bw.tmapmanager.network.inter.TmapStrategy;

/**
 * Signs URLs of the "yundun" line: MD5 over the path, the token and the expiry time, appended to
 * the query.
 */
public class TmapYunDunStrategy implements TmapStrategy {

    @Override
    public String cdnName() {
        return "yundun";
    }

    @Override
    public String sign(String url, String host, String path, String token, long expireTime) {
        String hash = TmapSignUtils.md5(token + path + expireTime);
        return TmapSignUtils.appendQuery(url, "sign=" + hash + "&t=" + expireTime);
    }
}
