/*
 * Maps numeric position codes to display labels, with two label sets per position; typeOfValue
 * picks a label by index, and the isLol flag chooses the set.
 */
package com.galvarel.app.match.constant;

public enum PositionEnum {
    //1# 未知 未知
    INVALID(0, "未知", "未知"),
    //2# 1号位 上单
    UP_SINGLE(1, "一号位", "上单"),
    //3# 2号位 打野
    JUNGLE(2, "二号位", "打野"),
    //4# 3号位 中单
    MID_SINGLE(3, "三号位", "中单"),
    //5# 4号位 ADC
    ADC(4, "四号位", "ADC"),
    //6# 5号位 辅助
    SUPPORT(5, "五号位", "辅助"),
    //7# 教练 未知
    COACH(6, "教练", "未知"),
    ;

    public int code;
    public String dotaDesc;
    public String lolDesc;

    PositionEnum(int code, String dotaDesc, String lolDesc) {
        this.code = code;
        this.dotaDesc = dotaDesc;
        this.lolDesc = lolDesc;
    }

    public static String typeOfValue(int boundId, boolean isLol) {
        // The unknown label is the default, used whenever the index is out of range.
        String value = PositionEnum.INVALID.dotaDesc; //未知
        // Lookup is by declaration index, not by the code field; this works because each
        // constant's code equals its index. Example: typeOfValue(4, true) gives "ADC", while
        // typeOfValue(9, false) gives 未知 because 9 is not below the 7 constants.
        if (boundId < values().length) {
            if(isLol) {
                value = values()[boundId].lolDesc;
            } else {
                value = values()[boundId].dotaDesc;
            }
        }
        return value;
    }

}
