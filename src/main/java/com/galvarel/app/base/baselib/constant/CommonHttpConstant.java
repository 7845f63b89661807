package com.galvarel.app.base.baselib.constant;

import com.galvarel.app.base.common.api.BaseHttpApi;

public class CommonHttpConstant {
    /** Reports the JPush registration id of the device. */
    public static final String COMMON_POST_JPUSH_REGISTRATION_ID = "/qiutx-score/jpush/registration";

    /** The api path on the current API domain. */
    public static String getUrl(String api) {
        return BaseHttpApi.getBaseUrl() + api;
    }
}
