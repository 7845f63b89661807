/*
 * Coach profile read through getters: name, picture URL, age, nationality, start and win rate.
 * Every field, including age and win rate, is a string, so numeric use needs parsing.
 */
package com.galvarel.app.base.baselib.api.data;

public class Coach {

    private String cnName;
    private String picUrl;
    private String age;
    private String nationality;
    private String start;
    private String winRate;

    public String getCnName() {
        return cnName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAge() {
        return age;
    }

    public String getNationality() {
        return nationality;
    }

    public String getStart() {
        return start;
    }

    public String getWinRate() {
        return winRate;
    }
}
