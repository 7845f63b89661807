/*
 * Opens the settings screen for a match type code by choosing an activity class and passing it,
 * with the given context, to AppUtils.startActivity.
 */
package com.galvarel.app.score.ui.match.score;

import android.content.Context;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.score.ui.match.score.baseball.ScoreBaseballSetActivity;
import com.galvarel.app.score.ui.match.score.basketball.ScoreBasketballSetActivity;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.galvarel.app.score.ui.match.score.football.TrackingSettingActivity;
import com.galvarel.app.score.ui.match.score.tennis.ScoreTennisballSetActivity;

public class ScoreUtils {
    public static void gotoMatchSettings(int matchType, Context context) {
        Class clazz = null;
        // Codes 1, 2, 3, 5 and 10 each select their own settings activity; for example, 5 opens
        // ScoreTennisballSetActivity.
        switch (matchType) {
            case 1:
                clazz = ScoreFootballSetActivity.class;
                break;
            case 2:
                clazz = ScoreBasketballSetActivity.class;
                break;
            case 3:
                clazz = ScoreBaseballSetActivity.class;
                break;
            case 5:
                clazz = ScoreTennisballSetActivity.class;
                break;
            case 10:
                clazz = TrackingSettingActivity.class;
                break;
            // Every other code, including 4, falls back to the football settings, so clazz is
            // never null when the activity is launched.
            default:
                clazz = ScoreFootballSetActivity.class;
                break;
        }
        AppUtils.startActivity(context, clazz);
    }
}
