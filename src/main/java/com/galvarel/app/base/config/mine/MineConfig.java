/*
 * Answers whether the item keyed by ConfigId.getMineTab() is shown, delegating the lookup to
 * BaseConfig.isShowById.
 */
package com.galvarel.app.base.config.mine;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MineConfig extends BaseConfig {
    public static boolean isShow() {
        return isShowById(ConfigId.getMineTab());
    }

}
