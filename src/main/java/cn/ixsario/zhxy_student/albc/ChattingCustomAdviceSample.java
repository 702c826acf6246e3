/*
 * Supplies the chat SDK with a custom title bar for a conversation screen; the Pointcut is only
 * passed to the superclass. getCustomTitleView builds a TitleBar whose back button finishes the
 * hosting screen. Its right button opens group info for a tribe conversation and the peer's
 * profile otherwise; both use the conversation id as the key.
 */
package cn.ixsario.zhxy_student.albc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.activity.GroupInfoActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.PersonInfoActivity;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

/**
 * 聊天界面的定制 (MyApplication 绑定到聊天SDK)：标题栏，群聊右上角打开群信息，单聊打开对方资料
 */
public class ChattingCustomAdviceSample extends IMChattingPageUI {

	public ChattingCustomAdviceSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public View getCustomTitleView(final Context context, LayoutInflater inflater, final YWConversation conversation) {
		TitleBar titleBar = new TitleBar(context, null);
		titleBar.setBackgroundResource(R.color.blue);
		// The context is cast to Activity, so this only works when the SDK passes an Activity
		// context.
		titleBar.setBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		if (conversation.getConversationType() == YWConversationType.Tribe) {
			titleBar.setTitle("群聊");
			titleBar.setRightClicked("群信息", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GroupInfoActivity.class);
					// For a tribe conversation, the conversation id is sent as tribeId.
					intent.putExtra("tribeId", conversation.getConversationId());
					context.startActivity(intent);
				}
			});
		} else {
			// For any non-tribe conversation, the raw conversation id is both the title and the
			// bcId extra.
			titleBar.setTitle(conversation.getConversationId());
			titleBar.setRightClicked("个人资料", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonInfoActivity.class);
					intent.putExtra("bcId", conversation.getConversationId());
					context.startActivity(intent);
				}
			});
		}
		return titleBar;
	}
}
