/*
 * Typed list response bean that fills the inherited ResponseListBean list with CommunityPost
 * entries.
 */
package com.galvarel.app.news.information.ui.personal.bean.community;

import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.information.data.CommunityPost;

public class PostReleaseList extends ResponseListBean<CommunityPost> {
}
