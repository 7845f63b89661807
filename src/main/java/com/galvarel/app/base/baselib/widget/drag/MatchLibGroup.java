/*
 * Plain data holder for one match group or tournament entry, filled by Gson from JSON. Most fields
 * are public and map by their own names, while the private fields carry explicit @SerializedName
 * keys and are read through getters. The list, categoryId, logo, cnName and sportType getters pass
 * the raw field through DefaultV.listV or DefaultV.stringV instead of returning it directly.
 * Integer flags such as isEdit and isFollow are turned into booleans by comparing against 1.
 */
package com.galvarel.app.base.baselib.widget.drag;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.List;

public class MatchLibGroup {

    public long id;
    public String enAlias;         //英文简称
    public String cnAlias;         //中文简称
    public String enName;          //英文名
    @SerializedName(value = "cnName")
    private String cnName;          //中文名
    public String level;              //级别
    public String logoUrl;            //赛事图标
    public String priorityLevel;      //优先级
    public String cityName;           //城市名
    public String cityNameEn;         //英文城市名
    public String bo;         //赛制
    public String matchTime;
    public String startTime;    // 对局开始时间
    public String endTime;    // 对局结束时间
    public int type;          //赛事类型
    public String tournamentId;
    public String stageId;
    public String pricePool;
    public String statusCode;
    public int statusId;
    public int status;


    public String homeTeamId;
    public String awayTeamId;
    public String homeTeamName;
    public String awayTeamName;
    public String homeTeamScore;
    public String awayTeamScore;
    public String description;
    public String homeTeamLogo;
    public String awayTeamLogo;
    public String tournamentName;
    public String tournamentLogo;
    public int tournamentTeamCount;
    public String color;
    /**
     * Starts at 1, so an object whose isEdit is never assigned reads as editable through
     * getIsEdit().
     */
    public int isEdit = 1;//(0：不可编辑 1：可编辑)
    public int winner;
    public boolean isESport;

    /**
     * Entries belonging to this group; callers get them through getList(), which passes the field
     * through DefaultV.listV first.
     */
    @SerializedName(value = "list")
    private List<MatchLib> list;
    @SerializedName(value = "categoryId")
    private String categoryId;
    @SerializedName(value = "logo")
    private String logo;

    public List<MatchLib> getList() {
        return DefaultV.listV(list);
    }

    public void setList(List<MatchLib> list) {
        this.list = list;
    }

    public String getCategoryId() {
        return DefaultV.stringV(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLogo() {
        return DefaultV.stringV(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int sportId;

    public String getCnName() {
        return DefaultV.stringV(cnName);
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }


    @SerializedName(value = "sportType")
    private String sportType;

    public String getSportType() {
        return DefaultV.stringV(sportType);
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Only the exact value 1 counts as editable; 0 or any other number gives false.
     */
    public boolean getIsEdit() {
        return isEdit == 1;
    }


    /**
     * Read through isFollow() below, which reports true only for 1; the method and field share a
     * name, which Java permits.
     */
    public int isFollow;           //是否关注
    public int isVisible;

    public boolean isFollow() {
        return isFollow == 1;
    }


}
