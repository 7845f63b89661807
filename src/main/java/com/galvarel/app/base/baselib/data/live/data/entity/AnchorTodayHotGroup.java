package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.List;

public class AnchorTodayHotGroup {

    private int level;
    private List<AnchorInfo> hotAnchors;

    public void setLevel(int level) {
        this.level = level;
    }

    public List<AnchorInfo> getHotAnchors() {
        return hotAnchors;
    }

    public void setHotAnchors(List<AnchorInfo> hotAnchors) {
        this.hotAnchors = hotAnchors;
    }
}
