package com.galvarel.app.base.base.event;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

/**
 * Callback for a tap on a chat list item at the given position.
 */
public interface ILiveChatClickListener {

    /**
     * click event for the item
     *
     * @param chatMessageBody bean
     */
    void onClick(ChatMsgBody chatMessageBody, int position, int clickType);
}
