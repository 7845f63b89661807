/*
 * Holds one transfer row: player picture, name, position, height and weight, the other team's
 * alias, start time, transfer type, and fee with its unit. As a MultiItemEntity it supplies its
 * list view type, which getItemType derives from UIType instead of storing it. Transfer type, fee
 * and unit have setters, so code can adjust them after the object is built.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayerTransferIn implements MultiItemEntity {

    /**
     * Written only through setUIType and with no getter, so getItemType is its sole reader.
     */
    private int UIType;
    private int transferType;
    private String transferFeeUnit;
    /**
     * Boxed, so a missing fee is null rather than 0.
     */
    private Float transferFee;
    private String playerPicUrl;
    private String playerCnName;
    private String playerPosition;
    private String playerHeight;
    private String playerWeight;
    private String typeName;
    private String transferTeamCnAlias;
    private String startTime;

    public void setUIType(int UIType) {
        this.UIType = UIType;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }

    public void setTransferFeeUnit(String transferFeeUnit) {
        this.transferFeeUnit = transferFeeUnit;
    }

    public Float getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(Float transferFee) {
        this.transferFee = transferFee;
    }

    @Override
    public int getItemType() {
        // Collapses UIType into two view types: 1 stays 1 and any other value, including the
        // default 0, becomes 2.
        return UIType == 1 ? 1 : 2;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerHeight() {
        return playerHeight;
    }

    public String getPlayerWeight() {
        return playerWeight;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTransferTeamCnAlias() {
        return transferTeamCnAlias;
    }

    public String getStartTime() {
        return startTime;
    }
}
