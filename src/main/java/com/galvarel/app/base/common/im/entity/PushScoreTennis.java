/*
 * Pairs a PushScore with a tennis set list string.
 */
package com.galvarel.app.base.common.im.entity;

public class PushScoreTennis extends PushBean {
    public PushScore pushScore;
    public String chapterDes; //网球盘次列表

    public PushScoreTennis() {
    }

    /**
     * pushScore must not be null, because its matchId is copied here.
     */
    public PushScoreTennis(PushScore pushScore, String chapterDes) {
        this.pushScore = pushScore;
        matchId = pushScore.getMatchId();
        this.chapterDes = chapterDes;
    }
}
