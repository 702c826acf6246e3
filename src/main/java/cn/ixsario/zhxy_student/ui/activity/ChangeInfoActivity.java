/*
 * A profile screen that shows the signed-in user's details and links to the edit screens. xUtils
 * injects the layout and views. A stored token is posted to the user-info endpoint, and the reply
 * fills the text views and caches each non-empty field in SPManager. Rows open the phone and
 * signature edit screens, or an address wheel popup. onResume fetches again, so changes made on
 * the other screens appear on return. SaveLocal posts a new address with the token and fetches
 * again when the server accepts it.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.interfaces.OnWheelChoseClickListener;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.jsonbean.Userinfo;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.util.DeviceUtils;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.MenuAddressPopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

@ContentView(R.layout.activity_changeinfo)
public class ChangeInfoActivity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.ll_titleback1)
	private LinearLayout ll_titleback1;
	@ViewInject(R.id.rl_changephoneNo)
	private RelativeLayout rl_changephoneNo;
	@ViewInject(R.id.tv_changephoneNo)
	private TextView tv_changephoneNo;
	@ViewInject(R.id.rl_changesignature)
	private RelativeLayout rl_changesignature;
	@ViewInject(R.id.rl_changelocalarea)
	private RelativeLayout rl_changelocalarea;
	@ViewInject(R.id.tv_changesignature)
	private TextView tv_changesignature;
	@ViewInject(R.id.tv_changelocalarea)
	private TextView tv_changelocalarea;
	@ViewInject(R.id.tv_changename)
	private TextView tv_changename;
	@ViewInject(R.id.tv_changeage)
	private TextView tv_changeage;
	@ViewInject(R.id.tv_changedepartment)
	private TextView tv_changedepartment;
	@ViewInject(R.id.tv_changedeteacherleve)
	private TextView tv_changedeteacherleve;
	@ViewInject(R.id.tv_title1)
	private TextView tv_title1;

	/**
	 * Set by the address wheel callback in onClick.
	 */
	private String recProv, recCity, recArea;
	/**
	 * Form key under which SaveLocal sends the address.
	 */
	public static final String ADDRESS = "address";
	private static final int  EDIT_ADDRESSE =2 ; 
	private String token;
	/**
	 * Built on the first address click and reused afterwards.
	 */
	private MenuAddressPopupWindow menuAddressPopupWindow;
	private String name,department,mobile,nickname,priicon,signature,localarea,age,teacherleve;
	private int sex;
	private Context ct;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before inject because inject sets the content view, after which window features can
		// no longer be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before any view field is touched; until then the @ViewInject fields are null.
		ViewUtils.inject(this);
		// Falls back to an empty token when none is stored.
		token = SPManager.getString(ChangeInfoActivity.this, "token", "");
		getPersonInfo();
		initData();
		initView();
	}
	
	private void initView(){
		tv_title1.setText("修改资料");
		rl_changephoneNo.setOnClickListener(this);
		rl_changesignature.setOnClickListener(this);
		ll_titleback1.setOnClickListener(this);
		rl_changelocalarea.setOnClickListener(this);
		
	}
	private void initData(){
		
	}
	/**
	 * Posts the token and parses the JSON reply into Userinfo; only a result of 200 updates the
	 * screen.
	 */
	private void getPersonInfo() {
		HttpClientUtil client = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Userinfo userinfo = GsonUtils.jsonToBean(result,
						Userinfo.class);
				// A null bean from GsonUtils is reported as a server error.
				if (userinfo == null) {
					Toast.makeText(ChangeInfoActivity.this, "服务器异常",
							Toast.LENGTH_SHORT).show();
				} else if (userinfo.result == 200) {
					// Each field is applied only when non-empty, so a blank server value leaves
					// both the previous text and the cached value unchanged.
					if (!TextUtils.isEmpty(userinfo.data.name)) {
						name = userinfo.data.name;
						tv_changename.setText(name);
						SPManager.saveString(ChangeInfoActivity.this, "name", name);
					}

					if (!TextUtils.isEmpty(userinfo.data.mobile)) {
						mobile = userinfo.data.mobile;
						tv_changephoneNo.setText(mobile);
						SPManager.saveString(ChangeInfoActivity.this,"mobile" , mobile);
					}
					if (!TextUtils.isEmpty(userinfo.data.depname)) {
						department = userinfo.data.depname;
						tv_changedepartment.setText(department);
						SPManager.saveString(ChangeInfoActivity.this,"department" , department);
					}
					if (!TextUtils.isEmpty(userinfo.data.jobTitle)) {
						teacherleve = userinfo.data.jobTitle;
						tv_changedeteacherleve.setText(teacherleve);
						SPManager.saveString(ChangeInfoActivity.this,"teacherleve" , teacherleve);
					}
					if (!TextUtils.isEmpty(userinfo.data.address)) {
						localarea = userinfo.data.address;
						tv_changelocalarea.setText(localarea);
						SPManager.saveString(ChangeInfoActivity.this,"localarea" , localarea);
					}
					if (!TextUtils.isEmpty(userinfo.data.signature)) {
						signature = userinfo.data.signature;
						tv_changesignature.setText(signature);
						SPManager.saveString(ChangeInfoActivity.this,"signature" , signature);
					}
					if (!TextUtils.isEmpty(userinfo.data.age)) {
						age = userinfo.data.age;
						// Shown with the years suffix but cached without it, so "12" displays as
						// "12岁" and is stored as "12".
						tv_changeage.setText(age + "岁");
						SPManager.saveString(ChangeInfoActivity.this,"age" , age);
					}
				}else{
					// Any other result code shows the server's own message.
					Toast.makeText(ChangeInfoActivity.this,
							userinfo.msg, Toast.LENGTH_SHORT).show();
				}

			}
		});
		String url;
		try {
			url = "https://app.campus.example/zhyun_app/app/getUserInfo.html";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", token);
			client.postRequest(url, hashMap);
		} catch (Exception e) {
			// A failure while building or sending the request is only printed; the user sees no
			// message.
			e.printStackTrace();
		}

	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback1:
			onBackPressed();
			break;
		case R.id.rl_changephoneNo:
			Intent intent = new Intent(this,ChangePhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_changesignature:
			Intent intent1 = new Intent(this,ChangeSignatureActivity.class);
			startActivity(intent1);
			
			break;
		case R.id.rl_changelocalarea:
			DeviceUtils.hideInputFrom(ChangeInfoActivity.this);
			// The popup and its callback are created once; later clicks just show it again.
			if (menuAddressPopupWindow == null) {
				menuAddressPopupWindow = new MenuAddressPopupWindow(
						ChangeInfoActivity.this, new OnWheelChoseClickListener(
								) {

							@Override
							public void onAddressClick(String sheng,
									String shi, String qu) {
								recProv = sheng;
								recCity = shi;
								recArea = qu;
								// Shows the three picked parts separated by spaces, for example
								// province, city and district as "A B C".
								tv_changelocalarea.setText(sheng + " " + shi + " " + qu);
							}
						});
			}
			// Anchored to the ll_changeinfo view, bottom centre.
			menuAddressPopupWindow.showAtLocation((View) findViewById(R.id.ll_changeinfo),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		}
		
	}
	/**
	 * Sends token and address; on 200 it toasts success and calls getPersonInfo so the screen and
	 * cache pick up the new address.
	 */
	private void SaveLocal(final String address) {
		HttpClientUtil client = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Code code = GsonUtils.jsonToBean(result,
						Code.class);
				if (code == null) {
					Toast.makeText(ChangeInfoActivity.this, "服务器异常",
							Toast.LENGTH_SHORT).show();
				} else if (code.result == 200) {
					Toast.makeText(ChangeInfoActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					getPersonInfo();
				}else{
					Toast.makeText(ChangeInfoActivity.this,
							code.msg, Toast.LENGTH_SHORT).show();
				}

			}
		});
		String url;
		try {
			url = "https://app.campus.example/zhyun_app/app/changeAddress.html";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", token);
			hashMap.put(ADDRESS, address);
			client.postRequest(url, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Must follow finish so the slide-right animation applies to this screen's closing.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches on every resume, so edits made on the phone or signature screens show on return;
		// on first start, onCreate and onResume each send a request.
		getPersonInfo();
	}

	
}
