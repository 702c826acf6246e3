/*
 * Shows the user's chat groups in an expandable list and opens a tribe chat when a child row is
 * tapped. initData attaches a GroupExAdapter, then posts the stored token to the server. The
 * response callback parses the reply into a GroupEntity and replaces the adapter's contents. A
 * tapped child is found in the adapter's static data by group and child position, and its tribe id
 * is handed to the IM kit to build the chat intent.
 */
package cn.ixsario.zhxy_student.ui.communication.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.adapter.GroupExAdapter;
import cn.ixsario.zhxy_student.ui.communication.model.GroupEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群组界面
 */
@ContentView(R.layout.layout_grouplv)
public class GroupActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.group_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.exLv)
    private ExpandableListView exListView;
    private GroupExAdapter adapter;
    /**
     * Holds the last successful group list; it is cleared before each refill, so repeated
     * downloads replace entries rather than append them.
     */
    private List<GroupEntity.DataBean> groupData = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_Back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setBack(this);
        titleBar.setTitle("群组");
    }

    @Override
    public void initData() {
        adapter = new GroupExAdapter(this);
        exListView.setAdapter(adapter);
        exListView.setOnChildClickListener(this);
        // Passing null removes the default expand and collapse arrow drawn beside each group
        // header.
        exListView.setGroupIndicator(null);
        downLoadGroup();
    }
    public void downLoadGroup() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // A null result is treated as a network failure. A parsed result code of 500 shows
                // a server error, and any other code with non-null data refreshes the list. If
                // parsing gives null, no message is shown.
                if (result != null){
                    Log.e("群组------", result);
                    GroupEntity group = GsonUtils.jsonToBean(result, GroupEntity.class);
                    if (group != null){
                        if (group.getResult() == 500) {
                            showToast("服务器异常");
                        } else {
                            if (group.getData() != null) {
                                groupData.clear();
                                groupData.addAll(group.getData());
                                adapter.upRes(groupData);
                            }
                        }
                    }
                }else {
                    showToast("请检查网络");
                }
            }
        });
        // Any exception while building or sending the request is only printed, so the user sees no
        // message for it.
        try {
            String url = "https://app.school-cloud.example/zhyun_app/app/getGorupsforAndriod.html";
            String token = SPManager.getString(GroupActivity.this, "token", null);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Reads from the adapter's static data list, not from groupData, and converts the child's
        // tribe_id to a long for the IM kit.
        long tribeId = Long.valueOf(GroupExAdapter.data.get(groupPosition).getList().get(childPosition).getTribe_id());
        Intent intent = MyApplication.mIMKit.getTribeChattingActivityIntent(tribeId);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
