/*
 * Signs a student in with phone and password. After local checks, the credentials are posted to
 * the login endpoint. On result 200, the returned institution, password, token, user id and BCID
 * are saved through SPManager, and the same BCID and password are used to log into the
 * instant-messaging service. Success there starts the button animation, and after 1.5 seconds
 * mHandler opens MainActivity and finishes this screen. Setup happens in the overridden initView
 * and initData.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.LoginEntity;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.AppManager;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.NetWorkUtil;
import cn.ixsario.zhxy_student.view.ProgressButton;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.et_user)
	private EditText et_user;// 显示用户名的文本框

	@ViewInject(R.id.et_password)
	private EditText et_password;// 显示密码的文本框

	@ViewInject(R.id.tv_forgetpsd)
	private TextView tv_forgetpsd;// 忘记密码

	@ViewInject(R.id.btn_login)
	private ProgressButton btn_login;// 登录按钮

	private MyApplication myApplication;

	private String mobile;// 用户
	private String password;// 密码

	private static Boolean isQuit = false;

	Timer timer = new Timer();

	@Override
	public void initView() {
		myApplication = MyApplication.getInstance();

		/**
		 * 密码登录——移动密码登录
		 */
		et_user.setText(mobile);
		btn_login.setOnClickListener(this);
		tv_forgetpsd.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_forgetpsd:// 忘記密碼
			intent = new Intent(this, ForgetPsdSmsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:// 登录按钮——普通登录
			// The network check runs before loadLogin, so the input-validation toasts appear only
			// when a network is available.
			if (NetWorkUtil.isNetWork(getApplicationContext())) {
				loadLogin();
			} else {
				Toast.makeText(LoginActivity.this, "当前网络不可用", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		}
	}

	/**
	 * 登陆
	 */
	private void loadLogin() {
		// The trimmed values are kept in fields because serverLogin posts them and its callback
		// saves mobile.
		mobile = et_user.getText().toString().trim();// 用户名——手机号码
		password = et_password.getText().toString().trim();// 密码
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty number is caught first with its own message, so isMobileNO fails here only on a
		// non-empty, badly formed number.
		if (!isMobileNO(mobile)) {//验证手机号
			Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {//验证密码是否为空
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		serverLogin();
	}

	/**
	 * 服务器登陆
	 */
	private void serverLogin() {
		HttpClientUtil httpClientUtil = new HttpClientUtil(
				new OnGetResponseData() {
					@Override
					public void OnGetData(String result) {
						// An empty reply, an unparseable reply, result 500 and any other result
						// all show the server-error toast. Only 501 is reported as a wrong user
						// name or password.
						if (!TextUtils.isEmpty(result)) {
							LoginEntity loginjson = GsonUtils.jsonToBean(
									result, LoginEntity.class);

							if (loginjson != null) {
								if (loginjson.getResult() == 200) {
									// The saved values come from the server reply, except
									// "mobile", which is the number the user typed.
									SPManager.saveString(LoginActivity.this, "institution",
											loginjson.getData().getInstitution());
									SPManager.saveString(LoginActivity.this, "pwd",
											loginjson.getData().getPassword());
									SPManager.saveString(LoginActivity.this,
											"mobile", mobile);
									// 保存以上信息
									SPManager.saveString(LoginActivity.this,
											"token", loginjson.getData()
													.getToken());
									SPManager.saveString(LoginActivity.this,
											"userId", loginjson.getData()
													.getId());
									SPManager.saveString(LoginActivity.this,
											"token", loginjson.getData()
													.getToken());
									SPManager.saveString(LoginActivity.this,
											"BCID", loginjson.getData().getBcId());
									// The messaging login uses the BCID and password from the
									// server reply, not the typed credentials.
									LoginBC(loginjson.getData().getBcId(), loginjson.getData().getPassword());
								} else if (loginjson.getResult() == 500) {
									Toast.makeText(LoginActivity.this,
											"服务器异常", Toast.LENGTH_SHORT)
											.show();
								} else if (loginjson.getResult() == 501) {
									Toast.makeText(LoginActivity.this,
											"用户名或者密码错误", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(LoginActivity.this,
											"服务器异常", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(LoginActivity.this, "服务器异常",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(LoginActivity.this, "服务器异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("phone", mobile);
		datas.put("password", password);
		try {
			httpClientUtil.postRequest(
					"https://app.school-portal.example/zhyun_app/app/studentLogin.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

	/**
	 * 按返回键退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole application through AppManager instead of only closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AppManager.getAppManager().AppExit(this);
		}
		return false;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// The string must be exactly 11 characters: a 1, then 3, 5, 7 or 8, then nine digits.
		// String.matches checks the whole string, so "15012345678" passes and "14012345678" fails
		// on its second digit.
		String telRegex = "[1][3578]\\d{9}";

		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * This Handler is created during field initialisation on the UI thread, so handleMessage also
	 * runs there and may touch views and start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Navigation waits until the button's stop animation reports that it has finished.
			btn_login.stopAnim(new ProgressButton.OnStopAnim() {
				@Override
				public void Stop() {
					Intent i = new Intent();
					i.setClass(LoginActivity.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			});
		}
	};

	/**
	 * 百川登陆
	 */
	private void LoginBC(String userid, String password) {
		IYWLoginService loginService = MyApplication.mIMKit.getLoginService();
		YWLoginParam loginParam = YWLoginParam.createLoginParam(userid,
				password);
		// The IWxCallback result decides the final outcome. The earlier result-200 login only
		// saved the data and does not open the main screen by itself.
		loginService.login(loginParam, new IWxCallback() {

			@Override
			public void onSuccess(Object... result) {
				System.out.println("-------------------***-");
				btn_login.startAnim();
				final Message m = mHandler.obtainMessage();
				// The 1500 ms delay gives the progress animation time to play before mHandler
				// stops it and navigates.
				mHandler.sendMessageDelayed(m, 1500);

			}

			@Override
			public void onProgress(int progress) {
				System.out.println("-----------------1111---");
				// Progress reports also start the animation, so it can already be running when
				// onSuccess starts it again.
				btn_login.startAnim();
			}

			@Override
			public void onError(int errCode, String description) {
				// 如果登录失败，errCode为错误码,description是错误的具体描述信息
				btn_login.stopAnim(null);
				// A failed messaging login stops the animation and shows only a generic message.
				// The data saved from the server login stays in SPManager.
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
