package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class PlayerTransferSurvery {

    private List<PlayerTransferShort> list;
    private Object[] transferFee;
    private Boolean playerNum;
    private String transferFeeUnit;

    public List<PlayerTransferShort> getList() {
        return list;
    }

    public Object[] getTransferFee() {
        return transferFee;
    }

    public Boolean getPlayerNum() {
        return playerNum;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }
}
