/*
 * Shows the signed-in user's profile and links to their album, dynamics and an edit screen.
 * getPersonInfo posts the stored token to the user-info endpoint. For each non-empty field in the
 * reply, it fills the matching view and saves the value through SPManager, so fields that come
 * back empty keep whatever was shown or stored before. The profile is fetched from onCreate and
 * again from every onResume, so it is reloaded after returning from ChangeInfoActivity or any
 * other screen. The album and dynamics screens get the stored userId as an intent extra.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Userinfo;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

//我的个人信息界面
@ContentView(R.layout.activity_myinfo)
public class MyinfoActivity extends Activity implements OnClickListener {


    @ViewInject(R.id.ll_myinfoback1)
    private LinearLayout ll_myinfoback;

    @ViewInject(R.id.btn_changeinfo)
    private Button btn_changeinfo;

    @ViewInject(R.id.myinfo_icon)
    private ImageView myinfo_icon;

    @ViewInject(R.id.myinfo_iconnan)
    private ImageView myinfo_iconnan;

    @ViewInject(R.id.myinfo_iconnv)
    private ImageView myinfo_iconnv;

    @ViewInject(R.id.myinfo_phoneNum)
    private TextView myinfo_phoneNum;

    @ViewInject(R.id.myinfo_userName)
    private TextView myinfo_userName;

    @ViewInject(R.id.tv_department)
    private TextView tv_department;

    @ViewInject(R.id.tv_teacherleve)
    private TextView tv_teacherleve;

    @ViewInject(R.id.tv_localarea)
    private TextView tv_localarea;

    @ViewInject(R.id.tv_signature)
    private TextView tv_signature;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_age)
    private TextView tv_age;

    @ViewInject(R.id.rl_myalbum)
    private RelativeLayout rl_myalbum;


    @ViewInject(R.id.rl_mydynamics)
    private RelativeLayout rl_mydynamics;

    private String token;
    private Context ct;


    /**
     * These hold the last non-empty values from the reply; each one is also saved in preferences
     * under its own key.
     */
    private String nickname;


    private String name;

    private String phone;

    private String age;


    private String signature;

    private String department;

    private String teacherleve;

    private String localarea;

    /**
     * Avatar URL from the reply's head field, shown through ImageLoader and saved under user_icon.
     */
    private String priicon;


    /**
     * 0 shows myinfo_iconnv and 1 shows myinfo_iconnan; the field keeps its default 0 until a
     * reply carries a sex other than -1.
     */
    private int sex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);

        // Read before getPersonInfo, which sends it; falls back to an empty string.
        token = SPManager.getString(this, "token", "");

        // On a fresh start this request is followed by a second one from onResume.
        getPersonInfo();
        // ct must be set before initView, which builds the ImageLoader configuration from it.
        ct = this;


        initView();
        initData();
    }


    private void initView() {
        // ImageLoader is a process-wide singleton, and displayImage in the response handler needs
        // this init to have run.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ct)
                .build();
        ImageLoader.getInstance().init(config);

        btn_changeinfo.setOnClickListener(this);

        ll_myinfoback.setOnClickListener(this);


        rl_myalbum.setOnClickListener(this);

        rl_mydynamics.setOnClickListener(this);


    }

    private void initData() {

    }

    /**
     * The handler changes views only when result is 200; a null parse shows a server-error toast,
     * and any other result shows the server's msg.
     */
    private void getPersonInfo() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                // jsonToBean may return null, and that case is reported as a server error.
                Userinfo userinfo = GsonUtils.jsonToBean(result, Userinfo.class);

                if (userinfo == null) {
                    Toast.makeText(MyinfoActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (userinfo.result == 200) {
                        // Each block below follows one pattern: it is skipped when the value is
                        // null or empty, and otherwise it updates the field, the view and a
                        // preference key, so a blank value in the reply leaves earlier values in
                        // place.
                        if (!TextUtils.isEmpty(userinfo.data.name)) {
                            name = userinfo.data.name;

                            tv_name.setText(name);
                            SPManager.saveString(MyinfoActivity.this, "name",
                                    name);
                        }
                        if (!TextUtils.isEmpty(userinfo.data.phone)) {
                            phone = userinfo.data.phone;
                            myinfo_phoneNum.setText(phone);
                            SPManager.saveString(MyinfoActivity.this, "phone",
                                    phone);
                        }
                        // ImageLoader loads head into myinfo_icon asynchronously, and the URL
                        // itself is stored under user_icon.
                        if (!TextUtils.isEmpty(userinfo.data.head)) {
                            priicon = userinfo.data.head;
                            ImageLoader.getInstance().displayImage(
                                    priicon,
                                    myinfo_icon);
                            SPManager.saveString(MyinfoActivity.this,
                                    "user_icon", priicon);
                        }
                        // Preference keys don't always match reply field names: depname is saved
                        // as department, jobTitle as teacherleve, address as localarea and nick as
                        // nickname.
                        if (!TextUtils.isEmpty(userinfo.data.depname)) {
                            department = userinfo.data.depname;
                            tv_department.setText(department);
                            SPManager.saveString(MyinfoActivity.this,
                                    "department", department);
                        }
                        if (!TextUtils.isEmpty(userinfo.data.jobTitle)) {
                            teacherleve = userinfo.data.jobTitle;
                            tv_teacherleve.setText(teacherleve);
                            SPManager.saveString(MyinfoActivity.this,
                                    "teacherleve", teacherleve);
                        }
                        if (!TextUtils.isEmpty(userinfo.data.address)) {
                            localarea = userinfo.data.address;
                            tv_localarea.setText(localarea);
                            SPManager.saveString(MyinfoActivity.this,
                                    "localarea", localarea);
                        }

                        if (!TextUtils.isEmpty(userinfo.data.signature)) {
                            signature = userinfo.data.signature;
                            tv_signature.setText(signature);
                            SPManager.saveString(MyinfoActivity.this,
                                    "signature", signature);

                        }
                        if (!TextUtils.isEmpty(userinfo.data.nick)) {
                            nickname = userinfo.data.nick;
                            myinfo_userName.setText(nickname);
                            SPManager.saveString(MyinfoActivity.this,
                                    "nickname", nickname);
                        }
                        if (!TextUtils.isEmpty(userinfo.data.age)) {
                            age = userinfo.data.age;
                            // Age is shown with the 岁 suffix but stored without it; for example
                            // "12" is displayed as 12岁 and saved as "12".
                            tv_age.setText(age + "岁");
                            SPManager.saveString(MyinfoActivity.this, "age",
                                    age);
                        }
                        // -1 means no sex was sent, and the block is skipped. Values other than 0
                        // and 1 leave both icons' visibility as it was but are still saved under
                        // sex.
                        if (userinfo.data.sex != -1) {
                            sex = userinfo.data.sex;
                            if (sex == 0) {
                                myinfo_iconnv.setVisibility(View.VISIBLE);
                                myinfo_iconnan.setVisibility(View.GONE);
                            } else if (sex == 1) {
                                myinfo_iconnv.setVisibility(View.GONE);
                                myinfo_iconnan.setVisibility(View.VISIBLE);
                            }
                            SPManager.saveInt(MyinfoActivity.this, "sex", sex);
                        }

                    } else {
                        // A non-200 result shows the server's msg and leaves every view and
                        // preference unchanged.
                        Toast.makeText(MyinfoActivity.this, userinfo.msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        });

        try {
            String url = "https://app.example/zhyun_app/app/getUserInfo.html";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            // Exceptions while posting are only printed, and the screen keeps its current values.
            util.postRequest(url, map);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // intent is assigned in each case that navigates; the back case and default never touch
        // it.
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_myalbum:
                intent = new Intent(this, MyalbumActivity.class);
                // The userId comes from preferences, not from the info reply; an empty string is
                // sent if none was stored.
                intent.putExtra("userId", SPManager.getString(MyinfoActivity.this,
                        "userId", ""));
                startActivity(intent);
                break;

            case R.id.rl_mydynamics:
                intent = new Intent(this, TaDynamicActivity.class);
                intent.putExtra("userId", SPManager.getString(MyinfoActivity.this,
                        "userId", ""));
                startActivity(intent);
                break;
            case R.id.btn_changeinfo:
                // Opens the edit screen without extras; onResume reloads the profile when the user
                // comes back.
                intent = new Intent(this, ChangeInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_myinfoback1:
                this.onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes after super.onBackPressed, and the transition set right after makes the exit
        // slide out.
        this.finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including straight after onCreate, so each
        // resume costs one request.
        getPersonInfo();

    }

}
