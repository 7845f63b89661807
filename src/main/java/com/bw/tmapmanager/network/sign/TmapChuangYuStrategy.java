package com.bw.tmapmanager.network.sign;

import com.bw.tmapmanager.network.inter.TmapStrategy;

/**
 * Signs URLs of the "chuangyu" line: MD5 over the path, the token and the expiry time, appended to
 * the query.
 */
public class TmapChuangYuStrategy implements TmapStrategy {

    @Override
    public String cdnName() {
        return "chuangyu";
    }

    @Override
    public String sign(String url, String host, String path, String token, long expireTime) {
        String hash = TmapSignUtils.md5(path + token + expireTime);
        return TmapSignUtils.appendQuery(url, "key=" + hash + "&time=" + expireTime);
    }
}
