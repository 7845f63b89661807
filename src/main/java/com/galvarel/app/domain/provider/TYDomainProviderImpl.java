/*
 * Finds a reachable domain by probing candidate entries in parallel, and keeps DomainDataManager's
 * list in step with the results. Every probe in one round is a MutxThreadTask that shares one
 * MutxCtlObj with the others. Each result is merged into the list, which is then re-sorted and
 * cached. The first success sets the current domain. When every task in the round has finished,
 * the list may be refreshed from the server, failed entries are reported, and if nothing succeeded
 * while entries remain, another round starts. requestDomains fetches a new list on the HTTP pool,
 * replaces the stored entries with those of positive weight, and probes all of them.
 */
package com.galvarel.app.domain.provider;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.cache.DomainCacheManager;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.domain.provider.cdn.CDNSignature;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.HttpUtils;
import com.galvarel.app.domain.provider.service.DefaultDomainServiceImpl;
import com.galvarel.app.domain.provider.service.DomainService;
import com.galvarel.app.domain.provider.strategy.DetectionStrategy;
import com.galvarel.app.domain.provider.strategy.PingDetectionStrategy;
import com.galvarel.app.domain.provider.threadtask.MutxCtlObj;
import com.galvarel.app.domain.provider.threadtask.MutxThreadTask;
import com.galvarel.app.domain.provider.threadtask.ThreadPoolWrapper;
import com.galvarel.app.domain.provider.utils.LogUtils;
import com.galvarel.app.domain.provider.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用Ping方式检测域名的返回TYDomainProviderImpl接口类
 */
public class TYDomainProviderImpl extends TYDomainProviderWrapper {


    /**
     * Talks to the configuration server, both to fetch domains and to report failed ones.
     */
    private DomainService domainService;
    private DetectionStrategy detectionStrategy;
    /**
     * Set when a round with enough entries ends with no success and a refresh is sent. Cleared by
     * the next first success, so a run of failing rounds sends only one such refresh.
     */
    private final AtomicBoolean allFailedRefreshRequested = new AtomicBoolean(false);

    public TYDomainProviderImpl(Config config) {
        super(config);

        this.domainService = new DefaultDomainServiceImpl(config);
        // The detection strategy gets the same config and service that this provider holds.
        this.detectionStrategy = new PingDetectionStrategy(config, domainService);

    }

    /**
     * 构建默认返回体
     * @return
     */
    private PingResultBean buildDebugPingResult() {
        // Used only in debug mode with exactly one entry: that entry is reported as reachable
        // without any probe being run.
        DomainEntity domainEntity = domainDataManager.getValidDomain(0);
        PingResultBean pingResult = new PingResultBean();
        if(domainEntity != null){
            pingResult.setNetState(true);
            pingResult.setState(true);
            pingResult.setDomainBean(domainEntity.toDomainBean());
        }
        return pingResult;
    }

    protected void handlerPingResult(PingResultBean pingResult) {
        if (pingResult != null) {
            DomainEntity domainEntity = pingResult.toDomainEntity();
            // Only results whose network check passed are marked tested here. Successes go through
            // the synchronized addValidDomain; other results are merged through updateDomain.
            if (pingResult.isNetState()) {
                domainEntity.setTested(true);
                if (pingResult.isState()) {
                    DomainDataManager.getInstance().addValidDomain(domainEntity);
                } else {
                    DomainDataManager.getInstance().updateDomain(domainEntity);
                }
            } else {
                DomainDataManager.getInstance().updateDomain(domainEntity);
            }

            // The list is re-sorted and cached after every single result, not once per round, so
            // the order reflects each probe as it arrives.
            DomainDataManager.getInstance().sortValidDomainList();

            DomainDataManager.getInstance().cacheDomain();
        }
    }

