// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

import java.util.ArrayList;
import java.util.List;

/** The list of conversations: who, and the last message; a tap opens that chat. */
public class ConversationListFragment extends Fragment {
    private final List<YWConversation> conversations = new ArrayList<YWConversation>();
    private ArrayAdapter<String> rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无消息");
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        rows = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = conversations.get(position);
                startActivity(ChattingActivity.intent(getActivity(), conversation.getConversationType(),
                        conversation.getConversationId()));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(YWAPI.getIMKitInstance().getConversationService().getConversationList());
        rows.clear();
        for (YWConversation conversation : conversations) {
            String who = (conversation.getConversationType() == YWConversationType.Tribe ? "群聊 " : "")
                    + conversation.getConversationId();
            rows.add(who + "\n" + conversation.getLatestContent());
        }
    }
}
