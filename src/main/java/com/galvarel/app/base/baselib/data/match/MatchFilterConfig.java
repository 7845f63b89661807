/*
 * Describes one saved match-list filter: status, date, name, sport type, filter id, chosen league
 * ids and tab ids, plus an isAll flag and saveType, all mapped to JSON keys. The four constructors
 * set different subsets, and fields they skip keep their defaults. cloneObj makes a copy that
 * shares both list references. equalsFilterCheck decides sameness from id, leagueIdList and date
 * only.
 */
package com.galvarel.app.base.baselib.data.match;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterConfig {

    @SerializedName(value = "isAll")
    public  boolean          isAll       = false;     // 是否是 已全部  热门 全部 完赛  未开球
    @SerializedName(value = "status")
    public  String           status      = "";//分别为0，1，2,FT,NS 代表：滚球，早餐，滚球+早餐，完场，未开赛
    @SerializedName(value = "date")
    public  String           date        = "";//比赛时间
    @SerializedName(value = "name")
    public  String           name        = "";
    @SerializedName(value = "type")
    public  Integer          type        = 0;//球类型 0 足球 1篮球
    @SerializedName(value = "saveType")
    public  int              saveType    = 1;
    @SerializedName(value = "id")
    public  Integer          id          = 0; // 0 时间 1 联赛
    @SerializedName(value = "leagueIdList")
    public  ArrayList<String>leagueIdList;  //联赛Id 数组 *  为不选择  选择满人 不为空  为选择的Id
    @SerializedName(value = "tabIdList")
    public  ArrayList<String>tabIdList;  //tab  *  为不选择  选择满人 不为空  为选择的Id

    public MatchFilterConfig() {
    }

    /**
     * Sets saveType but leaves type and id at their default 0. A null status becomes "".
     */
    public MatchFilterConfig(boolean isAll, int saveType, String status, String date, String filterName, ArrayList<String> leagueIdList) {
        this.status = status != null ? status : "";
        this.date = date;
        this.name = filterName;
        this.saveType = saveType;
        this.leagueIdList = leagueIdList;
        this.isAll = isAll;
    }

    /**
     * Leaves saveType at 1 and type at 0. A null status becomes "".
     */
    public MatchFilterConfig(boolean isAll, String status, String date, Integer filterId, String filterName, ArrayList<String> leagueIdList) {
        this.isAll = isAll;
        this.status = status != null ? status : "";
        this.date = date;
        this.id = filterId;
        this.name = filterName;
        this.leagueIdList = leagueIdList;
    }

    /**
     * Same as the previous constructor, but also sets the sport type.
     */
    public MatchFilterConfig(boolean isAll, Integer type, String status, String date, Integer filterId, String filterName, ArrayList<String> leagueIdList) {
        this.isAll = isAll;
        this.type = type;
        this.status = status != null ? status : "";
        this.date = date;
        this.id = filterId;
        this.name = filterName;
        this.leagueIdList = leagueIdList;
    }

    /**
     * Sets every field. Unlike the other constructors, it stores status as given, so status can be
     * null; getStatus still returns "" in that case. cloneObj uses this constructor.
     */
    public MatchFilterConfig(boolean isAll, int saveType, String status, String date, String filterName, ArrayList<String> leagueIdList, Integer type, Integer id,ArrayList<String> tabIdList) {
        this.isAll = isAll;
        this.status = status;
        this.date = date;
        this.name = filterName;
        this.type = type;
        this.id = id;
        this.saveType = saveType;
        this.leagueIdList = leagueIdList;
        this.tabIdList = tabIdList;
    }

    // 复制对象，saveType 重置为 1，列表共用同一引用
    public MatchFilterConfig cloneObj() {
        return new MatchFilterConfig(isAll, 1, status, date, name, leagueIdList, type, id,tabIdList);
    }

    //检查List 为空  没数据
    public boolean listIsEmpty(List list) {
        // Treats null and size 0 alike, so a filter whose list was never set matches one with an
        // empty list.
        return list == null || list.size() <= 0;
    }

    // 检查过滤的值是否相等
    public boolean equalsFilterCheck(MatchFilterConfig cloneObj) {
        if (cloneObj == null) {
            return false;
        }
        // Integer values are compared with equals, not ==, so boxed ids outside the small-value
        // cache still match by value. The three id checks together accept only both-null or equal
        // values: for example, 0 vs 1 and 0 vs null both return false.
        if (this.id != null && cloneObj.id != null && !this.id.equals(cloneObj.id)) {
            return false;
        }
        if (this.id != null && cloneObj.id == null) {
            return false;
        }
        if (this.id == null && cloneObj.id != null) {
            return false;
        }
        // null and empty lists are treated as the same. If only one side has entries, the lists
        // differ; if both have entries, they are compared element by element.
        if (listIsEmpty(this.leagueIdList) != listIsEmpty(cloneObj.leagueIdList)) {
            return false;
        }
        // Order matters: ["3","5"] and ["5","3"] have the same size but fail on the first element.
        if (!listIsEmpty(this.leagueIdList) && !listIsEmpty(cloneObj.leagueIdList)) {
            if (this.leagueIdList.size() != cloneObj.leagueIdList.size()) {
                return false;
            }
            // A null element in this list makes equals throw. The catch turns that into a false
            // result instead of an exception.
            try {
                for (int i = 0; i < this.leagueIdList.size(); i++) {
                    if (!this.leagueIdList.get(i).equals(cloneObj.leagueIdList.get(i))) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // These three checks treat null and "" as the same date. Two non-empty dates must be equal
        // strings, and one empty against one non-empty is a mismatch.
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(cloneObj.date) && !date.equals(cloneObj.date)) {
            return false;
        }
        if (TextUtils.isEmpty(date) && !TextUtils.isEmpty(cloneObj.date)) {
            return false;
        }
        if (!TextUtils.isEmpty(date) && TextUtils.isEmpty(cloneObj.date)) {
            return false;
        }
        // Reached only when id, league list and date all match. Status, name, type, isAll,
        // saveType and tabIdList never affect the result.
        return true;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStatus() {
        // Shields callers from the null that the nine-argument constructor or setStatus can store.
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return DefaultV.stringV(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getId() {
        // A null id is reported as -1. getFilterId returns the same value under a second name.
        return id == null ? -1 : id;
    }

    public Integer getFilterId() {
        return id == null ? -1 : id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return DefaultV.stringV(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getTabIdList() {
        return tabIdList;
    }

    public void setTabIdList(ArrayList<String> tabIdList) {
        this.tabIdList = tabIdList;
    }

    public ArrayList<String> getLeagueIdList() {
        return leagueIdList;
    }

    public void setLeagueIdList(ArrayList<String> leagueIdList) {
        this.leagueIdList = leagueIdList;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null status, date or list appears as the text "null" rather
        // than the getter defaults.
        final StringBuffer sb = new StringBuffer("MatchFilterConfig{");
        sb.append("isAll=").append(isAll);
        sb.append(", status='").append(status).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", type=").append(type);
        sb.append(", saveType=").append(saveType);
        sb.append(", id=").append(id);
        sb.append(", leagueIdList=").append(leagueIdList);
        sb.append(", tabIdList=").append(tabIdList);

        sb.append('}');
        return sb.toString();
    }
}
