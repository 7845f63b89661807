package com.galvarel.app.news.information.ui.community.bean;

/**
 * Reads the video fields the auto-play presenter needs from a list item of any kind.
 */
public interface PlayInfo {

    String getVideoUrl(Object object);

    String getTitle(Object object);

    String getThumbUrl(Object object);
}
