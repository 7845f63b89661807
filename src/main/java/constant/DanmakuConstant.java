/*
 * Holds two mutable static strings, "start" and "end", labelled as danmaku item markers.
 */
package constant;

/**
 * 弹幕常量
 */
public class DanmakuConstant {
    public static String Dan_Mu_Item_Start = "start";
    public static String Dan_Mu_Item_End = "end";
}
