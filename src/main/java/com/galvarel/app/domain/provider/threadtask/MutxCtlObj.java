/*
 * Shared record for a group of competing tasks that all report into one object. MutxThreadTask
 * instances holding the same MutxCtlObj lock on it to read and change the counters and the
 * callback flag, while resultList, a CopyOnWriteArrayList, takes results without that lock. The
 * getters and setters here do no locking themselves, so callers must hold the object's lock when
 * consistency matters.
 */
package com.galvarel.app.domain.provider.threadtask;

import com.galvarel.app.domain.provider.bean.PingResultBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MutxCtlObj {
    private boolean callbackFlag = true;    //该标志检测是否回调了,控制第一个节点回调完之后,其他延迟结果不再回调
    private Integer mutxTaskSize = 0;   //互斥任务的数量，用于计算任务是否完成
    private Integer completedCount = 0;  //完成任务的数量
    private Integer validCount = 0;  //成功任务的数量
    /**
     * Results in the order tasks finished; null results are dropped by addPingResultBean.
     */
    private List<PingResultBean> resultList = new CopyOnWriteArrayList<>(); //任务执行的结果列表

    /**
     * mutxTaskSize is the completed count at which the group counts as finished.
     */
    public MutxCtlObj(Integer mutxTaskSize) {
        this.mutxTaskSize = mutxTaskSize;
    }

    public void addPingResultBean(PingResultBean bean) {
        if (bean != null) {
            resultList.add(bean);
        }
    }

    public List<PingResultBean> getResultList() {
        return resultList;
    }

    public boolean isCallbackFlag() {
        return callbackFlag;
    }

    public void setCallbackFlag(boolean callbackFlag) {
        this.callbackFlag = callbackFlag;
    }

    public Integer getMutxTaskSize() {
        return mutxTaskSize;
    }

    public Integer getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(Integer completedCount) {
        this.completedCount = completedCount;
    }

    public Integer getValidCount() {
        return validCount;
    }

    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    @Override
    public String toString() {
        return "MutxCtlObj{" +
                "callbackFlag=" + callbackFlag +
                ", mutxTaskSize=" + mutxTaskSize +
                ", completedCount=" + completedCount +
                ", validCount=" + validCount +
                ", resultList=" + resultList +
                '}';
    }


}
