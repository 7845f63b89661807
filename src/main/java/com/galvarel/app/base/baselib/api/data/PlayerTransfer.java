/*
 * Pairs two lists of the same row type, PlayerTransferIn, with a fee and unit for each side.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

/**
 * A team's transfers of one season: players in and out, each side with its total fee.
 */
public class PlayerTransfer {

    private List<PlayerTransferIn> inList;
    private List<PlayerTransferIn> outList;
    /**
     * Fees are boxed Float, so an absent fee is null, and showing one means joining the number
     * with its separate unit string.
     */
    private Float inTransferFee;
    private String inTransferFeeUnit;
    private Float outTransferFee;
    private String outTransferFeeUnit;

    public List<PlayerTransferIn> getInList() {
        return inList;
    }

    public List<PlayerTransferIn> getOutList() {
        return outList;
    }

    public Float getInTransferFee() {
        return inTransferFee;
    }

    public String getInTransferFeeUnit() {
        return inTransferFeeUnit;
    }

    public Float getOutTransferFee() {
        return outTransferFee;
    }

    public String getOutTransferFeeUnit() {
        return outTransferFeeUnit;
    }
}
