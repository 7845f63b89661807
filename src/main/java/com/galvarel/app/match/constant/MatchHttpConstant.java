/*
 * Builds full request URLs by putting BaseHttpApi's base URL in front of an API path.
 */
package com.galvarel.app.match.constant;

import com.galvarel.app.base.common.api.BaseHttpApi;

/**
 * Describe: 开源赛事接口
 */
public class MatchHttpConstant {

    public static String getUrl(String api) {
        return BaseHttpApi.getBaseUrl() + api;
    }
}
