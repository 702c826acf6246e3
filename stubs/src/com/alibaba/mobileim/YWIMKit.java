// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListFragment;

public class YWIMKit {
    private final YWIMCore core = new YWIMCore();
    private final IYWConversationService conversationService = new IYWConversationService();

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /** The list of conversations. */
    public Fragment getConversationFragment() {
        return new ConversationListFragment();
    }

    /** The chat with one user. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return ChattingActivity.intent(YWChannel.getApplication(), YWConversationType.P2P, userId);
    }

    /** The chat of a group. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return ChattingActivity.intent(YWChannel.getApplication(), YWConversationType.Tribe, String.valueOf(tribeId));
    }
}
