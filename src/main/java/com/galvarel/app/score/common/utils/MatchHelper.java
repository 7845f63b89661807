/*
 * Applies one language setting to all four sports. For each sport it sets the in-memory setting
 * constant, stores the value under a sport-specific SpUtil key, and then posts a MatchSettingEvent
 * on that sport's LiveEventBus channel. The event carries the same key and an integer tag (1, 2, 3
 * or 5).
 */
package com.galvarel.app.score.common.utils;

import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MatchHelper {

    public static void changeAllLanguage(int type) {
        //足球
        Constants.ScoreSetConstant.Companion.setMatch_language(type);
        // The constant and the stored value are both written before the post, so a receiver that
        // reads either one after the event sees the new language.
        SpUtil.put("f_language", type);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_language", 1));

        //篮球
        Constants.ScoreBasketballSet.Companion.setMatch_language(type);
        SpUtil.put("b_language_basket", type);
        LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent("b_language_basket", 2));

        //棒球
        Constants.ScoreBaseballSet.Companion.setMatch_language(type);
        SpUtil.put("base_t_language_Base", type);
        LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("base_t_language_Base", 3));

        //网球
        Constants.ScoreTennisballSet.Companion.setMatch_language(type);
        SpUtil.put("t_language_tenis", type);
        LiveEventBus.get("key_setting_event_tennisball").post(new MatchSettingEvent("t_language_tenis", 5));
    }

}
