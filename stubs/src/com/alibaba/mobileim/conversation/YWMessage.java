// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.conversation;

/** One message of a conversation: who wrote it and what. */
public class YWMessage {
    private final String authorUserId;
    private final String content;

    public YWMessage(String authorUserId, String content) {
        this.authorUserId = authorUserId;
        this.content = content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }
}
