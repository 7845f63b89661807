package com.galvarel.app.domain.provider.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.http.HttpConstant;
import com.galvarel.app.domain.provider.utils.LogUtils;

import java.net.URL;

/**
 * 域名实体类
 */
public class DomainEntity {

    /**
     * Stays "http" when parsing fails, because only the success path overwrites it.
     */
    @SerializedName("protocol")
    private String protocol = "http";

    @SerializedName("host")
    private String host = "";

    @SerializedName("port")
    private String port = "";

    /**
     * 一对一秘钥
     */
    @SerializedName("token")
    private String token = "";

    @SerializedName("tested")
    private boolean tested = false;

    @SerializedName("delayTime")
    private long delayTime = 0;

    @SerializedName("lastTestTime")
    private long lastTestTime = 0;

    @SerializedName("weight")
    private int weight;

    @SerializedName("openFlag")
    private boolean openFlag = true;

    /**
     * 域名cdn
     */
    @SerializedName("cdn")
    private String cdn;

    /**
     * 加签方式，"A" 或 "B"
     */
    @SerializedName("signType")
    private String signType = "A";

    // 域名可用性状态
    private boolean state = false;

    // 网络测试状态
    private boolean netState = false;

    /**
     * Copies the token, weight, sign type, CDN and open flag from the bean; the test results start
     * at their defaults.
     */
    public DomainEntity(DomainBean domainBean) {
        String domain = domainBean.getDomain();
        parseDomain(domain);
        this.token = domainBean.getToken();
        this.weight = domainBean.getWeight();
        this.signType = domainBean.getSignType();
        this.cdn = domainBean.getCdn();
        this.openFlag = domainBean.isOpenFlag();
    }

    public DomainEntity(String domain) {
        parseDomain(domain);
    }

    private void parseDomain(String domain) {
        try {
            // Any string that starts with "http" is parsed as given, with no scheme added.
            if (!domain.startsWith("http")) {
                domain = HttpConstant.getProtocol() + "://" + domain;
            }
            URL url = new URL(domain);
            this.protocol = url.getProtocol();
            this.host = url.getHost();
            // URL.getPort returns -1 when no port is written, so port is left empty and getDomain
            // omits it.
            if (url.getPort() > 0) {
                this.port = String.valueOf(url.getPort());
            } else {
                this.port = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("domain:" + domain);
            this.host = domain;
        }
    }

    /**
     * The weight goes through getWeight, so a stored 0 reaches the bean as 1.
     */
    public DomainBean toDomainBean() {
        DomainBean bean = new DomainBean(getDomain(), this.token);
        bean.setWeight(getWeight());
        bean.setSignType(getSignType());
        bean.setCdn(getCdn());
        bean.setOpenFlag(isOpenFlag());
        bean.setDomainEntity(this);
        return bean;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DomainEntity domainEntity = (DomainEntity) object;
        if (domainEntity.getDomain() == null || getDomain() == null) {
            return super.equals(object);
        }
        return domainEntity.getDomain().equals(getDomain());
    }

    @Override
    public int hashCode() {
        // 与 equals 保持一致，按域名计算
        return getDomain().hashCode();
    }

    @Override
    public String toString() {
        return "DomainEntity{" +
                "protocol='" + protocol + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", token='" + token + '\'' +
                ", tested=" + tested +
                ", delayTime=" + delayTime +
                ", lastTestTime=" + lastTestTime +
                ", weight=" + weight +
                ", openFlag=" + openFlag +
                ", cdn='" + cdn + '\'' +
                ", signType='" + signType + '\'' +
                ", state=" + state +
                ", netState=" + netState +
                '}';
    }

    public boolean isTested() {
        return tested;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }

    public String getDomain() {
        StringBuffer sb = new StringBuffer();
        sb.append(protocol);
        sb.append("://");
        sb.append(host);
        // An empty port or "-1" is left out of the result.
        if (!TextUtils.isEmpty(port) && !"-1".equals(port)) {
            sb.append(":");
            sb.append(port);
        }
        return sb.toString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setLastTestTime(long lastTestTime) {
        this.lastTestTime = lastTestTime;
    }

    /**
     * Weights of zero or less, including the unset default 0, are reported as 1.
     */
    public int getWeight() {
        return weight <= 0 ? 1 : weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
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
}
