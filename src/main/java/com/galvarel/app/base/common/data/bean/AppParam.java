/*
 * App configuration record that keeps every value as a string, with a getter and setter for each,
 * and can travel through Android Parcels. writeToParcel writes the nineteen fields in declaration
 * order; readFromParcel and the protected Parcel constructor read them back in that same order,
 * the constructor serving CREATOR and readFromParcel refilling an existing object. Adding a field
 * means adding it at the same position in all three places, or every later value shifts into the
 * wrong field.
 */
package com.galvarel.app.base.common.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppParam implements Parcelable {

    /**
     * Numeric settings such as this time in seconds are kept as text, so callers must parse them
     * and handle null when the value never arrived.
     */
    private String liveShowTime;                  // 看直播间时间 s
    private String liveShowWatchTime;             // 直播展示时间 s
    private String liveAnchorBarrage;             // 主播每日可发弹幕数
    private String referer;                       // referer配置白名单
    private String imgReferer;                    // 图片referer配置白名单
    private String liveUserAdmission;             // 活跃用户入场
    /**
     * Kept as text like every other field; no version comparison is done in this class.
     */
    private String androidSdkVersion;
    private String androidSystemVersion;
    private String customerServiceJumpType;
    private String appHome;
    private String bindPhoneVideo;
    private String adJumpBrowser;
    private String bindPhoneLive;
    /**
     * The four key fields are parcelled like the others, at their declared positions fourteen to
     * seventeen.
     */
    private String appLoginEncryptKey;            // 登录参数加密秘钥
    private String appRegisteredEncryptKey;       // 注册参数加密秘钥
    private String appResetPasswordEncryptKey;    // 重置密码参数加密秘钥
    private String appWithdrawPasswordEncryptKey; // 提现密码参数加密秘钥
    /**
     * Kept as unparsed text like the time and count fields above.
     */
    private String betPullPerMinLimit;
    /**
     * Written last to the parcel, so it is also the last value read back.
     */
    private String appKogWaitTime;

    /**
     * Each getter returns the field as stored, which is null if it was never set or the parcel
     * held null.
     */
    public String getLiveShowTime() {
        return liveShowTime;
    }

    /**
     * Each setter accepts any string, null included, with no parsing or checks.
     */
    public void setLiveShowTime(String liveShowTime) {
        this.liveShowTime = liveShowTime;
    }

    public String getLiveShowWatchTime() {
        return liveShowWatchTime;
    }

    public void setLiveShowWatchTime(String liveShowWatchTime) {
        this.liveShowWatchTime = liveShowWatchTime;
    }

    public String getLiveAnchorBarrage() {
        return liveAnchorBarrage;
    }

    public void setLiveAnchorBarrage(String liveAnchorBarrage) {
        this.liveAnchorBarrage = liveAnchorBarrage;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getImgReferer() {
        return imgReferer;
    }

    public void setImgReferer(String imgReferer) {
        this.imgReferer = imgReferer;
    }

    public String getLiveUserAdmission() {
        return liveUserAdmission;
    }

    public void setLiveUserAdmission(String liveUserAdmission) {
        this.liveUserAdmission = liveUserAdmission;
    }

    public String getAndroidSdkVersion() {
        return androidSdkVersion;
    }

    public void setAndroidSdkVersion(String androidSdkVersion) {
        this.androidSdkVersion = androidSdkVersion;
    }

    public String getAndroidSystemVersion() {
        return androidSystemVersion;
    }

    public void setAndroidSystemVersion(String androidSystemVersion) {
        this.androidSystemVersion = androidSystemVersion;
    }

    public String getCustomerServiceJumpType() {
        return customerServiceJumpType;
    }

    public void setCustomerServiceJumpType(String customerServiceJumpType) {
        this.customerServiceJumpType = customerServiceJumpType;
    }

    public String getAppHome() {
        return appHome;
    }

    public void setAppHome(String appHome) {
        this.appHome = appHome;
    }

    public String getBindPhoneVideo() {
        return bindPhoneVideo;
    }

    public void setBindPhoneVideo(String bindPhoneVideo) {
        this.bindPhoneVideo = bindPhoneVideo;
    }

    public String getAdJumpBrowser() {
        return adJumpBrowser;
    }

    public void setAdJumpBrowser(String adJumpBrowser) {
        this.adJumpBrowser = adJumpBrowser;
    }

    public String getBindPhoneLive() {
        return bindPhoneLive;
    }

    public void setBindPhoneLive(String bindPhoneLive) {
        this.bindPhoneLive = bindPhoneLive;
    }

    public String getAppLoginEncryptKey() {
        return appLoginEncryptKey;
    }

    public void setAppLoginEncryptKey(String appLoginEncryptKey) {
        this.appLoginEncryptKey = appLoginEncryptKey;
    }

    public String getAppRegisteredEncryptKey() {
        return appRegisteredEncryptKey;
    }

    public void setAppRegisteredEncryptKey(String appRegisteredEncryptKey) {
        this.appRegisteredEncryptKey = appRegisteredEncryptKey;
    }

    public String getAppResetPasswordEncryptKey() {
        return appResetPasswordEncryptKey;
    }

    public void setAppResetPasswordEncryptKey(String appResetPasswordEncryptKey) {
        this.appResetPasswordEncryptKey = appResetPasswordEncryptKey;
    }

    public String getAppWithdrawPasswordEncryptKey() {
        return appWithdrawPasswordEncryptKey;
    }

    public void setAppWithdrawPasswordEncryptKey(String appWithdrawPasswordEncryptKey) {
        this.appWithdrawPasswordEncryptKey = appWithdrawPasswordEncryptKey;
    }

    public String getBetPullPerMinLimit() {
        return betPullPerMinLimit;
    }

    public void setBetPullPerMinLimit(String betPullPerMinLimit) {
        this.betPullPerMinLimit = betPullPerMinLimit;
    }

    public String getAppKogWaitTime() {
        return appKogWaitTime;
    }

    public void setAppKogWaitTime(String appKogWaitTime) {
        this.appKogWaitTime = appKogWaitTime;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field in declaration order; a null field is written as null and reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveShowTime);
        dest.writeString(this.liveShowWatchTime);
        dest.writeString(this.liveAnchorBarrage);
        dest.writeString(this.referer);
        dest.writeString(this.imgReferer);
        dest.writeString(this.liveUserAdmission);
        dest.writeString(this.androidSdkVersion);
        dest.writeString(this.androidSystemVersion);
        dest.writeString(this.customerServiceJumpType);
        dest.writeString(this.appHome);
        dest.writeString(this.bindPhoneVideo);
        dest.writeString(this.adJumpBrowser);
        dest.writeString(this.bindPhoneLive);
        dest.writeString(this.appLoginEncryptKey);
        dest.writeString(this.appRegisteredEncryptKey);
        dest.writeString(this.appResetPasswordEncryptKey);
        dest.writeString(this.appWithdrawPasswordEncryptKey);
        dest.writeString(this.betPullPerMinLimit);
        dest.writeString(this.appKogWaitTime);
    }

    /**
     * Overwrites every field of this object, reading in writeToParcel's order; a parcel written
     * with a different order would shift each value into a neighbouring field.
     */
    public void readFromParcel(Parcel source) {
        this.liveShowTime = source.readString();
        this.liveShowWatchTime = source.readString();
        this.liveAnchorBarrage = source.readString();
        this.referer = source.readString();
        this.imgReferer = source.readString();
        this.liveUserAdmission = source.readString();
        this.androidSdkVersion = source.readString();
        this.androidSystemVersion = source.readString();
        this.customerServiceJumpType = source.readString();
        this.appHome = source.readString();
        this.bindPhoneVideo = source.readString();
        this.adJumpBrowser = source.readString();
        this.bindPhoneLive = source.readString();
        this.appLoginEncryptKey = source.readString();
        this.appRegisteredEncryptKey = source.readString();
        this.appResetPasswordEncryptKey = source.readString();
        this.appWithdrawPasswordEncryptKey = source.readString();
        this.betPullPerMinLimit = source.readString();
        this.appKogWaitTime = source.readString();
    }

    /**
     * Leaves all nineteen fields null until setters or a parser fill them.
     */
    public AppParam() {
    }

    /**
     * Same read sequence as readFromParcel, used by CREATOR to build a fresh instance; the two
     * must stay identical.
     */
    protected AppParam(Parcel in) {
        this.liveShowTime = in.readString();
        this.liveShowWatchTime = in.readString();
        this.liveAnchorBarrage = in.readString();
        this.referer = in.readString();
        this.imgReferer = in.readString();
        this.liveUserAdmission = in.readString();
        this.androidSdkVersion = in.readString();
        this.androidSystemVersion = in.readString();
        this.customerServiceJumpType = in.readString();
        this.appHome = in.readString();
        this.bindPhoneVideo = in.readString();
        this.adJumpBrowser = in.readString();
        this.bindPhoneLive = in.readString();
        this.appLoginEncryptKey = in.readString();
        this.appRegisteredEncryptKey = in.readString();
        this.appResetPasswordEncryptKey = in.readString();
        this.appWithdrawPasswordEncryptKey = in.readString();
        this.betPullPerMinLimit = in.readString();
        this.appKogWaitTime = in.readString();
    }

    /**
     * Lets Android rebuild single AppParam objects and arrays from a Parcel.
     */
    public static final Creator<AppParam> CREATOR = new Creator<AppParam>() {
        @Override
        public AppParam createFromParcel(Parcel source) {
            return new AppParam(source);
        }

        @Override
        public AppParam[] newArray(int size) {
            // Every slot of the new array starts null.
            return new AppParam[size];
        }
    };
}
