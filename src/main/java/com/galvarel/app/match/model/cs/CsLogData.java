package com.galvarel.app.match.model.cs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One line of a CS match log in a multi-type list: player, victim and assister nicknames, the
 * player's side, the winner and CT and T scores. itemType has no setter and no constructor sets
 * it, so in the shown code it holds whatever the data supplies and defaults to 0. typeId is a
 * separate int code that the class does not interpret.
 */
public class CsLogData implements MultiItemEntity {
    private String assistsNick;
    private String ctScore;
    private int itemType;
    private String playerNick;
    private String playerSide;
    private String tscore;
    private int typeId;
    private String victimNick;
    private String winner;

    public String getAssistsNick() {
        return assistsNick;
    }

    public String getCtScore() {
        return ctScore;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPlayerNick() {
        return playerNick;
    }

    public String getPlayerSide() {
        return playerSide;
    }

    public String getTscore() {
        return tscore;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getVictimNick() {
        return victimNick;
    }

    public String getWinner() {
        return winner;
    }
}
