/*
 * Shows one homework item and lets the student mark it done. The caller passes homeworkId,
 * isfinish and userId as extras. initView reads them, sets the finish button's state from
 * isfinish, and then requests the details, whose callback fills the text views. Tapping the
 * enabled finish button posts the completion with the token and homeworkId; on success it sets
 * MyApplication.isRefresh and closes the screen. Unlike the other screens here, it extends
 * Activity directly and injects its own views in onCreate.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkInfoJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

@ContentView(R.layout.activity_homeworkdetail)
public class HomeworkDetailActivity extends Activity implements
        View.OnClickListener {

    @ViewInject(R.id.ll_titleback1)
    private LinearLayout ll_titleback1;
    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(R.id.tv_homedetail_curriculum)
    private TextView tv_homedetail_curriculum;
    @ViewInject(R.id.tv_homedetail_content)
    private TextView tv_homedetail_content;
    @ViewInject(R.id.tv_homedetail_time)
    private TextView tv_homedetail_time;
    @ViewInject(R.id.tv_homedetail_releaseperson)
    private TextView tv_homedetail_releaseperson;
    @ViewInject(R.id.tv_homedetail_releasetime)
    private TextView tv_homedetail_releasetime;
    @ViewInject(R.id.tv_homedetail_yiread)
    private TextView tv_homedetail_yiread;
    @ViewInject(R.id.tv_homedetail_yireadtxt_num)
    private TextView tv_homedetail_yireadtxt_num;

    @ViewInject(R.id.homework_finish)
    private LinearLayout homework_finish;
    @ViewInject(R.id.tv_homework_finish)
    private TextView tv_homework_finish;


    /**
     * Read from preferences in initView, or null when no token is stored. It is sent as-is in both
     * requests.
     */
    private String token;
    private String homeworkId;
    /**
     * The value "1" means the homework is already done; any other value leaves the finish button
     * active.
     */
    private String isfinish;
    /**
     * Sent only with the detail request, not with the completion request.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before ViewUtils.inject, which sets the content view from
        // @ContentView. A window feature cannot be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills the @ViewInject fields, so it has to run before initView touches them.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        token = SPManager.getString(this, "token", null);

        tv_title1.setText("作业详情");
        ll_titleback1.setOnClickListener(this);
        homework_finish.setOnClickListener(this);
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("homeworkId");
        isfinish = intent.getStringExtra("isfinish");
        userId=intent.getStringExtra("userId");
        // The "isfinish" extra must be present, since equals is called on it.
        if (isfinish.equals("1")) {
            tv_homework_finish.setText("已完成");
            // setClickable comes after setOnClickListener because registering a listener makes the
            // view clickable again. In the opposite order the grey button would still respond to
            // taps.
            homework_finish.setClickable(false);
            homework_finish.setBackgroundColor(Color.parseColor("#bebebe"));
        } else {
            tv_homework_finish.setText("完成");
            homework_finish.setClickable(true);
            homework_finish.setBackgroundColor(Color.parseColor("#399BFF"));
        }

        // The request is sent only after token, homeworkId and userId are set above, because all
        // three go into its parameters.
        gethomeworkinfo();
    }

    /**
     * 加载数据
     */
    private void initData() {

    }

    /**
     * 获取作业详情
     */
    private void gethomeworkinfo() {
        HttpClientUtil util = new HttpClientUtil(
                new OnGetResponseData() {

                    @Override
                    public void OnGetData(String result) {
                        // A null result is treated as a network problem. A response that parses
                        // but has no data shows the server-error toast instead. The result code is
                        // not checked on this path.
                        if (result != null) {
                            Log.e("homeworkinfo---", result);
                            HomeworkInfoJson homeworkdetail = GsonUtils.jsonToBean(
                                    result, HomeworkInfoJson.class);
                            if (homeworkdetail != null && homeworkdetail.getData() != null) {

                                // Each field is written only when non-empty, so a missing value
                                // leaves the layout's existing text in place. getHomework() is
                                // assumed non-null once data is present.
                                if (!TextUtils.isEmpty(homeworkdetail.getData()
                                        .getHomework().getContent())) {
                                    tv_homedetail_content.setText(homeworkdetail
                                            .getData().getHomework().getContent());
                                }

                                if (!TextUtils.isEmpty(homeworkdetail.getData()
                                        .getHomework().getEndTime())) {
                                    tv_homedetail_time.setText(homeworkdetail
                                            .getData().getHomework().getEndTime());
                                }
                                if (!TextUtils.isEmpty(homeworkdetail.getData()
                                        .getHomework().getCourseName())) {
                                    tv_homedetail_curriculum
                                            .setText(homeworkdetail.getData()
                                                    .getHomework().getCourseName());
                                }
                                if (!TextUtils.isEmpty(homeworkdetail.getData()
                                        .getHomework().getTeacherName())) {
                                    tv_homedetail_releaseperson
                                            .setText(homeworkdetail.getData()
                                                    .getHomework().getTeacherName());
                                }
                                if (!TextUtils.isEmpty(homeworkdetail.getData()
                                        .getHomework().getTime())) {
                                    tv_homedetail_releasetime
                                            .setText(homeworkdetail.getData()
                                                    .getHomework().getTime());
                                }
                                if (homeworkdetail.getData().getHomework().getNames() != null
                                        && homeworkdetail.getData().getHomework().getNames().size() > 0) {
                                    // Shows the count and the comma-joined names: for example,
                                    // names A, B and C give "(3)" and "A,B,C". With a null or
                                    // empty list, both views keep their previous text.
                                    tv_homedetail_yireadtxt_num.setText("("
                                            + homeworkdetail.getData()
                                            .getHomework().getNames().size()
                                            + ")");
                                    String names = "";
                                    for (int i = 0; i < homeworkdetail.getData()
                                            .getHomework().getNames().size(); i++) {
                                        // A comma is placed before every name except the first, so
                                        // the joined string has no leading or trailing separator.
                                        names = names
                                                + (i == 0 ? "" : ",")
                                                + homeworkdetail.getData()
                                                .getHomework().getNames()
                                                .get(i);
                                    }
                                    tv_homedetail_yiread.setText(names);
                                }

                            } else {
                                Toast.makeText(HomeworkDetailActivity.this, "服务器异常",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(HomeworkDetailActivity.this, "请检查网络",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        try {
            String url = "https://app.example/zhyun_app/app/getChildHomeworkDetail.html";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("homeworkId", homeworkId);
            map.put("userId", userId);
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成作业
     */
    private void homeworkfinish() {
        HttpClientUtil util = new HttpClientUtil(
                new OnGetResponseData() {

                    @Override
                    public void OnGetData(String result) {
                        if (result != null) {
                            Log.e("homeworkfinish---", result);
                            BaseJson baseJson = GsonUtils.jsonToBean(result, BaseJson.class);
                            // Success requires code 200. The shared flag is set before finish, so
                            // it is already true by the time this screen closes.
                            if (baseJson != null && baseJson.result == 200) {
                                MyApplication.isRefresh = true;
                                finish();
                            } else {
                                Toast.makeText(HomeworkDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeworkDetailActivity.this, "请检查网络",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        try {
            String url = "https://app.example/zhyun_app/app/studentFinishHomework.html";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("homeworkId", homeworkId);
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case fires only while the button is clickable, which means isfinish was not "1"
            // when the screen opened.
            case R.id.homework_finish:
                homeworkfinish();
                break;
            case R.id.ll_titleback1:
                onBackPressed();
                break;
        }
    }
}
