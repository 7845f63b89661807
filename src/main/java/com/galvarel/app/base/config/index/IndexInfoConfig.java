/*
 * Static checks for index-info features; every method passes a single ConfigId value to
 * BaseConfig.isShowById and returns the result unchanged.
 */
package com.galvarel.app.base.config.index;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class IndexInfoConfig extends BaseConfig {

    /**
     * Checks the section's own id only; the item checks below do not call it, so a caller needing
     * both must call each.
     */
    public static boolean isShow() {
        return BaseConfig.isShowById(ConfigId.getIndexInfo());
    }

    public static boolean isShowHot() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoHot());
    }

    public static boolean isShowVideo() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoVideo());
    }

    public static boolean isShowCollection() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoCollect());
    }
    /**
     * isShowYc through isShowJx follow the same one-id pattern, one ConfigId getter per method.
     */
    public static boolean isShowYc() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoYc());
    }

    public static boolean isShowYj() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoYj());
    }

    public static boolean isShowDj() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoDj());
    }

    public static boolean isShowFj() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoFj());
    }
    public static boolean isShowZc() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoZc());
    }

    public static boolean isShowXj() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoXj());
    }

    public static boolean isShowGj() {
        return BaseConfig.isShowById(ConfigId.getIndexInfofGj());
    }
    public static boolean isShowLq() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoLq());
    }
    public static boolean isShowYl() {
        return BaseConfig.isShowById(ConfigId.getIndexInfoYl());
    }
    public static boolean isShowJx() {
        return BaseConfig.isShowById(ConfigId.getIndexInfofJx());
    }

}
