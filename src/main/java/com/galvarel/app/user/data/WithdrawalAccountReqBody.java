/*
 * Request body for a withdrawal account that callers fill through setters alone. Having no
 * getters, its fields are read only by whatever serializes the object.
 */
package com.galvarel.app.user.data;

public class WithdrawalAccountReqBody {
    private String account;
    private String bankName;
    private String bankType;
    private String code;
    private String id;
    private String idCard;
    private String name;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }
}
