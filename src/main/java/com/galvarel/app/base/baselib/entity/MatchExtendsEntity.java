/*
 * Holds extra per-match flags and values. Its public fields also have getters and setters, so
 * direct access and accessors touch the same state. The has* fields are int flags that default to
 * 0, and lastTime defaults to the creation moment in milliseconds. It is stored as a table through
 * MatchExtendsEntityDao, which DaoMaster creates and DaoSession registers.
 */
package com.galvarel.app.base.baselib.entity;

public class MatchExtendsEntity {

    /**
     * The boxed id may be null. matchId is a primitive int, unlike the String matchId in
     * FollowedEntity, so code comparing the two must convert one side.
     */
    public Long id;
    public int matchId;
    public int hasAnchor = 0;  //是否有主播 1:有 0:没有
    public String anchorId;  //主播Id
    public String anchorImg; //主播图片
    public int hasNews = 0;  //是否有新闻 0:没有 1:有
    public int hasTips = 0;  //是否有贴士  0:没有 1:有
    public int hasHot = 0;  //是否有简报 0:没有 1:有
    public int hasLive = 0;  //是否有文字直播信息 0:没有 1:有
    public int hasVid = 0;  //是否有视频直播 0:没有 1:有
    public String jcRound;
    /**
     * Milliseconds since the epoch. Subtracting it from System.currentTimeMillis() gives the cache
     * age: a difference of 60000 means one minute old.
     */
    public long lastTime = System.currentTimeMillis(); //缓存开始时间
    public int hotValue; //火热值


    /**
     * Field initializers run here, so all has* flags are 0, hotValue is 0 and lastTime is the
     * current time.
     */
    public MatchExtendsEntity() {
    }

    /**
     * Field initializers run first and each is then overwritten by its argument, so none of the
     * defaults survive; a stored lastTime keeps its saved value.
     */
    public MatchExtendsEntity(Long id, int matchId, int hasAnchor, String anchorId, String anchorImg, int hasNews, int hasTips, int hasHot, int hasLive, int hasVid, String jcRound, long lastTime, int hotValue) {
        this.id = id;
        this.matchId = matchId;
        this.hasAnchor = hasAnchor;
        this.anchorId = anchorId;
        this.anchorImg = anchorImg;
        this.hasNews = hasNews;
        this.hasTips = hasTips;
        this.hasHot = hasHot;
        this.hasLive = hasLive;
        this.hasVid = hasVid;
        this.jcRound = jcRound;
        this.lastTime = lastTime;
        this.hotValue = hotValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public void setHasAnchor(int hasAnchor) {
        this.hasAnchor = hasAnchor;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public int getHasNews() {
        return hasNews;
    }

    public void setHasNews(int hasNews) {
        this.hasNews = hasNews;
    }

    public int getHasTips() {
        return hasTips;
    }

    public void setHasTips(int hasTips) {
        this.hasTips = hasTips;
    }

    public int getHasHot() {
        return hasHot;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public int getHasLive() {
        return hasLive;
    }

    public void setHasLive(int hasLive) {
        this.hasLive = hasLive;
    }

    public int getHasVid() {
        return hasVid;
    }

    public void setHasVid(int hasVid) {
        this.hasVid = hasVid;
    }

    public String getJcRound() {
        return jcRound;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }
}
