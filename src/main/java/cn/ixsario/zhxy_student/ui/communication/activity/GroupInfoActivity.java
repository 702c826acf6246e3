/*
 * Shows one tribe's name and member grid, opens a member's profile on tap, and can wipe the
 * tribe's local chat history. initData reads the tribeId extra. Only when that extra is present
 * does it look up the IM conversation and enable the clear row, and getData then posts the token
 * and tribe id to the server. The first data entry in the response supplies the title and the
 * members handed to GroupInfoAdapter. Grid taps forward the tapped member's BcId to
 * PersonInfoActivity.
 */
package cn.ixsario.zhxy_student.ui.communication.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.adapter.GroupInfoAdapter;
import cn.ixsario.zhxy_student.ui.communication.model.GroupInfoEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.MyGridView;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群信息界面
 */
@ContentView(R.layout.activity_groupinfo)
public class GroupInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.groupInfo_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.groupInfo_gridView)
    private MyGridView gv;
    @ViewInject(R.id.groupInfo_clear)
    private RelativeLayout clear;
    @ViewInject(R.id.groupInfo_Name)
    private TextView groupName;

    private GroupInfoAdapter adapter;
    private YWConversation conversation;
    private IYWConversationService conversationService;
    /**
     * Members gathered from responses; getData appends to this list without clearing it first.
     */
    private List<GroupInfoEntity.DataBean.GroupMembersBean> data = new ArrayList<>();
    /**
     * An empty string means no tribeId extra was supplied, and getData then skips the request
     * entirely.
     */
    private String id = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupInfo_clear:
                clearMsgRecord();
                break;
            case R.id.title_Back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setBack(this);
        titleBar.setTitle("群信息");
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The clear listener and the conversation are set up only inside this branch, so
        // clearMsgRecord can be reached only after conversation has been assigned.
        if (intent.getStringExtra("tribeId") != null) {
            clear.setOnClickListener(this);
            id = intent.getStringExtra("tribeId");
            conversationService = MyApplication.mIMKit.getConversationService();
            // The tribe id string is parsed with Long.valueOf, so a non-numeric extra throws
            // NumberFormatException here.
            conversation = conversationService.getTribeConversation(Long.valueOf(id));
        }
        getData();
        adapter = new GroupInfoAdapter(this, R.layout.groupinfo_item);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        String bcId = adapter.getItem(position).getBcId();
        intent.putExtra("BcId", bcId);
        startActivity(intent);
    }

    private void getData() {
        if (!id.equals("")) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    if (result != null) {
                        Log.e("群组详情------", result);
                        GroupInfoEntity group = GsonUtils.jsonToBean(result, GroupInfoEntity.class);
                        if (group != null) {
                            if (group.getResult() == 500) {
                                showToast("服务器异常");
                            } else {
                                // Only the first element of the data list is used: its group name
                                // fills the title, and its member list is appended to data before
                                // the adapter is refreshed. An empty or null list changes nothing.
                                if (group.getData() != null && group.getData().size() > 0) {
                                    groupName.setText(group.getData().get(0).getGroup().getName());
                                    data.addAll(group.getData().get(0).getGroupMembers());
                                    adapter.updateRes(data);
                                }
                            }
                        }
                    } else {
                        // A null result is shown as a network problem, matching GroupActivity's
                        // handling.
                        showToast("请检查网络");
                    }
                }
            });
            try {
                String url = "https://app.school-cloud.example/zhyun_app/app/getGorupAndMembers.html";
                String token = SPManager.getString(GroupInfoActivity.this, "token", null);
                HashMap<String, String> map = new HashMap<>();
                map.put("token", token);
                // The server receives the token together with tribe_id, which selects the group
                // whose details are returned.
                map.put("tribe_id", id);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void clearMsgRecord() {
        String message = "清空的消息再次漫游时不会出现。你确定要清空聊天消息吗？";
        AlertDialog.Builder builder = new WxAlertDialog.Builder(this);
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // the two buttons do.
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes every message held by this tribe conversation's message loader,
                        // then confirms with a toast; the int id parameter shadows the tribe id
                        // field.
                        conversation.getMessageLoader().deleteAllMessage();
                        IMNotificationUtils.showToast("记录已清空", GroupInfoActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
