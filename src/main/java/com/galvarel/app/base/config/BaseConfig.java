/*
 * Answers whether a module is shown by passing its id to the MenuConfigHelper singleton.
 */
package com.galvarel.app.base.config;

import com.galvarel.app.base.config.api.MenuConfigHelper;

public class BaseConfig {

    // 控制模块的使用
    public static boolean isShowById(String id) {
        return MenuConfigHelper.getInstance().isShow(id);
    }

}
