/*
 * Coach picture and name plus a linked list of this match's lineup rows.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.LinkedList;

public class FootballPlayerListBean {

    public String coachPic;
    public String coachName;
    public LinkedList<FootballLineupThisMatchData> list;
}
