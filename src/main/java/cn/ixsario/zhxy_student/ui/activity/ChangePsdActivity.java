/*
 * Lets the user change their password. Submit reads three trimmed fields and runs local checks in
 * isOK. If they pass, it posts the old and new passwords with the stored token. A 200 result
 * closes the page; any other result shows the server's msg, and an unparsable reply shows a
 * generic error.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改密码的页面
 * 
 *
 */
@ContentView(R.layout.activity_changeword)
public class ChangePsdActivity extends Activity implements View.OnClickListener

{

	@ViewInject(R.id.ll_changepsdback)
	private LinearLayout ll_changepsdback;

	@ViewInject(R.id.ll_changepsdfinish)
	private RelativeLayout ll_changepsdfinish;

	/**
	 * 原来的密码
	 */
	@ViewInject(R.id.et_oldpsd)
	private EditText et_oldpsd;

	/**
	 * 新密码
	 */
	@ViewInject(R.id.et_newpsd)
	private EditText et_newpsd;

	/**
	 * 再次新密码
	 */
	@ViewInject(R.id.et_newpsdagain)
	private EditText et_newpsdagain;

	private String oldpsd;

	private String newpsd;

	private String newpsdagain;
	/** Token **/
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		// Empty string when no token is stored; savechange sends it as is.
		token = SPManager.getString(this, "token", "");
		initView();
		initData();
	}

	private void initView()
	{
		ll_changepsdback.setOnClickListener(this);
		ll_changepsdfinish.setOnClickListener(this);
	}

	private void initData()
	{

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

			// 提交密码
			case R.id.ll_changepsdfinish:

				oldpsd = et_oldpsd.getText().toString().trim();

				newpsd = et_newpsd.getText().toString().trim();

				newpsdagain = et_newpsdagain.getText().toString().trim();

				// The values are trimmed before both the check and the request, so leading and
				// trailing spaces never reach the server.
				if (isOK(oldpsd, newpsd, newpsdagain))
				{
					savechange(oldpsd, newpsd);
				}

				break;

			// 返回
			case R.id.ll_changepsdback:
				onBackPressed();

				break;

			default:
				break;
		}
	}

	/**
	 * 验证
	 */
	private Boolean isOK(String oldpsd, String newpsd, String newpsdagain)
	{

		// The checks stop at the first failure, in this order: illegal characters in the old, new
		// and repeated password, then new equal to old, then new differing from the repeat. Each
		// failure shows one toast and returns false.
		Boolean isok = true;

		// oldpsd过滤特殊字符
		String oldstring = stringFilter(oldpsd);
		if (!oldpsd.equals(oldstring))
		{
			Toast.makeText(ChangePsdActivity.this, "不能输入非法字符！", Toast.LENGTH_SHORT).show();
			isok = false;
		}
		else
		{
			// newpsd过滤特殊字符
			String newpsdstring = stringFilter(newpsd);
			if (!newpsd.equals(newpsdstring))
			{
				Toast.makeText(ChangePsdActivity.this, "不能输入非法字符！", Toast.LENGTH_SHORT).show();
				isok = false;
			}
			else
			{
				// newpsdagain过滤特殊字符
				String newpsdagainstring = stringFilter(newpsdagain);
				if (!newpsdagain.equals(newpsdagainstring))
				{
					Toast.makeText(ChangePsdActivity.this, "不能输入非法字符！", Toast.LENGTH_SHORT).show();
					isok = false;
				}
				else
				{

					// No length rule applies. Empty old and new passwords are rejected here as
					// equal, but old "a" with both new fields empty passes.
					if (oldpsd.equals(newpsd))
					{
						Toast.makeText(ChangePsdActivity.this, "不能和原来的密码一致！", Toast.LENGTH_SHORT).show();
						isok = false;
					}
					else
					{

						if (!newpsd.equals(newpsdagain))
						{
							Toast.makeText(ChangePsdActivity.this, "两次输入的密码不一样！请重新输入", Toast.LENGTH_SHORT).show();
							isok = false;
						}
						else
						{
							isok = true;

						}

					}

				}
			}
		}

		return isok;

	}

	/** 正则表达式过滤特殊字符 **/
	public static String stringFilter(String str) throws PatternSyntaxException
	{

		// 清除掉所有特殊字符
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
		// Removes every character that is not an ASCII letter, a digit or a CJK ideograph in
		// U+4E00–U+9FA5, then trims. For example, "abc_1" becomes "abc1", and the mismatch with
		// the input marks it as illegal.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/***
	 * 提交修改
	 */
	private void savechange(String oldword, String newword)
	{

		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData()
		{

			@Override
			public void OnGetData(String json)
			{
				Code code = GsonUtils.jsonToBean(json, Code.class);

				if (code == null)
				{
					Toast.makeText(ChangePsdActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (code.result == 200)
					{
						Toast.makeText(ChangePsdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						// For non-200 results the server's msg is shown and the fields keep their
						// input for another try.
						Toast.makeText(ChangePsdActivity.this, code.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		try
		{
			/**
			 * description：修改密码
			 * 
			 * params： token(String):登录令牌 必输 password(String):原来的密码 必输
			 * newPassword(String)：新的密码 必输
			 */
			String url = "https://app.campus-service.example/zhyun_app/app/" + "changePsd.html";
			Map<String, String> para = new HashMap<String, String>();
			para.put("token", token);
			para.put("password", oldword);
			para.put("newPassword", newword);
			http.postRequest(url, para);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// The slide-out animation is set immediately after finish so it replaces the default exit
		// transition.
		ChangePsdActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
