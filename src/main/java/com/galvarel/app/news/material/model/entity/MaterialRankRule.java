/*
 * Thresholds for three ranking lists, hitrow, response and winrate, each with a list limit, a
 * lowest weekly publish count and its own lowest metric. All nine values are strings exposed only
 * through getters, so callers parse them and handle null before comparing numbers.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialRankRule {
    private String hitrowListLimit;
    private String hitrowListLowestHitrowTimes;
    private String hitrowListLowestWeeklyPublish;
    private String responseListLimit;
    private String responseListLowestResponserate;
    private String responseListLowestWeeklyPublish;
    private String winrateListLimit;
    private String winrateListLowestHitrate;
    private String winrateListLowestWeeklyPublish;

    /**
     * Each list follows the same pattern of three getters: limit, lowest metric and lowest weekly
     * publish.
     */
    public String getHitrowListLimit() {
        return hitrowListLimit;
    }

    public String getHitrowListLowestHitrowTimes() {
        return hitrowListLowestHitrowTimes;
    }

    public String getHitrowListLowestWeeklyPublish() {
        return hitrowListLowestWeeklyPublish;
    }

    public String getResponseListLimit() {
        return responseListLimit;
    }

    public String getResponseListLowestResponserate() {
        return responseListLowestResponserate;
    }

    public String getResponseListLowestWeeklyPublish() {
        return responseListLowestWeeklyPublish;
    }

    public String getWinrateListLimit() {
        return winrateListLimit;
    }

    public String getWinrateListLowestHitrate() {
        return winrateListLowestHitrate;
    }

    public String getWinrateListLowestWeeklyPublish() {
        return winrateListLowestWeeklyPublish;
    }
}
