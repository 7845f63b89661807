/*
 * Wraps hot matches with an orderable level for LevelComparable; the level is 0 until setLevel
 * runs, and setHotMatchs stores the caller's list without a copy.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.common.data.bean.LevelComparable;
import java.util.List;

public class AnchorHotMatchGroup implements LevelComparable {

    private List<AnchorHotMatch> hotMatchs;
    private int level;

    public List<AnchorHotMatch> getHotMatchs() {
        return hotMatchs;
    }

    public void setHotMatchs(List<AnchorHotMatch> hotMatchs) {
        this.hotMatchs = hotMatchs;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * Fixed at 13 for every instance, regardless of the list.
     */
    @Override
    public int getItemType() {
        return 13;
    }
}
