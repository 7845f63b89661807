/*
 * Gson model for recommendations: public lists of recommended post authors and recommended posts,
 * read directly as fields. Either list stays null when its key is missing from the JSON.
 */
package com.galvarel.app.news.information.ui.community.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.news.information.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityRecommendBean {

    @SerializedName(value = "postAuthorRecommends", alternate = {})
    public List<CommunityPostAuthor> postAuthorRecommends;

    @SerializedName(value = "postRecommends", alternate = {})
    public List<CommunityBestPost> postRecommends;
}
