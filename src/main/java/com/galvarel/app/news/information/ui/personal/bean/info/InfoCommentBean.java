/*
 * Gson-mapped comment or reply on a news item, possibly carrying a nested parent comment. Several
 * getters resolve a value from fallback fields instead of returning the raw field: the id falls
 * back to replyId, the news id to originalId, and the comment type to an offset flag. The title
 * getter strips simple HTML paragraph markup. The only setters are for the like state and like
 * count.
 */
package com.galvarel.app.news.information.ui.personal.bean.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoCommentBean {

  @SerializedName("type")
  private int type;
  @SerializedName("commenId")
  private String commenId;
  @SerializedName("replyId")
  private String replyId;
  @SerializedName("userId")
  private String userId;
  @SerializedName("imgUrl1")
  private String imgUrl1;
  @SerializedName("imgUrl2")
  private String imgUrl2;
  @SerializedName("imgUrl3")
  private String imgUrl3;
  @SerializedName("videoUrl")
  private String videoUrl;
  @SerializedName("videoCoverUrl")
  private String videoCoverUrl;
  @SerializedName("likeCount")
  private int likeCount;
  @SerializedName("nickName")
  private String nickName;
  @SerializedName("headImgUrl")
  private String headImgUrl;
  @SerializedName("createdDate")
  private String createdDate;
  @SerializedName("isLike")
  private boolean isLike;
  /**
   * Gson accepts either key for this field; when both appear in one object, the one read last
   * wins.
   */
  @SerializedName(value = "mainCommentId", alternate = "parentId")
  private int mainCommentId;
  @SerializedName("title")
  private String title;
  @SerializedName("mediaType")
  private int mediaType;
  @SerializedName("newsId")
  private String newsId;
  @SerializedName("commentType")
  private int commentType;
  @SerializedName("originalId")
  private String originalId;
  @SerializedName("imgUrl")
  private List<String> imgUrl;
  /**
   * The 0 initializer survives when the key is absent, since Gson keeps field defaults for classes
   * with a usable no-arg constructor, and 0 makes getCommentType fall through to commentType.
   */
  @SerializedName("isCommentOrReply")
  private int isCommentOrReply = 0;
  @SerializedName("meReply")
  String meReply;
  /**
   * Nested bean of the same type, so a reply can carry its parent comment inside it.
   */
  @SerializedName("parent")
  private InfoCommentBean parent;
  @SerializedName("sonNum")
  private int sonNum;
  @SerializedName("content")
  private String content;


  public String getContent() {
    return content;
  }

  public String getMeReply() {
    return meReply;
  }

  // a positive isCommentOrReply takes precedence over commentType, offset by one
  public int getCommentType() {
    // For example, isCommentOrReply 1 gives 0 and 2 gives 1, while 0 or a negative value returns
    // commentType unchanged.
    return isCommentOrReply>0?isCommentOrReply-1:commentType;
  }


  public String getNewsId() {
    // Both null and "" fall back to originalId, which may itself be null.
    if (TextUtils.isEmpty(newsId)) {
      return getOriginalId();
    }
    return newsId;
  }

  public String getUserId() {
    return userId;
  }

  public String getImgUrl1() {
    return imgUrl1;
  }

  public String getImgUrl2() {
    return imgUrl2;
  }

  public String getImgUrl3() {
    return imgUrl3;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public String getVideoCoverUrl() {
    return videoCoverUrl;
  }

  public int getLikeCount() {
    return likeCount;
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  public String getNickName() {
    return nickName;
  }

  public String getHeadImgUrl() {
    return headImgUrl;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public boolean isIsLike() {
    return isLike;
  }

  public void setIsLike(boolean isLike) {
    this.isLike = isLike;
  }

  public int getMainCommentId() {
    return mainCommentId;
  }

  public String getTitle() {
    // Only titles containing "<p>" are altered: every "<p>" and "</p>" is removed, then the text
    // is cut before the first "<img". For example "<p>Hi<img src=a></p>" becomes "Hi<img src=a>"
    // and then "Hi"; a title with "<img" but no "<p>" is returned whole.
    if (!TextUtils.isEmpty(title) && title.contains("<p>")) {
      String replace = title.replace("<p>", "").replaceAll("</p>", "");
      if (replace.indexOf("<img") > -1) {
        replace = replace.substring(0, replace.indexOf("<img"));
      }
      return replace;
    }
    return title;
  }


  public int getMediaType() {
    return mediaType;
  }

  public List<String> getImgUrl() {
    return imgUrl;
  }

  public String getCommenId() {
    // An empty id or the literal "0" is treated as missing, so replyId is returned instead,
    // possibly null.
    if (TextUtils.isEmpty(commenId)||commenId.equals("0")) {
      return replyId;
    }
    return commenId;
  }

  public String getOriginalId() {
    return originalId;
  }

  public int getType() {
    return type;
  }
}
