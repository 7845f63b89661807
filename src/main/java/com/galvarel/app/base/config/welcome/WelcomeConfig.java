/*
 * Answers whether the item keyed by ConfigId.getwelcome() is shown, delegating the lookup to
 * BaseConfig.isShowById.
 */
package com.galvarel.app.base.config.welcome;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class WelcomeConfig extends BaseConfig {
    public static boolean isShow() {
        return isShowById(ConfigId.getwelcome());
    }
}
