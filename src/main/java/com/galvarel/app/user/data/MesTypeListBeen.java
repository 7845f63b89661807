/*
 * Models one message-list entry and turns its creation time into display text. getCreateDataStamp
 * converts createdDate to milliseconds once and caches it. The two text methods then derive either
 * a relative age such as "5分钟前" or a day-based label against three day stamps taken at
 * construction. Both text methods write to and read from the same differTimeText cache.
 */
package com.galvarel.app.user.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.TimeUtil;

public class MesTypeListBeen {

    /**
     * All these constants are in milliseconds. A month is counted as 30 days and a year as 365
     * days, so ages are approximate.
     */
    private final long oneMinute = 60 * 1000L;
    private final long oneHour = 60 * oneMinute;
    private final long oneDay = 24 * oneHour;
    private final long oneYear = 365 * oneDay;
    private final long minute15 = 15 * oneMinute;
    private final long oneMonth = 30 * oneDay;


    @SerializedName("content")
    private String content;

    @SerializedName("pushAccount")
    private String pushAccount;

    @SerializedName("status")
    private int status;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    @SerializedName("userId")
    private int userId;

    @SerializedName("headImage")
    private String headImage;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("senderUserId")
    public String senderUserId;

    /**
     * Filled by the constructor from TimeUtil. Because Gson sets fields after construction, a JSON
     * value under the same key would replace the computed stamp.
     */
    @SerializedName("befor0Day")
    private long befor0Day;

    @SerializedName("befor1Day")
    private long befor1Day;

    @SerializedName("befor2Day")
    private long befor2Day;

    @SerializedName("differTimeText")
    private String differTimeText;

    /**
     * -1 means not yet computed, and getCreateDataStamp fills it on first use.
     */
    @SerializedName("createDataStamp")
    private long createDataStamp = -1;


    /**
     * The reference stamps are fixed when the object is built, so an entry kept across midnight
     * keeps comparing against the previous day's boundaries.
     */
    public MesTypeListBeen() {
        befor0Day = TimeUtil.getNearbyDayStamp(0);
        befor1Day = TimeUtil.getNearbyDayStamp(-1);
        befor2Day = TimeUtil.getNearbyDayStamp(-2);
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Any negative value, including a negative result from toTimestamp, triggers the conversion
     * again on the next call.
     */
    public  long getCreateDataStamp() {
        if (createDataStamp < 0) {
            createDataStamp = TimeUtils.INSTANCE.toTimestamp(createdDate);
        }
        return createDataStamp;
    }

    /**
     * Picks the first bucket the elapsed time fits and uses integer division, so values round
     * down. For example, 20 minutes (1,200,000 ms) passes the 15-minute check and gives "20分钟前",
     * 90 minutes gives "1小时前", and 45 days gives 45/30 = "1月前". Anything under 15 minutes,
     * including a future timestamp with a negative difference, gives "刚刚".
     */
    public String getDifferDianZan() {
        String result;
        // Computed only while the cache is empty. Once getDifferText or this method has filled it,
        // both return that same text.
        if (TextUtils.isEmpty(differTimeText)) {
            long differTime = System.currentTimeMillis() - getCreateDataStamp();
            if (differTime < minute15) {
                differTimeText = "刚刚";
            } else if (differTime < oneHour) {
                differTimeText = differTime / oneMinute + "分钟前";
            } else if (differTime < oneDay) {
                differTimeText = differTime / oneHour + "小时前";
            } else if (differTime < oneMonth) {
                differTimeText = differTime / oneDay + "天前";
            } else if (differTime < oneYear) {
                differTimeText = differTime / oneMonth + "月前";
            } else {
                differTimeText = differTime / oneYear + "年前";
            }
        }
        result = differTimeText;
        if (result == null) result = "";
        return result;
    }

    /**
     * Compares the creation stamp against the three stamps taken at construction: the newest
     * bucket shows only the time, and the next two add "昨天" or "前天". Older entries show
     * createdDate without its last three characters. A null createdDate, or one shorter than three
     * characters, throws, and the catch turns that into "".
     */
    public String getDifferText() {

        String result = "";
        try {
            if (TextUtils.isEmpty(differTimeText)) {
                long curTimeStamp = getCreateDataStamp();
                if (curTimeStamp > befor0Day) {
                    differTimeText = TimeUtil.getChatTimeForShowEg(curTimeStamp);
                } else if (curTimeStamp > befor1Day) {
                    differTimeText = "昨天 " + TimeUtil.getChatTimeForShowEg(curTimeStamp);
                } else if (curTimeStamp > befor2Day) {
                    differTimeText = "前天 " + TimeUtil.getChatTimeForShowEg(curTimeStamp);
                } else {
                    differTimeText = createdDate.substring(0, createdDate.length() - 3);
                }
            }

        } catch (Exception e) {
            differTimeText = "";
        }
        result = differTimeText;
        if (result == null) result = "";
        return result;
    }

    public String getHeadImage() {
        return defaultValue(headImage);
    }


    private String defaultValue(String d) {
        return d == null ? "" : d;
    }


}
