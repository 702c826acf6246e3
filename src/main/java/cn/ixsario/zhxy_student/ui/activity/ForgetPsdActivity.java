/*
 * Lets a user set a new password for the phone number passed in the phoneNo extra. onCreate
 * injects the views with xUtils and wires the back and finish buttons. A finish click checks the
 * two fields locally and only then calls savePassword. savePassword posts the phone and new
 * password and handles the Code reply in the HttpClientUtil callback. On success it returns to
 * LoginActivity and closes this screen.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 忘记密码：短信验证后设置新密码
 */
@ContentView(R.layout.activity_forgetpsd)
public class ForgetPsdActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.ll_forgetpsdback)
	private LinearLayout ll_forgetpsdback;

	@ViewInject(R.id.rl_forgetpsd_finish)
	private RelativeLayout rl_forgetpsd_finish;

	@ViewInject(R.id.et_newpsd)
	private EditText et_newpsd;

	@ViewInject(R.id.et_newpsdagain)
	private EditText et_newpsdagain;

	private String phoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the content view is set, which ViewUtils.inject does from the
		// ContentView annotation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		// Read once here and sent later as the phone field; it stays null if the starting intent
		// lacks it.
		phoneNo = getIntent().getStringExtra("phoneNo");
		ll_forgetpsdback.setOnClickListener(this);
		rl_forgetpsd_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_forgetpsd_finish:
			// Both fields are trimmed, so outer spaces never become part of the password and a
			// spaces-only entry counts as empty.
			String newpsd = et_newpsd.getText().toString().trim();
			String newpsdagain = et_newpsdagain.getText().toString().trim();
			if (TextUtils.isEmpty(newpsd)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!newpsd.equals(ChangePsdActivity.stringFilter(newpsd))) {
				Toast.makeText(this, "不能输入非法字符！", Toast.LENGTH_SHORT).show();
			} else if (!newpsd.equals(newpsdagain)) {
				Toast.makeText(this, "两次输入的密码不一样！请重新输入", Toast.LENGTH_SHORT).show();
			} else {
				savePassword(newpsd);
			}
			break;
		case R.id.ll_forgetpsdback:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交新密码
	 */
	private void savePassword(String newPassword) {
		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String json) {
				Code code = GsonUtils.jsonToBean(json, Code.class);
				// A null bean means the reply couldn't be parsed into Code; any result other than
				// 200 shows the server's msg and keeps the user on this screen.
				if (code == null) {
					Toast.makeText(ForgetPsdActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				} else if (code.result == 200) {
					Toast.makeText(ForgetPsdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ForgetPsdActivity.this, LoginActivity.class);
					// CLEAR_TOP brings back an existing LoginActivity and closes the activities
					// above it; finish then removes this screen as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ForgetPsdActivity.this, code.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		try {
			String url = "https://app.school-portal.example/zhyun_app/app/forgetPsd.html";
			HashMap<String, String> datas = new HashMap<String, String>();
			datas.put("phone", phoneNo);
			datas.put("newPassword", newPassword);
			http.postRequest(url, datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