    private void reportPingResultBean(List<PingResultBean> list) {
        if (list == null) {
            return;
        }
        List<DomainEntity> validDomains = new ArrayList<>();
        List<DomainEntity> invalidDomains = new ArrayList<>();
        for (PingResultBean pingResultBean : list) {
            DomainEntity domainEntity = pingResultBean.toDomainEntity();
            // Every result in the round is marked tested and merged into the list. It counts as
            // valid only when both the network flag and the state flag are true.
            domainEntity.setTested(true);
            if (pingResultBean.isState() && pingResultBean.isNetState()) {
                validDomains.add(domainEntity);
            } else {
                invalidDomains.add(domainEntity);
            }
            domainDataManager.updateDomain(domainEntity);
        }
        reportInvalidDomain(validDomains, invalidDomains);
    }

    /**
     * 上报ping失败的域名
     *
     * @param invalidDomains
     */
    private void reportInvalidDomain(final List<DomainEntity> validDomains, final List<DomainEntity> invalidDomains) {
        // No report is sent when offline or when nothing failed. The service call runs on the HTTP
        // pool with an empty first argument.
        if (!NetworkUtils.checkNetworkConnect(config.getContext())) {
            LogUtils.d("reportInvalidDomain--->" + "无网络不请求");
            return;
        }
        if (invalidDomains == null || invalidDomains.size() == 0) {
            LogUtils.d("reportInvalidDomain--->" + "没数据不上报");
            return;
        }
        ThreadPoolWrapper.getInstance().httpExecute(new Runnable() {
            @Override
            public void run() {
                domainService.reportInvalidDomain("", validDomains, invalidDomains);
            }
        });
    }


