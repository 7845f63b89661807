/*
 * Bundles a list of AnchorHot entries with a TitleInfo header; both are plain references, stored
 * as given and null until set.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class AnchorHotGroup {

    private List<AnchorHot> hots;
    private TitleInfo titleInfo;

    public List<AnchorHot> getHots() {
        return hots;
    }

    public void setHots(List<AnchorHot> hots) {
        this.hots = hots;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }
}
