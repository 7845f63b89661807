package com.bw.tmapmanager.network.inter;

/**
 * Signs resource URLs for one CDN line.
 */
public interface TmapStrategy {

    /**
     * The cdn name this strategy signs for, as it appears in the host map.
     */
    String cdnName();

    /**
     * Returns the signed URL for a request to host (scheme and host) and path with the line's
     * token; expireTime is the Unix time in seconds until which the signature holds.
     */
    String sign(String url, String host, String path, String token, long expireTime);
}
