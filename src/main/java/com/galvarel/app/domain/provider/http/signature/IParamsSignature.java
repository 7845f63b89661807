package com.galvarel.app.domain.provider.http.signature;

import java.util.Map;

/**
 * @ClassName: IParamsSignature
 * @Description: 参数签名
 */
public interface IParamsSignature {
    /**
     * 获取参数签名
     *
     * @param httpBody
     * @return
     */
    Map<String, String> getSign(String httpBody);
}
