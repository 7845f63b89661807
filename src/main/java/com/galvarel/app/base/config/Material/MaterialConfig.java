/*
 * Reports whether the material library entry is shown, using the switch BaseConfig.isShowById
 * holds for ConfigId.getMaterial().
 */
package com.galvarel.app.base.config.Material;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

/**
 * 功能描述:资料库配置
 */
public class MaterialConfig extends BaseConfig {

    /**
     * 是否展示资料库
     *
     * @return true-展示 false-不展示
     */
    public static boolean isShow() {
        return isShowById(ConfigId.getMaterial());
    }
}
