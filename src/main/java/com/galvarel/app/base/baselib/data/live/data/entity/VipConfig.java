/*
 * Read-only VIP page data: three balance amounts kept as strings, a UserVipInfo held under the
 * name nobility, and the list of VipData entries. Every field is null until set from outside.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import java.util.List;

public class VipConfig {

    private String balance;
    private String unTopUpBalance;
    private String topUpBalance;
    private UserVipInfo nobility;
    private List<VipData> list;

    public String getBalance() {
        return balance;
    }

    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public UserVipInfo getNobility() {
        return nobility;
    }

    public List<VipData> getList() {
        return list;
    }
}
