/*
 * Gson-mapped special section that holds a numeric type and a list of untyped entries.
 */
package com.galvarel.app.news.information.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialBlocks {


    /**
     * specialType : number
     * specialBlockVo : [{"id":"专题id","jumpType":"跳转类型","jumpId":"跳转id","jumpUrl":"跳转链接","title":"标题","imgUrl":"图片链接"}]
     */

    @SerializedName("specialType")
    private int specialType;
    /**
     * Because the type is List<Object>, Gson parses each entry into generic maps or primitives,
     * not a typed bean.
     */
    @SerializedName("specialBlockVo")
    private List<Object> specialBlockVo;
}
