/*
 * Callback for a tap on a post in the best-posts grid, given the post and its index within its
 * page.
 */
package com.galvarel.app.news.information.widget

import com.galvarel.app.news.information.ui.community.CommunityBestPost

interface BestItemChildClickListener {

    fun onItemClick(item: CommunityBestPost, position: Int)
}
