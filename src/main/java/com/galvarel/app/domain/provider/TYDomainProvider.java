package com.galvarel.app.domain.provider;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.domain.provider.config.Config;

/**
 * 用Ping方式检测域名的返回TYDomainProvider接口类
 */
public interface TYDomainProvider {
    /**
     * 通过域名数据设定Ping的返回网络速度和可用状态
     *
     * @param domainBean
     */
    void updateDomain(DomainBean domainBean);

    /**
     * 直接获取当前有效域名的范围检测 {@link Callback}
     *
     * @return
     */
    PingResultBean getValidDomainReachbility();

    /**
     * 异步获取Ping直接获取当前有效域名的范围检测 {@link Callback}
     *
     * @param callback
     */
    void getValidDomainReachbility(Callback<PingResultBean> callback, Callback<Void> allFailedCallback);

    /**
     * 降低网络速度检测
     *
     * @param domainBean
     */
    void lowTestDomain(DomainBean domainBean);

    /**
     * 从配置中心服务器获取所有的域名
     *
     * @param callback
     */
    void requestDomains(Callback<Void> callback);


    /**
     * 获取配置类
     *
     * @return
     */
    Config getConfig();
}
