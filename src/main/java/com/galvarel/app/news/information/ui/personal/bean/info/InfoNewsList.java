/*
 * Typed list response of InfoNews items that also binds an updateNum integer from the same JSON
 * object.
 */
package com.galvarel.app.news.information.ui.personal.bean.info;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.information.data.InfoNews;

// 资讯列表，有一条updateNum字段
public class InfoNewsList extends ResponseListBean<InfoNews> {

  @SerializedName("updateNum")
  private int updateNum;
}
