/*
 * One page of wallet records together with the total number of pages, readable only.
 */
package com.galvarel.app.user.data;

import java.util.List;

public class WalletFlowV1 {
    private List<WalletRecordDetail> list;
    private int totalPage;

    public List<WalletRecordDetail> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
