/*
 * Builds the body of a domain report: device details plus lists of working and failed domains,
 * serialized by Gson under the annotated names. buildData is the only code that fills the domain
 * lists. It reads the OS version and model from AppUtils and the network type from the context,
 * and keeps only entities that have been tested. Working domains carry their measured delay;
 * failed ones carry only their domain string.
 */
package com.galvarel.app.domain.provider.http.req;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.utils.AppUtils;
import com.galvarel.app.domain.provider.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报域名参数实体模型
 */
public class ReportDomainReq {

    @SerializedName("id")
    private String id = "";

    @SerializedName("os")
    private String os = "";

    @SerializedName("os_version")
    private String osVersion = "";

    @SerializedName("model")
    private String model = "";

    @SerializedName("networkType")
    private String networkType = "";

    @SerializedName("validDomains")
    private List<DomainVo> validDomains;

    @SerializedName("invalidDomains")
    private List<String> invalidDomains;

    /**
     * Null input lists give empty lists, never null, so both arrays always appear in the JSON.
     */
    public static ReportDomainReq buildData(Context context, String userId, List<DomainEntity> validDomainEntities, List<DomainEntity> InvalidDomainEntities) {
        ReportDomainReq reportDomainEntity = new ReportDomainReq();
        reportDomainEntity.setId(userId);
        reportDomainEntity.setOs("android");
        reportDomainEntity.setOsVersion(AppUtils.getOsVersion());
        reportDomainEntity.setNetworkType(NetworkUtils.getAPNType(context));
        reportDomainEntity.setModel(AppUtils.getOsModel());

        List<DomainVo> validDomains = new ArrayList<DomainVo>();
        if (validDomainEntities != null) {
            for (DomainEntity entity : validDomainEntities) {
                // Null and untested entries are skipped. Example: a valid list [A tested with
                // delay 120, B untested] gives one entry, {domain A, timeConsume "120"}.
                if (entity == null || !entity.isTested()) {
                    continue;
                }
                validDomains.add(new DomainVo(entity.getDomain(),
                        String.valueOf(entity.getDelayTime())));
            }
        }
        reportDomainEntity.validDomains = validDomains;
        List<String> invalidDomains = new ArrayList<String>();
        if (InvalidDomainEntities != null) {
            for (DomainEntity entity : InvalidDomainEntities) {
                // The same filter applies to failed domains, so an untested failure is not
                // reported.
                if (entity == null || !entity.isTested()) {
                    continue;
                }
                invalidDomains.add(entity.getDomain());
            }
        }
        reportDomainEntity.invalidDomains = invalidDomains;
        return reportDomainEntity;
    }

    @Override
    public String toString() {
        return "ReportDomainReq{" +
                "id='" + id + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", networkType='" + networkType + '\'' +
                ", validDomains=" + validDomains +
                ", invalidDomains=" + invalidDomains +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * One element of validDomains; timeConsume holds the delay as decimal text.
     */
    public static class DomainVo {

        @SerializedName("domain")
        public String domain = "";

        @SerializedName("timeConsume")
        public String timeConsume;

        public DomainVo(String domain, String timeConsume) {
            this.domain = domain;
            this.timeConsume = timeConsume;
        }
    }
}
