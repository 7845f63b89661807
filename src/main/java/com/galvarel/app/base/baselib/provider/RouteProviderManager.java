package com.galvarel.app.base.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up an ARouter provider by its path; null when the path names no provider of that type.
 */
public class RouteProviderManager {

    public static <T extends IProvider> T provide(Class<T> type, String path) {
        Object provider = ARouter.getInstance().build(path).navigation();
        return type.isInstance(provider) ? type.cast(provider) : null;
    }
}
