/*
 * Static index checks: isShow passes the index id to BaseConfig.isShowById, while isShowInfo and
 * isShowCommunity delegate to IndexInfoConfig and IndexCommunityConfig.
 */
package com.galvarel.app.base.config.index;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class IndexConfig extends BaseConfig {

    public static boolean isShow() {
        return BaseConfig.isShowById(ConfigId.getIndex());
    }

    public static boolean isShowInfo() {
        return IndexInfoConfig.isShow();
    }

    public static boolean isShowCommunity() {
        return IndexCommunityConfig.isShow();
    }

}
