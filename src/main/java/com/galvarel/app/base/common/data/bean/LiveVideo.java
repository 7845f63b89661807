package com.galvarel.app.base.common.data.bean;

/**
 * Live video definitions: the names shown for each url key prefix, and the speed band each
 * definition needs to play smoothly.
 */
public class LiveVideo {

    /** Field name = the prefix of a url key ("hd_flv"); value = the definition's display name. */
    public static class Definition {
        public static final String origin = "原画质";
        public static final String ud = "蓝光";
        public static final String hd = "高清";
        public static final String sd = "标清";
        public static final String ld = "流畅";
    }

    /** Download speed bands (KB/s) of the definitions. */
    public static class Range {
        public static final RangeL ld = new RangeL(0, 300);
        public static final RangeL sd = new RangeL(301, 800);
        public static final RangeL hd = new RangeL(801, 1500);
        public static final RangeL ud = new RangeL(1501, Long.MAX_VALUE);
    }

    public interface OnDefinitionChangeListener {
        boolean onChange(String definitionName, int from);
    }
}
