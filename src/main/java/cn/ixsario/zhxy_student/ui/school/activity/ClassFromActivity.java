/*
 * Shows the student's weekly timetable. onCreate creates the lists, finds the views, makes the
 * ll_classfrom area a back button and then calls getClassfrom. That method posts the stored token;
 * on a 200 response each returned entry becomes a TimeTableModel and the whole list is passed to
 * mTimeTableView in one call.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.model.ClassFromInfoJson;
import cn.ixsario.zhxy_student.ui.school.model.TimeTableModel;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TimeTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain Activity rather than BaseActivity, so onCreate sets the layout and finds each view
 * itself.
 */
public class ClassFromActivity extends Activity implements View.OnClickListener{

    private LinearLayout ll_classfrom;

    private TimeTableView mTimeTableView;
    private List<TimeTableModel> mList ;
    /**
     * Replaced by the server's list on success; mList is built from it.
     */
    private List<ClassFromInfoJson.DataEntity.ListEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_classfrom);
        mList = new ArrayList<>();
        list = new ArrayList<>();
        mTimeTableView = (TimeTableView) findViewById(R.id.main_timetable_ly);
        ll_classfrom = (LinearLayout) findViewById(R.id.ll_classfrom);
        ll_classfrom.setOnClickListener(this);
        getClassfrom();
    }

    private void getClassfrom()  {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("1111" + result);
                if (result != null) {
                    ClassFromInfoJson code = GsonUtils.jsonToBean(result, ClassFromInfoJson.class);
                    if(code != null && code.getResult() == 200){
                        list = code.getData().getList();
                            // A missing or empty list leaves the timetable view without data and
                            // shows no message.
                            if (list!=null && list.size()!= 0)
                            {
                                for (int i = 0;i<list.size();i++){
                                    // Each entry's period number fills both the second and third
                                    // arguments, followed by its weekday, course and teacher; the
                                    // first argument is 0 and the remaining strings are blank.
                                    mList.add(new TimeTableModel(0,list.get(i).getNo(),list.get(i).getNo(),list.get(i).getWeekday()," "," ",list.get(i).getCourse(),list.get(i).getTeacher(),"  "," "));
                                }
                                mTimeTableView.setTimeTable(mList);

                            }
                    }

                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(this, "token", ""));
        try {
            httpClientUtil.postRequest("https://server.example/zhyun_app/app/stutableList.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the ll_classfrom area leaves the timetable like the back key.
            case R.id.ll_classfrom:
                onBackPressed();
                break;
        }
    }
}
