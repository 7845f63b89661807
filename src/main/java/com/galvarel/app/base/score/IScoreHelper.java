package com.galvarel.app.base.score;

import android.app.Activity;

/** A score pop-up helper that follows the activity currently in front (see ScoreManager). */
public interface IScoreHelper {
    void switchActivity(Activity activity);
}
