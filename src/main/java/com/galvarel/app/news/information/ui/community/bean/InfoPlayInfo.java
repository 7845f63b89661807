/*
 * Adapts an InfoNews item to the PlayInfo contract, taking the video URL from its play URL and the
 * thumbnail from its image URL. A null or non-InfoNews argument gets an empty string from every
 * method.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.galvarel.app.base.information.data.InfoNews;

public class InfoPlayInfo implements PlayInfo{
    @Override
    public String getVideoUrl(Object object) {
        if (object != null && object instanceof InfoNews){
            return ((InfoNews) object).getPlayUrl();
        }

        return "";
    }

    @Override
    public String getTitle(Object object) {
        if (object != null && object instanceof InfoNews){
            return ((InfoNews) object).getTitle();
        }

        return "";
    }

    @Override
    public String getThumbUrl(Object object) {
        if (object != null && object instanceof InfoNews){
            return ((InfoNews) object).getImgUrl();
        }

        return "";
    }
}
