/*
 * Fixes ResponseListBean's element type to CommunityPost, which gives JSON parsing a concrete
 * class for community post list responses.
 */
package com.galvarel.app.news.information.ui.community.data;

import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.information.data.CommunityPost;

public class CommunityPostBean extends ResponseListBean<CommunityPost> {
}
