package com.galvarel.app.base.score.data;

/** A tab of the match filter (from /qiutx-score/v9/filter). */
public class FilterConfig {
    public int id;
    public String name;
    public int sort;
    public int type;

    public FilterConfig(int id, String name, int sort, int type) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.type = type;
    }
}
