package com.galvarel.app.base.common.data.bean;

import java.util.List;

/**
 * The check-in task: its days and the user's check-in state.
 */
public class MissionBaseBean {
    private List<MissionBean> taskList;
    private UserCheckIn userCheckInVO;

    public List<MissionBean> getTaskList() {
        return taskList;
    }

    public UserCheckIn getUserCheckInVO() {
        return userCheckInVO;
    }

    /** The day reached ("checkIn") and whether the check-in page is to be shown ("1"). */
    public static class UserCheckIn {
        private String checkIn;
        private String isShow;

        public String getCheckIn() {
            return checkIn;
        }

        public String getIsShow() {
            return isShow;
        }
    }
}
