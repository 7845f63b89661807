/*
 * Serializable parameters for the publish flow, holding matches and a fromMatchSelect flag.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishParams implements Serializable {
    private List<MaterialPublishMatch> matchList;
    private boolean fromMatchSelect;
    private MaterialPublishMatch match;

    public List<MaterialPublishMatch> getMatchList() {
        return matchList;
    }

    public boolean isFromMatchSelect() {
        return fromMatchSelect;
    }

    public MaterialPublishParams setFromMatchSelect(boolean fromMatchSelect) {
        this.fromMatchSelect = fromMatchSelect;
        return this;
    }

    /**
     * Stores match in the single match field and also appends it to matchList, keeping every call
     * in order, with duplicates and null included.
     */
    public void setMatch(MaterialPublishMatch match) {
        this.match = match;
        // Created on first use, so getMatchList returns null before the first setMatch.
        if (matchList == null) {
            matchList = new ArrayList<>();
        }
        matchList.add(match);
    }
}
