/*
 * Binds ResponseListBean's element type to AttentionItemData and adds nothing else.
 */
package com.galvarel.app.user.data;

import com.galvarel.app.base.common.data.bean.ResponseListBean;

public class AttentionResponseData extends ResponseListBean<AttentionItemData> {
}
