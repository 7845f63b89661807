package com.galvarel.app.match.model;

/**
 * E-sports match status; codes are the ones the match detail toasts use (2 started, 3 finished, 4 cancelled).
 */
public enum MatchStatus {
    INVALID(0, ""),
    UN_START(1, "未开始"),
    MATCHING(2, "进行中"),
    FINISH(3, "已结束"),
    CANCEL(4, "已取消");

    public final int code;
    public final String desc;

    MatchStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static MatchStatus typeOfValue(int code) {
        for (MatchStatus e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return INVALID;
    }
}
