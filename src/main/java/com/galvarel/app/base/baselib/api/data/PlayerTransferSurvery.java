/*
 * Groups PlayerTransferShort entries with a total fee, its unit and a player count.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class PlayerTransferSurvery {

    private List<PlayerTransferShort> list;
    private Float transferFee;
    /**
     * Boxed and unchecked: it may be null and need not equal the list's size.
     */
    private Integer playerNum;
    private String transferFeeUnit;

    public List<PlayerTransferShort> getList() {
        return list;
    }

    public Float getTransferFee() {
        return transferFee;
    }

    public Integer getPlayerNum() {
        return playerNum;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }
}
