/*
 * Lets the student pick a campus and returns the choice to the screen that started this one. The
 * grid is filled the same way as in CampusActivity: initData binds a CampusAdapter, and
 * downLoadData posts the stored token with a fixed type value. Its callback appends the parsed
 * CampusEntity campuses to campusList and refreshes the adapter. A tap puts the campus name and id
 * into an intent under "campus" and "campusid", sets it as the result with code 22 and leaves
 * through onBackPressed.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.CampusAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学生获取校区
 */
@ContentView(R.layout.activity_choosecampus)
public class ChooseCampusActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.school_titles)
    private TextView title;
    @ViewInject(R.id.school_titleBack)
    private LinearLayout back;
    @ViewInject(R.id.choosecampus_gv)
    private GridView gridView;
    private CampusAdapter adapter;
    /**
     * Holds the campuses in the order the adapter shows them, so the position from onItemClick
     * selects the tapped entry.
     */
    private List<CampusEntity.DataBean.CampusBean> campusList;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_titleBack:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Both extras come from the same list item, so the returned name and id always describe
        // one campus.
        intent.putExtra("campus", campusList.get(position).getName());
        intent.putExtra("campusid", campusList.get(position).getId());

        // The result has to be set before the screen closes; code 22 and these extras are what the
        // starting screen receives.
        setResult(22, intent);
        // Leaving through onBackPressed closes this screen so that the result is delivered.
        onBackPressed();
    }
    @Override
    public void initView() {
        title.setText("选择校区");
        title.setGravity(Gravity.CENTER);
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        campusList = new ArrayList<>();
        adapter = new CampusAdapter(this, R.layout.campus_item);
        gridView.setAdapter(adapter);
        downLoadData();
    }

    public void   downLoadData() {
        HttpClientUtil util =  new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
               // Null means no reply; a reply that is non-null but unparseable, or has no data,
               // shows the server error toast.
               if (result!=null) {
                   Log.e("ssss校区---", result);

                   CampusEntity campusEntity = GsonUtils.jsonToBean(result, CampusEntity.class);
                   if (campusEntity!=null && campusEntity.getData()!=null){
                       campusList.addAll(campusEntity.getData().getCampus());
                       adapter.updateRes(campusList);
                   }else {
                       showToast("服务器异常");
                   }
               }else {
                   showToast("请检查网络");
               }
            }

        });

        try {

            String url = "https://app.campus-service.example/zhyun_app/app/campusList.html";
            String    token =   SPManager.getString(this,"token",null);
            HashMap<String,String>   map = new HashMap<>();
            map.put("token",token);
            // The same type value and token are sent as in CampusActivity, so both screens request
            // the same campus list.
            map.put("type","3000");
            util.postRequest(url, map);
        } catch (Exception e) {
            // An exception is printed only; the picker then stays empty and the user can only go
            // back.
            e.printStackTrace();
        }

    }



}
