package com.galvarel.app.base.common.data.bean;

/**
 * The stream addresses of one live play.
 */
public class PlayAddrBean {
    private String flv;
    private String m3u8;
    private String rtmp;

    public String getFlv() {
        return flv;
    }

    public String getM3u8() {
        return m3u8;
    }

    public String getRtmp() {
        return rtmp;
    }
}
