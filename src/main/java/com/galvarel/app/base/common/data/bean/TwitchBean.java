package com.galvarel.app.base.common.data.bean;

/**
 * One Twitch stream of a match: its url and resolution text (e.g. "720p").
 */
public class TwitchBean {
    public String url;
    public String resolution;
}
