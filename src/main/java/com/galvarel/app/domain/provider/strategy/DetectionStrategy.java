/*
 * Defines one way to test a domain: given a context, an outside host to probe and the domain
 * entity, return a PingResultBean.
 */
package com.galvarel.app.domain.provider.strategy;

import android.content.Context;

import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.entity.DomainEntity;

/**
 * @describe：策略模式，域名检测的策略
 */
public interface DetectionStrategy {
    public PingResultBean detection(Context context, String outSideDomain, DomainEntity domainEntity);

}
