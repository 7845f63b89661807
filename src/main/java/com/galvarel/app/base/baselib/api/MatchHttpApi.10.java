package com.galvarel.app.base.baselib.api;

import com.galvarel.app.base.common.api.BaseHttpApi;

/**
 * Adds no members; all request behaviour is inherited from BaseHttpApi.
 */
public class MatchHttpApi extends BaseHttpApi {
}
