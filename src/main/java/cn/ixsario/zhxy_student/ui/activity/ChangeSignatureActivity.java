/*
 * Edits the user's personal signature. A text watcher keeps a label showing how many of the 60
 * allowed characters remain. Submit rejects an empty field or text over 60 characters with a
 * toast, and otherwise posts the text with the stored token. A 200 result closes the page; any
 * other result shows the server's msg.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

/**
 * 更改用户的个性签名的页面
 * 
 *
 */
@ContentView(R.layout.activity_change_signature)
public class ChangeSignatureActivity extends Activity implements View.OnClickListener

{

	@ViewInject(R.id.et_changephone_code)
	private EditText et_changephone_code;

	@ViewInject(R.id.et_wordnum)
	private TextView et_wordnum;

	@ViewInject(R.id.rl_signature_finish)
	private RelativeLayout rl_signature_finish;

	@ViewInject(R.id.ll_signatureback)
	private LinearLayout ll_signatureback;

	/**
	 * The 60-character limit used by both the remaining-count label and the submit check.
	 */
	private int MAX_LENGTH = 60;

	private int wordlength;

	private String word;

	/** Token **/
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		token = SPManager.getString(this, "token", "");
		initView();
		initData();
	}

	private void initView()
	{

		rl_signature_finish.setOnClickListener(this);

		ll_signatureback.setOnClickListener(this);

		// 监听edittext的编辑状态
		et_changephone_code.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String content = et_changephone_code.getText().toString();
				// Recomputed from the whole field on every change as 60 minus the current length.
				// Pasting 65 characters shows -5.
				et_wordnum.setText(String.valueOf(MAX_LENGTH - content.length()));

				wordlength = MAX_LENGTH - content.length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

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
			case R.id.ll_signatureback:

				onBackPressed();

				break;
			case R.id.rl_signature_finish:

				if (et_changephone_code.getText().length() == 0)
				{
					Toast.makeText(this, "您还没有填写信息！", Toast.LENGTH_SHORT).show();
				}
				else
				{

					// Uses the untrimmed text, so spaces count toward the 60 and a signature made
					// only of spaces is still sent.
					if (et_changephone_code.getText().length() <= MAX_LENGTH)
					{

						word = et_changephone_code.getText().toString();

						submit(word);
					}
					else
					{
						Toast.makeText(ChangeSignatureActivity.this, "输入字符个数超过" + MAX_LENGTH + "，请重新输入！",
								Toast.LENGTH_SHORT).show();
					}

				}

				break;

			default:
				break;
		}

	}

	/***
	 * 提交更改
	 */
	private void submit(final String str)
	{

		HttpClientUtil http = new HttpClientUtil(new OnGetResponseData()
		{

			@Override
			public void OnGetData(String json)
			{
				Code code = GsonUtils.jsonToBean(json, Code.class);

				if (code == null)
				{
					Toast.makeText(ChangeSignatureActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Only 200 closes the page; otherwise the server's message is shown and the
					// text stays for editing.
					if (code.result == 200)
					{
						Toast.makeText(ChangeSignatureActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						Toast.makeText(ChangeSignatureActivity.this, code.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		try
		{
			/**
			 * description：修改个性签名
			 * 
			 * params： token(String):登录令牌 必输 signature(String)：个性签名 必输
			 */
			String url = "https://app.campus-service.example/zhyun_app/app/" + "changeSignatrue.html";
			Map<String, String> para = new HashMap<String, String>();
			para.put("token", token);
			para.put("signature", str);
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
		// The slide-out animation is set right after finish so it overrides the default exit
		// transition.
		ChangeSignatureActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
