/*
 * Lets the user pick a campus, a department and a purchase type on three chooser screens, type the
 * request text, and post it all with the saved login token. Each chooser reports back through
 * onActivityResult. The code tells the replies apart by result code, not by request code. A
 * department can only be picked once a campus id is known, and picking a campus again clears the
 * department. The server reply is parsed into Code: result 200 closes the screen, and any other
 * result shows the server's message.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 网购申请：选择校区、申请部门、申购类型，填写申请内容后提交
 */
@ContentView(R.layout.activity_applybuy)
public class ApplybuyActivity extends BaseActivity {

	@ViewInject(R.id.school_titles)
	private TextView title;
	@ViewInject(R.id.school_titleBack)
	private LinearLayout back;
	@ViewInject(R.id.applybuy_campus)
	private TextView tv_campus;
	@ViewInject(R.id.applybuy_department)
	private TextView tv_department;
	@ViewInject(R.id.applybuy_type)
	private TextView tv_type;
	@ViewInject(R.id.applybuy_content)
	private EditText et_content;
	@ViewInject(R.id.applybuy_submit)
	private RelativeLayout rl_submit;

	/**
	 * Holds the campus id from the campus chooser. It stays null until that chooser returns, and
	 * the department button checks it.
	 */
	private String campusid;
	/**
	 * Holds the department id. It is reset to null whenever a new campus is chosen.
	 */
	private String departmentid;
	/**
	 * Holds the type code from the type chooser. All three ids are put into the submit request as
	 * they are, including null.
	 */
	private String tcode;

	@Override
	public void initView() {
		title.setText("网购申请");
		title.setGravity(Gravity.CENTER);
		back.setOnClickListener(this);
		tv_campus.setOnClickListener(this);
		tv_department.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		rl_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_titleBack:
			onBackPressed();
			break;
		case R.id.applybuy_campus:
			startActivityForResult(new Intent(this, ChooseCampusActivity.class), 0);
			break;
		case R.id.applybuy_department:
			// The department chooser is given the campus id as the "campusid" extra, so a campus
			// must already be chosen.
			if (campusid == null) {
				showToast("请先选择校区");
			} else {
				startActivityForResult(new Intent(this, ChooseDepartmentActivity.class).putExtra("campusid", campusid), 0);
			}
			break;
		case R.id.applybuy_type:
			startActivityForResult(new Intent(this, ChooseTypeActivity.class), 0);
			break;
		case R.id.applybuy_submit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every chooser is started with request code 0, so the kind of reply is read from
		// resultCode. Codes other than 22, 33 and 44, such as a plain back press, leave every
		// field unchanged.
		switch (resultCode) {
		case 22:
			campusid = data.getStringExtra("campusid");
			tv_campus.setText(data.getStringExtra("campus"));
			// 部门属于校区，换校区后重新选择
			departmentid = null;
			tv_department.setText("");
			break;
		case 33:
			departmentid = data.getStringExtra("departmentid");
			tv_department.setText(data.getStringExtra("department"));
			break;
		case 44:
			tcode = data.getStringExtra("tcode");
			tv_type.setText(data.getStringExtra("type"));
			break;
		}
	}

	private void submit() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// A null result is taken as a network failure. A body that does not parse into
				// Code is shown as a server error.
				if (result != null) {
					Code code = GsonUtils.jsonToBean(result, Code.class);
					if (code == null) {
						showToast("服务器异常");
					} else if (code.result == 200) {
						showToast("提交成功");
						finish();
					} else {
						showToast(code.msg);
					}
				} else {
					showToast("请检查网络");
				}
			}
		});
		// Any exception thrown while building or sending the request is only printed, so the user
		// sees no toast in that case.
		try {
			String url = "https://server.example/zhyun_app/app/repair_add.html";
			HashMap<String, String> map = new HashMap<String, String>();
			// The token is read from SPManager with a default of null, so it is sent as null when
			// none is saved.
			map.put("token", SPManager.getString(this, "token", null));
			map.put("campusid", campusid);
			map.put("departmentid", departmentid);
			map.put("tcode", tcode);
			// The text is trimmed before sending, so input made only of spaces goes out as an
			// empty string.
			map.put("content", et_content.getText().toString().trim());
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
