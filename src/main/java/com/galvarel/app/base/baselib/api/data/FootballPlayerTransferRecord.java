/*
 * Holds a player's transfer history as Gson parses it: an overall transfer fee with its unit, plus
 * a list of movement records. Each record carries a from-team and a team (id, name and logo), its
 * own fee and unit, start and end times and a numeric movement type. RecordItem.getTypeReason
 * turns that type into a Chinese label for display.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FootballPlayerTransferRecord {

    /**
     * transferFee : 转会费
     * transferFeeUnit : 转会费单位
     */

    @SerializedName("transferFee")
    public String transferFee;
    @SerializedName("transferFeeUnit")
    public String transferFeeUnit;
    public List<RecordItem> list;

    public static class RecordItem {

        @SerializedName("fromTeamId")
        public int fromTeamId;
        @SerializedName("fromTeamName")
        public String fromTeamName;
        @SerializedName("fromTeamLogo")
        public String fromTeamLogo;
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("active")
        public int active;
        @SerializedName("type")
        public int type;//movement 类型
        /**
         * 1,"租借"
         * 2,"租借结束"
         * 3,"转会"
         * 4,"职业生涯结束"
         * 5,"选秀"
         * 6,"解约"
         * 7,"签约"
         */
        @SerializedName("transferFee")
        public String transferFee;
        @SerializedName("transferFeeUnit")
        public String transferFeeUnit;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("id")
        public int id;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("teamLogo")
        public String teamLogo;
        @SerializedName("endTime")
        public String endTime;

        /**
         * Maps type through the switch below. Any value outside 1 to 7 falls through every case
         * and returns the empty string, never null; this includes 0, which the int keeps when the
         * JSON has no type key.
         */
        public String getTypeReason(){
            String reason = "";
            switch (type){
                case 1:
                    reason = "租借";
                    break;
                case 2:
                    reason = "租借结束";
                    break;
                case 3:
                    reason = "转会";
                    break;
                case 4:
                    reason = "职业生涯结束";
                    break;
                case 5:
                    reason = "选秀";
                    break;
                case 6:
                    reason = "解约";
                    break;
                case 7:
                    reason = "签约";
                    break;
            }
            return reason;
        }
    }
}
