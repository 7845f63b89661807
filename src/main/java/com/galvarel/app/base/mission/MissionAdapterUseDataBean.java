/*
 * Gson-mapped data for one mission group that an adapter displays. It holds the group's progress
 * as step and stepSum, the list of mission items it contains, and its reward and type identifiers.
 * Every field has a plain getter and setter, so the bean can be built from JSON or filled by hand.
 */
package com.galvarel.app.base.mission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissionAdapterUseDataBean {
  /**
   * Primitive ints default to 0 when the key is missing. A group without progress data therefore
   * reads as step 0 of 0.
   */
  @SerializedName("stepSum")
  private int stepSum;
  @SerializedName("step")
  private int step;
  /**
   * Stays null, not empty, when the JSON has no useList, so callers must null-check before
   * iterating.
   */
  @SerializedName("useList")
  private List<MissionItemBean> useList;
  @SerializedName("groupName")
  private String groupName;
  @SerializedName("groupId")
  private String groupId;
  /**
   * Reward and type ids are kept as strings exactly as sent, so any numeric use needs parsing by
   * the caller.
   */
  @SerializedName("rewardAmount")
  private String rewardAmount;
  @SerializedName("businessTypeId")
  private String businessTypeId;
  @SerializedName("rewardTypeId")
  private String rewardTypeId;
  @SerializedName("taskTypeId")
  private String taskTypeId;

  public int getStep() {
    return step;
  }

  public void setStep(int step) {
    this.step = step;
  }

  public int getStepSum() {
    return stepSum;
  }

  public void setStepSum(int stepSum) {
    this.stepSum = stepSum;
  }

  public List<MissionItemBean> getUseList() {
    return useList;
  }

  public void setUseList(List<MissionItemBean> useList) {
    this.useList = useList;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getRewardAmount() {
    return rewardAmount;
  }

  public void setRewardAmount(String rewardAmount) {
    this.rewardAmount = rewardAmount;
  }

  public String getBusinessTypeId() {
    return businessTypeId;
  }

  public void setBusinessTypeId(String businessTypeId) {
    this.businessTypeId = businessTypeId;
  }

  public String getRewardTypeId() {
    return rewardTypeId;
  }

  public void setRewardTypeId(String rewardTypeId) {
    this.rewardTypeId = rewardTypeId;
  }

  public void setTaskTypeId(String taskTypeId) {
    this.taskTypeId = taskTypeId;
  }

  public String getTaskTypeId() {
    return taskTypeId;
  }
}
