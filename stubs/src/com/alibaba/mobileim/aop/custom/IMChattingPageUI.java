// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/** Base of the advice classes an app binds to a point of the chat UI. */
public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    /** The title bar of the chat page; null keeps the SDK's own. */
    public View getCustomTitleView(Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }
}
