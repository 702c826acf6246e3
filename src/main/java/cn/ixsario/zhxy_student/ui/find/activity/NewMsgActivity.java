/*
 * Shows new comments and likes on the user's posts. initView sets the title bar and attaches an
 * empty NewMsgAdapter. initData posts the saved token and, when the reply's result is 200, hands
 * the parsed messages to that adapter.
 */
package cn.ixsario.zhxy_student.ui.find.activity;

import android.view.View;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.find.adapter.NewMsgAdapter;
import cn.ixsario.zhxy_student.ui.find.model.NewMsgInfoJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新消息：别人对我的说说的评论和点赞
 */
@ContentView(R.layout.activity_newmsg)
public class NewMsgActivity extends BaseActivity {

	@ViewInject(R.id.newmsg_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.newmsg_list)
	private ListView newmsg_list;

	private NewMsgAdapter adapter;

	@Override
	public void initView() {
		titleBar.setTitle("新消息");
		titleBar.setBack(this);
		// Starts empty so the list is attached before the reply arrives; the callback later fills
		// it through upDateRes.
		adapter = new NewMsgAdapter(this, new ArrayList<NewMsgInfoJson.DataEntity.MessagesEntity>());
		newmsg_list.setAdapter(adapter);
	}

	@Override
	public void initData() {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				NewMsgInfoJson json = GsonUtils.jsonToBean(result, NewMsgInfoJson.class);
				// A null bean means the reply couldn't be parsed; any result other than 200 shows
				// the server's msg instead.
				if (json == null) {
					showToast("服务器异常");
				} else if (json.getResult() == 200) {
					adapter.upDateRes(json.getData().getMessages());
				} else {
					showToast(json.getMsg());
				}
			}
		});
		Map<String, String> datas = new HashMap<>();
		// An empty token is sent when none is saved.
		datas.put("token", SPManager.getString(this, "token", ""));
		try {
			httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/getMessageList.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's back view closes the screen.
		case R.id.title_Back:
			finish();
			break;
		default:
			break;
		}
	}
}
