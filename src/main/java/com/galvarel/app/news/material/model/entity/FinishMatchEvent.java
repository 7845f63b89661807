/*
 * Serializable carrier of one flag, isFinishMatch, which reads false until setFinishMatch(true) is
 * called.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class FinishMatchEvent implements Serializable {
    private boolean isFinishMatch;

    public boolean isFinishMatch() {
        return this.isFinishMatch;
    }

    public void setFinishMatch(boolean finishMatch) {
        this.isFinishMatch = finishMatch;
    }
}
