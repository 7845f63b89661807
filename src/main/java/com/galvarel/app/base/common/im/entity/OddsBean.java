/*
 * One odds update for a match as parsed from a push: a line value, the odds for each side and, in
 * win-draw-win markets, the draw, together with play type, bookmaker and odds type ids, on top of
 * PushBean's shared fields.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class OddsBean extends PushBean {
    @SerializedName("ovalue")
    private String ovalue; // 盘口大小数值
    @SerializedName("valueForType1")
    private String valueForType1; // h
    @SerializedName("valueForType2")
    private String valueForType2; // c
    @SerializedName("valueForTypeX")
    private String valueForTypeX; // 独赢的时候才有 平局赔率;
    @SerializedName("typeId")
    private int typeId; // 玩法id
    @SerializedName("bookId")
    private int bookId;      // 庄家ID
    @SerializedName("oddType")
    private String oddType; // 盘口ID

    public int getBookId() {
        return bookId;
    }

    /**
     * These overrides restate the PushBean accessors on the inherited matchId and leave its
     * behaviour unchanged.
     */
    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


    public String getOvalue() {
        return ovalue;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public String getValueForType2() {
        return valueForType2;
    }


    public int getTypeId() {
        return typeId;
    }

    /**
     * Prints all seven own fields, including valueForTypeX and oddType, which have no getters, but
     * none of the inherited PushBean fields such as matchId.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OddsBean{");
        sb.append("ovalue='").append(ovalue).append('\'');
        sb.append(", valueForType1='").append(valueForType1).append('\'');
        sb.append(", valueForType2='").append(valueForType2).append('\'');
        sb.append(", valueForTypeX='").append(valueForTypeX).append('\'');
        sb.append(", typeId=").append(typeId);
        sb.append(", bookId=").append(bookId);
        sb.append(", oddType='").append(oddType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
