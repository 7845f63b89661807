/*
 * Compact transfer entry with the player's picture and name, the other team's logo, transfer type,
 * and fee with its unit; all fields are read-only here.
 */
package com.galvarel.app.base.baselib.api.data;

public class PlayerTransferShort {

    private String playerPicUrl;
    private String transferTeamLogoUrl;
    /**
     * Boxed Float, so an absent fee stays null and unboxing it throws.
     */
    private Float transferFee;
    private int transferType;
    private String transferFeeUnit;
    private String playerCnName;

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getTransferTeamLogoUrl() {
        return transferTeamLogoUrl;
    }

    public Float getTransferFee() {
        return transferFee;
    }

    public int getTransferType() {
        return transferType;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }
}
