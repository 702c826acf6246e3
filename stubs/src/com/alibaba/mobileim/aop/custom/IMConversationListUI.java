// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

/** Base of the advice classes an app binds to a point of the chat UI. */
public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }
}
