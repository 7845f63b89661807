package com.galvarel.app.score.component.constant;

/**
 * @Describe 成绩模块全局常量
 */
public class ScoreConstantString {
    //小米手机
    public static String Score_Phone_XiaoMi = "小米";
    //华为手机
    public static String Score_Phone_HuaWei = "华为";
    //魅族手机
    public static String Score_Phone_MeiZu = "魅族";
    //OPPO手机
    public static String Score_Phone_OPPO = "OPPO";
    //VIVO手机
    public static String Score_Phone_VIVO = "VIVO";
    //FCM通知
    public static String Score_Phone_FCM = "FCM";


    //周一
    public static String Score_Week_Monday = "星期一";
    //周二
    public static String Score_Week_Tuesday = "星期二";
    //周三
    public static String Score_Week_Wednesday = "星期三";
    //周四
    public static String Score_Week_Thursday = "星期四";
    //周五
    public static String Score_Week_Friday = "星期五";
    //周六
    public static String Score_Week_Saturday = "星期六";
    //周日
    public static String Score_Week_Sunday = "星期天";
}
