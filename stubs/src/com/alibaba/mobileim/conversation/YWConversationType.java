// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe
}
