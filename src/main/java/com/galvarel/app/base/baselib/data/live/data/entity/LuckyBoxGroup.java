package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.List;

public class LuckyBoxGroup {

    private int enableCount;
    private List<LuckyBox> boxes;
    private int opentCount;
    private LuckyBox next;

    public int getEnableCount() {
        return enableCount;
    }

    public List<LuckyBox> getBoxes() {
        return boxes;
    }

    public int getOpentCount() {
        return opentCount;
    }

    public LuckyBox getNext() {
        return next;
    }
}
