/*
 * Plain record of one match entry's display fields, all public; isFollow, sportId and type are int
 * codes.
 */
package com.galvarel.app.base.baselib.data;

public class MatchDataItem {

    public String logoUrl;
    public String cnName;
    public String startTime;
    public String endTime;
    public String pricePool;
    public String cityName;
    public int isFollow;
    public String id;
    public String cnAlias;
    public int sportId;
    public int type;
}
