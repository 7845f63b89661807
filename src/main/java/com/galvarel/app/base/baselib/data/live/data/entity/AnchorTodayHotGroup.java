package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.common.data.bean.LevelComparable;
import com.galvarel.app.base.anchor.AnchorInfo;
import java.util.List;

public class AnchorTodayHotGroup implements LevelComparable {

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

    @Override
    public int getLevel() {
        return level;
    }

    // Taken out of the header list by AnchorRecommendFragment, so no header row uses this type.
    @Override
    public int getItemType() {
        return 14;
    }
}
