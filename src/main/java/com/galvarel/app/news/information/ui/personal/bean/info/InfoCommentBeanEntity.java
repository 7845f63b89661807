/*
 * List response bean whose entries are deserialized as InfoCommentBean objects.
 */
package com.galvarel.app.news.information.ui.personal.bean.info;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class InfoCommentBeanEntity extends ResponseListBean<InfoCommentBean> {
}
