/*
 * Holds one bookmaker's odds row for a match as plain strings and flags. Most values are reached
 * through getters and setters, while the flash, selection and start-time state sit in public
 * fields. The only logic is getTypeId4Query, which turns the row's typeId into the id to query
 * with and swaps a fixed set of ids when half-time data is wanted. Every field is a String,
 * boolean or long, so the whole object can go through Java serialization as it is.
 */
package com.galvarel.app.base.score.data;

import java.io.Serializable;

/** One bookmaker's odds row of a match (initial values "0", live values, plus the flash state of the list). */
public class MatchIndex implements Serializable {
    /**
     * The avg, max and min flags are independent booleans, and nothing here keeps at most one of
     * them set, so whoever fills the rows decides which rows carry a marker.
     */
    private boolean avgBookId;
    private String bookId;
    private String bookName;
    private boolean fisertJS;
    /**
     * The three flash flags, isSelected and startTime are public and have no accessors, so callers
     * read and write them directly, and they are serialized with the rest of the row.
     */
    public boolean flashing1;
    public boolean flashing2;
    public boolean flashing3;
    public boolean isSelected;
    private boolean majorFlag;
    private String matchId;
    private boolean maxBookId;
    private boolean minBookId;
    private String oddTime;
    private String oddType;
    /**
     * Two parallel value families follow: ovalue and ovalue0, each with Num and Slash forms, and
     * valueForType1/2/X with their value0ForType counterparts. Each form has its own setter, so
     * updating one never changes another.
     */
    private String ovalue;
    private String ovalue0;
    private String ovalue0Num;
    private String ovalue0Slash;
    private String ovalueNum;
    private String ovalueSlash;
    private boolean showIcon;
    public long startTime;
    private String typeId;
    private String value0ForType1;
    private String value0ForType2;
    private String value0ForTypeX;
    private String valueForType1;
    private String valueForType2;
    private String valueForTypeX;
    private String vsScore;

    public boolean isAvgBookId() { return avgBookId; }
    public void setAvgBookId(boolean avgBookId) { this.avgBookId = avgBookId; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public boolean isFisertJS() { return fisertJS; }
    public void setFisertJS(boolean fisertJS) { this.fisertJS = fisertJS; }
    public boolean isMajorFlag() { return majorFlag; }
    public void setMajorFlag(boolean majorFlag) { this.majorFlag = majorFlag; }
    /**
     * matchId, oddTime, oddType, ovalue and vsScore have getters but no setter here, so they stay
     * null unless some path writes the fields directly, such as reflective JSON parsing.
     */
    public String getMatchId() { return matchId; }
    public boolean isMaxBookId() { return maxBookId; }
    public void setMaxBookId(boolean maxBookId) { this.maxBookId = maxBookId; }
    public boolean isMinBookId() { return minBookId; }
    public void setMinBookId(boolean minBookId) { this.minBookId = minBookId; }
    public String getOddTime() { return oddTime; }
    public String getOddType() { return oddType; }
    public String getOvalue() { return ovalue; }
    public String getOvalue0() { return ovalue0; }
    public void setOvalue0(String ovalue0) { this.ovalue0 = ovalue0; }
    public String getOvalue0Num() { return ovalue0Num; }
    public void setOvalue0Num(String ovalue0Num) { this.ovalue0Num = ovalue0Num; }
    public String getOvalue0Slash() { return ovalue0Slash; }
    public void setOvalue0Slash(String ovalue0Slash) { this.ovalue0Slash = ovalue0Slash; }
    public String getOvalueNum() { return ovalueNum; }
    public String getOvalueSlash() { return ovalueSlash; }
    public boolean isShowIcon() { return showIcon; }
    public void setShowIcon(boolean showIcon) { this.showIcon = showIcon; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getValue0ForType1() { return value0ForType1; }
    public void setValue0ForType1(String value0ForType1) { this.value0ForType1 = value0ForType1; }
    public String getValue0ForType2() { return value0ForType2; }
    public void setValue0ForType2(String value0ForType2) { this.value0ForType2 = value0ForType2; }
    public String getValue0ForTypeX() { return value0ForTypeX; }
    public void setValue0ForTypeX(String value0ForTypeX) { this.value0ForTypeX = value0ForTypeX; }
    public String getValueForType1() { return valueForType1; }
    public void setValueForType1(String valueForType1) { this.valueForType1 = valueForType1; }
    public String getValueForType2() { return valueForType2; }
    public void setValueForType2(String valueForType2) { this.valueForType2 = valueForType2; }
    public String getValueForTypeX() { return valueForTypeX; }
    public void setValueForTypeX(String valueForTypeX) { this.valueForTypeX = valueForTypeX; }
    public String getVsScore() { return vsScore; }

    public void setOvalueSlash(String ovalueSlash) { this.ovalueSlash = ovalueSlash; }
    public void setOvalueNum(String ovalueNum) { this.ovalueNum = ovalueNum; }

    /** The type id to query with: in half-time mode the full-match id is mapped back to its half-time id. */
    public String getTypeId4Query(boolean isHalf) {
        // The null check must come first because a switch on a null String throws
        // NullPointerException, so a null typeId comes back as null in either mode. With isHalf
        // false the id is returned unchanged.
        if (!isHalf || typeId == null) {
            return typeId;
        }
        // Only these eight ids are mapped. With isHalf true, "1" gives "13" and "121" gives "132",
        // while an unlisted id such as "5" reaches default and is returned as is. The stored
        // typeId itself is never changed.
        switch (typeId) {
            case "2": return "12";
            case "1": return "13";
            case "3": return "14";
            case "9": return "26";
            case "121": return "132";
            case "128": return "133";
            case "122": return "134";
            case "130": return "135";
            default: return typeId;
        }
    }
}
