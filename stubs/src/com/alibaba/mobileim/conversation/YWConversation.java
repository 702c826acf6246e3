// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.conversation;

/** A chat with one user (P2P, id = the user's chat id) or with a group (Tribe, id = the tribe id). */
public class YWConversation {
    private final YWConversationType type;
    private final String id;
    private final IYWMessageLoader loader = new IYWMessageLoader();

    YWConversation(YWConversationType type, String id) {
        this.type = type;
        this.id = id;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public String getConversationId() {
        return id;
    }

    public IYWMessageLoader getMessageLoader() {
        return loader;
    }

    /** The text of the last message, or "" when there is none. */
    public String getLatestContent() {
        return loader.messages.isEmpty() ? "" : loader.messages.get(loader.messages.size() - 1).getContent();
    }

    public void sendMessage(YWMessage message) {
        loader.messages.add(message);
    }
}
