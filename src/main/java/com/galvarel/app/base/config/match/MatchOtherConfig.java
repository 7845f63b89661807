/*
 * Holds a single switch for the other-events section, answered by passing ConfigId.getMatchOther
 * to the inherited isShowById.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

/**
 * 其它赛事的配置
 */
public class MatchOtherConfig extends BaseConfig {
    public static boolean isShow() {
        return isShowById(ConfigId.getMatchOther());
    }
}
