/*
 * Drives a multi-type chat list over a linked list of chat messages. It registers a notify
 * provider and a text provider, and keeps retry and click listeners on the adapter. The setters
 * pass a listener on to the text provider only if that provider already exists. The text provider
 * is created in registerItemProvider, so a long-click listener set before then is dropped.
 */
package com.galvarel.app.score.ui.detail.adapter.chat

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galvarel.app.base.base.event.ILiveChatClickListener
import com.galvarel.app.base.base.event.ILiveLongChatClickListener
import com.galvarel.app.base.baselib.data.live.ChatMsgBody
import java.util.LinkedList

open class LiveChatHolder(
    data: LinkedList<ChatMsgBody>,
    var activity: Activity,
    private val anchorId: String?
) :
    MultipleItemRvAdapter<ChatMsgBody, BaseViewHolder?>(data) {

    var onRetryListener: OnRetryListener? = null
    var textProvider: TextProvider? = null
    var iLiveChatClickListener: ILiveChatClickListener? = null

    /**
     * Stores the listener for later reads and hands it to the text provider too when that provider
     * has been created.
     */
    open fun setMsgOnRetryListener(onRetryListener: OnRetryListener) {
        this.onRetryListener = onRetryListener
        textProvider?.let {
            it.setOnRetryListener(onRetryListener)
        }
    }

    open fun setOnILiveChatClickListener(listener: ILiveChatClickListener) {
        iLiveChatClickListener = listener
        textProvider?.chatClickListener = listener
    }

    fun setLongChatClickListener(listener: ILiveLongChatClickListener) {
        textProvider?.setItemLongClickListener(listener)
    }

    interface OnRetryListener {
        fun onRetry(msgBody: ChatMsgBody?)
    }

    /**
     * Builds the text provider only once and reuses it, so listeners already attached to it are
     * kept.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(NotifyProvider())

        if (textProvider == null) {
            textProvider = TextProvider(activity, anchorId)
            // When the text provider reports an image loaded for a position, that row is re-bound.
            textProvider?.setLoadImageListener { notifyItemChanged(it) }
        }

        mProviderDelegate.registerProvider(textProvider)

    }

    /**
     * Every message reports view type 0, so each item goes to whichever registered provider
     * declares that type. NotifyProvider declares 1.
     */
    override fun getViewType(t: ChatMsgBody): Int {
        return 0
    }

}
