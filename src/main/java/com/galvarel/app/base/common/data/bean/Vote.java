/*
 * Models a vote attached to a post: its option list, its flags, and string fields for dates,
 * counts and ids. The getters replace a null string with an empty string through defaultValue and
 * a null option list with a new empty list, so readers rarely need null checks. getCurrentTime is
 * the exception and returns the raw field. isExpire computes its answer on each call by parsing
 * currentTime and endDate as numbers.
 */
package com.galvarel.app.base.common.data.bean;

import com.galvarel.app.base.baselib.utils.StringParser;

import java.util.ArrayList;
import java.util.List;

public class Vote {
    private List<VoteItem> optionList;
    private boolean enableVote;
    private boolean ifVote;
    private boolean isExpire;
    private String endDate;
    private String voteTitle;
    private String voteSum;
    private String id;
    private String postId;
    private String createdBy;
    private String currentTime;
    private String userId;

    /**
     * A null list yields a fresh empty ArrayList on every call, so items added to that returned
     * list are not kept in this Vote; setOptionList must be called to store them.
     */
    public List<VoteItem> getOptionList() {
        return optionList == null ? new ArrayList<>() : optionList;
    }

    public void setOptionList(List<VoteItem> optionList) {
        this.optionList = optionList;
    }

    /**
     * Reads the ifVote field; setVote writes the same field.
     */
    public boolean isVote() {
        return ifVote;
    }

    public void setVote(boolean vote) {
        ifVote = vote;
    }

    public String getEndDate() {
        return defaultValue(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getVoteTitle() {
        return defaultValue(voteTitle);
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public String getVoteSum() {
        return defaultValue(voteSum);
    }

    public void setVoteSum(String voteSum) {
        this.voteSum = voteSum;
    }

    public String getId() {
        return defaultValue(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return defaultValue(postId);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCreatedBy() {
        return defaultValue(createdBy);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isEnableVote() {
        return enableVote;
    }

    public void setEnableVote(boolean enableVote) {
        this.enableVote = enableVote;
    }

    /**
     * Parses both strings with StringParser.toLong and counts the vote as expired only when
     * current is strictly greater. For example, current 1700 and end 1600 give true, while equal
     * values give false. endDate passes through getEndDate, so a null becomes an empty string
     * before it is parsed.
     */
    public boolean isExpire() {
        long current = StringParser.toLong(getCurrentTime());
        long end = StringParser.toLong(getEndDate());
        return current > end;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String defaultValue(String d) {
        return d == null ? "" : d;
    }
}
