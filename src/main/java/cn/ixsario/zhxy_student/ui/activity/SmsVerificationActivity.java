/*
 * Lets the user confirm the phone number passed in the "phoneno" intent extra with an SMS code,
 * then opens ChangePsdActivity. The get-code button starts a 30-second TimeCount that locks and
 * relabels the button, and posts the stored token and the phone number to the server. The next
 * button checks for a network connection and a 4-digit numeric code, then posts the phone number,
 * code and token. Each response is parsed into Code by GsonUtils, where null means the server
 * reply could not be used and a result of 200 means success. Both requests send the token that
 * onCreate reads once from SPManager.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import cn.ixsario.zhxy_student.util.NetWorkUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

@ContentView(R.layout.activity_sms_verification)
public class SmsVerificationActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.ll_yanzhengback)
    private LinearLayout ll_yanzhengback;
    @ViewInject(R.id.tv_userphone)
    private TextView tv_userphone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.rl_next)
    private RelativeLayout rl_next;

    @ViewInject(R.id.et_getcode)
    private Button et_getcode;

    /**
     * Null when the intent carries no "phoneno" extra, and then the next button does nothing.
     */
    private String phone;

    private String code;

    /**
     * One countdown shared by the click handler and the send callback; start() restarts it from 30
     * seconds.
     */
    private TimeCount time;

    /**
     * Read once in onCreate and sent with both the send and check requests.
     */
    private String token;

    /**
     * Kept so the inner TimeCount can look up colours.
     */
    private Context ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before ViewUtils.inject, because that call sets the content view and Android
        // rejects window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        token = SPManager.getString(this,"token","");
        ct = this;
        initView();
        initData();
    }

    //初始化
    private void initView() {

        // 30000 ms total with a tick every 1000 ms, so the button label counts down in whole
        // seconds.
        time = new TimeCount(30000, 1000);// 构造CountDownTimer对象
        et_getcode.setOnClickListener(this);
        rl_next.setOnClickListener(this);
        ll_yanzhengback.setOnClickListener(this);

    }
    //填充数据
    private void initData() {
        phone=getIntent().getStringExtra("phoneno");
        tv_userphone.setText(phone);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.ll_yanzhengback:
                onBackPressed();
                break;
            case R.id.rl_next:

                // Trimmed so that leading or trailing spaces do not fail the 4-digit check.
                code=et_code.getText().toString().trim();
                if (phone!=null){

                    if (NetWorkUtil.isNetWork(this)){

                        // isCodeNO shows its own toast when the code is rejected, so no message is
                        // needed here.
                        if (isCodeNO(code)){
                            validateVerificationCode(phone, code);
                        }
                    }else {
                        Toast.makeText(this,"网络不可用",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.et_getcode:
                // The countdown starts on every click, before the network and number checks below.
                time.start();// 开始计时

                // With no network or an empty phone number, no request is sent and no message is
                // shown.
                if (NetWorkUtil.isNetWork(this)&&!TextUtils.isEmpty(phone)){
                    if(isMobileNO(phone)){

                        sendVerificationCode(phone);

                    }else {
                        // For a wrong length, isMobileNO has already shown its own 11-digit
                        // message before this one.
                        Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }

    }

    /**
     * 判断手机格式是否正确
     */
    private boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 characters, all digits; for example, a 10-character string fails with
        // a toast, and an 11-character string containing a letter fails with no toast.
        boolean isTel = true;

        if (mobiles.length()==11) {// 判断位数

            for (int i = 0; i < mobiles.length(); i++) {
                char c = mobiles.charAt(i);
                if (!Character.isDigit(c)) {// 判断是否有非数字
                    return false;
                }
            }
            return isTel;
        }else {
            isTel=false;
            Toast.makeText(this, "请输入11位手机号码！", Toast.LENGTH_SHORT).show();
        }
        return isTel;
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phoneNo){
        // The callback receives the raw response text and reports the outcome; any non-null result
        // other than 200 shows nothing.
        HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String s) {
                Code code = GsonUtils.jsonToBean(s, Code.class);

                if (code == null) {//服务器异常

                    Toast.makeText(SmsVerificationActivity.this, "服务器异常，请重新发送验证码", Toast.LENGTH_SHORT).show();
                } else if (code.result == 200) {

                    Toast.makeText(SmsVerificationActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // Restarts the countdown from the full 30 seconds once the server confirms the
                    // send.
                    time.start();// 开始计时
                }

            }



        });

        try {
            String url= "https://app.school.example/zhyun_app/app/postMessage.html";
            HashMap<String,String> parameter=new HashMap<>();
            parameter.put("token",token);
            parameter.put("contact",phoneNo);
            httpClientUtil.postRequest(url,parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证验证码
     */
    private void validateVerificationCode(String phoneNo,String code){
        // On result 200 the code is accepted; any other non-null result is treated as a wrong
        // code.
        HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String s) {

                Code code = GsonUtils.jsonToBean(s, Code.class);
                if (code==null){
                    Toast.makeText(SmsVerificationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }else {
                    if (code.result==200){
                        Intent intent = new Intent(SmsVerificationActivity.this,
                                ChangePsdActivity.class);
                        // No extras are passed on, and finish removes this screen so Back does not
                        // return to it.
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(SmsVerificationActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        try {
            String url="https://app.school.example/zhyun_app/app/checkTelCode.html";
            HashMap<String,String> parameter=new HashMap<>();
            parameter.put("contact",phoneNo);
            parameter.put("code",code);
            parameter.put("token",token);

            httpClientUtil.postRequest(url,parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断验证码
     */
    private boolean isCodeNO(String code) {
        // Exactly 4 digits are required; for example, "123" gets the 4-digit toast and "12a4" gets
        // the numeric toast.
        boolean isCode = true;

        if (code.length()==4) {// 判断位数

            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                if (!Character.isDigit(c)) {// 判断是否有非数字
                    Toast.makeText(this, "请输入数字验证码！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return isCode;
        }else {

            isCode=false;
            Toast.makeText(this, "请输入4位验证码！", Toast.LENGTH_SHORT).show();
        }

        return isCode;
    }


    /**
     * 返回时添加动画效果
     */
    @Override
    public void onBackPressed() {
        // After the default back handling, overridePendingTransition replaces the closing
        // animation with a slide to the right.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
    }


    /**
     * An inner, non-static class, so it can reach et_getcode and ct of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // The button is clickable again only when the full countdown ends.
            et_getcode.setText("重新获取验证码");
            et_getcode.setTextColor(ct.getResources().getColor(R.color.white));
            et_getcode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Re-locked on each tick; for example, 12400 ms left shows "(12)后重新发送" through integer
            // division.
            et_getcode.setClickable(false);
            et_getcode.setText("("+millisUntilFinished / 1000+")后重新发送");
            et_getcode.setTextColor(ct.getResources().getColor(R.color.gray));
        }
    }
}
