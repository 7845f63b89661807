/*
 * Holds a sport type, match status, match date and index as public mutable fields, and toString
 * prints all four in one line.
 */
package com.galvarel.app.score.ui.match.manager;

public class CurrMatchBean {
    @Override
    public String toString() {
        return "CurrMatchBean{" +
                "sportType=" + sportType +
                ", sportStatus=" + sportStatus +
                ", matchDate='" + matchDate + '\'' +
                ", currIndex=" + currIndex +
                '}';
    }

    public int sportType;//运动类型
    public int sportStatus;//比赛状态
    public String matchDate;//比赛日期
    public int currIndex;
}
