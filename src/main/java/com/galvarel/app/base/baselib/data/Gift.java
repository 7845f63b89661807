/*
 * Holds one gift record as Gson fills it from JSON, with each field bound to its key by
 * @SerializedName, and is Serializable so the whole object can travel through Java serialization.
 * Callers read values through getters, most of which turn a null string into a non-null value:
 * some through the local getDefault helper, some through DefaultV.stringV, and getArticleId with
 * its own inline check. The sender and receiver getters, getComboId, getMountName, getMountUrl,
 * getAnchorId and getContentStr return the raw field, which may be null. As a MultiItemEntity it
 * can sit in a multi-item adapter list, always reporting item type 0.
 */
package com.galvarel.app.base.baselib.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class Gift implements MultiItemEntity, Serializable {

    /**
     * When a key is absent from the JSON, Gson leaves the field at its Java default, so int fields
     * such as this one read 0, booleans read false, and strings stay null until a getter replaces
     * them.
     */
    @SerializedName("luckyPkgStatus")
    private int luckyPkgStatus;
    @SerializedName("levelUpStatus")
    private boolean levelUpStatus;
    @SerializedName("isLuckyPkg")
    private boolean isLuckyPkg;
    @SerializedName("isAnchor")
    private boolean isAnchor;
    @SerializedName("contentStr")
    private String contentStr;
    @SerializedName("anchorLevelUrl")
    private String anchorLevelUrl;
    /**
     * multiple, num, anchorLevelUrl and anchorName are read through DefaultV.stringV rather than
     * getDefault, so what a null becomes for these four is decided by that helper.
     */
    @SerializedName("multiple")
    private String multiple;
    @SerializedName("id")
    private String id;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("giftCategoryId")
    private String giftCategoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("svgUrl")
    private String svgUrl;
    @SerializedName("animationUrl")
    private String animationUrl;
    @SerializedName("animationType")
    private String animationType;
    @SerializedName("status")
    private String status;
    @SerializedName("num")
    private String num;
    @SerializedName("sorted")
    private String sorted;
    /**
     * price, integral and sorted arrive and stay as strings, and nothing here parses them. Any
     * numeric use must convert them and cope with the "" their getters give for null. num, also a
     * string, goes through DefaultV.stringV instead.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("integral")
    private String integral;
    /**
     * This int comes from the "type" key and does not feed getItemType, which returns 0 regardless
     * of it.
     */
    @SerializedName("type")
    private int type;

    /**
     * isSelected and selectState are two independent flags with separate keys and accessors
     * (isSelected/setSelected and isSelectState/setSelectState), so setting one never changes the
     * other.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("selfStatus")
    private boolean selfStatus;

    @SerializedName("senderId")
    private String senderId;

    @SerializedName("senderName")
    private String senderName;

    @SerializedName("senderHeaderUrl")
    private String senderHeaderUrl;

    @SerializedName("receiverId")
    private String receiverId;

    @SerializedName("receiverName")
    private String receiverName;

    /**
     * comboCount and currentComboCount come from separate keys. Nothing in this class links them
     * or increments either.
     */
    @SerializedName("comboCount")
    private int comboCount;

    @SerializedName("comboId")
    private String comboId;

    @SerializedName("showTime")
    private String showTime;

    @SerializedName("showType")
    private String showType;

    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    public String getMultiple() {
        return DefaultV.stringV(multiple);
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    @SerializedName("giftMark")
    private String giftMark;
    @SerializedName("bigAnimationUrl")
    private String bigAnimationUrl;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("enableForward")
    private boolean enableForward;
    /**
     * The JSON key must match this spelling exactly, including the capital I. Gson binds by the
     * field's annotation, not by the isPackageGIft/setPackageGIft accessor names.
     */
    @SerializedName("isPackageGIft")
    private boolean isPackageGIft;

    @SerializedName("articleId")
    private String articleId;

    @SerializedName("currentComboCount")
    private int currentComboCount;

    @SerializedName("selectState")
    private boolean selectState;

    @SerializedName("anchorName")
    private String anchorName;

    @SerializedName("envelopeType")
    private int envelopeType;

    /**
     * openBigBanner, openBigLaunch, openBigMarquee and openNobleForMarquee are independent
     * booleans. None is derived from another or from nobleLevel.
     */
    @SerializedName("openBigBanner")
    private boolean openBigBanner;

    @SerializedName("openBigLaunch")
    private boolean openBigLaunch;

    @SerializedName("openBigMarquee")
    private boolean openBigMarquee;

    @SerializedName("openNobleForMarquee")
    private boolean openNobleForMarquee;

    @SerializedName("comboStatus")
    private boolean comboStatus;

    @SerializedName("mountName")
    private String mountName;

    @SerializedName("mountUrl")
    private String mountUrl;

    @SerializedName("nobleLevel")
    private int nobleLevel;

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public String getNum() {
        return DefaultV.stringV(num);
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Unlike most string getters here, this returns the field as stored, so it is null when the
     * key was missing or null in the JSON.
     */
    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public boolean isLevelUpStatus() {
        return levelUpStatus;
    }

    public void setLevelUpStatus(boolean levelUpStatus) {
        this.levelUpStatus = levelUpStatus;
    }

    public boolean isComboStatus() {
        return comboStatus;
    }

    public void setComboStatus(boolean comboStatus) {
        this.comboStatus = comboStatus;
    }

    public boolean isOpenNobleForMarquee() {
        return openNobleForMarquee;
    }

    public void setOpenNobleForMarquee(boolean openNobleForMarquee) {
        this.openNobleForMarquee = openNobleForMarquee;
    }

    public boolean isOpenBigMarquee() {
        return openBigMarquee;
    }

    public void setOpenBigMarquee(boolean openBigMarquee) {
        this.openBigMarquee = openBigMarquee;
    }

    public boolean isOpenBigBanner() {
        return openBigBanner;
    }

    public void setOpenBigBanner(boolean openBigBanner) {
        this.openBigBanner = openBigBanner;
    }

    public boolean isOpenBigLaunch() {
        return openBigLaunch;
    }

    public void setOpenBigLaunch(boolean openBigLaunch) {
        this.openBigLaunch = openBigLaunch;
    }

    public String getMountName() {
        return mountName;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public String getMountUrl() {
        return mountUrl;
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public String getSenderHeaderUrl() {
        return senderHeaderUrl;
    }

    public void setSenderHeaderUrl(String senderHeaderUrl) {
        this.senderHeaderUrl = senderHeaderUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public boolean isSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(boolean selfStatus) {
        this.selfStatus = selfStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Setters store the value as given, including null. The empty-string substitution happens only
     * on read, so the field itself stays null and toString shows null.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * For example, a gift parsed without an "id" key returns "" here, so callers comparing ids
     * avoid a NullPointerException, but two gifts that both lack ids compare equal as "".
     */
    public String getId() {
        return getDefault(id);
    }

    public void setCreatedBy(String CreatedBy) {
        this.createdBy = CreatedBy;
    }

    public String getCreatedBy() {
        return getDefault(createdBy);
    }

    public void setCreatedDate(String CreatedDate) {
        this.createdDate = CreatedDate;
    }

    public String getCreatedDate() {
        return getDefault(createdDate);
    }

    public void setLastModifiedBy(String LastModifiedBy) {
        this.lastModifiedBy = LastModifiedBy;
    }

    public String getLastModifiedBy() {
        return getDefault(lastModifiedBy);
    }

    public void setLastModifiedDate(String LastModifiedDate) {
        this.lastModifiedDate = LastModifiedDate;
    }

    public String getLastModifiedDate() {
        return getDefault(lastModifiedDate);
    }

    public void setGiftCategoryId(String GiftCategoryId) {
        this.giftCategoryId = GiftCategoryId;
    }

    public String getGiftCategoryId() {
        return getDefault(giftCategoryId);
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getName() {
        return getDefault(name);
    }

    public void setImgUrl(String ImgUrl) {
        this.imgUrl = ImgUrl;
    }

    public String getImgUrl() {
        return getDefault(imgUrl);
    }

    public void setAnimationUrl(String AnimationUrl) {
        this.animationUrl = AnimationUrl;
    }

    public String getAnimationUrl() {
        return getDefault(animationUrl);
    }

    public void setAnimationType(String AnimationType) {
        this.animationType = AnimationType;
    }

    public String getAnimationType() {
        return getDefault(animationType);
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public String getStatus() {
        return getDefault(status);
    }

    public void setSorted(String Sorted) {
        this.sorted = Sorted;
    }

    public String getSorted() {
        return getDefault(sorted);
    }

    public void setPrice(String Price) {
        this.price = Price;
    }

    public String getPrice() {
        return getDefault(price);
    }

    public void setIntegral(String Integral) {
        this.integral = Integral;
    }

    public String getIntegral() {
        return getDefault(integral);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns value unchanged unless it is null, in which case it returns the empty string: imgUrl
     * null gives "", imgUrl "a.png" gives "a.png". Most string getters in this class route through
     * it, while getArticleId repeats the same check inline.
     */
    private String getDefault(String value) {
        return value == null ? "" : value;
    }

    public String getSvgUrl() {
        return getDefault(svgUrl);
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    /**
     * Every instance reports view type 0 whatever its type, isLuckyPkg or other fields hold, so an
     * adapter that maps item types to layouts treats all gifts alike.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Builds the text from the raw fields, not the getters, so a missing string prints as null
     * rather than empty. Only the fields from id through comboId appear, so values such as
     * multiple, num, giftMark, showTime or the mount and noble fields are not shown.
     */
    @Override
    public String toString() {
        return "Gift{" +
                "id='" + id + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", giftCategoryId='" + giftCategoryId + '\'' +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", animationUrl='" + animationUrl + '\'' +
                ", animationType='" + animationType + '\'' +
                ", status='" + status + '\'' +
                ", sorted='" + sorted + '\'' +
                ", price='" + price + '\'' +
                ", integral='" + integral + '\'' +
                ", type=" + type +
                ", isSelected=" + isSelected +
                ", svgUrl='" + svgUrl + '\'' +
                ", selfStatus=" + selfStatus +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderHeaderUrl='" + senderHeaderUrl + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", comboCount=" + comboCount +
                ", comboId='" + comboId + '\'' +
                '}';
    }

    public String getShowTime() {
        return getDefault(showTime);
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowType() {
        return getDefault(showType);
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getGiftMark() {
        return getDefault(giftMark);
    }

    public void setGiftMark(String giftMark) {
        this.giftMark = giftMark;
    }

    public String getBigAnimationUrl() {
        return getDefault(bigAnimationUrl);
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    /**
     * Returns the raw anchorId, which may be null, while the neighbouring getAnchorName goes
     * through DefaultV.stringV, so null handling differs between the two.
     */
    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public boolean isEnableForward() {
        return enableForward;
    }

    public void setEnableForward(boolean enableForward) {
        this.enableForward = enableForward;
    }

    public boolean isPackageGIft() {
        return isPackageGIft;
    }

    public void setPackageGIft(boolean packageGIft) {
        isPackageGIft = packageGIft;
    }

    /**
     * Applies the same null-to-empty rule as getDefault, written inline, so a missing articleId
     * returns "".
     */
    public String getArticleId() {
        return articleId == null ? "" : articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getCurrentComboCount() {
        return currentComboCount;
    }

    public void setCurrentComboCount(int currentComboCount) {
        this.currentComboCount = currentComboCount;
    }

    public String getWealthImgUrl() {
        return getDefault(wealthImgUrl);
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    public String getAnchorLevelUrl() {
        return DefaultV.stringV(anchorLevelUrl);
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    /**
     * The field name and its key both start with "is", while the setter is setLuckyPkg, and
     * isAnchor follows the same pattern. Renaming the accessors leaves Gson parsing intact because
     * Gson binds the field, but changing the annotation key breaks it.
     */
    public boolean isLuckyPkg() {
        return isLuckyPkg;
    }

    public int getLuckyPkgStatus() {
        return luckyPkgStatus;
    }

    public void setLuckyPkgStatus(int luckyPkgStatus) {
        this.luckyPkgStatus = luckyPkgStatus;
    }

    public void setLuckyPkg(boolean luckyPkg) {
        isLuckyPkg = luckyPkg;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public String getAnchorName() {
        return DefaultV.stringV(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    /**
     * envelopeType, luckyPkgStatus and nobleLevel are plain ints with no range checks here.
     * Whatever integer the JSON holds, including a negative one, is stored and returned as is.
     */
    public int getEnvelopeType() {
        return envelopeType;
    }

    public void setEnvelopeType(int envelopeType) {
        this.envelopeType = envelopeType;
    }
}
