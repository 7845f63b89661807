/*
 * Records one probe of a domain (the bean tested, a success flag, a network flag, and start and
 * end times) and turns it into a DomainEntity for caching. The delay stored on the entity is end
 * minus start, in whatever unit the caller used for both setters.
 */
package com.galvarel.app.domain.provider.bean;

import com.galvarel.app.domain.provider.entity.DomainEntity;

public class PingResultBean {
    private DomainBean domainBean;
    private boolean state = false;
    private boolean netState = false;

    private long startTime;
    private long endTime;

    /**
     * Builds the entity from the raw domainBean field, then stamps the delay, uses endTime as the
     * last test time and marks it tested; with start 1000 and end 1250 the delay becomes 250.
     */
    public DomainEntity toDomainEntity() {
        DomainEntity domainEntity = new DomainEntity(domainBean);
        domainEntity.setDelayTime(getConsumeTime());
        domainEntity.setLastTestTime(endTime);
        domainEntity.setTested(true);
        domainEntity.setState(state);
        domainEntity.setNetState(netState);
        return domainEntity;
    }

    public long getConsumeTime() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "PingResultBean{" +
                "domainBean='" + domainBean + '\'' +
                ", state=" + state +
                ", netState=" + netState +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public DomainBean getDomainBean() {
        if (domainBean == null) {
            domainBean = new DomainBean("", "");
        }
        return domainBean;
    }

    public void setDomainBean(DomainBean domainBean) {
        this.domainBean = domainBean;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isNetState() {
        return netState;
    }

    public void setNetState(boolean netState) {
        this.netState = netState;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
