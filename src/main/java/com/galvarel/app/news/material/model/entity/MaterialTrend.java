/*
 * Carries a single prophecyResult string, null if never filled.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialTrend {
    private String prophecyResult;

    public String getProphecyResult() {
        return prophecyResult;
    }
}
