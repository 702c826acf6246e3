/*
 * Shows one repair request passed in the intent and lets the user act on it, depending on the
 * "mark" extra. onCreate injects the views, reads the RepairsEntity under "repair" and the mark,
 * then initView wires the buttons and initData chooses which sections are visible. Agree and
 * disagree call accept, which posts the typed opinion with isAgree "1" or "2"; the finish button
 * calls comment, which posts the typed text as result. Both post to the same repair_check endpoint
 * and close the screen when the server answers 200.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.ixsario.zhxy_student.ui.school.model.RepairEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * A plain Activity, so onCreate does its own view injection and calls initView and initData
 * itself.
 */
@ContentView(R.layout.activity_examine)
public class ExamineActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(R.id.ll_titleback1)
    private LinearLayout ll_titleback1;
    @ViewInject(R.id.tv_examine_campus)
    private TextView tv_examine_campus;
    @ViewInject(R.id.tv_examine_department)
    private TextView tv_examine_department;
    @ViewInject(R.id.tv_examine_type)
    private TextView tv_examine_type;
    @ViewInject(R.id.tv_examine_content)
    private TextView tv_examine_content;
    @ViewInject(R.id.et_examine_write)
    private EditText et_examine_write;
    @ViewInject(R.id.ll_buttom1)
    private LinearLayout ll_buttom1;
    @ViewInject(R.id.rl_agree)
    private RelativeLayout rl_agree;
    @ViewInject(R.id.rl_disagree)
    private RelativeLayout rl_disagree;
    @ViewInject(R.id.rl_buttom)
    private RelativeLayout rl_buttom;
    @ViewInject(R.id.ll_buttom2)
    private LinearLayout ll_buttom2;
    @ViewInject(R.id.rl_examine_opinion)
    private RelativeLayout rl_examine_opinion;
    @ViewInject(R.id.tv_examine_opinion)
    private TextView tv_examine_opinion;
    @ViewInject(R.id.rl_examine_comment)
    private RelativeLayout rl_examine_comment;
    @ViewInject(R.id.tv_examine_comment)
    private TextView tv_examine_comment;
    @ViewInject(R.id.rl_finish)
    private RelativeLayout rl_finish;

    /**
     * Copies of the repair's display fields, each set only when the repair's value is non-empty.
     */
    private String campusName;
    private String depname;
    private String repairtype;
    private String conetent;
    private RepairEntity.DataEntity.RepairsEntity repair;
    /**
     * Chooses the display mode in initData ("0", "1" or "2"); it must be present in the intent,
     * because equals is called on it directly.
     */
    private String mark;
    private int type;
    /**
     * Trimmed text from et_examine_write, captured on each button press and read later by accept
     * and comment.
     */
    private String editstr;
    private String result;
    private String opinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ViewUtils.inject sets the content view, since window features cannot be
        // requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applies the @ContentView layout and fills the @ViewInject fields, so it has to run
        // before initView touches any view.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        repair = (RepairEntity.DataEntity.RepairsEntity) intent.getSerializableExtra("repair");
        mark = intent.getStringExtra("mark");
        initView();
        initData();
    }

    private void initView() {
        tv_title1.setText("待审核");
        ll_titleback1.setOnClickListener(this);
        rl_agree.setOnClickListener(this);
        rl_disagree.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
    }

    private void initData() {
        // mark "0": the opinion and comment rows are hidden; only a repair of type 1 gets the
        // agree/disagree bar and an opinion input, any other type gets no input.
        if (mark.equals("0")) {
            rl_examine_opinion.setVisibility(View.GONE);
            rl_examine_comment.setVisibility(View.GONE);
            if (repair.getType() == 1) {
                ll_buttom1.setVisibility(View.VISIBLE);
                ll_buttom2.setVisibility(View.GONE);
                et_examine_write.setHint("填写处理意见");
            } else {
                et_examine_write.setVisibility(View.GONE);
                rl_buttom.setVisibility(View.GONE);
            }
        } else if (mark.equals("1")) {
            // mark "1": the stored opinion is shown; only type 2 gets the comment input with the
            // finish bar.
            rl_examine_comment.setVisibility(View.GONE);
            tv_examine_opinion.setText(repair.getOpinion());
            if (repair.getType() == 2) {
                ll_buttom1.setVisibility(View.GONE);
                ll_buttom2.setVisibility(View.VISIBLE);
                et_examine_write.setHint("填写评论");
            } else {
                et_examine_write.setVisibility(View.GONE);
                rl_buttom.setVisibility(View.GONE);
            }
        } else if (mark.equals("2")) {
            // mark "2": opinion and result are both shown read-only with no input or buttons. Any
            // other mark leaves the layout as it is.
            tv_examine_opinion.setText(repair.getOpinion());
            tv_examine_comment.setText(repair.getResult());
            rl_buttom.setVisibility(View.GONE);
            et_examine_write.setVisibility(View.GONE);
        }
        // Each field is written only when non-empty; otherwise the text from the layout stays.
        if (!TextUtils.isEmpty(repair.getCampusName())) {
            campusName = repair.getCampusName();
            tv_examine_campus.setText(campusName);
        }
        if (!TextUtils.isEmpty(repair.getDepname())) {
            depname = repair.getDepname();
            tv_examine_department.setText(depname);
        }
        if (!TextUtils.isEmpty(repair.getRepairType())) {
            repairtype = repair.getRepairType();
            tv_examine_type.setText(repairtype);
        }
        if (!TextUtils.isEmpty(repair.getConetent())) {
            conetent = repair.getConetent();
            tv_examine_content.setText(conetent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_agree:
                editstr = et_examine_write.getText().toString().trim();
                // Agree and disagree both need non-blank text after trimming; otherwise a prompt
                // appears and nothing is sent.
                if (!editstr.equals("") && editstr!=null) {
                    accept("1");
                }else {
                    Toast.makeText(ExamineActivity.this, "请输入处理意见", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_disagree:
                editstr = et_examine_write.getText().toString().trim();
                if (!editstr.equals("") && editstr!=null) {
                    accept("2");
                }else {
                    Toast.makeText(ExamineActivity.this, "请输入处理意见", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_finish:
                // Finish sends the text without checking whether it is empty.
                editstr = et_examine_write.getText().toString().trim();
                comment();
                break;
            case R.id.ll_titleback1:
                onBackPressed();
                break;
        }
    }

    /**
     * isAgree is "1" from the agree button and "2" from disagree.
     */
    private void accept(String isAgree) {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result != null) {
                    Log.e("接受---", result);
                    Code code = GsonUtils.jsonToBean(result, Code.class);
                    // Only result 200 closes the screen; otherwise the server's msg is shown, or a
                    // server error when the body could not be parsed.
                    if(code!=null && code.result==200){
                        Toast.makeText(ExamineActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(ExamineActivity.this, code == null ? "服务器异常" : code.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ExamineActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            String url = "https://server.example/zhyun_app/app/repair_check.html";
            // The token falls back to null when none is stored.
            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("opinion", editstr);
            map.put("repairid", repair.getId());
            map.put("type", "2008");
            map.put("isAgree", isAgree);
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the same URL as accept, but sends the text as result and sends no type or isAgree.
     */
    private void comment() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result != null) {
                    Log.e("接受---", result);
                    Code code = GsonUtils.jsonToBean(result, Code.class);
                    if(code!=null && code.result==200){
                        Toast.makeText(ExamineActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(ExamineActivity.this, code == null ? "服务器异常" : code.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ExamineActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            String url = "https://server.example/zhyun_app/app/repair_check.html";
            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("result", editstr);
            map.put("repairid", repair.getId());
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-right pair replaces the default exit transition; it comes after finishing so
        // that it takes effect.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
