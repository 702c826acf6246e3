/*
 * Shows the content, start time and end time of one homework item. initView reads homeworkId from
 * the launching intent, and initData posts it with the stored token. The response callback fills
 * the three text views. On any result other than 200 the views are left untouched and no message
 * is shown.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.model.HonmworkInfoJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_homeworkinfo)
public class HomeworkInfoActivity extends BaseActivity {

    @ViewInject(R.id.ll_homeworkbackInfo)
    private LinearLayout ll_homeworkbackInfo;
    @ViewInject(R.id.homewrokInfo_msg)
    private TextView homewrokInfo_msg;
    @ViewInject(R.id.start_homeworkInfo_time)
    private TextView start_homeworkInfo_time;
    @ViewInject(R.id.end_homeworkInfo_time)
    private TextView end_homeworkInfo_time;

    /**
     * Set in initView from the "homeworkId" extra. getHomeworkInfo sends it, so the extra has to
     * be read first.
     */
    private String homeworkId;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_homeworkbackInfo:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        ll_homeworkbackInfo.setOnClickListener(this);
        homeworkId=getIntent().getStringExtra("homeworkId");
    }

    @Override
    public void initData() {
        getHomeworkInfo();
    }

    public void getHomeworkInfo(){
        HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("12345"+result);
                HonmworkInfoJson honmworkInfoJson=GsonUtils.jsonToBean(result,HonmworkInfoJson.class);
                // getData() and getHomework() are assumed non-null whenever the code is 200.
                if(honmworkInfoJson!=null&&honmworkInfoJson.getResult()==200){
                    homewrokInfo_msg.setText(honmworkInfoJson.getData().getHomework().getContent());
                    start_homeworkInfo_time.setText(honmworkInfoJson.getData().getHomework().getStartTime());
                    end_homeworkInfo_time.setText(honmworkInfoJson.getData().getHomework().getEndTime());
                }
            }
        });
        Map<String,String> datas=new HashMap<String,String>();
        // An empty string is sent when no token is stored.
        datas.put("token", SPManager.getString(this,"token",""));
        datas.put("homeworkId", homeworkId);
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/homeworkDetail.html",datas);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
