// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

/** The messages of one conversation, kept on this device. */
public class IYWMessageLoader {
    final List<YWMessage> messages = new ArrayList<YWMessage>();

    public List<YWMessage> getLoadedMessages() {
        return messages;
    }

    public void deleteAllMessage() {
        messages.clear();
    }
}
