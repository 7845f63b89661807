/*
 * Holds one node of a basketball promotion bracket as read from JSON through Gson's
 * @SerializedName keys, plus two untyped links (top, bottom) to other nodes of the same type. Most
 * members are plain accessors. The exceptions are getWinnerToInt and the two BoScoreNum methods,
 * which turn nullable boxed values into ints with a default of 0. No shared state or call order is
 * needed; an instance is just filled and then read.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 篮球赛事晋级bean
 */
public class BasketballPromotionEntity {
    /**
     * Every numeric field is a boxed Integer, so a key missing from the JSON leaves it null rather
     * than 0. Callers that unbox with getters such as getTeam1Score must check for null first, or
     * use the int helpers below where they exist.
     */
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("id")
    private Integer id;
    @SerializedName("lineOrder")
    private Integer lineOrder;
    @SerializedName("matchIds")
    private String matchIds;
    @SerializedName("parentId")
    private Integer parentId;
    @SerializedName("promotionId")
    private Integer promotionId;
    @SerializedName("roundDescript")
    private String roundDescript;
    @SerializedName("roundOrder")
    private Integer roundOrder;
    @SerializedName("status")
    private Integer status;
    @SerializedName("team1Comefrom")
    private Integer team1Comefrom;
    @SerializedName("team1Id")
    private Integer team1Id;
    @SerializedName("team1Logo")
    private String team1Logo;
    @SerializedName("team1Name")
    private String team1Name;
    @SerializedName("team1Score")
    private Integer team1Score;
    @SerializedName("team2Comefrom")
    private Integer team2Comefrom;
    @SerializedName("team2Id")
    private Integer team2Id;
    @SerializedName("team2Logo")
    private String team2Logo;
    @SerializedName("team2Name")
    private String team2Name;
    @SerializedName("team2Score")
    private Integer team2Score;
    @SerializedName("winner")
    private Integer winner;

    @SerializedName("promotionMode")
    private String promotionMode;
    /**
     * Per-game score arrays for each side. A null array and null elements are both possible, and
     * the BoScoreNum sums below handle both.
     */
    @SerializedName("team1BoScore")
    private Integer[] team1BoScore;
    @SerializedName("team2BoScore")
    private Integer[] team2BoScore;

    public BasketballPromotionEntity top;
    public BasketballPromotionEntity bottom;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLineOrder() {
        return lineOrder;
    }

    public void setLineOrder(Integer lineOrder) {
        this.lineOrder = lineOrder;
    }

    public String getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(String matchIds) {
        this.matchIds = matchIds;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public String getRoundDescript() {
        return roundDescript;
    }

    public void setRoundDescript(String roundDescript) {
        this.roundDescript = roundDescript;
    }

    public Integer getRoundOrder() {
        return roundOrder;
    }

    public void setRoundOrder(Integer roundOrder) {
        this.roundOrder = roundOrder;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTeam1Comefrom() {
        return team1Comefrom;
    }

    public void setTeam1Comefrom(Integer team1Comefrom) {
        this.team1Comefrom = team1Comefrom;
    }

    public Integer getTeam1Id() {
        return team1Id;
    }

    public void setTeam1Id(Integer team1Id) {
        this.team1Id = team1Id;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public void setTeam1Logo(String team1Logo) {
        this.team1Logo = team1Logo;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public Integer getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(Integer team1Score) {
        this.team1Score = team1Score;
    }

    public Integer getTeam2Comefrom() {
        return team2Comefrom;
    }

    public void setTeam2Comefrom(Integer team2Comefrom) {
        this.team2Comefrom = team2Comefrom;
    }

    public Integer getTeam2Id() {
        return team2Id;
    }

    public void setTeam2Id(Integer team2Id) {
        this.team2Id = team2Id;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public void setTeam2Logo(String team2Logo) {
        this.team2Logo = team2Logo;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public Integer getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(Integer team2Score) {
        this.team2Score = team2Score;
    }

    public Integer getWinner() {
        return winner;
    }

    public void setWinner(Integer winner) {
        this.winner = winner;
    }

    /**
     * Unboxes winner with null mapped to 0, so callers can switch or compare on the result without
     * a null check. A real winner of 0 and an absent one give the same result.
     */
    public int getWinnerToInt(){
        if (winner == null){
            return 0;
        }
        return winner;
    }

    public String getPromotionMode() {
        return promotionMode;
    }

    public void setPromotionMode(String promotionMode) {
        this.promotionMode = promotionMode;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * entity.
     */
    public Integer[] getTeam1BoScore() {
        return team1BoScore;
    }

    public void setTeam1BoScore(Integer[] team1BoScore) {
        this.team1BoScore = team1BoScore;
    }

    public Integer[] getTeam2BoScore() {
        return team2BoScore;
    }

    public void setTeam2BoScore(Integer[] team2BoScore) {
        this.team2BoScore = team2BoScore;
    }

    /**
     * Adds up the per-game scores for team 1, skipping null slots, and a null array gives 0. For
     * example, [2, null, 1] gives 3, and an empty array gives 0.
     */
    public int getTeam1BoScoreNum(){
        int num = 0;
        if (team1BoScore != null){
            for (Integer i : team1BoScore){
                if (i == null){
                    continue;
                }
                num+=i;
            }
        }
        return num;
    }

    /**
     * Same summing rule as getTeam1BoScoreNum but over team2BoScore, for example [null, 4] gives
     * 4.
     */
    public int getTeam2BoScoreNum(){
        int num = 0;
        if (team2BoScore != null){
            for (Integer i : team2BoScore){
                if (i == null){
                    continue;
                }
                num+=i;
            }
        }
        return num;
    }
}
