/*
 * Adapts a CommunityPost to the PlayInfo contract: each method returns the post's video URL, title
 * or image URL (used as the thumbnail). A null or non-CommunityPost argument gets an empty string
 * instead.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.galvarel.app.base.information.data.CommunityPost;

public class CommunityPlayInfo implements PlayInfo{
    @Override
    public String getVideoUrl(Object object) {
        if (object != null && object instanceof CommunityPost){
            return ((CommunityPost) object).getVideoUrl();
        }

        return "";
    }

    @Override
    public String getTitle(Object object) {
        if (object != null && object instanceof CommunityPost){
            return ((CommunityPost) object).getTitle();
        }

        return "";
    }

    @Override
    public String getThumbUrl(Object object) {
        if (object != null && object instanceof CommunityPost){
            return ((CommunityPost) object).getImgUrl();
        }

        return "";
    }
}
