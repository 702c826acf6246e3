/*
 * Sends a share card to chosen chat contacts. The static listener builds one JSON payload from a
 * ShareVideo and posts it as a message into a one-to-one conversation with each selected account.
 * It gets the conversation service and the logged-in sender id from the application's IM kit. The
 * class itself only passes its pointcut to the SDK base class, and the listener keeps no state
 * between calls.
 */
package cn.ixsario.zhxy_student.albc;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.interfaces.ISelectContactListener;
import cn.ixsario.zhxy_student.ui.model.ShareVideo;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 聊天界面操作的定制 (MyApplication 绑定到聊天SDK)
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion {

	public ChattingOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 选好联系人后，给每个联系人发一张卡片：sender为ShareVideo，param 3 视频 / 2 电子书，contactsIds为聊天账号
	 */
	public static ISelectContactListener selectContactListener = new ISelectContactListener() {
		@Override
		public void onSelectCompleted(Object sender, int param, List<String> contactsIds) {
			ShareVideo card = (ShareVideo) sender;
			// One payload is built before the loop, so every contact gets the same string.
			JsonObject content = new JsonObject();
			content.addProperty("customizeMessageType", param);
			content.addProperty("id", card.getVideoId());
			content.addProperty("title", card.getVideoTitle());
			content.addProperty("image", card.getVideoImage());
			IYWConversationService service = MyApplication.mIMKit.getConversationService();
			String me = MyApplication.mIMKit.getLoginService().getLoginUserId();
			for (String contactId : contactsIds) {
				YWConversation conversation = service.getConversation(YWConversationType.P2P, contactId);
				conversation.sendMessage(new YWMessage(me, content.toString()));
				// touch follows each send, once per contact.
				service.touch(conversation);
			}
		}
	};
}
