// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

/** The conversations of this device, newest first. */
public class IYWConversationService {
    private final List<YWConversation> conversations = new ArrayList<YWConversation>();

    /** The conversation of that type with that id; made when there is none yet. */
    public YWConversation getConversation(YWConversationType type, String id) {
        for (YWConversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getConversationId().equals(id)) {
                return conversation;
            }
        }
        YWConversation conversation = new YWConversation(type, id);
        conversations.add(0, conversation);
        return conversation;
    }

    public YWConversation getTribeConversation(long tribeId) {
        return getConversation(YWConversationType.Tribe, String.valueOf(tribeId));
    }

    /** The conversations that hold messages, the one written to last first. */
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>();
        for (YWConversation conversation : conversations) {
            if (!conversation.getMessageLoader().messages.isEmpty()) {
                list.add(conversation);
            }
        }
        return list;
    }

    /** Moves the conversation to the top of the list (a message was just sent in it). */
    public void touch(YWConversation conversation) {
        conversations.remove(conversation);
        conversations.add(0, conversation);
    }
}
