/*
 * Holds one activity-rule record that Gson fills from JSON, each field bound to the key named in
 * its @SerializedName annotation, and is Serializable so it can be passed whole. Only the rule
 * explanation and leastMoney can be read from this class.
 */
package com.galvarel.app.base.base.user.bean;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;

public class ActRule extends TemplateBean implements Serializable {

    @SerializedName("cashOut")
    private int cashOut;
    @SerializedName("leastMoney")
    private String leastMoney;
    @SerializedName("activityRule")
    private int activityRule;
    @SerializedName("ruleExplain")
    private String ruleExplain;
    @SerializedName("id")
    private String id;
    @SerializedName("activityType")
    private int activityType;
    @SerializedName("peoperRecommend")
    private int peoperRecommend;
    @SerializedName("recommend")
    private int recommend;
    @SerializedName("stepMoney")
    private int stepMoney;
    @SerializedName("activityStatus")
    private int activityStatus;
    @SerializedName("createTime")
    private String createTime;

    public String getRuleExplain() {
        return ruleExplain;
    }

    /**
     * leastMoney arrives as a String, not a number, and is returned unchanged; it is null when the
     * JSON lacks the key.
     */
    public String getLeastMoney() {
        return leastMoney;
    }
}
