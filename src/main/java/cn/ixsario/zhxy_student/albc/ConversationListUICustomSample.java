/*
 * Conversation-list customization hook for the chat SDK; it overrides nothing, so it adds no
 * behavior to its superclass.
 */
package cn.ixsario.zhxy_student.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表界面的定制 (MyApplication 绑定到聊天SDK)
 */
public class ConversationListUICustomSample extends IMConversationListUI {

	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
