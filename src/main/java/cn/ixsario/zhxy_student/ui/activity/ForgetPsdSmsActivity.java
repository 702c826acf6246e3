/*
 * Runs the first step of password recovery. The user enters a phone number, and the server is
 * asked whether it is registered and then to send an SMS code to it. Once the server accepts the
 * typed four-digit code, the number goes to ForgetPsdActivity and this screen closes. Each server
 * step is a POST through HttpClientUtil whose callback parses the JSON reply with GsonUtils and
 * counts result 200 as success. The phone and code fields are re-read from the inputs on each
 * click, and TimeCount locks the get-code button for thirty seconds after a code is sent.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseBean;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.NetWorkUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 忘记密码,验证手机号码
 */
@ContentView(R.layout.activity_forgetpsd_sms)
public class ForgetPsdSmsActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.ll_forgetpsdsmsback)
    private LinearLayout ll_forgetpsdsmsback;//返回键
    @ViewInject(R.id.btn_forgetpsdsms_getcode)
    private Button btn_forgetpsdsms_getcode;//获取验证码
    @ViewInject(R.id.et_forgetpsdsms_userphone)
    private EditText et_forgetpsdsms_userphone;//用户电话
    @ViewInject(R.id.et_forgetpsdsms_code)
    private EditText et_forgetpsdsms_code;//验证码
    @ViewInject(R.id.rl_forgetpsdsms_next)
    private RelativeLayout rl_forgetpsdsms_next;//下一步按钮
    private String phone; // 手机号和验证码
    private String code;
    /**
     * Built once in initView, so every successful send restarts this same countdown object.
     */
    private TimeCount time; // 验证码缓冲
    private String token;
    private Context ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set. ViewUtils.inject then
        // applies the @ContentView layout and fills the @ViewInject fields, so initView and
        // initData must run after it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        ViewUtils.inject(this);
        ct = this;
        initView();
        initData();
    }

    private void initView() {
        // Counts down from 30000 ms in 1000 ms steps. The label shows whole seconds left, for
        // example 29999 / 1000 = 29.
        time = new TimeCount(30000, 1000);
        btn_forgetpsdsms_getcode.setOnClickListener(this);
        rl_forgetpsdsms_next.setOnClickListener(this);
        ll_forgetpsdsmsback.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The incoming extra key is "phoneno" in lower case. The input is prefilled only when a
        // non-empty number arrives.
        phone = intent.getStringExtra("phoneno");
        if (!TextUtils.isEmpty(phone)) {
            et_forgetpsdsms_userphone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_forgetpsdsmsback:
                onBackPressed();
                break;
            case R.id.rl_forgetpsdsms_next:// 下一步
                // Both inputs are trimmed, and the code is format-checked locally by isCodeNO, so
                // a malformed code never reaches the server.
                code = et_forgetpsdsms_code.getText().toString().trim();
                phone = et_forgetpsdsms_userphone.getText().toString().trim();
                if (phone != null) {
                    // The network check comes before the code check, so when offline only the
                    // network toast appears, even for a badly formed code.
                    if (NetWorkUtil.isNetWork(this)) {
                        if (isCodeNO(code)) {
                            validateVerificationCode(phone, code);
                        }
                    } else {
                        Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_forgetpsdsms_getcode:// 获取验证码
                phone = et_forgetpsdsms_userphone.getText().toString().trim();
                // When offline or with an empty field the click does nothing visible. For a wrong
                // length, isMobileNO shows its own toast and the toast below also shows; for an
                // 11-character string with a non-digit, only the toast below appears.
                if (NetWorkUtil.isNetWork(this) && !TextUtils.isEmpty(phone)) {
                    if (isMobileNO(phone)) {
                        // An SMS code is requested only after the server confirms the number,
                        // because checkMobile calls sendVerificationCode on result 200.
                        checkMobile(phone);
                    } else {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前手机号码是否存在
     */
    private void checkMobile(final String phoneNo) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                Log.e("checkMobile", result + "11111");
                // A null bean, meaning an unparseable reply, is reported as a server error. Any
                // other non-200 result shows the server's msg text.
                BaseBean b = GsonUtils.jsonToBean(result, BaseBean.class);
                if (b == null) {
                    Toast.makeText(ForgetPsdSmsActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (b.result == 200) {
                        sendVerificationCode(phone);
                    } else {
                        Toast.makeText(ForgetPsdSmsActivity.this, b.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        try {
            String url = "https://app.school-portal.example/zhyun_app/app/checkMobile.html";
            HashMap<String, String> datas = new HashMap<>();
            datas.put("phone", phoneNo);
            // Exceptions from building or posting the request are only printed; the user gets no
            // message.
            httpClientUtil.postRequest(url, datas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 验证验证码是否正确
     */
    private void validateVerificationCode(final String phoneNo, final String code) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // On result 200 the number goes to ForgetPsdActivity under the key "phoneNo", and
                // finish removes this screen so Back does not return here. Any other result is
                // shown as a wrong code.
                Code b = GsonUtils.jsonToBean(result, Code.class);
                if (b == null) {
                    Toast.makeText(ForgetPsdSmsActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else {
                    if (b.result == 200) {
                        Intent intent = new Intent(ForgetPsdSmsActivity.this, ForgetPsdActivity.class);
                        intent.putExtra("phoneNo", phoneNo);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ForgetPsdSmsActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        try {
            String url = "https://app.school-portal.example/zhyun_app/app/checkTelCode.html";
            HashMap<String, String> datas = new HashMap<>();
            // This endpoint takes the number under "contact", while checkMobile sends it as
            // "phone".
            datas.put("contact", phoneNo);
            datas.put("code", code);
            httpClientUtil.postRequest(url, datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phoneNo) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                Code b = GsonUtils.jsonToBean(result, Code.class);
                if (b == null) {
                    Toast.makeText(ForgetPsdSmsActivity.this, "服务器异常，请重新发送验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts only on result 200. A non-200 reply shows nothing and
                    // leaves the button clickable.
                    if (b.result == 200) {
                        Toast.makeText(ForgetPsdSmsActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        time.start();
                    }
                }
            }
        });
        try {
            String url = "https://app.school-portal.example/zhyun_app/app/postMessage.html";
            HashMap<String, String> datas = new HashMap<>();
            datas.put("contact", phoneNo);
            httpClientUtil.postRequest(url, datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证手机格式
     */
    private boolean isMobileNO(String mobiles) {
        // Length is checked first. "1234567890" (10 characters) gets the toast here, while
        // "1234567890a" passes the length check and fails in the loop without a toast.
        if (mobiles.length() == 11) {
            for (int i = 0; i < mobiles.length(); i++) {
                char c = mobiles.charAt(i);
                if (!Character.isDigit(c)) {
                    return false;
                }
            }
            return true;
        } else {
            Toast.makeText(this, "请输入11位正确的手机号码！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 验证验证码格式
     */
    private boolean isCodeNO(String code) {
        // "123" gets the length toast and "12a4" gets the digit toast. Character.isDigit also
        // accepts non-ASCII Unicode digits.
        if (code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                if (!Character.isDigit(c)) {
                    Toast.makeText(this, "请输入数字验证码！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        } else {
            Toast.makeText(this, "请输入4位验证码！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * This inner class changes the activity's get-code button directly and reads colours through
     * ct, so it only works while the activity's views exist.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_forgetpsdsms_getcode.setText("重新获取验证码");
            // When the time runs out, the button's text, white colour and clickability come back.
            btn_forgetpsdsms_getcode.setTextColor(ct.getResources().getColor(R.color.white));
            btn_forgetpsdsms_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off on every tick, so the button stays locked for the whole
            // countdown, and the label shows the seconds left, in gray.
            btn_forgetpsdsms_getcode.setClickable(false);
            btn_forgetpsdsms_getcode.setText("(" + millisUntilFinished / 1000 + ")后重新发送");
            btn_forgetpsdsms_getcode.setTextColor(ct.getResources().getColor(R.color.gray));
        }
    }

}
