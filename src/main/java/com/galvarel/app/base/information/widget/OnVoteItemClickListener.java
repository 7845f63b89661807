/*
 * Reports a click with its VoteLayout, a typed value and a VoteItem.
 */
package com.galvarel.app.base.information.widget;

import com.galvarel.app.base.common.data.bean.VoteItem;

public interface OnVoteItemClickListener<T> {
    void onItemClick(VoteLayout l, T v, VoteItem voteItem);
}
