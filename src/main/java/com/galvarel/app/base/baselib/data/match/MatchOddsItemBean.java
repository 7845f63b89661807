package com.galvarel.app.base.baselib.data.match;

public class MatchOddsItemBean {

    private String active;
    public String valueForType2;
    public String valueForType1;
    public String ovalue;
    public String value0ForType2;
    public String value0ForType1;
    public String ovalue0;
    public String ovalueSlash;
    public int typeId;
    public int oddsType;
    public float ovalueNum;
    public String valueForTypeX;
    public String value0ForTypeX;
    public String ovalue0Slash;
    public float ovalue0Num;

    public String getActive() {
        return active;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public String getOvalue() {
        return ovalue;
    }

    public String getValue0ForType2() {
        return value0ForType2;
    }

    public String getValue0ForType1() {
        return value0ForType1;
    }

    public String getOvalue0() {
        return ovalue0;
    }
}
