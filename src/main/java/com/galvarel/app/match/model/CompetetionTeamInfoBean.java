/*
 * Row model for a Gson-parsed team info list, where titleType doubles as the adapter's view type.
 * leftText, middleText and postion are read from the playerName, tournamentName and position keys.
 * The other fields are matched by their field names, and Serializable lets the bean go through
 * Java serialization.
 */
package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompetetionTeamInfoBean implements MultiItemEntity, Serializable {

    @SerializedName("playerName")
    public String leftText;
    @SerializedName("tournamentName")
    public String middleText;
    public String rightText;
    public int titleType = 0;
    public String joinTime;
    public String leaveTime;
    public String playerLogo;
    @SerializedName("position")
    public String postion;
    public String ranking;
    public String price;
    public String honorTime;
    public String fromTeamName;
    public String toTeamName;
    public int leftDrawable;
    public int transfer;

    @Override
    public int getItemType() {
        return this.titleType;
    }
}
