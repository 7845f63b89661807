/*
 * Single static check passing the micro-video ConfigId value to BaseConfig.isShowById.
 */
package com.galvarel.app.base.config.index;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class IndexMicroVideoConfig extends BaseConfig {

    public static boolean isShow() {
        return BaseConfig.isShowById(ConfigId.getIndexMicroVideo());
    }

}
