package cn.zensaro.biz.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.zensaro.biz.model.LocalConversation;

/**
 * The group conversations kept on this device, by group id.
 */
public class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();
    private final Map<Long, LocalConversation> groupConversations = new ConcurrentHashMap<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public LocalConversation getConversation(long groupId) {
        return groupConversations.get(groupId);
    }

    /**
     * Creates the conversation, or returns the one that already exists for the group.
     */
    public LocalConversation createConversation(ConversationType type, String targetId, String targetAppKey, String title, long lastMsgDate) {
        long groupId = Long.parseLong(targetId);
        LocalConversation conversation = new LocalConversation(type, targetId, targetAppKey, title, lastMsgDate);
        LocalConversation existing = groupConversations.putIfAbsent(groupId, conversation);
        return existing != null ? existing : conversation;
    }
}
