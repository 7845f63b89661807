/*
 * Pairs a PushScore with a basketball period list string.
 */
package com.galvarel.app.base.common.im.entity;

public class PushScoreBasketball extends PushBean {
    public PushScore pushScore;
    public String basketBallChapter; // 篮球盘次列表

    public PushScoreBasketball() {
    }

    /**
     * Copies matchId from pushScore, so pushScore must not be null.
     */
    public PushScoreBasketball(PushScore pushScore, String basketBallChapter) {
        this.pushScore = pushScore;
        this.matchId = this.pushScore.getMatchId();
        this.basketBallChapter = basketBallChapter;
    }
}
