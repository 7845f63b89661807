package com.galvarel.app.base.baselib.data;

/**
 * Match kinds with their numeric code and tab title. The e-sports codes are the sport ids of the
 * push channels (101 CSGO, 102 LOL, 103 KOG, 104 DOTA2); tennis and baseball use their sport type.
 */
public enum MatchEnum {
    CS(101, "CSGO"),
    LOL(102, "LOL"),
    KOG(103, "KOG"),
    DOTA(104, "DOTA2"),

    ALL_FOOTBALL(1001, "全部"),
    HOT_FOOTBALL(1002, "热门"),
    ALL_BASKETBALL(2001, "全部"),
    HOT_BASKETBALL(2002, "热门"),
    SEARCH(9001, "搜索"),
    TENNIS_BALL(5, "网球"),
    BASE_BALL(3, "棒球"),

    MATCH_FOOTBALL_ALL(1101, "全部"),
    MATCH_FOOTBALL_HOST(1102, "主场"),
    MATCH_FOOTBALL_AWAY(1103, "客场"),
    MATCH_FOOTBALL_HALF_UP(1104, "上半场"),
    MATCH_FOOTBALL_HALF_DOWN(1105, "下半场"),
    MATCH_BASKETBALL_ALL(2101, "全部"),
    MATCH_BASKETBALL_HOST(2102, "主场"),
    MATCH_BASKETBALL_AWAY(2103, "客场");

    public final int code;

    public final String desc;

    MatchEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The constant with this code, or null when no constant has it. */
    public static MatchEnum typeOfValue(int code) {
        for (MatchEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    /** The code of the e-sports game whose title is desc, or -1 when none has it. */
    public static int getCode(String desc) {
        for (MatchEnum type : new MatchEnum[]{CS, LOL, KOG, DOTA}) {
            if (type.desc.equals(desc)) {
                return type.code;
            }
        }
        return -1;
    }
}
