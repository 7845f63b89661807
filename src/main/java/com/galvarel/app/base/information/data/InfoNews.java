/*
 * Wraps one news item parsed by Gson and turns it into the flat InformationItemData used for list
 * rows. getThumbnails and getDetailPictureHds build image lists by splitting a comma-separated
 * cover string, or fall back to the parsed newsImgs list. getItemType picks a list layout code
 * from the author's editor flag, mediaType and showType. toInformationItemData copies the row
 * fields, builds ImageInfo thumbnails, and packs the author and a formatted post date into a
 * UserInfoData. The only cached state is showDateForm, filled on the first call to
 * getShowDateForm.
 */
package com.galvarel.app.base.information.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.multiview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoNews implements MultiItemEntity {


    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("title")
    private String title;
    @SerializedName("preview")
    private String preview;
    @SerializedName("content")
    private String content;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("footprintDate")
    private String footprintDate;
    @SerializedName("coverPicture")
    private String coverPicture;
    @SerializedName("coverPictureHd")
    private String coverPictureHd;
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("isTop")
    private boolean isTop;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("reviewStatus")
    private String reviewStatus;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("user")
    private InfoNewsUser user;
    @SerializedName("webShareUrl")
    private String webShareUrl;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("appShowType")
    private int appShowType;

    @SerializedName("shadowType")
    private int shadowType;
    @SerializedName("showType")
    private int showType;
    @SerializedName("newsImgs")
    private List<InfoNewsImags> newsImgs;

    /**
     * Unlike the other String getters, which return the raw field and can yield null, this one
     * passes the value through DefaultV.stringV.
     */
    public String getCategoryName() {
        return DefaultV.stringV(categoryName);
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setShadowType(int shadowType) {
        this.shadowType = shadowType;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * When coverPicture is null or empty, this returns newsImgs as parsed, which may be null.
     * Otherwise it builds a new list with one entry per comma-separated part; for example
     * "a.jpg,b.jpg" gives two entries. String.split drops trailing empty parts, so "a.jpg," gives
     * one entry, while ",a.jpg" gives an empty first entry.
     */
    public List<InfoNewsImags> getThumbnails() {

        try {
            if (TextUtils.isEmpty(getCoverPicture())) {
                return newsImgs;
            }

            List<InfoNewsImags> newsImgsBeans = new ArrayList<>();
            String imgs = getCoverPicture();
            if (imgs.contains(",")) {
                String[] strings = imgs.split(",");
                for (String string : strings) {
                    InfoNewsImags newsImgsBean = new InfoNewsImags();
                    newsImgsBean.setImgUrl(string);
                    newsImgsBeans.add(newsImgsBean);
                }
            } else {
                InfoNewsImags newsImgsBean = new InfoNewsImags();
                newsImgsBean.setImgUrl(imgs);
                newsImgsBeans.add(newsImgsBean);
            }
            return newsImgsBeans;

        } catch (Exception e) {
            // Any exception while building the list yields an empty list rather than null.
            return new ArrayList<>();
        }
    }

    public String getPreview() {
        return preview;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Never returns null; with no parsed user it returns a fresh InfoNewsUser whose fields are
     * unset, and that instance is not stored back.
     */
    public InfoNewsUser getUser() {
        return user == null ? new InfoNewsUser() : user;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCoverPictureHd() {
        return coverPictureHd;
    }

    //大图显示
    public List<InfoNewsImags> getDetailPictureHds() {

        // Looks for images in a fixed order: the comma-separated HD string, then a non-empty
        // newsImgs list, then the comma-separated coverPicture, and finally an empty list. Unlike
        // getThumbnails, this method never returns null.
        try {

            if (!TextUtils.isEmpty(getCoverPictureHd())) {
                List<InfoNewsImags> newsImgsBeans = new ArrayList<>();
                String imgs = getCoverPictureHd();
                if (imgs.contains(",")) {
                    String[] strings = imgs.split(",");
                    for (String string : strings) {
                        InfoNewsImags newsImgsBean = new InfoNewsImags();
                        newsImgsBean.setImgUrl(string);
                        newsImgsBeans.add(newsImgsBean);
                    }
                } else {
                    InfoNewsImags newsImgsBean = new InfoNewsImags();
                    newsImgsBean.setImgUrl(imgs);
                    newsImgsBeans.add(newsImgsBean);
                }
                return newsImgsBeans;
            }

            // An empty newsImgs list counts as missing here, so the method falls through to the
            // coverPicture string.
            if (newsImgs != null && !newsImgs.isEmpty()) {
                return newsImgs;
            }

            if (!TextUtils.isEmpty(getCoverPicture())) {
                List<InfoNewsImags> newsImgsBeans = new ArrayList<>();
                String imgs = getCoverPicture();
                if (imgs.contains(",")) {
                    String[] strings = imgs.split(",");
                    for (String string : strings) {
                        InfoNewsImags newsImgsBean = new InfoNewsImags();
                        newsImgsBean.setImgUrl(string);
                        newsImgsBeans.add(newsImgsBean);
                    }
                } else {
                    InfoNewsImags newsImgsBean = new InfoNewsImags();
                    newsImgsBean.setImgUrl(imgs);
                    newsImgsBeans.add(newsImgsBean);
                }
                return newsImgsBeans;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Builds a new InformationItemData on each call; showUser is not set here and keeps its
     * default of true.
     */
    public InformationItemData toInformationItemData() {
        InformationItemData infoItemData = new InformationItemData();
        infoItemData.id = getId();
        infoItemData.imgUrl = getImgUrl();
        infoItemData.likeCount = likeCount;
        infoItemData.isLike = isLike;
        infoItemData.mediaType = mediaType;
        infoItemData.playUrl = playUrl;
        infoItemData.webShareUrl = webShareUrl;
        infoItemData.preview = preview;
        infoItemData.showType = showType;
        infoItemData.title = title;
        infoItemData.commentCount = commentCount;
        infoItemData.gray = gray;
        infoItemData.isTop = isTop();
        List<ImageInfo> imageInfos = new ArrayList<>();
        List<InfoNewsImags> thumbnails = getThumbnails();
        // Null entries are skipped, so the image list holds one ImageInfo per non-null thumbnail;
        // only thumbnailUrl is filled in.
        if (thumbnails != null && !thumbnails.isEmpty()) {
            for (InfoNewsImags bean : thumbnails) {
                if (bean == null) {
                    continue;
                }
                ImageInfo thumbnailInfo = new ImageInfo();
                thumbnailInfo.thumbnailUrl = bean.getImgUrl();
                imageInfos.add(thumbnailInfo);
            }
        }
        // If no thumbnail came from the cover string or newsImgs, a single image is made from
        // imgUrl; if imgUrl is also empty, newsImgs stays an empty list.
        if (imageInfos.isEmpty() && !TextUtils.isEmpty(getImgUrl())) {
            ImageInfo thumbnailInfo = new ImageInfo();
            thumbnailInfo.thumbnailUrl = getImgUrl();
            imageInfos.add(thumbnailInfo);
        }
        infoItemData.newsImgs = imageInfos;
        // getUser never returns null, so these reads cannot throw, but with no parsed user all
        // three values are null.
        String id = getUser().getId();
        String nickName = getUser().getNickname();
        String headImg = getUser().getHeadImgUrl();
        // The raw createdDate string is formatted by TimeUtil.getNewsfriendlyTime before it is
        // stored as the post date.
        String date = TimeUtil.getNewsfriendlyTime(getCreatedDate());
        infoItemData.userInfoData = new UserInfoData(id, nickName, headImg, date);
        return infoItemData;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * With no SerializedName annotation, Gson binds this field under its own name, "isTitle".
     */
    private boolean isTitle;

    /**
     * Returns the list layout code. Editors (isEditor == 1) get 6 for mediaType 1; otherwise they
     * get 2 for showType 0, 3 for showType 1 and 4 for any other showType. For example, an editor
     * with mediaType 0 and showType 2 gets 4. A missing user or a non-editor gets 5 for mediaType
     * 1 and 1 otherwise.
     */
    @Override
    public int getItemType() {
        // Reads the user field directly rather than getUser, so a null user goes to the non-editor
        // branch.
        if (user != null && user.getIsEditor() == 1) {
            if (mediaType == 1) {
                return 6;
            }

            if (showType == 0) {
                return 2;
            } else if (showType == 1) {
                return 3;
            } else {
                return 4;
            }
        } else {
            if (mediaType == 1) {
                return 5;
            } else {
                return 1;
            }

        }
    }

    public String getReviewStatus() {
        // A null reviewStatus is returned as "", so callers can compare it without a null check.
        return reviewStatus == null ? "" : reviewStatus;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    /**
     * Copied into InformationItemData by toInformationItemData.
     */
    @SerializedName("gray")
    private boolean gray;

    public int getIsDelete() {
        return isDelete;
    }

    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("isFavorite")
    private boolean isFavorite;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    /**
     * Builds the display date from showDate by replacing every "-" with ".", so "x-y-z" becomes
     * "x.y.z". The result is cached in showDateForm, so a later setShowDate does not change it
     * once it has been computed. An empty showDate returns "" and caches nothing.
     */
    public String getShowDateForm() {
        if (TextUtils.isEmpty(showDateForm)) {
            if(TextUtils.isEmpty(showDate)){
                return "";
            }
            showDateForm = showDate.replace("-", ".");
            return showDateForm;
        } else {
            return showDateForm;
        }

    }

    /**
     * showDate and showDateForm have no SerializedName annotation, so Gson binds them under their
     * field names.
     */
    private String showDate;

    private String showDateForm;

}
