/*
 * Process-wide holder for one IScoreHelper; getScoreHelper returns null until setScore has been
 * called.
 */
package com.galvarel.app.base.score;

public class ScoreManager {
    private static IScoreHelper scoreHelper;

    public static IScoreHelper getScoreHelper() {
        return scoreHelper;
    }

    public static void setScore(IScoreHelper score) {
        scoreHelper = score;
    }
}
