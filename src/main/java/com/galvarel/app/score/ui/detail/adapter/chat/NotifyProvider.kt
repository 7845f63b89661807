/*
 * Item provider for chat notice rows under view type 1, inflating the notify layout. It looks up
 * the notice text view while binding.
 */
package com.galvarel.app.score.ui.detail.adapter.chat

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galvarel.app.base.baselib.data.live.ChatMsgBody
import com.galvarel.app.score.R

class NotifyProvider : BaseItemProvider<ChatMsgBody, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.live_item_chat_notify
    }

    override fun convert(helper: BaseViewHolder?, data: ChatMsgBody, position: Int) {
        val tvNotify = helper?.getView<TextView>(R.id.tvNotify)

    }
}
