/*
 * Holds the server's flow settings that MainHttpApi.getFlowConfig copies into shared preferences.
 */
package com.galvarel.app.xmsport.entity;

/**
 * 流量配置
 */
public class FlowConfig {
    public boolean clientLiveSourceBandwidthReportOpen;
    public int clientLiveSourceBandwidthReportNaturalMinutes;
    /**
     * 主播粉丝数量显示开关 0 关 1 开
     */
    public int anchorFansCountShow = 0;
}
