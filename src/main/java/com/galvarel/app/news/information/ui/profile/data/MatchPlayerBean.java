/*
 * Public-field record of one player's figures: name, goals, assist, presence and team name.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class MatchPlayerBean {
    public String playerName;
    public int goals;
    public String assist;
    public int presence;
    public String teamName;
}
