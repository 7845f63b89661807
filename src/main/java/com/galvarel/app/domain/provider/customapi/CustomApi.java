/*
 * Describes a caller-supplied endpoint as a host, an API path and request parameters.
 */
package com.galvarel.app.domain.provider.customapi;

import java.util.Map;

/**
 * 自定域名执行API接口
 */
public interface CustomApi {

    String getHost();

    String getApi();

    Map<String, String> getParams();


}
