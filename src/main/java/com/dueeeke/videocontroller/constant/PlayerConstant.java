/*
 * Holds shared string values for the player: stream schemes and file suffixes, the battery extra
 * keys, HTTP prefixes and header name, and the Chinese prompts shown for danmu, follow, quality,
 * network and playback errors.
 */
package com.dueeeke.videocontroller.constant;

public class PlayerConstant {

    public static String Video_Scheme_Rtmp = "rtmp"; //视频协议

    /**
     * Given with a leading dot, so it matches a file extension rather than a URI scheme such as
     * rtmp.
     */
    public static String Video_Scheme_M3u8 = ".m3u8"; //m3u8视频协议

    public static String Video_Scheme_Flv = ".flv"; //flv视频协议

    public static String File_Name_Mpd = ".mpd";

    /**
     * These match the Android battery intent extras; a percentage is level divided by scale, e.g.
     * 45 of 100 gives 45%.
     */
    public static String Phone_Total_Electricity = "scale";
    public static String Phone_Remain_Electricity = "level";

    public static String Net_Protocol_Http = "http://";

    public static String Net_Protocol_Https = "https://";

    public static String Net_Protocol_Header_Agent = "User-Agent";

    public static String Had_Open_DanMu = "已开启华丽弹幕";

    public static String Had_Open_Simple_DanMu = "已开启精简弹幕";

    public static String Had_Close_DanMu = "已关闭弹幕";

    public static String Had_Attention = "已关注";

    public static String Attention = "关注";

    public static String Auto = "自动";

    public static String Suit_Quality = "合适画质";

    /**
     * The embedded newline splits this prompt over two lines.
     */
    public static String Have_No_Net_Please_Check_Net="当前网络无反应\n请重新加载或检查您的网络";

    public static String Play_Have_Error = "播放出现故障";

    public static String Fail_Come_Back_Live = "时移失败,返回直播";

    public static String Net_Weak_Click_Try_Again = "网络不给力,点击重试";

    public static String Play_Url_Is_Empty = "播放视频失败，播放链接为空";
}
