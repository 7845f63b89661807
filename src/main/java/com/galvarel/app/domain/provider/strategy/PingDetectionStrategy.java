/*
 * Checks whether one domain answers a ping request, first making sure the device is online and the
 * wider network works. detection checks the device connection, then pingCheckDomain probes an
 * outside host, reusing the stored static state when lastTime is under a minute old, and only then
 * times a request to the domain, through DomainService when one was given or HttpUtils otherwise.
 * The outcome, its start and end times and a network flag go into a PingResultBean, and exceptions
 * from the ping itself are caught and reported as a failed state.
 */
package com.galvarel.app.domain.provider.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.http.HttpUtils;
import com.galvarel.app.domain.provider.service.DomainService;
import com.galvarel.app.domain.provider.utils.AppUtils;
import com.galvarel.app.domain.provider.utils.LogUtils;
import com.galvarel.app.domain.provider.utils.NetStateUtil;
import com.galvarel.app.domain.provider.utils.NetworkUtils;

import java.util.Map;

/**
 * @describe：真实检测ping 的真实逻辑
 */
public class PingDetectionStrategy implements DetectionStrategy {
    /**
     * Time in milliseconds of the last outside probe; while it is zero pingCheckDomain always
     * probes again.
     */
    private static long lastTime = 0l;
    /**
     * Outside-network state shared by all instances, returned by pingCheckDomain while lastTime is
     * within one minute.
     */
    private static boolean netState = true;

    static public boolean isNetState() {
        return netState;
    }

    static public long getLastTime() {
        return lastTime;
    }

    private Config config;
    private DomainService domainService;

    public PingDetectionStrategy(Config config, DomainService domainService) {
        this.config = config;
        this.domainService = domainService;
    }

    /**
     * Headers for the HttpUtils path: the configured map when it has at least one entry, otherwise
     * the defaults AppUtils builds from the config's context.
     */
    protected Map<String, String> getHttpHeaders() {
        if (config.getHttpHeaders() != null && config.getHttpHeaders().size() > 0) {
            return config.getHttpHeaders();
        }
        return AppUtils.getHttpHeaders(config.getContext());
    }

    /**
     * @describe 外网探测检测
     */
    protected boolean pingCheckDomain(String outSideDomain) {
        // The local netState shadows the static field, so the cached value is read through
        // isNetState.
        boolean netState = true;
        // 1 * 60 * 1000 is 60000 ms; e.g. a lastTime 30 seconds ago reuses the cached state, one
        // 90 seconds ago probes again.
        if (getLastTime() > 0 && (System.currentTimeMillis() - getLastTime()) < 1 * 60 * 1000) {
            //1分钟内返回上一次网络状态
            netState = isNetState();
        } else {
            //优先传输进来的外部地址，其次为项目内置
            String host = TextUtils.isEmpty(outSideDomain) ? "www.baidu.com" : outSideDomain;
            // Probes the given outside host, or the built-in fallback host when none is given.
            netState = NetStateUtil.pingNetConnect(host);
        }
        return netState;
    }

    @Override
    public PingResultBean detection(Context context, String outSideDomain, DomainEntity domainEntity) {

        PingResultBean pingResultBean = new PingResultBean();
        String pingDomain = domainEntity.getDomain();
        // The domain bean is attached first so every return path, including the offline one,
        // reports which domain was tested.
        pingResultBean.setDomainBean(domainEntity.toDomainBean());
        LogUtils.d("pingDomain:" + pingDomain);

        //无网络结束
        if (!NetworkUtils.checkNetworkConnect(context)) {
            // With no device connection only netState is set; state is left untouched and no times
            // are recorded.
            pingResultBean.setNetState(false);
            return pingResultBean;
        }

        //使用外部探测，确保网络没有问题。
        if (pingCheckDomain(outSideDomain)) {
            try {
                pingResultBean.setNetState(true);
                boolean state;
                // startTime and endTime bracket only the ping call, so the measured duration
                // excludes the connectivity checks above.
                long startTime = System.currentTimeMillis();
                pingResultBean.setStartTime(startTime);
                if (domainService != null) {
                    state = domainService.pingDomain(pingDomain, domainEntity.getToken());
                } else {
                    // The request URL is handlerDomain's result with "ping" appended; the token
                    // and headers from getHttpHeaders are passed alongside it.
                    state = HttpUtils.doPing(context, HttpUtils.handlerDomain(pingDomain) + "ping",
                            domainEntity.getToken(), getHttpHeaders(), null);
                }
                long endTime = System.currentTimeMillis();
                pingResultBean.setEndTime(endTime);
                pingResultBean.setState(state);
            } catch (Exception e) {
                // A failing ping keeps netState true but marks state false, and endTime is not set
                // in that case.
                e.printStackTrace();
                pingResultBean.setState(false);
            }
        } else {
            // The outside probe failed, so the domain is never contacted and both flags are false.
            pingResultBean.setNetState(false);
            pingResultBean.setState(false);
        }
        LogUtils.d("pingResult:" + pingResultBean);
        return pingResultBean;
    }
}