    @Override
    public PingResultBean getValidDomainReachbility() {
        // Debug shortcut: a single entry is returned as reachable without any probing.
        if(config.isDebug() && domainDataManager.getValidDomainCount() == 1){
            return buildDebugPingResult();
        }
        PingResultBean pingResultBean = new PingResultBean();
        if (!NetworkUtils.checkNetworkConnect(config.getContext()) || !isInit()) {
            // Returns a non-null bean with both flags false here, while the end of the method
            // returns null on failure.
            return pingResultBean;
        }
        List<DomainEntity> testList = getPreTestDomains(config.getCheckNumber());
        if (testList != null && testList.size() > 0) {
            // This thread holds lock while it starts the tasks. A callback that fires early blocks
            // on synchronized(lock) until wait releases it, so its notifyAll cannot come before
            // the wait and be lost.
            final Object lock = new Object();
            synchronized (lock) {
                try {
                    MutxCtlObj mutxCtlObj = new MutxCtlObj(testList.size());

                    /**
                     * 有线程检测到第一个成功的域名
                     */
                    Callback<PingResultBean> callback = new Callback<PingResultBean>() {
                        @Override
                        public void onCallback(PingResultBean result) {
                            LogUtils.d("--------Callback<PingResultBean>----------");
                            // Copies the result into the outer bean so the waiting thread can read
                            // it after it wakes.
                            pingResultBean.setDomainBean(result.getDomainBean());
                            pingResultBean.setEndTime(result.getEndTime());
                            pingResultBean.setStartTime(result.getStartTime());
                            pingResultBean.setNetState(result.isNetState());
                            pingResultBean.setState(result.isState());
                            synchronized (lock) {
                                lock.notifyAll();
                            }

                        }
                    };

                    /***
                     * 全部检测失败线程
                     */
                    Callback<Void> allFailedCallback = new Callback<Void>() {
                        @Override
                        public void onCallback(Void result) {
                            LogUtils.d("--------onCallback----------");
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }
                    };

                    // i increases for null candidates too, so every candidate keeps its own index
                    // for getOutsideHost.
                    int i = 0;
                    for (DomainEntity domainEntity : testList) {
                        String outsideHost = getOutsideHost(i);
                        if (domainEntity != null) {
                            execute(outsideHost, domainEntity, callback, allFailedCallback, mutxCtlObj);
                        }
                        i++;
                    }

                    // Waits at most 20 seconds. On timeout the bean still has both flags false, so
                    // the method returns null.
                    lock.wait(20 * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    lock.notify();
                }
            }

        } else {
            // When there are no candidates and the list is below the warning value, a refresh is
            // requested and the warning callback runs; the result is then null.
            if(domainDataManager.getValidDomainCount() < config.getWarningValue()){
                requestDomains();
                if (config != null && config.getWarningCallback() != null) {
                    config.getWarningCallback().onCallback();
                }
            }
        }
        // A result is returned only when both the network flag and the state flag are true;
        // anything else, including a timeout, gives null.
        if (pingResultBean.isNetState() && pingResultBean.isState()) {
            return pingResultBean;
        }
        return null;
    }

    @Override
    public void getValidDomainReachbility(Callback<PingResultBean> callback, Callback<Void> allFailedCallback) {
        // Same debug shortcut as the blocking variant, delivered through the callback.
        if(config.isDebug() && domainDataManager.getValidDomainCount() == 1){
            if(callback != null){
                callback.onCallback(buildDebugPingResult());
            }
            return;
        }
        // Offline or not initialized: allFailedCallback runs at once, and any exception it throws
        // is printed instead of propagated.
        if (!NetworkUtils.checkNetworkConnect(config.getContext()) || !isInit()) {
            if (allFailedCallback != null) {
                try {
                    allFailedCallback.onCallback(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        actualCalculateValidDomain(callback, allFailedCallback, config.getCheckNumber());
    }

    /**
     * 实际计算有效域名方法，会重试
     *
     * @param callback
     * @param allFailedCallback
     */
    private void actualCalculateValidDomain(Callback<PingResultBean> callback, Callback<Void> allFailedCallback, int checkNumber) {
        // The first round is not a retry; onAllCompleted starts retries with isRecurve true.
        actualCalculateValidDomain(callback, allFailedCallback, checkNumber, false);
    }

    /**
     * 实际计算有效域名方法，递归重试
     *
     * @param callback
     * @param allFailedCallback
     */
    private void actualCalculateValidDomain(Callback<PingResultBean> callback, Callback<Void> allFailedCallback, int checkNumber, boolean isRecurve) {
        List<DomainEntity> testList = getPreTestDomains(checkNumber, isRecurve);
        if (testList != null && testList.size() > 0) {
            // One control object per round, sized to the number of candidates.
            MutxCtlObj mutxCtlObj = new MutxCtlObj(testList.size());

            int i = 0;
            for (DomainEntity domainEntity : testList) {
                String outsideHost = getOutsideHost(i);
                if (domainEntity != null) {
                    execute(outsideHost, domainEntity, callback, allFailedCallback, mutxCtlObj);
                }
                i++;
            }
        } else {
            // With no candidates: offline reports all failed at once. Otherwise a short list
            // triggers a refresh and the warning, and all failed is reported only when the list is
            // empty.
            if (!NetworkUtils.checkNetworkConnect(config.getContext())) {
                if (allFailedCallback != null) {
                    allFailedCallback.onCallback(null);
                }

                return;
            }
            if(domainDataManager.getValidDomainCount() < config.getWarningValue()){
                requestDomains();
                if (config != null && config.getWarningCallback() != null) {
                    config.getWarningCallback().onCallback();
                }
            }
            if (domainDataManager.getValidDomainCount() == 0 && allFailedCallback != null) {
                try {
                    allFailedCallback.onCallback(null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void execute(final String outsideHost, final DomainEntity domainEntity,
                         Callback<PingResultBean> callback, final Callback<Void> allFailedCallback, final MutxCtlObj mutxCtlObj) {

        ThreadPoolWrapper.getInstance().checkExecute(

                new MutxThreadTask<PingResultBean>(callback, mutxCtlObj) {

                    @Override
                    public PingResultBean doTask() {
                        // The probe uses the outside host picked for this task's position, and its
                        // result is merged into the shared list before it is returned.
                        PingResultBean pingResult = detectionStrategy.detection(config.getContext(), outsideHost, domainEntity);
                        LogUtils.d( "doTask--->" + pingResult);

                        handlerPingResult(pingResult);
                        return pingResult;
                    }

                    @Override
                    public void onFirstFinished() {
                        LogUtils.d("-----------onFirstFinished------------");
                    }

                    @Override
                    public void onFirstSucceededFinished(PingResultBean firstSucceedResult) {
                        LogUtils.d("-----------onFirstSucceededFinished------------");
                        // The first success of the round becomes the current domain, and the
                        // all-failed refresh is allowed again.
                        domainDataManager.setCurrDomain(firstSucceedResult.toDomainEntity());
                        allFailedRefreshRequested.set(false);

                    }

                    @Override
                    public void onAllCompleted() {
                        LogUtils.d("doTask--->" + this.getMutxCtlObj());
                        // Runs the round-end logic only once the completed count has reached the
                        // task count.
                        if (this.getMutxCtlObj().getCompletedCount().intValue() >= this.getMutxCtlObj().getMutxTaskSize().intValue()) {
                            domainDataManager.sortValidDomainList();
                            // A short list triggers a server refresh and the warning callback. A
                            // long enough list with no success this round triggers one refresh,
                            // but no warning, and no further one until a probe succeeds again.
                            if(domainDataManager.getValidDomainCount() < config.getWarningValue()){
                                requestDomains();
                                if (config != null && config.getWarningCallback() != null) {
                                    try {
                                        config.getWarningCallback().onCallback();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else if(this.getMutxCtlObj().getValidCount().intValue() == 0){
                                // Offline, requestDomains sends nothing, so the one refresh is
                                // kept for a round that can send it.
                                if (NetworkUtils.checkNetworkConnect(config.getContext())
                                        && allFailedRefreshRequested.compareAndSet(false, true)) {
                                    requestDomains();
                                }
                            }
                            // The whole round's result list is reported when at least one
                            // completed probe did not succeed.
                            if (this.getMutxCtlObj().getValidCount().intValue() < this.getMutxCtlObj().getCompletedCount().intValue()) {
                                List<PingResultBean> list = this.getMutxCtlObj().getResultList();
                                reportPingResultBean(list);
                            }
                            if (this.getMutxCtlObj().getValidCount().intValue() == 0) {
                                // No success this round: an empty list means all failed;
                                // otherwise, if online, a new round starts with the retry flag.
                                if (domainDataManager.getValidDomainCount() == 0) {
                                    if (allFailedCallback != null) {
                                        try {
                                            allFailedCallback.onCallback(null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    if (!NetworkUtils.checkNetworkConnect(config.getContext())) {
                                        if (allFailedCallback != null) {
                                            try {
                                                allFailedCallback.onCallback(null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        return;
                                    }
                                    // this.callback is the callback this task was built with, so a
                                    // success in a retry round still reaches the original caller.
                                    // Retries run on a pool thread and continue while rounds fail,
                                    // entries remain and the network is up.
                                    actualCalculateValidDomain(this.callback, allFailedCallback, config.getCheckNumber(), true);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 更新域名标记
     */
    private void handlerYBSignature(List<DomainBean> result) {
        // The CDN host table gets the fetched list before the stored entries are replaced.
        CDNSignature.getInstance().updateCDNmainHost(result);
    }

    /**
     * 获取配置结果
     * @param getDomainResult
     */
    private void handlerGetDomainResult(List<DomainBean> getDomainResult) {
        if (getDomainResult == null) {
            return;
        }
        // An empty response skips the replacement, but the current list is still cached and probed
        // below.
        if (getDomainResult != null && getDomainResult.size() > 0) {
            // The list is cleared first, so entries missing from the response are dropped. Entries
            // with weight 0 or less are skipped.
            domainDataManager.clearDomain();
            for (DomainBean db : getDomainResult) {
                if(db.getWeight() <= 0){
                    continue;
                }
                DomainEntity domainEntity = new DomainEntity(db.getDomain());
                // New entries count as tested with a fixed delay of 150, so they sort alongside
                // probed entries until they are probed themselves.
                domainEntity.setTested(true);
                domainEntity.setDelayTime(150L);
                domainEntity.setCdn(db.getCdn());
                domainEntity.setOpenFlag(db.isOpenFlag());
                domainEntity.setWeight(db.getWeight());
                domainEntity.setToken(db.getToken());
                domainDataManager.addValidRequestDomain(domainEntity);
                DomainCacheManager.getInstance().addDomain(domainEntity);
            }
            domainDataManager.sortValidDomainList();
        }
        domainDataManager.cacheDomain();
        // 检测
        getValidDomainReachbilityAll(new Callback<PingResultBean>() {
            @Override
            public void onCallback(PingResultBean result) {
                domainDataManager.setCurrDomain(result.toDomainEntity());
            }
        }, new Callback<Void>() {
            @Override
            public void onCallback(Void result) {

            }
        }, domainDataManager.getValidDomainCount());
    }

    /**
     * 检测所有
     * @param callback
     * @param allFailedCallback
     * @param checkNumber
     */
    private void getValidDomainReachbilityAll(Callback<PingResultBean> callback, Callback<Void> allFailedCallback, int checkNumber){
        if(config.isDebug() && domainDataManager.getValidDomainCount() == 1){
            if(callback != null){
                callback.onCallback(buildDebugPingResult());
            }
            return;
        }
        if (!NetworkUtils.checkNetworkConnect(config.getContext()) || !isInit()) {
            if (allFailedCallback != null) {
                try {
                    allFailedCallback.onCallback(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        actualCalculateValidDomain(callback, allFailedCallback, checkNumber);
    }

    public void requestDomains() {
        requestDomains(null);
    }

    @Override
    public void requestDomains(final Callback<Void> callback) {
        // When offline nothing is sent, and the given callback is never invoked.
        if (!NetworkUtils.checkNetworkConnect(config.getContext())) {
            LogUtils.d("requestDomains--->" + "无网络不请求");
            return;
        }
        ThreadPoolWrapper.getInstance().httpExecute(new Runnable() {
            @Override
            public void run() {
                DomainEntity domainEntity = domainDataManager.getCurrDomain();
                // With no current domain, empty host and token strings are sent.
                String currHost = "";
                String currToken = "";
                if(domainEntity != null){
                    currHost = HttpUtils.handlerDomain(domainEntity.getDomain());
                    currToken = domainEntity.getToken();
                }
                domainService.requestDomains(currHost, currToken, new Callback<List<DomainBean>>() {
                    @Override
                    public void onCallback(List<DomainBean> result) {
                        // A null result leaves the stored list unchanged, but the callback still
                        // runs.
                        if (result != null) {
                            handlerYBSignature(result);
                            handlerGetDomainResult(result);
                        }
                        if (callback != null) {
                            callback.onCallback(null);
                        }

                    }
                });
            }
        });
    }

    @Override
    public void lowTestDomain(DomainBean domainBean) {
        // In debug mode with a single entry nothing is demoted, so that entry stays usable.
        if(config.isDebug() && domainDataManager.getValidDomainCount() == 1){
            return ;
        }
        try {
            if (domainBean != null) {
                DomainEntity domainEntity = domainDataManager.validIndexOf(domainBean);

                if (domainEntity != null) {
                    // Resets the stored entry to untested, then removes it and adds it back. Since
                    // it is then absent, addValidDomain appends it at the end; for example, it
                    // moves from index 0 to the last position, and the next sort keeps it after
                    // the tested entries.
                    domainEntity.setTested(false);
                    domainEntity.setDelayTime(0L);
                    domainEntity.setLastTestTime(0L);
                    domainDataManager.removeValidDomain(domainEntity);
                    domainDataManager.addValidDomain(domainEntity);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
