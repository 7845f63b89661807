package com.galvarel.app.match.model;

/**
 * Stage descriptor with a numeric id, a string part id, and Chinese and English names for both the
 * stage and its part; every field is getter-only.
 */
public class MatchIntegralStage {
    private int id;
    private String nameEn;
    private String nameZh;
    private String partId;
    private String partNameEn;
    private String partNameZh;

    public int getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getPartId() {
        return partId;
    }

    public String getPartNameEn() {
        return partNameEn;
    }

    public String getPartNameZh() {
        return partNameZh;
    }
}
