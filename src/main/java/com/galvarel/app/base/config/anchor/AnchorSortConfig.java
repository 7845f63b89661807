package com.galvarel.app.base.config.anchor;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

/**
 * 功能描述：主播分类相关的开关
 */
public class AnchorSortConfig extends BaseConfig {
    /**
     * 查看足球
     *
     * @return true:开  false:关
     */
    public static boolean isShowFootBall() {
        // Sorting categories read through their own ConfigId getters, separate from the same-named
        // AnchorConfig switches.
        return isShowById(ConfigId.getAnchorSortFootball());
    }

    /**
     * 查看篮球
     *
     * @return true:开  false:关
     */
    public static boolean isShowBasketBall() {
        return isShowById(ConfigId.getAnchorSortBasketball());
    }

    /**
     * 查看网球
     *
     * @return true:开  false:关
     */
    public static boolean isShowTennisBall() {
        return isShowById(ConfigId.getAnchorSortTennisball());
    }

    /**
     * 查看棒球
     *
     * @return true:开  false:关
     */
    public static boolean isShowBaseball() {
        return isShowById(ConfigId.getAnchorSortBaseball());
    }
}
