/*
 * Holds one recorded show: counts, dates and titles as strings, and the league id as an int. A
 * nested RecordAddrBean keeps the stream addresses, and getCanPlayUrl picks one of them.
 */
package com.galvarel.app.base.anchor;

import java.io.Serializable;

/** A recorded live show of an anchor. */
public class AnchorRecordBean {
    private String barrageCount;
    private String browseNum;
    private String id;
    private int leagueId;
    private String liveTitle;
    private String openDate;
    private RecordAddrBean recordAddr;
    private String recordImg;
    private String title;
    private String totalTime;

    public String getBarrageCount() { return barrageCount; }
    public String getBrowseNum() { return browseNum; }
    public String getId() { return id; }
    public int getLeagueId() { return leagueId; }
    public String getLiveTitle() { return liveTitle; }
    public String getOpenDate() { return openDate; }
    public RecordAddrBean getRecordAddr() { return recordAddr; }
    public String getRecordImg() { return recordImg; }
    public String getTitle() { return title; }
    public String getTotalTime() { return totalTime; }

    /** The playback addresses of a recording. */
    public static class RecordAddrBean {
        private String flv;
        private String hls;
        private String m3u8;

        /** The first address the player can open: flv, then hls, then m3u8. */
        public String getCanPlayUrl() {
            // A null or empty flv falls through, so with flv "" and hls set, hls is returned.
            if (flv != null && !flv.isEmpty()) return flv;
            if (hls != null && !hls.isEmpty()) return hls;
            // m3u8 is returned as is, even when null or empty; with all three null the result is
            // null.
            return m3u8;
        }
    }
}
