/*
 * Gson model for one raw mission entry from the server. groupName and groupType pass through
 * DefaultV.stringV, while the other getters return the field as parsed, which Gson leaves null
 * when the key is absent. Only a subset of the mapped fields has getters. The activity and adapter
 * work with MissionAdapterUseDataBean instead, which is built elsewhere.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class MissionItemBean {
    /**
     * 任务ID
     */
    @SerializedName("taskId")
    private String taskId;

    /**
     * 任务名称
     */
    @SerializedName("taskName")
    private String taskName;

    @SerializedName("id")
    private String id;

    /**
     * 组名称
     */
    @SerializedName("groupName")
    private String groupName;

    /**
     * 组类型
     */
    @SerializedName("groupType")
    private String groupType;

    /**
     * 业务类型ID
     */
    @SerializedName("businessTypeId")
    private String businessTypeId;

    /**
     * 奖励类型ID
     */
    @SerializedName("rewardTypeId")
    private String rewardTypeId;

    /**
     * 是否完成
     */
    @SerializedName("completed")
    private String completed;

    /**
     * 图片路径
     */
    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * 任务介绍
     */
    @SerializedName("taskDesc")
    private String taskDesc;

    /**
     * 是否禁用
     */
    @SerializedName("disable")
    private String disable;

    /**
     * 奖励数量
     */
    @SerializedName("rewardAmount")
    private String rewardAmount;

    /**
     * 任务类型ID
     */
    @SerializedName("taskTypeId")
    private String taskTypeId;

    /**
     * 更新时间
     */
    @SerializedName("updateDate")
    private String updateDate;

    /**
     * 创建时间
     */
    @SerializedName("createDate")
    private String createDate;

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public String getCompleted() {
        return completed;
    }

    public String getGroupName() {
        return DefaultV.stringV(groupName);
    }

    public String getGroupType() {
        return DefaultV.stringV(groupType);
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }
}
