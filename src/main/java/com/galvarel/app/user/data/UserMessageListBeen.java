/*
 * Models one message-list entry parsed from JSON and derives display text from it lazily.
 * getCreateDataStamp converts createdDate to epoch milliseconds once and caches it. getDifferText
 * turns the age since that moment into a Chinese relative-time label, and getUnReadNumText caps
 * the unread count for a badge. Both text results are cached in fields on the first call, so later
 * calls return the same string even as time passes.
 */
package com.galvarel.app.user.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class UserMessageListBeen {

    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "unreadCount")
    private int unreadCount;
    @SerializedName(value = "createdDate")
    private String createdDate;
    /**
     * -1 marks the timestamp as not yet parsed. Any negative value, including one returned by
     * toTimestamp, makes the next getCreateDataStamp call parse createdDate again.
     */
    @SerializedName(value = "createDataStamp")
    private long createDataStamp = -1;
    @SerializedName(value = "differTimeText")
    private String differTimeText;

    /**
     * Millisecond units used by getDifferText. A month is fixed at 30 days and a year at 365 days,
     * so an age of 35 days reads as 1月前.
     */
    @SerializedName(value = "oneMinute")
    private final long oneMinute = 60 * 1000;
    @SerializedName(value = "oneHour")
    private final long oneHour = 60 * oneMinute;
    @SerializedName(value = "oneDay")
    private final long oneDay = 24 * oneHour;
    @SerializedName(value = "oneYear")
    private final long oneYear = 365 * oneDay;
    @SerializedName(value = "minute15")
    private final long minute15 = 15 * oneMinute;
    @SerializedName(value = "oneMonth")
    private final long oneMonth = 30 * oneDay;
    @SerializedName(value = "unReadNumText")
    public String unReadNumText;
    @SerializedName(value = "map")
    public Map<String, String> map = new HashMap<>();
    @SerializedName(value = "senderUserId")
    public long senderUserId;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getCreateDataStamp() {
        if (createDataStamp < 0) {
            createDataStamp = TimeUtils.INSTANCE.toTimestamp(createdDate);
        }
        return createDataStamp;
    }

    /**
     * Picks the first bracket the age falls under. For an age of 2 hours 40 minutes (9,600,000 ms)
     * it passes minute15 and oneHour, stops at oneDay, and yields 9,600,000 / 3,600,000 = 2,
     * giving 2小时前. Division truncates, so 59 minutes shows 59分钟前 and never 1小时前. A createdDate in
     * the future gives a negative difference and falls into 刚刚.
     */
    public String getDifferText() {
        if (TextUtils.isEmpty(differTimeText)) {
            long differTime = System.currentTimeMillis() - getCreateDataStamp();
            if (differTime < minute15) {
                differTimeText = "刚刚";
            } else if (differTime < oneHour) {
                differTimeText = (differTime / oneMinute) + "分钟前";
            } else if (differTime < oneDay) {
                differTimeText = (differTime / oneHour) + "小时前";
            } else if (differTime < oneMonth) {
                differTimeText = (differTime / oneDay) + "天前";
            } else if (differTime < oneYear) {
                differTimeText = (differTime / oneMonth) + "月前";
            }else {
                differTimeText = (differTime / oneYear) + "年前";
            }
//            差值<15分钟【刚刚】
//            15分钟≤差值<60分钟 【xx分钟前】
//            60分钟≤差值<24小时【xx小时前】
//            24小时≤差值<30天【xx天前】
//            30天≤差值<一年【xx月前】
//            差值≥一年【xx年前】
        }
        return differTimeText;
    }

    /**
     * Builds the badge text once and caches it. Counts above 99 become "+99", and a count of 0
     * yields "0", not an empty string. Because unReadNumText is public and serialized, a non-empty
     * value already present takes precedence over unreadCount.
     */
    public String getUnReadNumText(){
        if (TextUtils.isEmpty(unReadNumText)){
            if (unreadCount > 99) {
                unReadNumText = "+99";
            } else {
                unReadNumText = String.valueOf(unreadCount);
            }
        }
        return unReadNumText;
    }
}
