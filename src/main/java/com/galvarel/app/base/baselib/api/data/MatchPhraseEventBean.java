/*
 * Public-field record of one match event; scores is one string and typeId an int.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchPhraseEventBean {

    public long eventId;
    public int occurTime;
    public String content;
    public String statusName;
    public int team;
    public String scores;
    public int overTime;
    public String goalType;
    public int typeId;
}
