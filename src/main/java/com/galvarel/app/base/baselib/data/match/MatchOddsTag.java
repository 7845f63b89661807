/*
 * Mutable tag holding an odds type and three value strings for a match, filled field by field
 * through setters. oddType is 0 and the strings are null until their setters are called.
 */
package com.galvarel.app.base.baselib.data.match;

public class MatchOddsTag {

    private String matchId;
    private int oddType;
    private String valueForType2;
    private String valueForType1;
    private String value;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * Returns the int set by setOddType; the three value strings are stored independently of it.
     */
    public int getOddType() {
        return oddType;
    }

    public void setOddType(int oddType) {
        this.oddType = oddType;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
