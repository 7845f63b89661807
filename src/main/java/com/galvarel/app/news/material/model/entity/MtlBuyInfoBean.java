/*
 * Serializable holder for one purchasable prediction entry: its result code, seven-day count, wins
 * and percentage, platform and level codes, price, author name and avatar, and the match it
 * covers. Setters store values as given. Every String getter swaps a null or empty value for a
 * placeholder: "0" for the result and "-" for the rest, so display code never receives null text
 * from it. isFinishMatch reads through getProphecyResult, so the two must agree on the "0"
 * default.
 */
package com.galvarel.app.news.material.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MtlBuyInfoBean implements Serializable {

    private String prophecyResult;

    private String sevenNum;
    private String sevenWin;
    /**
     * Plain boolean, false until setSevenDayReturn is called; it needs no placeholder because it
     * cannot be null.
     */
    private boolean isSevenDayReturn;

    private int platform;

    private int level;

    private String hasMoney;
    private String price;

    private String headImgUrl;
    private String userName;

    private int continueRed;
    private String sevenPercent;

    /**
     * Each of these five fields is read through checkNull, so an unset one shows as "-".
     */
    private String matchTimeRound, matchTime, matchLegName, matchHostTeamName, matchguestTeamName;


    /**
     * TextUtils.isEmpty treats null and "" alike, so callers cannot tell an unset result from an
     * explicit "0".
     */
    public String getProphecyResult() {
        if (!TextUtils.isEmpty(prophecyResult)) {
            return prophecyResult;
        }
        return "0";
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    /**
     * True for any result other than "0". Because the getter maps null and "" to "0", an unset
     * result counts as not finished, while "1", or even " ", counts as finished.
     */
    public boolean isFinishMatch(){
        return !"0".equals(getProphecyResult());
    }
    public void setSevenWin(String sevenWin) {
        this.sevenWin = sevenWin;
    }

    public void setSevenNum(String sevenNum) {
        this.sevenNum = sevenNum;
    }

    /**
     * Same fallback as checkNull, written inline; getSevenNum below repeats it.
     */
    public String getSevenWin() {
        if (!TextUtils.isEmpty(sevenWin)){
            return sevenWin;
        }
        return "-";
    }

    public String getSevenNum() {
        if (!TextUtils.isEmpty(sevenNum)){
            return sevenNum;
        }
        return "-";
    }

    public boolean isSevenDayReturn() {
        return isSevenDayReturn;
    }

    public void setSevenDayReturn(boolean sevenDayReturn) {
        isSevenDayReturn = sevenDayReturn;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHasMoney() {
        return checkNull(hasMoney);
    }

    public String getPrice() {
        return checkNull(price);
    }

    public String getHeadImgUrl() {
        return checkNull(headImgUrl);
    }

    public String getUserName() {
        return checkNull(userName);
    }

    public int getContinueRed() {
        return continueRed;
    }

    public String getSevenPercent() {
        return checkNull(sevenPercent);
    }

    public String getMatchTimeRound() {
        return checkNull(matchTimeRound);
    }

    public String getMatchTime() {
        return checkNull(matchTime);
    }

    public String getMatchLegName() {
        return checkNull(matchLegName);
    }

    public String getMatchHostTeamName() {
        return checkNull(matchHostTeamName);
    }

    public String getMatchguestTeamName() {
        return checkNull(matchguestTeamName);
    }


    /**
     * Only null and zero-length strings are replaced; whitespace-only text such as " " is returned
     * unchanged.
     */
    private String checkNull(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        return "-";
    }

    public void setHasMoney(String hasMoney) {
        this.hasMoney = hasMoney;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContinueRed(int continueRed) {
        this.continueRed = continueRed;
    }

    public void setSevenPercent(String sevenPercent) {
        this.sevenPercent = sevenPercent;
    }

    public void setMatchTimeRound(String matchTimeRound) {
        this.matchTimeRound = matchTimeRound;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchLegName(String matchLegName) {
        this.matchLegName = matchLegName;
    }

    public void setMatchHostTeamName(String matchHostTeamName) {
        this.matchHostTeamName = matchHostTeamName;
    }

    public void setMatchguestTeamName(String matchguestTeamName) {
        this.matchguestTeamName = matchguestTeamName;
    }
}
