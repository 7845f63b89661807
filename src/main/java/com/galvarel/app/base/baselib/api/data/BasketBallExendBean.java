/*
 * Carries a basketball competition's descriptive settings as a serializable bean: a national-team
 * flag, two integer type codes, Chinese and English ranking-rule text, a free description and the
 * competition format. There is no logic: each getter returns its stored field and each setter
 * overwrites it without checks.
 */
package com.galvarel.app.base.baselib.api.data;

import java.io.Serializable;

public class BasketBallExendBean implements Serializable {

    // 是否是国家队
    int isCountry;
    int type;
    // 联赛类型
    int leagueType;
    // 排名规则中文
    String cnRankingRule;
    String descAbout;
    // 排名规则英文
    String enRankingRule;
    // 赛制
    String gameMode;

    /**
     * Unset int fields read 0 and unset strings read null, since no field has an initializer and
     * there is no constructor setting defaults.
     */
    public int getIsCountry() {
        return isCountry;
    }

    public int getType() {
        return type;
    }

    public int getLeagueType() {
        return leagueType;
    }

    public String getCnRankingRule() {
        return cnRankingRule;
    }

    public String getDescAbout() {
        return descAbout;
    }

    public String getEnRankingRule() {
        return enRankingRule;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setIsCountry(int isCountry) {
        this.isCountry = isCountry;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCnRankingRule(String cnRankingRule) {
        this.cnRankingRule = cnRankingRule;
    }

    public void setDescAbout(String descAbout) {
        this.descAbout = descAbout;
    }

    public void setEnRankingRule(String enRankingRule) {
        this.enRankingRule = enRankingRule;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setLeagueType(int leagueType) {
        this.leagueType = leagueType;
    }
}
