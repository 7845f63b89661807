package com.galvarel.app.base.config.anchor;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

/**
 * 功能描述：主播入口相关的开关
 */
public class AnchorConfig extends BaseConfig {
    /**
     * 查看主播入口
     *
     * @return true:开  false:关
     */
    public static boolean isShow() {
        // Each method here maps one ConfigId getter to the shared isShowById check, so a new
        // category needs its own ConfigId getter.
        return isShowById(ConfigId.getAnchor());
    }

    /**
     * 查看推荐
     *
     * @return true:开  false:关
     */
    public static boolean isShowRecommend() {
        // Does not consult isShow(); the entry switch and this tab switch are read separately.
        return isShowById(ConfigId.getAnchorRecommend());
    }

    /**
     * 查看足球
     *
     * @return true:开  false:关
     */
    public static boolean isShowFootBall() {
        return isShowById(ConfigId.getAnchorFootball());
    }

    /**
     * 查看篮球
     *
     * @return true:开  false:关
     */
    public static boolean isShowBaseketBall() {
        return isShowById(ConfigId.getAnchorBasketball());
    }

    /**
     * 查看电竞
     *
     * @return true:开  false:关
     */
    public static boolean isShowEsport() {
        return isShowById(ConfigId.getAnchorEsport());
    }

    /**
     * 查看网球
     *
     * @return true:开  false:关
     */
    public static boolean isShowTennisBall() {
        return isShowById(ConfigId.getAnchorTennisBall());
    }

    /**
     * 查看棒球
     *
     * @return true:开  false:关
     */
    public static boolean isShowBaseBall() {
        return isShowById(ConfigId.getAnchorBaseball());
    }

    /**
     * 查看活动
     *
     * @return true:开  false:关
     */
    public static boolean isShowActivities() {
        return isShowById(ConfigId.getAnchorActivities());
    }

}
