package com.galvarel.app.base.base.event;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

/**
 * Callback for a long press on a chat list item at the given position.
 */
public interface ILiveLongChatClickListener {

    /**
     * long click event for the item
     *
     * @param chatMessageBody bean
     */
    void onLongClick(ChatMsgBody chatMessageBody, int position, int clickType);
}
