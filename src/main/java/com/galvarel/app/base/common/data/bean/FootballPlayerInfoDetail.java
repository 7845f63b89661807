/*
 * Extends the football player profile with a country picture url and a further set of per-player
 * statistic strings. Every field is private and has only a getter, and the class declares no
 * constructor. Nothing in this code writes these fields, so they stay null unless something fills
 * them by reflection, as a JSON parser does.
 */
package com.galvarel.app.base.common.data.bean;

public class FootballPlayerInfoDetail extends FootballPlayerInfo {

    private String countryPicUrl;
    /**
     * Each statistic is held as a string, so a caller doing arithmetic has to parse it and handle
     * null.
     */
    private String chuChangFZ;
    private String jinQiu;
    private String zhuGong;
    private String sheMenSheZheng;
    private String guanJianChuanQiu;
    private String panDaiOrSuccess;
    private String chuQiu;
    private String chuanQiuOrSuccess;
    private String duiKangOrSuccess;
    private String zhengDinOrSuccess;
    private String jieWei;
    private String lanJie;
    private String puJiu;
    private String yueWei;
    private String fanGuiEd;
    private String fanGui;
    private String lostQiuQuan;
    /**
     * Like the other statistics, the card counts are strings, not numbers.
     */
    private String yellow;
    private String red;
    private String weiXianSheMen;

    public String getCountryPicUrl() {
        return countryPicUrl;
    }

    public String getChuChangFZ() {
        return chuChangFZ;
    }

    public String getJinQiu() {
        return jinQiu;
    }

    public String getZhuGong() {
        return zhuGong;
    }

    public String getSheMenSheZheng() {
        return sheMenSheZheng;
    }

    public String getGuanJianChuanQiu() {
        return guanJianChuanQiu;
    }

    public String getPanDaiOrSuccess() {
        return panDaiOrSuccess;
    }

    public String getChuQiu() {
        return chuQiu;
    }

    public String getChuanQiuOrSuccess() {
        return chuanQiuOrSuccess;
    }

    public String getDuiKangOrSuccess() {
        return duiKangOrSuccess;
    }

    public String getZhengDinOrSuccess() {
        return zhengDinOrSuccess;
    }

    public String getJieWei() {
        return jieWei;
    }

    public String getLanJie() {
        return lanJie;
    }

    public String getPuJiu() {
        return puJiu;
    }

    public String getYueWei() {
        return yueWei;
    }

    public String getFanGuiEd() {
        return fanGuiEd;
    }

    public String getFanGui() {
        return fanGui;
    }

    public String getLostQiuQuan() {
        return lostQiuQuan;
    }

    public String getYellow() {
        return yellow;
    }

    public String getRed() {
        return red;
    }

    public String getWeiXianSheMen() {
        return weiXianSheMen;
    }
}
