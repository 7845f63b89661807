/*
 * Holds the top-level match switches: whether the match module is shown, whether each sport
 * section is shown, and the global fixed-odds list filter. Each method passes one ConfigId value
 * to the inherited isShowById. None of them calls isShow, so a caller that wants a sport section
 * only when the whole module is shown must test both.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchConfig extends BaseConfig {
    /**
     * 是否显示比赛模块
     *
     * @return
     */
    public static boolean isShow() {
        return isShowById(ConfigId.getMatch());
    }

    /**
     * 是否显示足球
     *
     * @return true 显示
     */
    public static boolean isShowFootball() {
        return isShowById(ConfigId.getMatchFootBall());
    }

    /**
     * 是否显示篮球
     *
     * @return true 显示
     */
    public static boolean isShowBasketball() {
        return isShowById(ConfigId.getMatchBasketball());
    }

    /**
     * 是否显示电竞
     *
     * @return true 显示
     */
    public static boolean isShowEsport() {
        return isShowById(ConfigId.getMatchEsport());
    }

    public static boolean isShowTennisball() {
        return isShowById(ConfigId.getMatchTennisBall());
    }

    /**
     * 是否显示棒球
     * @return
     */
    public static boolean isShowBaseball() {
        return isShowById(ConfigId.getMatchTennisBall());
    }


    /**
     * 是否显示全局过滤固定盘口
     * @return
     */
    public static boolean isShowListOdd() {
        // The odds list switch belongs to the whole match list rather than to one sport, so it
        // sits here instead of in a per-sport class.
        return isShowById(ConfigId.getMatchListOdd());
    }


}
