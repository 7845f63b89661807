/*
 * Read-only bet outcome with the user's total as an int, a systemRake String, a list of Gift
 * entries and an id.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.baselib.data.Gift;
import java.util.List;

public class BetResultGiftData {

    private int userEarnsAllQZ;
    private String systemRake;
    private List<Gift> giftList;
    private String id;

    public int getUserEarnsAllQZ() {
        return userEarnsAllQZ;
    }

    public String getSystemRake() {
        return systemRake;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public String getId() {
        return id;
    }
}
