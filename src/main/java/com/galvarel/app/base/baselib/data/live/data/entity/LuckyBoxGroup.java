package com.galvarel.app.base.baselib.data.live.data.entity;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxGroup {

    private int enableCount;
    // An empty group (the presenter publishes one when the list request fails) has no boxes, not a null list.
    private List<LuckyBox> boxes = new ArrayList<>();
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

    // Callers write the countdown on next for the list to show, so next is the list's box at its index.
    public LuckyBox getNext() {
        return next == null ? null : boxes.get(next.getIndex());
    }
}
