/*
 * One odds entry: string values in plain and 0-suffixed pairs, slash variants, an X value, float
 * copies of the two main values, a type id and an odds type. Most fields are public and can be
 * written directly; active is private and is set only by the fourteen-argument constructor, the
 * nine-argument one leaving it null.
 */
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
    /**
     * oddsType is set by none of the constructors, so it stays 0 unless assigned afterwards
     * through the public field.
     */
    public int oddsType;
    public float ovalueNum;
    public String valueForTypeX;
    public String value0ForTypeX;
    public String ovalue0Slash;
    public float ovalue0Num;

    /**
     * Leaves every string null and every number 0.
     */
    public MatchOddsItemBean() {
    }

    /**
     * Delegates with null for ovalueSlash, ovalue0Slash, valueForTypeX, value0ForTypeX and active.
     */
    public MatchOddsItemBean(String ovalue, String ovalue0, String valueForType1, String value0ForType1, String valueForType2, String value0ForType2, float ovalueNum, int typeId, float ovalue0Num) {
        this(ovalue, ovalue0, valueForType1, value0ForType1, valueForType2, value0ForType2, ovalueNum, typeId, ovalue0Num, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field order: ovalue and ovalue0 come first, then the type 1 and
     * type 2 pairs, then the two float values with typeId between them, and only after that the
     * five optional strings.
     */
    public MatchOddsItemBean(String ovalue, String ovalue0, String valueForType1, String value0ForType1, String valueForType2, String value0ForType2, float ovalueNum, int typeId, float ovalue0Num,
                             String ovalueSlash, String ovalue0Slash, String valueForTypeX, String value0ForTypeX, String active) {
        this.ovalue = ovalue;
        this.ovalue0 = ovalue0;
        this.valueForType1 = valueForType1;
        this.value0ForType1 = value0ForType1;
        this.valueForType2 = valueForType2;
        this.value0ForType2 = value0ForType2;
        this.ovalueNum = ovalueNum;
        this.typeId = typeId;
        this.ovalue0Num = ovalue0Num;
        this.ovalueSlash = ovalueSlash;
        this.ovalue0Slash = ovalue0Slash;
        this.valueForTypeX = valueForTypeX;
        this.value0ForTypeX = value0ForTypeX;
        this.active = active;
    }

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
