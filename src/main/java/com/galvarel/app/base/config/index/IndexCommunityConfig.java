/*
 * Static checks for community features; each method passes one ConfigId value to
 * BaseConfig.isShowById and returns its result unchanged, with no caching or combining of ids.
 */
package com.galvarel.app.base.config.index;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class IndexCommunityConfig extends BaseConfig {

    public static boolean isShow() {
        return BaseConfig.isShowById(ConfigId.getIndexCommunity());
    }

    public static boolean isShowHot() {
        return BaseConfig.isShowById(ConfigId.getIndexCommunityHot());
    }

    public static boolean isShowFollow() {
        return BaseConfig.isShowById(ConfigId.getIndexCommunityAttention());
    }

    public static boolean isShowCircleJc() {
        return BaseConfig.isShowById(ConfigId.getCommunityCircleJc());
    }

}
