/*
 * Lets a signed-in user bind a new mobile number in three network steps: request an SMS code,
 * check the code, then post the new number. Tapping the get-code button starts a 30-second
 * countdown that locks the button and shows the seconds left. Tapping finish runs a local 4-digit
 * check, then posts the code and number for checking. Only a 200 result from that check triggers
 * changePhone, whose own 200 result stores the number under "mobile" in preferences and closes the
 * page. The token read in onCreate is sent with every request.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.NetWorkUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定电话号码的页面
 *
 */
@ContentView(R.layout.activity_changephone)
public class ChangePhoneActivity extends Activity implements View.OnClickListener

{

	@ViewInject(R.id.ll_changephoneback)
	private LinearLayout ll_changephoneback;

	@ViewInject(R.id.rl_changephone_finish)
	private RelativeLayout rl_changephone_finish;

	@ViewInject(R.id.et_changephone_userphone)
	private EditText et_changephone_userphone;

	@ViewInject(R.id.et_changephone_code)
	private EditText et_changephone_code;

	@ViewInject(R.id.et_changephone_getcode)
	private Button et_changephone_getcode;

	// 倒计时
	private TimeCount time;
	/** Token **/
	private String token;

	private String code;

	/**
	 * Last trimmed number read from the input; both click paths overwrite it before using it.
	 */
	private String mobile;

