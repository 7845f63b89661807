/*
 * Holds a user's profile fields, a token and ticket, a points amount, two balance texts and a set
 * of names, and passes them between components as a Parcelable. The parcel constructor and
 * writeToParcel list the fields in the same order. userName, a set, goes last as a string list and
 * comes back as a LinkedHashSet that keeps the written order. setBalance writes both balance and
 * rawBalance, while setRawBalance changes rawBalance alone, so the order of these two calls
 * decides the final rawBalance.
 */
package com.galvarel.app.base.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserInfo implements Parcelable {

    private Long uid;
    private String personalDesc;
    private String mobile;
    private String ticket;
    private String areaNo;
    private String img;
    private String nickName;
    private String modifyPwd;
    private int integralAmount;
    private String balance;
    private String token;
    private String isRes;
    /**
     * Kept as a Set, so duplicate names collapse into one; it is parceled as a list and rebuilt as
     * a set.
     */
    private Set<String> userName;
    private String inviteUrl;
    private int isNewUser;
    private String rawBalance;

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // readValue with the Long class loader gives back null when writeValue stored null, so a
        // null uid survives the round trip, which a plain long read could not do.
        uid = (Long) in.readValue(Long.class.getClassLoader());
        personalDesc = in.readString();
        mobile = in.readString();
        ticket = in.readString();
        areaNo = in.readString();
        img = in.readString();
        nickName = in.readString();
        modifyPwd = in.readString();
        integralAmount = in.readInt();
        balance = in.readString();
        token = in.readString();
        isRes = in.readString();
        inviteUrl = in.readString();
        isNewUser = in.readInt();
        rawBalance = in.readString();
        // createStringArrayList returns null when a null list was written, so a null userName
        // stays null. Otherwise the LinkedHashSet keeps the list order; for example, [a, b] comes
        // back iterating a then b.
        ArrayList<String> names = in.createStringArrayList();
        userName = names == null ? null : new LinkedHashSet<>(names);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must equal the read order in the parcel constructor; one mismatch
        // shifts every field that follows.
        dest.writeValue(uid);
        dest.writeString(personalDesc);
        dest.writeString(mobile);
        dest.writeString(ticket);
        dest.writeString(areaNo);
        dest.writeString(img);
        dest.writeString(nickName);
        dest.writeString(modifyPwd);
        dest.writeInt(integralAmount);
        dest.writeString(balance);
        dest.writeString(token);
        dest.writeString(isRes);
        dest.writeString(inviteUrl);
        dest.writeInt(isNewUser);
        dest.writeString(rawBalance);
        // Copies the set into a list because the string-list writer takes a List; a null set is
        // written as a null list.
        dest.writeStringList(userName == null ? null : new ArrayList<>(userName));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getUid() {
        return uid;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTicket() {
        return ticket;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public void setModifyPwd(String modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Also overwrites rawBalance with the same text. For example, setBalance("12.5") leaves both
     * fields at "12.5", so a different raw value must be set with setRawBalance afterward.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        this.rawBalance = balance;
    }

    public String getToken() {
        return token;
    }

    public String getIsRes() {
        return isRes;
    }

    /**
     * Returns the stored set itself, so changes made through it change this object.
     */
    public Set<String> getUserName() {
        return userName;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getRawBalance() {
        return rawBalance;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsRes(String isRes) {
        this.isRes = isRes;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Changes rawBalance only; a later setBalance call overwrites it again.
     */
    public void setRawBalance(String rawBalance) {
        this.rawBalance = rawBalance;
    }
}
