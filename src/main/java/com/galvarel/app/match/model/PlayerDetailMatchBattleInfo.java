package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.List;

/**
 * Per-battle stats of a player within one match, held as a node of a node-tree adapter: kill,
 * death and assist figures, hero, equipment and summoner spell images, rating and a win flag.
 * getChildNode returns null, so this node never supplies children of its own.
 */
public class PlayerDetailMatchBattleInfo extends BaseNode {
    public String adr;
    public String avg;
    public String battleId;
    public String dpr;
    public List<String> equipmentImgList;
    public String heroImg;
    public String heroName;
    public String kd;
    public String kda;
    public String kpr;
    public String matchId;
    public int matchType;
    public String rating;
    public String statAssists;
    public String statDeath;
    public String statKill;
    public String statLevel;
    public String summonerSpellsOneImg;
    public String summonerSpellsTwoImg;
    public boolean win;

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