	/**
	 * Activity context used by the countdown callbacks to load colors and by the change callback
	 * to save the new number.
	 */
	private Context ct;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		// Falls back to an empty string when nothing is stored; all three requests send this value
		// as "token".
		token = SPManager.getString(this, "token", "");
		ct = this;
		initView();
		initData();
	}

	private void initView()
	{
		// 30 s in total with 1 s ticks, so the button label counts down roughly from 29 to 1
		// before onFinish re-enables it.
		time = new TimeCount(30000, 1000);
		et_changephone_getcode.setOnClickListener(this);
		rl_changephone_finish.setOnClickListener(this);
		ll_changephoneback.setOnClickListener(this);
	}

	private void initData()
	{
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

			// 返回
			case R.id.ll_changephoneback:

				onBackPressed();

				break;

			// 完成验证
			case R.id.rl_changephone_finish:

				// 验证码
				code = et_changephone_code.getText().toString().trim();
				// 手机号
				mobile = et_changephone_userphone.getText().toString().trim();

				// Finish path order: network check, then the local 4-digit check, and only then
				// the server check, so a malformed code never reaches the server.
				if (NetWorkUtil.isNetWork(this))
				{
					if (isCodeNO(code))
					{
						validateVerificationCode(mobile, code);
					}
				}
				else
				{
					Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				}

				break;

			// 获取验证码
			case R.id.et_changephone_getcode:

				// The countdown starts before the number is read or checked, so the button is
				// locked even when the field is empty or there is no network.
				time.start();

				mobile = et_changephone_userphone.getText().toString().trim();

				if (NetWorkUtil.isNetWork(this))
				{
					if (!TextUtils.isEmpty(mobile))
					{
						// A non-empty number that fails here stops silently at this level;
						// isMobileNO shows its own toast for a wrong length.
						if (isMobileNO(mobile))
						{
							sendVerificationCode(mobile);
						}
					}
					else
					{
						Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					}
				}

				break;

			default:
				break;
		}

	}

	private void changePhone(final String phoneNo)
	{
		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData()
		{

			@Override
			public void OnGetData(String json)
			{
				Code code = GsonUtils.jsonToBean(json, Code.class);
				// A null result means the response could not be parsed into Code; a result other
				// than 200 leaves the page open with no message.
				if (code == null)
				{
					Toast.makeText(ChangePhoneActivity.this, "服务器异常，请重新发送验证码", Toast.LENGTH_SHORT).show();
				}
				else if (code.result == 200)
				{
					Toast.makeText(ChangePhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// The stored "mobile" value changes only after the server confirms the change
					// with 200.
					SPManager.saveString(ct, "mobile", phoneNo);
					finish();
				}
			}
		});
		try
		{
			/**
			 * description：修改手机号码
			 * 
			 * params: token(String):登录令牌 必输 mobile(String)：新的手机号码 必输
			 */
			String url = "https://app.campus-service.example/zhyun_app/app/" + "changeMobile.html";
			Map<String, String> para = new HashMap<String, String>();
			para.put("token", token);
			para.put("mobile", phoneNo);
			http.postRequest(url, para);
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	/** 验证手机号码 **/
	private boolean isMobileNO(String mobiles)
	{
		// Accepts exactly 11 characters that are all digits: 12345678901 passes, 1234567890 fails
		// with the length toast, 1234567890a fails with no toast. Character.isDigit also accepts
		// non-ASCII digits such as full-width ones.
		boolean isTel = true;
		if (mobiles.length() == 11)
		{
			for (int i = 0; i < mobiles.length(); i++)
			{
				char e = mobiles.charAt(i);
				if (!Character.isDigit(e))
				{
					isTel = false;
					return isTel;

				}
			}
		}
		else
		{
			isTel = false;
			Toast.makeText(ChangePhoneActivity.this, "请输入11位手机号码！", Toast.LENGTH_SHORT).show();
		}

		return isTel;

	}

	/***
	 * 发送验证码
	 */
	private void sendVerificationCode(final String phoneNo)
	{

		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData()
		{

			@Override
			public void OnGetData(String json)
			{
				Code code = GsonUtils.jsonToBean(json, Code.class);
				if (code == null)
				{
					Toast.makeText(ChangePhoneActivity.this, "服务器异常，请重新发送验证码", Toast.LENGTH_SHORT).show();
				}
				else if (code.result == 200)
				{
					Toast.makeText(ChangePhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					time.start();
				}
			}
		});
		try
		{
			/**
			 * description：发送短信相关验证码
			 * 
			 * params： token(String)：登录令牌 必输 contact(String)：电话号码 必输
			 */
			String url = "https://app.campus-service.example/zhyun_app/app/" + "postMessage.html";
			Map<String, String> para = new HashMap<String, String>();
			para.put("token", token);
			para.put("contact", phoneNo);
			http.postRequest(url, para);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/***
	 * 验证验证码是否正确
	 */
	private void validateVerificationCode(final String phoneNo, String code)
	{

		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData()
		{

			@Override
			public void OnGetData(String json)
			{
				Code code2 = GsonUtils.jsonToBean(json, Code.class);
				if (code2 == null)
				{
					Toast.makeText(ChangePhoneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
				else if (code2.result == 200)
				{
					// The number change is chained inside this callback, so it is posted only
					// after the code check returns 200.
					changePhone(phoneNo);

				}
				else
				{
					Toast.makeText(ChangePhoneActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();

				}
			}
		});
		try
		{
			/**
			 * description：校验短信验证码
			 * 
			 * params： contact(String)：电话号码 必输 code(String):验证码 必输
			 * token(String):登录令牌 必输
			 */
			String url = "https://app.campus-service.example/zhyun_app/app/" + "checkTelCode.html";
			Map<String, String> para = new HashMap<String, String>();
			para.put("contact", phoneNo);
			para.put("code", code);
			para.put("token", token);
			http.postRequest(url, para);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/** 验证验证码 **/
	private boolean isCodeNO(String code)
	{
		boolean isCode = true;
		// Accepts exactly 4 digits: 0427 passes, 427 or an empty field gets the length toast, and
		// 04a7 gets the digit toast.
		if (code.length() == 4)
		{
			for (int i = 0; i < code.length(); i++)
			{
				char e = code.charAt(i);
				if (!Character.isDigit(e))
				{
					Toast.makeText(ChangePhoneActivity.this, "请输入数字验证码！", Toast.LENGTH_SHORT).show();
					isCode = false;
					return isCode;
				}

			}
		}
		else
		{
			isCode = false;
			Toast.makeText(ChangePhoneActivity.this, "请输入4位验证码！", Toast.LENGTH_SHORT).show();
		}

		return isCode;

	}

	@Override
	public void onBackPressed()
	{
		// The slide animation is applied right after finish so that it replaces the default exit
		// transition.
		super.onBackPressed();
		finish();
		ChangePhoneActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/** 自定义内部类验证码倒计时 **/

	class TimeCount extends CountDownTimer
	{

		public TimeCount(long millisInFuture, long countDownInterval)
		{

			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			// Runs once the 30 s are up and makes the button clickable again with a new label and
			// a white color.
			et_changephone_getcode.setText("重新获取验证码");

			et_changephone_getcode.setTextColor(ct.getResources().getColor(R.color.white));
			et_changephone_getcode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			et_changephone_getcode.setClickable(false);
			// Integer division drops the remainder, so 29500 ms left is shown as (29). The button
			// is also made unclickable on every tick.
			et_changephone_getcode.setText("(" + millisUntilFinished / 1000 + ")后重新发送");

			et_changephone_getcode.setTextColor(ct.getResources().getColor(R.color.gray));
		}
	}

}
