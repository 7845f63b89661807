/*
 * Holds one pack (inventory) item as read from JSON: a gift, barrage, mount, frame or similar
 * prop, with its images, validity window, count and flags. Almost every field is private and
 * reached through getters and setters. Most String getters turn null into "" through getDefault,
 * getSorted turns null or "" into "0", and two getters go through DefaultV.stringV. replaceGift
 * converts the item into a Gift so a pack item can follow the same path as a regular gift. As a
 * list entity it always reports item type 0.
 */
package com.galvarel.app.base.baselib.data.match;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class LivePackData implements MultiItemEntity {

    public static final int TYPE_GIFT = 1;
    public static final int TYPE_BARRAGE = 2;
    public static final int TYPE_MOUNT = 3;
    public static final int TYPE_HEADER = 4;
    public static final int TYPE_HORN = 5;

    public static final int SMALL_GIFT = 1;//普通礼物
    public static final int BIG_GIFT = 2;//大礼物 全屏动画
    public static final int USE_NO = 0;//可以继续使用
    public static final int USE_OK = 1;//一次过

    @Override
    public int getItemType() {
        // Returns 0 for every instance; the type and articleType fields do not affect the view
        // type.
        return 0;
    }

    /**
     * animationUrl : string
     * articleDesc : string
     * articleId : string
     * bigAnimationUrl :string
     * articleType : 0
     * avatarFrameUrl : string
     * colorBarrageLeftUrl : string
     * colorBarrageRightUrl : string
     * createdBy : string
     * createdDate : string
     * endDate : string
     * id : 0
     * imgUrl : string
     * lastModifiedBy : string
     * lastModifiedDate : string
     * limitType : 0
     * logo : string
     * name : string
     * price : string
     * propType : 0
     * remark : string
     * sorted : string
     * startDate : string
     * status : 0
     * type : 1
     * validCount : 0
     * validDays : 0
     * colorBarrageBotColor :  string
     * colorBarrageBottomUrl :  string
     * colorBarrageLogoUrl : 彩条的logo
     * count :  数量
     * giftType : 1  // 1送出后显示普通礼物 2送出后全屏显示礼物 @see BIG_GIFT
     */
    @SerializedName(value = "animationUrl")
    private String animationUrl;//入场动画
    @SerializedName(value = "articleDesc")
    private String articleDesc;
    @SerializedName(value = "articleId")
    private String articleId;//包裹ID 使用时传该字段 礼物传Gift['id']
    /**
     * Read by replaceGift along with animationUrl, so both the normal and the full-screen
     * animation reach the Gift.
     */
    @SerializedName(value = "bigAnimationUrl")
    private String bigAnimationUrl;
    @SerializedName(value = "articleType")
    private int articleType;
    @SerializedName(value = "avatarFrameUrl")
    private String avatarFrameUrl;
    @SerializedName(value = "colorBarrageBottomUrl")
    private String colorBarrageBottomUrl;//彩色弹幕底部透明通道图
    @SerializedName(value = "colorBarrageLeftUrl")
    private String colorBarrageLeftUrl;//彩色弹幕A部透明通道图
    @SerializedName(value = "colorBarrageRightUrl")
    private String colorBarrageRightUrl;//彩色弹幕B部透明通道图
    @SerializedName(value = "createdBy")
    private String createdBy;
    @SerializedName(value = "createdDate")
    private String createdDate;
    @SerializedName(value = "endDate")
    private String endDate;
    /**
     * Numeric id, separate from the String articleId. replaceGift does not copy it and sets the
     * Gift id from articleId instead.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "imgUrl")
    private String imgUrl;
    @SerializedName(value = "lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName(value = "lastModifiedDate")
    private String lastModifiedDate;
    /**
     * limitType, propType, status, type, validCount and validDays are plain ints read from JSON;
     * they default to 0 when the key is missing.
     */
    @SerializedName(value = "limitType")
    private int limitType;
    @SerializedName(value = "logo")
    private String logo;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "price")
    private String price;
    @SerializedName(value = "propType")
    private int propType;
    @SerializedName(value = "remark")
    private String remark;
    /**
     * Kept as a String even though its getter falls back to the numeric text "0".
     */
    @SerializedName(value = "sorted")
    private String sorted;
    @SerializedName(value = "startDate")
    private String startDate;
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "validCount")
    private int validCount;
    @SerializedName(value = "validDays")
    private int validDays;
    @SerializedName(value = "colorBarrageBotColor")
    private String colorBarrageBotColor;
    @SerializedName(value = "colorBarrageLogoUrl")
    private String colorBarrageLogoUrl;
    /**
     * Plain int count; it is not copied by replaceGift.
     */
    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "giftMark")
    private int   giftMark;//是否 加倍
    @SerializedName(value = "giftType")
    private int   giftType;//是否 大礼物
    @SerializedName(value = "userId")
    private int   userId;
    @SerializedName(value = "userStatus")
    private int   userStatus;
    /**
     * This is both a JSON field and local selection state. It starts false and is overwritten only
     * when the JSON carries an isSelect key; isSelected and setSelected read and write it.
     */
    @SerializedName(value = "isSelect")
    private boolean isSelect      = false;

    public String getBigAnimationUrl() {
        // Like the other getDefault getters, this returns "" instead of null, so callers can test
        // emptiness without a null check.
        return getDefault(bigAnimationUrl);
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getPrice() {
        return getDefault(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGiftMark() {
        return giftMark;
    }

    public void setGiftMark(int giftMark) {
        this.giftMark = giftMark;
    }

    public String getArticleDesc() {
        return getDefault(articleDesc);
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setSelected(boolean select) {
        isSelect = select;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Never returns null. replaceGift relies on this when it uses the value both as the Gift id
     * and as its articleId.
     */
    public String getArticleId() {
        return getDefault(articleId);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }


    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getColorBarrageBottomUrl() {
        return getDefault(colorBarrageBottomUrl);
    }

    public void setColorBarrageBottomUrl(String colorBarrageBottomUrl) {
        this.colorBarrageBottomUrl = colorBarrageBottomUrl;
    }

    public String getColorBarrageLeftUrl() {
        return getDefault(colorBarrageLeftUrl);
    }

    public void setColorBarrageLeftUrl(String colorBarrageLeftUrl) {
        this.colorBarrageLeftUrl = colorBarrageLeftUrl;
    }

    public String getColorBarrageRightUrl() {
        return getDefault(colorBarrageRightUrl);
    }

    public void setColorBarrageRightUrl(String colorBarrageRightUrl) {
        this.colorBarrageRightUrl = colorBarrageRightUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatedBy() {
        return getDefault(createdBy);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return getDefault(createdDate);
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getEndDate() {
        return getDefault(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastModifiedBy() {
        return getDefault(lastModifiedBy);
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return getDefault(lastModifiedDate);
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLogo() {
        return getDefault(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return getDefault(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return getDefault(startDate);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAnimationUrl() {
        return getDefault(animationUrl);
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getAvatarFrameUrl() {
        // Unlike its neighbours, this getter skips getDefault and returns the raw field, which may
        // be null.
        return avatarFrameUrl;
    }

    public void setAvatarFrameUrl(String avatarFrameUrl) {
        this.avatarFrameUrl = avatarFrameUrl;
    }

    public String getImgUrl() {
        return getDefault(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getPropType() {
        return propType;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public String getRemark() {
        return getDefault(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSorted() {
        // TextUtils.isEmpty covers both null and "". Either case yields "0", so the result is
        // never empty, unlike getDefault, which passes "" through.
        if (TextUtils.isEmpty(sorted)) {
            return "0";
        }
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValidCount() {
        return validCount;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public String getColorBarrageBotColor() {
        // Goes through DefaultV.stringV rather than the local getDefault, as does
        // getColorBarrageLogoUrl.
        return DefaultV.stringV(colorBarrageBotColor);
    }

    public void setColorBarrageBotColor(String colorBarrageBotColor) {
        this.colorBarrageBotColor = colorBarrageBotColor;
    }

    public String getColorBarrageLogoUrl() {
        return DefaultV.stringV(colorBarrageLogoUrl);
    }

    public void setColorBarrageLogoUrl(String colorBarrageLogoUrl) {
        this.colorBarrageLogoUrl = colorBarrageLogoUrl;
    }

    /**
     * Replaces only null. An empty string is returned as is.
     */
    private String getDefault(String obj) {
        return obj == null ? "" : obj;
    }

    /**
     * Builds a new Gift on each call from the pack item's article id, mark, images, animations and
     * name. Price, count, giftType and the numeric id are not set on it.
     */
    public Gift replaceGift() {
        Gift data = new Gift();
        // getArticleId never returns null, so the concatenation yields the article id text itself.
        // For example, article id "57" gives Gift id "57".
        data.setId("" + getArticleId());
        // Converts the int mark to text. For example, giftMark 2 becomes "2", and an absent mark
        // becomes "0".
        data.setGiftMark("" + getGiftMark());
        data.setImgUrl(getImgUrl());
        data.setAnimationUrl(getAnimationUrl());
        // Marks the Gift as coming from the pack rather than from the regular gift list.
        data.setPackageGIft(true);
        data.setArticleId(getArticleId());
        data.setBigAnimationUrl(getBigAnimationUrl());
        data.setName(getName());
        return data;
    }

}
