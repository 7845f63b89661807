/*
 * A ResponseListBean whose elements are MaterialData; it adds no members of its own.
 */
package com.galvarel.app.news.material.model.entity;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class MaterialAuthorSchemeList extends ResponseListBean<MaterialData> {
}
