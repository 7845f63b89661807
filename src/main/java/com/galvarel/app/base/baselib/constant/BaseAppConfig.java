package com.galvarel.app.base.baselib.constant;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.ResourceConfigApi;

/** App settings that come with the resource config of the server (ResourceConfigApi). */
public class BaseAppConfig {

    /** Address of the second video source's play-url service. */
    public static String getNo2VideoAPI() {
        return DefaultV.stringV(ResourceConfigApi.getNewResourceConfig().getNo2VideoRequestAddress());
    }

    /** Signing key of the second video source. */
    public static String getNo2VideoKEY() {
        return DefaultV.stringV(ResourceConfigApi.getNewResourceConfig().getNo2VideoAppkey());
    }
}
