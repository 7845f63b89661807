/*
 * Holds one domain record as exchanged through Gson: host, CDN name, signing token, weight, sign
 * type and an open flag, plus an optional link to the DomainEntity it was built from. Identity for
 * list lookups rests on equals and hashCode, which use only the domain and the CDN name. That
 * means CacheUtils.findDomainBean and other indexOf calls match entries whatever their token or
 * weight. The domain and token getters return an empty string in place of null.
 */
package com.galvarel.app.domain.provider.bean;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.domain.provider.entity.DomainEntity;

import java.util.Objects;

public class DomainBean {

    @SerializedName("domain")
    private String domain;

    @SerializedName("cdn")
    private String cdn;

    @SerializedName("token")
    private String token;

    /**
     * Field initializers give weight 1, sign type "A" and open flag true whenever a constructor
     * leaves them unset.
     */
    @SerializedName("weight")
    private int weight = 1;

    @SerializedName("signType")
    private String signType = "A";

    @SerializedName("openFlag")
    private boolean openFlag = true;

    private DomainEntity domainEntity;

    public DomainBean(String domain, String token) {
        this.domain = domain;
        this.token = token;
    }

    public DomainBean(String domain, String signType, String cdn, String token) {
        this.domain = domain;
        this.signType = signType;
        this.cdn = cdn;
        this.token = token;
    }

    public DomainBean(String domain, String signType, String cdn, String token, int weight, boolean openFlag) {
        this.domain = domain;
        this.signType = signType;
        this.weight = weight;
        this.cdn = cdn;
        this.token = token;
        this.openFlag = openFlag;
    }

    /**
     * Copies domain, token, sign type and weight from the entity; cdn stays null and openFlag
     * keeps its default of true.
     */
    public DomainBean(DomainEntity domainEntity) {
        domain = domainEntity.getDomain();
        token = domainEntity.getToken();
        signType = domainEntity.getSignType();
        weight = domainEntity.getWeight();
        this.domainEntity = domainEntity;
    }

    public DomainEntity getDomainEntity() {
        return domainEntity;
    }

    public void setDomainEntity(DomainEntity domainEntity) {
        this.domainEntity = domainEntity;
    }

    @Override
    public String toString() {
        return "DomainBean{" +
                "domain='" + domain + '\'' +
                ", cdn='" + cdn + '\'' +
                ", token='" + token + '\'' +
                ", weight=" + weight +
                ", signType='" + signType + '\'' +
                ", openFlag=" + openFlag +
                ", domainEntity=" + domainEntity +
                '}';
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getDomainNoProtocol() {
        String tempStr = domain == null ? "" : domain;

        if (tempStr.startsWith("http://")) {
            tempStr = tempStr.replace("http://", "");
        } else if (tempStr.startsWith("https://")) {
            tempStr = tempStr.replace("https://", "");
        }

        return tempStr;
    }

    public int getWeight() {
        return weight;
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

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DomainBean that = (DomainBean) o;

        // Token, weight, signType and openFlag are ignored, so two beans for the same domain and
        // CDN with different tokens count as equal. Raw fields are compared, so a null domain does
        // not equal an empty one.
        return Objects.equals(domain, that.domain) && Objects.equals(cdn, that.cdn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, cdn);
    }
}
