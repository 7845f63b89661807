package com.galvarel.app.base.baselib.data.live.data;

/**
 * Picture quality of a live stream by its type code; an unknown code has no label.
 */
public class VideoType {

    public static String name(int type) {
        switch (type) {
            case 1:
                return "标清";
            case 2:
                return "高清";
            case 3:
                return "蓝光";
            default:
                return "";
        }
    }
}
