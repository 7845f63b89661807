/*
 * Callbacks for a mute-state change and for the ids of deleted messages.
 */
package com.galvarel.app.base.base.event;

import java.util.List;

public interface LiveChatAdminEventListener {

    void onMuteStateChanged(boolean isMuted);

    void onDeleteSuccess(List<String> msgIds);
}
