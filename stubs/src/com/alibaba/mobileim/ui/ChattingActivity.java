// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

/** The chat page: the title (the app's, when it binds one), the messages, a box to write and 发送. */
public class ChattingActivity extends Activity {
    static final String EXTRA_TYPE = "conversationType";
    static final String EXTRA_ID = "conversationId";

    private YWIMKit kit;
    private YWConversation conversation;
    private ArrayAdapter<String> messages;

    public static Intent intent(Context context, YWConversationType type, String id) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance();
        YWConversationType type = YWConversationType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        conversation = kit.getConversationService().getConversation(type, getIntent().getStringExtra(EXTRA_ID));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = customTitle();
        if (title == null) {
            TextView text = new TextView(this);
            text.setText((type == YWConversationType.Tribe ? "群聊 " : "") + conversation.getConversationId());
            title = text;
        }
        root.addView(title);
        ListView list = new ListView(this);
        messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(this);
        final EditText input = new EditText(this);
        bottom.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    // The message is only added to this conversation's list in memory on this
                    // device; unlike the real IM SDK, which delivers it through its chat server to
                    // the other user or group, nothing is sent anywhere.
                    conversation.sendMessage(new YWMessage(kit.getLoginService().getLoginUserId(), text));
                    kit.getConversationService().touch(conversation);
                    input.setText("");
                    showMessages();
                }
            }
        });
        bottom.addView(send);
        root.addView(bottom);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessages();// 群信息里可能清空了记录
    }

    private View customTitle() {
        Class<?> advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        if (advice == null) {
            return null;
        }
        try {
            IMChattingPageUI ui = (IMChattingPageUI) advice.getConstructor(Pointcut.class).newInstance(new Pointcut());
            return ui.getCustomTitleView(this, getLayoutInflater(), conversation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showMessages() {
        messages.clear();
        String me = kit.getLoginService().getLoginUserId();
        for (YWMessage message : conversation.getMessageLoader().getLoadedMessages()) {
            String author = message.getAuthorUserId() != null && message.getAuthorUserId().equals(me) ? "我" : message.getAuthorUserId();
            messages.add(author + "：" + message.getContent());
        }
    }
}
