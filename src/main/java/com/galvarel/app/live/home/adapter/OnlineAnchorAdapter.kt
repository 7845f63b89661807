/*
 * Lists online anchors as round avatars with nicknames. Each tap opens that anchor's live room
 * with the same launch flag the banner uses.
 */
package com.galvarel.app.live.home.adapter

import com.chad.library.adapternew.base.BaseQuickAdapter
import com.chad.library.adapternew.base.viewholder.BaseViewHolder
import com.galvarel.app.base.anchor.Anchor
import com.galvarel.app.base.common.utils.ImgLoadUtil
import com.galvarel.app.base.common.widget.STCircleImageView
import com.galvarel.app.base.launcher.LiveLauncher
import com.galvarel.app.base.launcher.entity.LiveParams
import com.galvarel.app.live.R

class OnlineAnchorAdapter : BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_online_anchor_head) {

    /**
     * Fills one row from the adapter's row layout: it loads the avatar, sets the nickname and
     * replaces the row's click listener.
     */
    override fun convert(holder: BaseViewHolder, item: Anchor) {
        val iv_head = holder.getView<STCircleImageView>(R.id.iv_head)
        ImgLoadUtil.loadWrapAvatar(
            context,
            item.headImageUrl,
            iv_head
        )
        holder.setText(R.id.tv_name, item.nickname)
        holder.itemView.apply {
            // A new listener is set on every bind, so a recycled row always opens the anchor it
            // currently shows.
            setOnClickListener {
                val params = LiveParams().apply {
                        anchorId = item.anchorId.toString()
                        flag = 131072
                }
                LiveLauncher.toLiveActivity(
                    this@OnlineAnchorAdapter.context,
                    params
                )
            }
        }
    }
}
