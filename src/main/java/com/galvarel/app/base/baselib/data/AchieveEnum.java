/*
 * Maps the integer achievement codes 0 to 15 to constants that carry labels, one constant per
 * code. It resolves a code by scanning values() in declaration order and falls back to INVALID
 * (code 0, empty label) when nothing matches.
 */
package com.galvarel.app.base.baselib.data;

/**
 * 成就荣誉枚举类
 */
public enum AchieveEnum {
    /**
     * 无
     */
    INVALID(0 ,""),

    /**
     * 一血
     */
    FIRST_BLOOD(1 ,"一血"),
    /**
     * 十杀
     */
    TEN_KILL(2, "十杀"),
    /**
     * 一塔
     */
    FIRST_TOWER(3 ,"一塔"),
    /**
     * 首肉山
     */
    FIRST_ROSHAN(4 ,"首肉山"),
    /**
     * 小局胜利
     */
    SMALL_WIN(5 ,"小局胜利"),
    /**
     * 全场胜利
     */
    WHOLE_WIN(6, "全场胜利"),
    /**
     * 首轮胜利
     */
    FIRST_ROUND_WIN(7 ,"首轮胜利"),
    /**
     * 16轮胜利
     */
    SIXTEEN_ROUND_WIN(8 ,"16轮胜利"),
    /**
     * 先赢5轮
     */
    FIRST_FIVE_ROUND(9 ,"先赢5轮"),
    /**
     * 先赢10轮
     */
    FIRST_TEN_ROUND(10 ,"先赢10轮"),
    /**
     * 五杀
     */
    FIVE_KILL(11, "五杀"),
    /**
     * 首大龙
     */
    FIRST_NASHOR(12, "首大龙"),
    /**
     * 首小龙
     */
    FIRST_SMALL_DRAGON(13, "首小龙"),
    /**
     * 首暴君
     */
    FIRST_TYRANT(14, "首暴君"),
    /**
     * 首主宰
     */
    FIRST_DOMINATE(15, "首主宰");

    public int code;
    public String desc;

    AchieveEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares ints with ==, so any code outside 1 to 15, such as -1 or 16, returns INVALID, as
     * does 0 itself.
     */
    public static AchieveEnum typeOfValue(int code) {
        for (AchieveEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return INVALID;
    }

    /**
     * Returns the matching label; for example, 11 gives FIVE_KILL's label. An unmatched code gives
     * INVALID's empty string.
     */
    public static String getDesc(int code){
        for (AchieveEnum e : values()) {
            if (e.code == code) {
                return e.desc;
            }
        }
        return INVALID.desc;
    }
}
