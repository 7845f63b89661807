/*
 * Holds two integer gift type codes, 1 and 2, as static fields read without an instance.
 */
package com.galvarel.app.base.baselib.entity;

public class GiftType {
    public static int type_qiupiao = 1; //1：球票
    public static int type_qiuzuan = 2; //2：球钻
}
