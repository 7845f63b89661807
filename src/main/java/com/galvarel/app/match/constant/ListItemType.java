/*
 * Integer codes that tell ordinary, title and empty rows of a match list apart.
 */
package com.galvarel.app.match.constant;

/**
 * Describe: 比赛列表类型
 */
public class ListItemType {

    /**
     * 普通
     */
    public static int COMMON = 0;
    /**
     * 标题
     */
    public static int TITLE = 1;
    public static int EMPTY = 2;



}
