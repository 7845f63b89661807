/*
 * Groups AnchorSpecial entries under a level used for LevelComparable ordering; the level is 0
 * until setLevel is called, and setSpecials keeps the caller's list reference.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.common.data.bean.LevelComparable;
import java.util.List;

public class AnchorSpecialGroup implements LevelComparable {

    private List<AnchorSpecial> specials;
    private int level;

    public List<AnchorSpecial> getSpecials() {
        return specials;
    }

    public void setSpecials(List<AnchorSpecial> specials) {
        this.specials = specials;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * Fixed at 2 for every instance.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
