// Stand-in for the shared constants kept beside BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.constant):
// UI texts, date patterns, intent/extra keys and system names used across the app. Server domains are
// left on loopback; the real ones come from the app's settings.
package com.chad.library.adapter.base.constant;

public class BaseCommonConstant {

    // texts
    public static String Anchor_Id_Is_Null = "主播ID为空";
    public static String Attention = "关注";
    public static String Attention_Each_other = "互相关注";
    public static String Had_Attention = "已关注";
    public static String Copy = "复制";
    public static String Had_Copy = "已复制";
    public static String Data_Parse_Error = "数据解析错误";
    public static String Download_Complete = "下载完成";
    public static String Download_Fail = "下载失败";
    public static String Downloading = "正在下载";
    public static String Enter_ChatRoom_Fail = "进入聊天室失败";
    public static String Face_To_Face = "面对面";
    public static String Give_Ticket_Had_Over = "投票已结束";
    public static String Had_Load_All = "已加载全部";
    public static String Have_No_Data = "暂无数据";
    public static String Link = "链接";
    public static String Living = "直播中";
    public static String Load_Complete = "加载完成";
    public static String Load_Fail = "加载失败";
    public static String Load_More = "上拉加载更多";
    public static String Loading = "正在加载...";
    public static String Location_Top = "置顶";
    public static String More = "更多";
    public static String Net_Exception = "网络异常";
    public static String Net_Had_Error_Connect_Fail = "网络连接失败";
    public static String Net_Had_Exception_Please_Try_Again = "网络异常，请稍后重试";
    public static String People_Join = "人参与";
    public static String Praise = "点赞";
    public static String Pre_Load_Time = "上次更新 M-d HH:mm";
    public static String Pull_Down_Load_More = "下拉刷新";
    public static String Qq_Friend = "QQ好友";
    public static String Qq_Space = "QQ空间";
    public static String Release_Come_In_Second = "释放进入二楼";
    public static String Release_Load_More = "释放立即刷新";
    public static String Report = "举报";
    public static String Request_Scape_Not_Require = "请求范围不符合要求";
    public static String Save = "保存";
    public static String Share = "分享";
    public static String Share_To = "分享到";
    public static String Sina_WeiBo = "新浪微博";
    public static String Test_shareSDK = "测试分享";
    public static String The_Function_Is_Developing = "该功能正在开发中";
    public static String Ticket = "票";
    public static String We_Chat_Circle = "朋友圈";
    public static String We_Chat_Friend = "微信好友";

    // API descriptions (capture screens)
    public static String Compute_App_Online_Time = "统计APP在线时长";
    public static String Get_Sing_Public_Key = "获取签名公钥";
    public static String Get_Switch_Config = "获取开关配置";
    public static String Get_TimeStamp = "获取服务器时间";
    public static String Read_Award = "阅读奖励";

    // date patterns
    public static String Java_Long_Time_Format_H_M = "HH:mm";
    public static String Java_Long_Time_Format_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static String Java_Long_Time_Format_H_M_Y_M_D = "HH:mm yyyy-MM-dd";
    public static String Java_Long_Time_Format_MM_DD = "MM-dd";
    public static String Java_Long_Time_Format_MM_DD_2 = "MM/dd";
    public static String Java_Long_Time_Format_MM_DD_3 = "MM月dd日";
    public static String Java_Long_Time_Format_M_D = "M月d日";
    public static String Java_Long_Time_Format_M_D_H_M = "MM-dd HH:mm";
    public static String Java_Long_Time_Format_YMDHMS = "yyyyMMddHHmmss";
    public static String Java_Long_Time_Format_YMD_2 = "yyyy.MM.dd";
    public static String Java_Long_Time_Format_Y_M = "yyyy-MM";
    public static String Java_Long_Time_Format_Y_M_D = "yyyy-MM-dd";
    public static String Java_Long_Time_Format_Y_M_D_H_M = "yyyy-MM-dd HH:mm";

    // Android names
    public static String Android_Application_Package_Archive = "application/vnd.android.package-archive";
    public static String Android_Get = "get";
    public static String Android_Hw_Mainkeys = "qemu.hw.mainkeys";
    public static String Android_Os_System_Properties = "android.os.SystemProperties";
    public static String Android_Intent_Action_Category_Brows = "android.intent.category.BROWSABLE";
    public static String Android_Intent_Action_Category_Default = "android.intent.category.DEFAULT";
    public static String Android_Intent_Action_Main = "android.intent.action.MAIN";
    public static String Android_Intent_Action_View = "android.intent.action.VIEW";
    public static String Android_Intent_Launch = "android.intent.category.LAUNCHER";
    public static String Android_Intent_JMessageExtra = "JMessageExtra";
    public static String Android_Launch_Intent_Name = "pushBundle";
    public static String Android_Push_Extra_Bundle = "pushBundle";
    public static String Android_Package_Info = "pkgInfo";
    public static String Android_LastBottomInset = "mLastBottomInset";
    public static String Android_LastLeftInset = "mLastLeftInset";
    public static String Android_LastRightInset = "mLastRightInset";
    public static String Android_Navigation_Bar = "config_showNavigationBar";
    public static String Android_Navigation_Bar_Type = "bool";
    public static String Android_Navigation_Bar_Package = "android";
    public static String Android_Status_Bar_Height = "status_bar_height";
    public static String Android_Status_Bar_Type = "dimen";
    public static String Android_Status_Bar_Package = "android";

    // device report keys
    public static String Device_Brand = "brand";
    public static String Device_Id = "deviceId";
    public static String Device_Manufacturer = "manufacturer";
    public static String Device_Package_Name = "packageName";
    public static String Device_Package_Version_Name = "versionName";
    public static String Device_SDK_Version = "sdkVersion";
    public static String Device_System_Version = "systemVersion";
    public static String Device_Type = "deviceType";

    // network
    public static String Net_Protocol_Http = "http://";
    public static String Net_Protocol_Https = "https://";
    public static String Net_Protocol_Rtmp = "rtmp://";
    public static String Video_Type_M3u8 = ".m3u8";
    public static String We_Chat_Pay_Url = "weixin://";
    public static String Http_Api_Upload_Url = "/qiutx-support/upload";
    public static String Proxy_Host_Name = "http.proxyHost";
    public static String Proxy_Port_Name = "http.proxyPort";
    public static String Parse_Int_Default_Value = "-1";
    public static String DouQiu_Run_Dev = "localhost";
    public static String DouQiu_Run_Test = "localhost";
    public static String DouQiu_Run_Beta = "localhost";
    public static String DouQiu_Run_Qiutianxia = "localhost";
    public static String DouQiu_Run_H5_Dev = "localhost";
    public static String DouQiu_Run_H5_Test = "localhost";
    public static String DouQiu_Run_H5_Beta = "localhost";
    public static String DouQiu_Run_H5_Url = "localhost";
    public static String DouQiu_Run_H5_Website = "localhost";

    // cache folders
    public static String Svg_Picture_Cache_Path = "svga_picture";
    public static String Svg_Player_Cache_Path = "svga_player";

    // APM keys: none are shipped
    public static String Ting_Yun_Android_Dev_Key = "";
    public static String Ting_Yun_Android_Dev_Name = "";
    public static String Ting_Yun_Android_Test_Key = "";
    public static String Ting_Yun_Android_Test_Name = "";
    public static String Ting_Yun_Android_Pre_Key = "";
    public static String Ting_Yun_Android_Pre_Name = "";
    public static String Ting_Yun_Android_Release_Key = "";
    public static String Ting_Yun_Android_Release_Name = "";
}
