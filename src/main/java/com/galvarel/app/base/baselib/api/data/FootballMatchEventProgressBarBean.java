/*
 * Describes one match event placed on a football match timeline bar: when it happened, which team,
 * which kind of event, the player or players involved, an optional score text, and a status code.
 * All values are plain fields with getters and setters. timeX is the one value not mirrored in
 * toString, and unlike the others it is a float.
 */
package com.galvarel.app.base.baselib.api.data;

public class FootballMatchEventProgressBarBean  {

    private int id;
    /**
     * The event kind is carried three ways, as iconType text, a numeric typeId and a typeName
     * label. Nothing here keeps the three consistent, so whoever fills the bean must set them
     * together.
     */
    private String iconType;
    private int time;
    private String content;
    private int typeId;
    private String typeName;
    /**
     * The team is an int code and the event time an int, and both default to 0 when unset. The
     * mapping from team code to side is not defined in this class.
     */
    private int team;
    private String playerUrl;
    private String playerNum;
    private String playerName;


    /**
     * The second player's name, photo and number, for events that involve two players. They stay
     * null for single-player events.
     */
    private String playerName2;
    private String playerUrl2;
    private String playerNum2;

    /**
     * English-name variants kept alongside playerName and playerName2. toString prints both forms.
     */
    private String playerEnName;
    private String playerEnName2;
    private String scores;

    private int statusCode;

    /**
     * A float position along the bar. It is set only through setTimeX and is not derived from time
     * anywhere in this class.
     */
    private float timeX;

    public float getTimeX() {
        return timeX;
    }

    public void setTimeX(float timeX) {
        this.timeX = timeX;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName2() {
        return playerName2;
    }

    public void setPlayerName2(String playerName2) {
        this.playerName2 = playerName2;
    }

    public String getPlayerUrl2() {
        return playerUrl2;
    }

    public void setPlayerUrl2(String playerUrl2) {
        this.playerUrl2 = playerUrl2;
    }

    public String getPlayerNum2() {
        return playerNum2;
    }

    public void setPlayerNum2(String playerNum2) {
        this.playerNum2 = playerNum2;
    }

    public String getPlayerEnName() {
        return playerEnName;
    }

    public void setPlayerEnName(String playerEnName) {
        this.playerEnName = playerEnName;
    }

    public String getPlayerEnName2() {
        return playerEnName2;
    }

    public void setPlayerEnName2(String playerEnName2) {
        this.playerEnName2 = playerEnName2;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Prints every field except timeX, with text values quoted, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "FootballMatchEventProgressBarBean{" +
                "id=" + id +
                ", iconType='" + iconType + '\'' +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", team=" + team +
                ", playerUrl='" + playerUrl + '\'' +
                ", playerNum='" + playerNum + '\'' +
                ", playerName='" + playerName + '\'' +
                ", playerName2='" + playerName2 + '\'' +
                ", playerUrl2='" + playerUrl2 + '\'' +
                ", playerNum2='" + playerNum2 + '\'' +
                ", playerEnName='" + playerEnName + '\'' +
                ", playerEnName2='" + playerEnName2 + '\'' +
                ", scores='" + scores + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
